/*
 * Builds one Retrofit service per DataConfig and keeps the shared client in the static current
 * field, which every caller reads, so current must be set before any request, either by
 * AppSession.begin or by a test. Every request loads and saves its cookies through
 * CookieStore.INSTANCE, so that store's storage must be bound first. Calls made on service come
 * back raw; only registerPushToken wraps its call in ResponseTransformer.
 */
package core;

import com.torlanix.data.model.ApiResponse;

import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Client of the shop's API, at the API host and under the shop id that its DataConfig holds;
 * cookies are kept in CookieStore.
 */
public class ApiClient {

    public static ApiClient current;

    public final Service service;

    public ApiClient(DataConfig config) {
        // With shop 42 the base path ends in "/42/". Retrofit requires that trailing slash, and
        // the relative endpoint paths below resolve under it, so "notifications" becomes
        // "/42/notifications".
        String scheme = config.isSslEnabled ? "https://" : "http://";
        service = new Retrofit.Builder()
                .baseUrl(scheme + config.apiServerHostName + "/" + config.shopId + "/")
                .client(new OkHttpClient.Builder().cookieJar(CookieStore.INSTANCE).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    /**
     * Reads current at call time, so it uses whatever client was set last; a non-success
     * ReturnCode reaches the subscriber as an error.
     */
    public static Observable<ApiResponse<Object>> registerPushToken(String audienceName, int campaignId, String token) {
        return current.service.registerPushToken(audienceName, campaignId, token)
                .compose(new ResponseTransformer<>());
    }

    /** The API's calls. */
    public interface Service {

        @GET("notifications")
        Observable<ApiResponse<List<String>>> getAppNotification();

        /** Data holds the auth cookie's member "Guid". */
        @GET("member")
        Observable<ApiResponse<Map<String, String>>> getMember();

        @FormUrlEncoded
        @POST("push/register")
        Observable<ApiResponse<Object>> registerPushToken(@Field("audience") String audienceName,
                @Field("campaignId") int campaignId, @Field("token") String token);

        @FormUrlEncoded
        @POST("push/token")
        Observable<ApiResponse<Object>> getNotifyUpdateTokenRequest(@Field("guid") String userGuid,
                @Field("token") String token);
    }
}

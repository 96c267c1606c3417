/*
 * Composed onto API calls: subscribeOn moves the request to the io scheduler, observeOn hops back
 * to the main looper, and flatMap checks the code there. Example: code "API0003" with Message
 * "failed: API0003" arrives as that IllegalStateException.
 */
package core;

import android.os.Handler;
import android.os.Looper;

import com.torlanix.data.model.ApiResponse;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Runs a request off the main thread and delivers its reply on the main thread; a reply whose
 * return code is not a success becomes an error carrying the reply's message.
 */
public class ResponseTransformer<T extends ApiResponse<?>> implements Observable.Transformer<T, T> {

    /**
     * An Executor that posts each task to the main looper; it is created once, when the class
     * loads.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    @Override
    public Observable<T> call(Observable<T> request) {
        return request.subscribeOn(Schedulers.io())
                .observeOn(MAIN_THREAD)
                .flatMap(reply -> ApiReturnCode.isSuccess(reply.ReturnCode)
                        ? Observable.just(reply)
                        : Observable.<T>error(new IllegalStateException(reply.Message)));
    }
}

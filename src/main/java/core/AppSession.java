/*
 * Launch state kept in static fields. begin stores the application context that preferences()
 * needs, so begin must run before any preferences call. launchUri is volatile, so a URI written on
 * another thread is seen when WelcomeController reads it.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.torlanix.data.Builder;

/**
 * State of the current launch: the URI the app was opened with, and the app's preferences.
 */
public final class AppSession {

    private static final String PREFERENCES = "com.torlanix.shared.preference";

    private static Context context;
    private static volatile Uri launchUri;

    public static void reset() {
        launchUri = null;
    }

    /** Binds the session to the app, and sets up the default API client when none is set. */
    public static void begin(Context appContext) {
        // This has to be set before the cookie store is bound, because getInstance reads
        // preferences() through this context.
        context = appContext.getApplicationContext();
        CookieStore.getInstance(context);
        // A client placed here earlier, as the tests do, is kept rather than replaced.
        if (ApiClient.current == null) {
            ApiClient.current = new ApiClient(new Builder(BuildFlags.SHOP_ID).build());
        }
    }

    public static void setLaunchUri(Uri uri) {
        launchUri = uri;
    }

    public static Uri getLaunchUri() {
        return launchUri;
    }

    public static SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}

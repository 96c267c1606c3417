/*
 * Persists OkHttp cookies through the single shared INSTANCE, which getInstance binds to
 * AppSession's preferences; both cookie methods read storage, so binding must come first. Only
 * each cookie's name and value are saved, and every stored cookie is offered to every request,
 * whatever its host.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The API client's cookies, kept in the app's preferences as "com.torlanix.cookie." + name.
 */
public class CookieStore implements CookieJar {

    static final CookieStore INSTANCE = new CookieStore();
    private static final String PREFIX = "com.torlanix.cookie.";

    public volatile Storage storage;

    /** Returns the store, bound to the app's preferences. */
    public static CookieStore getInstance(Context context) {
        INSTANCE.storage = new Storage(AppSession.preferences());
        return INSTANCE;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            // Each cookie is written with its own apply, and a later cookie with the same name
            // overwrites the earlier value.
            storage.preferences.edit().putString(PREFIX + cookie.name(), cookie.value()).apply();
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : storage.preferences.getAll().entrySet()) {
            if (entry.getKey().startsWith(PREFIX)) {
                // Example: key "com.torlanix.cookie.auth" with value "c1" becomes "auth=c1"; it is
                // parsed against the request url, so it takes that url's host.
                cookies.add(Cookie.parse(url, entry.getKey().substring(PREFIX.length()) + "=" + entry.getValue()));
            }
        }
        return cookies;
    }

    /** Where the cookies are kept. */
    public static class Storage {

        public final SharedPreferences preferences;

        Storage(SharedPreferences preferences) {
            this.preferences = preferences;
        }
    }
}

/*
 * Each write replaces the previous referrer; apply updates the in-memory preferences at once and
 * saves them to disk in the background.
 */
package core;

import android.content.SharedPreferences;

import com.torlanix.WelcomePageActivity;

/**
 * Keeps the launch's referrer in the app's preferences.
 */
public class ReferrerWriter {

    static final String REFERRER = "com.torlanix.referrer";

    private final SharedPreferences preferences;

    public ReferrerWriter(WelcomePageActivity activity) {
        this.preferences = AppSession.preferences();
    }

    public void write(String referrer) {
        preferences.edit().putString(REFERRER, referrer).apply();
    }
}

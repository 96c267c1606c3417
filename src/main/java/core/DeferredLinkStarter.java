/*
 * Posts to the main looper whatever thread calls start. The link flag is set before
 * sendLaunchReferrer is called, so that flag is already set when the referrer step runs.
 */
package core;

import android.os.Handler;
import android.os.Looper;

import com.torlanix.WelcomePageActivity;

/**
 * Finishes the link step on the main thread: link ready, then the referrer is sent.
 */
public class DeferredLinkStarter {

    private final WelcomePageActivity activity;

    public DeferredLinkStarter(WelcomePageActivity activity) {
        this.activity = activity;
    }

    public void start(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            WelcomePageActivity.setLinkReady(activity, true);
            WelcomePageActivity.sendLaunchReferrer(activity);
        }, delayMillis);
    }
}

/*
 * Construction starts the token request at once. The type is read from preferences on the calling
 * thread, a new thread calls register, and the resulting event is posted sticky through the main
 * looper, so subscribers that register later still receive it.
 */
package core;

import android.app.NotificationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.torlanix.WelcomePageActivity;
import com.torlanix.event.GCMFailEvent;
import com.torlanix.event.GCMRegEvent;

import java.io.IOException;

/**
 * Asks the push service for a token off the main thread, and posts the outcome on the main thread
 * (type 1 when a user GUID is stored, else 0).
 */
public class PermissionHelper {

    private final WelcomePageActivity activity;

    public PermissionHelper(WelcomePageActivity activity) {
        this.activity = activity;
        // Example: a stored GUID "G1" gives type 1; with no GUID, getId gives "" and the type is
        // 0.
        int type = new UserProfile().getId().isEmpty() ? 0 : 1;
        Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Object event;
            try {
                event = new GCMRegEvent(GoogleCloudMessaging.getInstance(activity).register(BuildFlags.PUSH_SENDER_ID), type);
            } catch (IOException e) {
                event = new GCMFailEvent(type);
            }
            // Copied into a final local because the lambda below needs an effectively final
            // variable.
            Object result = event;
            mainThread.post(() -> EventHub.getDefault().postSticky(result));
        }).start();
    }

    /** The push audience, named by whether the app may post notifications. */
    public String getAudienceName() {
        boolean enabled = activity.getSystemService(NotificationManager.class).areNotificationsEnabled();
        return enabled ? "notifications_on" : "notifications_off";
    }
}

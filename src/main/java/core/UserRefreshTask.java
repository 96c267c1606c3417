/*
 * run returns at once. The member request carries the kept cookies; back on the main thread, a
 * success stores Data's "Guid" under UserProfile.GUID, while a failure is only logged and leaves
 * any stored GUID as it was.
 */
package core;

import android.content.SharedPreferences;
import android.util.Log;

import com.torlanix.WelcomePageActivity;

/**
 * Fetches the member that the kept auth cookie belongs to, and stores its GUID.
 */
public class UserRefreshTask implements Runnable {

    private final SharedPreferences preferences;

    public UserRefreshTask(WelcomePageActivity activity) {
        this.preferences = AppSession.preferences();
    }

    @Override
    public void run() {
        ApiClient.current.service.getMember()
                .compose(new ResponseTransformer<>())
                .subscribe(reply -> preferences.edit().putString(UserProfile.GUID, reply.Data.get("Guid")).apply(),
                        error -> Log.w("UserRefreshTask", error));
    }
}

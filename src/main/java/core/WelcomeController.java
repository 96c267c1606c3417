/*
 * Builds the next screen's intent from the class WelcomePageActivity chooses, starts it, and
 * finishes the launch screen so that Back does not return to it.
 */
package core;

import android.content.Intent;
import android.util.Log;

import com.torlanix.WelcomePageActivity;

/**
 * Opens the next screen with the push extras and the launch URI, then closes the launch screen.
 */
public class WelcomeController {

    private final WelcomePageActivity activity;

    public WelcomeController(WelcomePageActivity activity) {
        this.activity = activity;
    }

    public void start() {
        Intent next = new Intent(activity, WelcomePageActivity.getWelcomeClass(activity));
        // All extras are copied only when the push extra or the from-where extra is present;
        // otherwise the next screen gets none.
        if (WelcomePageActivity.hasGcmExtra(activity) || WelcomePageActivity.hasFromWhereExtra(activity)) {
            next.putExtras(activity.getIntent().getExtras());
        }
        // The launch URI is null when no link arrived, which leaves the intent without data.
        next.setData(AppSession.getLaunchUri());
        if (NavigationSettings.getInstance().traceEnabled) {
            Log.d("WelcomeController", "open " + next);
        }
        activity.startActivity(next);
        activity.finish();
    }
}

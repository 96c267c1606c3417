/*
 * Runs the final steps in a fixed order: the tracker stops first, so the logged time ends before
 * the next screen starts, and the login cookie is checked before WelcomeController opens that
 * screen.
 */
package core;

import com.torlanix.WelcomePageActivity;

/**
 * The launch, once every step is done: stops the tracker, checks the login cookie and opens the
 * next screen.
 */
public class LaunchRunnable implements Runnable {

    private final WelcomePageActivity activity;

    public LaunchRunnable(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WelcomePageActivity.getTracker(activity).stop();
        WelcomePageActivity.checkLoginCookie(activity);
        WelcomePageActivity.getController(activity).start();
    }
}

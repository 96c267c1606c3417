/*
 * The registration reply's value is ignored, and completion and error alike set the push flag;
 * TokenUpdateSubscriber builds on this.
 */
package core;

import com.torlanix.WelcomePageActivity;

/**
 * Waits for the push token's registration; then the push step is ready.
 */
public class PushRegisterSubscriber extends LaunchStepSubscriber<Object> {

    public PushRegisterSubscriber(WelcomePageActivity activity) {
        super(activity);
    }

    @Override
    void setReady() {
        WelcomePageActivity.setPushReady(activity, true);
    }
}

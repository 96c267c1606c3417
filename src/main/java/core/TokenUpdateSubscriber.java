/*
 * The token is saved under "com.torlanix.push.token" only when the server sends a reply; on an
 * error nothing is saved, yet the inherited onError still marks the push step ready.
 */
package core;

import com.torlanix.WelcomePageActivity;

/**
 * Keeps the push token once the server took its update; then the push step is ready.
 */
public class TokenUpdateSubscriber extends PushRegisterSubscriber {

    private final String token;

    public TokenUpdateSubscriber(WelcomePageActivity activity, String token) {
        super(activity);
        this.token = token;
    }

    @Override
    public void onNext(Object reply) {
        AppSession.preferences().edit().putString("com.torlanix.push.token", token).apply();
    }
}

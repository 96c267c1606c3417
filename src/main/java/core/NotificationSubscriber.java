/*
 * Toasts are shown one by one as they arrive; a failed notices request still sets the API flag
 * through the inherited onError.
 */
package core;

import android.widget.Toast;

import com.torlanix.WelcomePageActivity;

/**
 * Shows each notice; then the API step is ready.
 */
public class NotificationSubscriber extends LaunchStepSubscriber<Toast> {

    public NotificationSubscriber(WelcomePageActivity activity) {
        super(activity);
    }

    @Override
    public void onNext(Toast toast) {
        toast.show();
    }

    @Override
    void setReady() {
        WelcomePageActivity.setApiReady(activity, true);
    }
}

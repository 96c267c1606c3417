/*
 * onError simply calls onCompleted, so the Throwable is dropped and a failing step finishes
 * exactly as a successful one would. Subclasses only name their flag in setReady and override
 * onNext where the values matter.
 */
package core;

import com.torlanix.WelcomePageActivity;

import rx.Subscriber;

/**
 * Subscriber of one launch step: on completion or error it sets the step's flag and lets the
 * launch screen send the referrer.
 */
abstract class LaunchStepSubscriber<T> extends Subscriber<T> {

    protected final WelcomePageActivity activity;

    LaunchStepSubscriber(WelcomePageActivity activity) {
        this.activity = activity;
    }

    abstract void setReady();

    @Override
    public void onNext(T value) {
    }

    @Override
    public void onCompleted() {
        setReady();
        WelcomePageActivity.sendLaunchReferrer(activity);
    }

    @Override
    public void onError(Throwable e) {
        onCompleted();
    }
}

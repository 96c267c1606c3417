/*
 * Receives the deferred app link answer and may replace the launch URI; whatever arrives, it then
 * always hands control to WelcomePageActivity.startDeferredLink.
 */
package core;

import com.facebook.applinks.AppLinkData;
import com.torlanix.WelcomePageActivity;

/**
 * Takes a deferred link's target as the session's launch URI, then finishes the link step.
 */
public class DeferredAppLinkHandler implements AppLinkData.CompletionHandler {

    private final WelcomePageActivity activity;

    public DeferredAppLinkHandler(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        // When there is no link, or the link has no target, any launch URI already set stays
        // unchanged.
        if (appLinkData != null && appLinkData.getTargetUri() != null) {
            AppSession.setLaunchUri(appLinkData.getTargetUri());
        }
        WelcomePageActivity.startDeferredLink(activity);
    }
}

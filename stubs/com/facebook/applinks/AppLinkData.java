package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for Facebook's deferred app link service (an ad service): answers on a background
 * thread with the deferred link set for this install, else null.
 */
public class AppLinkData {

    private static volatile Uri deferredLink;

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    /** Stands for the ad click. */
    public static void setDeferredLink(Uri link) {
        deferredLink = link;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    /**
     * Reads setDeferredLink's value, a setter the Facebook SDK lacks; the SDK queries Facebook's
     * servers.
     */
    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        final Uri link = deferredLink;
        new Thread(() -> handler.onDeferredAppLinkDataFetched(link == null ? null : new AppLinkData(link))).start();
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}

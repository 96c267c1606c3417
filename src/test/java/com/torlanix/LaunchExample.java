/*
 * Prints results instead of asserting them, using the parent's per-test server, preferences and
 * launched helper; as a subclass it also reruns every inherited test.
 */
package com.torlanix;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app from a link against the tests' stand-in server and prints what the launch did.
 */
public class LaunchExample extends WelcomePageActivityTest {

    @Test
    public void launch() {
        server.notices.add("Free shipping today");
        Intent next = launched(start(new Intent(Intent.ACTION_VIEW, Uri.parse("shopapp://product/7"))));
        System.out.println("notice shown: " + ShadowToast.getTextOfLatestToast());
        System.out.println("referrer: " + preferences.getString("com.torlanix.referrer", null));
        System.out.println("push registration received: " + server.registrations);
        System.out.println("next screen: " + next.getComponent().getClassName() + " with " + next.getData());
    }
}

/*
 * Robolectric tests that drive WelcomePageActivity from start to finish against a local
 * ShopApiServer for shop 42. Background work (the io requests, the push token thread and the
 * deferred link thread) posts back to the paused main looper, so every wait goes through await,
 * which idles that looper. preferences opens the same file that AppSession.preferences uses, so
 * the tests can seed the app's stored state and read it back directly.
 */
package com.torlanix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;

import com.facebook.applinks.AppLinkData;
import com.torlanix.data.Builder;
import com.torlanix.data.model.ApiResponse;
import com.torlanix.event.GCMFailEvent;

import core.ApiClient;
import core.ApiReturnCode;
import core.EventHub;
import core.IntentTarget;
import core.ResponseTransformer;

import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;
import shopapi.ShopApiServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomePageActivityTest {

    static final String FRCODE = "com.torlanix.welcomepageactivity.frcode";
    static final Intent MAIN = new Intent(Intent.ACTION_MAIN);

    ShopApiServer server;
    SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        // not the app's own shop id, so every call shows the Builder's settings in use
        server = new ShopApiServer(42);
        // Set before any launch, so AppSession.begin, which only builds a client when none is set,
        // keeps this one, pointed at the local server over plain HTTP.
        ApiClient.current = new ApiClient(new Builder(42).webApiServer(server.host()).enableSSL(false).build());
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("com.torlanix.shared.preference", 0);
    }

    @After
    public void tearDown() {
        server.stop();
        AppLinkData.setDeferredLink(null);
    }

    /** Runs the main looper until done holds. */
    public static void await(BooleanSupplier done) {
        // Polls for up to ten seconds; idle runs everything posted to the main looper, and the 10
        // ms park gives background threads time between rounds.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
        }
    }

    static ActivityController<WelcomePageActivity> start(Intent intent) {
        return Robolectric.buildActivity(WelcomePageActivity.class, intent).setup();
    }

    /** Waits for the launch to open the next screen, then stops the launch screen as Android would. */
    static Intent launched(ActivityController<WelcomePageActivity> controller) {
        WelcomePageActivity activity = controller.get();
        // peek leaves the intent in place for getNextStartedActivity below; by then
        // WelcomeController must already have finished the launch screen.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        return shadowOf(activity).getNextStartedActivity();
    }

    private String referrer() {
        return preferences.getString("com.torlanix.referrer", null);
    }

    @Test
    public void linkLaunchShowsNoticesRegistersPushAndOpensMainScreen() {
        server.notices.add("Sale today");
        server.notices.add("Free shipping");
        Uri link = Uri.parse("shopapp://product/7");
        ActivityController<WelcomePageActivity> controller = start(new Intent(Intent.ACTION_VIEW, link));
        // Right after setup, the launch screen's background holds ThemeColors.DEFAULT_COLOR.
        assertEquals(-293599, ((ColorDrawable) controller.get().findViewById(R.id.ninyi_att_base).getBackground()).getColor());

        Intent next = launched(controller);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getData());
        assertEquals("ref", referrer());
        assertTrue(ShadowToast.showedToast("Sale today") && ShadowToast.showedToast("Free shipping"));
        Map<String, String> registration = server.registrations.get(0);
        // Form fields arrive as strings, so the campaign id is compared as "1577".
        assertEquals("1577", registration.get("campaignId"));
        assertTrue(registration.get("token").length() > 0 && registration.get("audience").length() > 0);
    }

    @Test
    public void referrerFollowsTheLaunchSource() {
        Intent push = new Intent().putExtra(IntentTarget.FROM_WHERE_EXTRA, "FromGcm");
        // The from-where extra makes WelcomeController copy all extras, so the from-code reaches
        // the next screen and also becomes the stored referrer.
        assertEquals("C42", launched(start(new Intent(push).putExtra(FRCODE, "C42"))).getStringExtra(FRCODE));
        assertEquals("C42", referrer());
        launched(start(push));
        // The same push launch without a from-code stores "direct".
        assertEquals("direct", referrer());
        preferences.edit().clear().commit();
        launched(start(MAIN));
        assertNull(referrer());
    }

    @Test
    public void errorRepliesDoNotStallTheLaunch() {
        server.notices.add("Sale today");
        // Every reply now fails in ResponseTransformer; the launch still reaches MainActivity
        // because LaunchStepSubscriber treats errors as completion, and no notice is turned into a
        // Toast.
        server.returnCode = "API9999";
        assertEquals(MainActivity.class.getName(), launched(start(MAIN)).getComponent().getClassName());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void deferredLinkReachesTheNextScreen() {
        Uri link = Uri.parse("http://shop.example/campaign/9");
        // A main launch carries no data, so the next screen's data can only come from the deferred
        // link that AppLinkData answers with.
        AppLinkData.setDeferredLink(link);
        assertEquals(link, launched(start(MAIN)).getData());
    }

    @Test
    public void storedUserUpdatesTokenAndFailureRegistersEmptyToken() {
        // A stored GUID gives type 1: the token goes to the token update and is saved locally, and
        // no registration is sent.
        preferences.edit().putString("com.torlanix.app.guid", "G1").commit();
        launched(start(MAIN));
        Map<String, String> update = server.tokenUpdates.get(0);
        assertEquals("G1", update.get("guid"));
        assertEquals(update.get("token"), preferences.getString("com.torlanix.push.token", null));
        assertTrue(server.registrations.isEmpty());

        preferences.edit().clear().commit();
        ActivityController<WelcomePageActivity> controller = start(MAIN);
        // With preferences cleared the type is 0; the failure event posted by hand must lead to a
        // registration with an empty token, whatever PermissionHelper's thread posts.
        EventHub.getDefault().postSticky(new GCMFailEvent(0));
        await(() -> server.registrations.stream().anyMatch(registration -> "".equals(registration.get("token"))));
        launched(controller);
    }

    @Test
    public void keptAuthCookieRefreshesTheUser() {
        server.members.put("c1", "G7");
        // Stored under the cookie prefix, this is sent as auth=c1, which the server maps to member
        // G7.
        preferences.edit().putString("com.torlanix.cookie.auth", "c1").commit();
        launched(start(MAIN));
        await(() -> preferences.contains("com.torlanix.app.guid"));
        assertEquals("G7", preferences.getString("com.torlanix.app.guid", null));

        // An unknown cookie makes the server answer API0404, so UserRefreshTask only logs, and no
        // GUID is stored.
        preferences.edit().clear().putString("com.torlanix.cookie.auth", "nobody").commit();
        launched(start(MAIN));
        await(() -> !ShadowLog.getLogsForTag("UserRefreshTask").isEmpty());
        assertNull(preferences.getString("com.torlanix.app.guid", null));
    }

    @Test
    public void builderSettingsReachTheClient() {
        server.notices.add("Sale today");
        // Calls the raw service without ResponseTransformer and blocks on the test thread; the
        // server answers only under /42/, so any reply shows that the Builder's host, shop id and
        // SSL flag were used.
        assertEquals(server.notices, ApiClient.current.service.getAppNotification().toBlocking().single().Data);
    }

    private static Object transformed(String returnCode) {
        ApiResponse<Object> reply = new ApiResponse<>();
        reply.ReturnCode = returnCode;
        reply.Message = "failed: " + returnCode;
        // A one-slot array lets the lambdas record either the value or the error; await is needed
        // because delivery happens on the main looper.
        Object[] result = new Object[1];
        Observable.just(reply).compose(new ResponseTransformer<>()).subscribe(value -> result[0] = value, error -> result[0] = error);
        await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void onlySuccessCodesPass() {
        assertEquals(ApiResponse.class, transformed(ApiReturnCode.API0001.toString()).getClass());
        assertEquals(ApiResponse.class, transformed(ApiReturnCode.API0002.toString()).getClass());
        assertEquals("failed: API0003", ((Throwable) transformed("API0003")).getMessage());
    }
}

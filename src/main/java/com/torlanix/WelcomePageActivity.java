/*
 * Runs the launch screen, which starts a session, requests app notifications, applies a shop
 * theme, fetches deferred app-link data and handles push-token events delivered through EventHub.
 * Each of these async paths reports back through the static helpers, which set one of four ready
 * flags. The flags are reset on every resume, and sendLaunchReferrer does nothing until all four
 * are true. Once they are, it records how the app was opened and posts launchRunnable on the main
 * handler. Subscriptions live from onResume to onPause, and event delivery lives from onStart to
 * onStop.
 */
package com.torlanix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.facebook.applinks.AppLinkData;
import com.torlanix.data.model.theme.ShopTheme;
import com.torlanix.data.model.theme.ShopThemeData;
import com.torlanix.event.GCMFailEvent;
import com.torlanix.event.GCMRegEvent;

import core.ApiClient;
import core.ApiReturnCode;
import core.AppSession;
import core.BaseActivity;
import core.BuildFlags;
import core.CookieStore;
import core.DeferredAppLinkHandler;
import core.DeferredLinkStarter;
import core.EventHub;
import core.IntentTarget;
import core.LaunchRunnable;
import core.LaunchTracker;
import core.NavigationSettings;
import core.NotificationMapper;
import core.NotificationSubscriber;
import core.PermissionHelper;
import core.PushRegisterSubscriber;
import core.ReferrerWriter;
import core.ResponseTransformer;
import core.ScreenCaptureTool;
import core.ShopThemeSubscriber;
import core.ThemeColors;
import core.TokenUpdateSubscriber;
import core.UserProfile;
import core.UserRefreshTask;
import core.WelcomeController;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class WelcomePageActivity extends BaseActivity {

    /**
     * Stored only through setSkipWelcome.
     */
    private boolean skipWelcome = false;

    private final Handler handler = new Handler();

    /**
     * Readiness gates checked together in sendLaunchReferrer. Each starts false on every resume
     * and is only ever switched on by its setter.
     */
    private boolean pushReady;
    private boolean linkReady;
    private boolean apiReady;
    private boolean sessionReady;

    private LaunchTracker tracker;

    private WelcomeController controller;

    /**
     * Holds every Rx request started here, so that onPause can drop them all at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Posted on handler once launch is ready, and removed again in onDestroy so it cannot run
     * after the activity is gone.
     */
    private LaunchRunnable launchRunnable = new LaunchRunnable(this);

    private PermissionHelper permissionHelper;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session is reset before begin so that state from an earlier launch does not carry
        // into this one.
        AppSession.reset();

        NavigationSettings.getInstance().traceEnabled = false;

        this.controller = new WelcomeController(this);
        this.tracker = new LaunchTracker();

        AppSession.begin(this);

        // pass on the uri the activity was opened with, if any
        final Intent intent = getIntent();
        if (intent != null) {
            final Uri uri = intent.getData();
            if (uri != null) {
                AppSession.setLaunchUri(uri);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registration lasts until onStop, so GCM events only reach the onEventMainThread handlers
        // while the activity is started.
        EventHub.getDefault().register(this, false, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (BuildFlags.ENABLE_SCREEN_CAPTURE_TOOL) {
            ScreenCaptureTool.getInstance().setEnabled(false);
        }

        // The layout is inflated on every resume, not in onCreate, so the view lookup below always
        // finds a fresh view.
        setContentView(R.layout.activity_welcome_page);

        View backgroundView = findViewById(R.id.ninyi_att_base);

        // Refreshed before DEFAULT_COLOR is read, so the background uses the current theme colour.
        ThemeColors.refresh();

        backgroundView.setBackgroundColor(ThemeColors.DEFAULT_COLOR);

        permissionHelper = new PermissionHelper(this);

        // All gates are cleared here, so the launch only proceeds once every step has completed
        // again after this resume.
        this.pushReady = false;
        this.apiReady = false;
        this.linkReady = false;
        this.sessionReady = false;

        subscriptions.add(ApiClient.current.service
                .getAppNotification()
                .compose(new ResponseTransformer())
                .flatMap(new NotificationMapper(this))
                .subscribe(new NotificationSubscriber(this)));

        // A theme response is built locally with empty data and return code API0002. It then goes
        // through the same ResponseTransformer as network replies, so ShopThemeSubscriber handles
        // it without any request being made.
        ShopTheme fakeShopTheme = new ShopTheme();
        fakeShopTheme.Data = new ShopThemeData();
        fakeShopTheme.ReturnCode = ApiReturnCode.API0002.toString();
        fakeShopTheme.Message = "";

        subscriptions.add(Observable.just(fakeShopTheme)
                        .compose(new ResponseTransformer())
                        .subscribe(new ShopThemeSubscriber(this))
        );

        AppLinkData.fetchDeferredAppLinkData(this, new DeferredAppLinkHandler(this));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // clear() unsubscribes the pending requests but leaves the container usable, so the next
        // onResume can add to it again.
        subscriptions.clear();
    }

    @Override
    public void onStop() {
        super.onStop();

        EventHub.getDefault().unregister(this);
    }

    public void onEventMainThread(final GCMRegEvent event) {
        // The sticky event is removed so that registering again after a restart does not replay
        // the same token.
        EventHub.getDefault().removeStickyEvent(event);

        handleTokenEvent(event.mRegId, event.mType);
    }

    /**
     * Sends the push token according to the registration type (0 or 1).
     * @param token push token, empty when registration failed
     * @param type registration type
     */
    private void handleTokenEvent(String token, int type) {
        // Type 0 registers the token under the permission helper's audience name and a fixed
        // campaign id. Type 1 sends a token update for the stored user guid. Any other type is
        // ignored.
        if (type == 0) {
            String audienceName = permissionHelper.getAudienceName();
            final int campaignId = 1577;

            subscriptions.add(
                    ApiClient.registerPushToken(audienceName, campaignId, token)
                            .subscribe(new PushRegisterSubscriber(this)));

        } else if (type == 1) {
            SharedPreferences sharedPrefs = getSharedPreferences(
                    "com.torlanix.shared.preference", MODE_PRIVATE);
            String userGuid = sharedPrefs.getString("com.torlanix.app.guid", null);

            // The update is sent only when a guid is already saved in preferences.
            if (userGuid != null && token != null) {
                subscriptions.add(ApiClient.current.service
                        .getNotifyUpdateTokenRequest(userGuid, token)
                        .compose(new ResponseTransformer())
                        .subscribe(new TokenUpdateSubscriber(this, token)));
            }
        }
    }

    public void onEventMainThread(final GCMFailEvent event) {
        EventHub.getDefault().removeStickyEvent(event);

        // A failed registration is routed through the same path, with an empty token.
        handleTokenEvent("", event.mType);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(launchRunnable);
        super.onDestroy();
    }

    public static boolean hasGcmExtra(WelcomePageActivity activity) {

        // Each step is null-checked, so an intent with no extras yields false rather than
        // throwing.
        return activity.getIntent() != null
                && activity.getIntent().getExtras() != null
                && activity.getIntent().getExtras().containsKey(IntentTarget.GCM_EXTRA);

    }

    public static boolean hasFromWhereExtra(WelcomePageActivity activity) {

        return activity.getIntent() != null
                && activity.getIntent().getExtras() != null
                && activity.getIntent().getExtras().containsKey(IntentTarget.FROM_WHERE_EXTRA);

    }

    public static Class getWelcomeClass(WelcomePageActivity activity) {

        return IntentTarget.resolveClass(activity.getIntent());

    }

    public static void checkLoginCookie(final WelcomePageActivity activity) {
        final UserProfile user = new UserProfile();
        // The cookie is read straight from the CookieStore preferences, and null means no auth
        // cookie is stored.
        boolean hasCookie = CookieStore.getInstance(activity).storage.preferences.getString("com.torlanix.cookie.auth",
                null) != null;
        // A fresh UserProfile with id "" alongside a stored cookie starts UserRefreshTask on a new
        // thread, keeping the refresh off the main thread.
        if (hasCookie && "".equals(user.getId())) {
            // the auth cookie exists but the local user data is empty
            new Thread(new UserRefreshTask(activity)).start();
        }
    }

    public static LaunchTracker getTracker(final WelcomePageActivity activity) {

        return activity.tracker;

    }

    public static WelcomeController getController(final WelcomePageActivity activity) {

        return activity.controller;

    }

    public static PermissionHelper getPermissionHelper(final WelcomePageActivity activity) {
        return activity.permissionHelper;
    }

    public static boolean setPushReady(final WelcomePageActivity activity,
                                       final boolean flag) {

        // Marks the push step as finished for sendLaunchReferrer.
        activity.pushReady = true;

        return activity.pushReady;

    }

    public static boolean setLinkReady(final WelcomePageActivity activity,
                                       final boolean flag) {

        activity.linkReady = true;

        return activity.linkReady;

    }

    public static boolean setApiReady(final WelcomePageActivity activity,
                                      final boolean flag) {

        activity.apiReady = true;

        return activity.apiReady;

    }

    public static boolean setSessionReady(final WelcomePageActivity activity,
                                          final boolean flag) {

        activity.sessionReady = true;

        return activity.sessionReady;

    }

    public static boolean setSkipWelcome(final WelcomePageActivity activity,
                                         final boolean flag) {
        // Unlike the ready setters, this stores the given flag.
        activity.skipWelcome = flag;

        return activity.skipWelcome;

    }

    public static void sendLaunchReferrer(final WelcomePageActivity activity) {

        // Every caller of a ready setter may land here, so this check makes the referrer write and
        // the launch run only after the last of the four steps has finished.
        boolean isReady = activity.apiReady && activity.pushReady
                && activity.linkReady && activity.sessionReady;

        if (!isReady)
            return;

        ReferrerWriter writer = new ReferrerWriter(activity);

        // A launch from push is detected when the fromwhere extra equals "FromGcm".
        boolean hasGcm = activity.getIntent().getExtras() != null
                && activity.getIntent().getExtras()
                .containsKey("com.torlanix.welcomepageactivity.fromwhere")
                && activity.getIntent()
                .getExtras()
                .get("com.torlanix.welcomepageactivity.fromwhere")
                .equals("FromGcm");

        if (hasGcm) {

            final String campaignId = activity.getIntent().getStringExtra(
                    "com.torlanix.welcomepageactivity.frcode");

            // Writes the frcode extra if present and non-empty, and "direct" otherwise.
            if (campaignId != null && !campaignId.isEmpty()) {

                writer.write(campaignId);

            } else {

                writer.write("direct");

            }

        } else {

            final String scheme = activity.getIntent().getScheme();
            // Only http or the app's custom scheme counts as a link launch and writes "ref". Any
            // other launch writes nothing.
            final boolean hasScheme = scheme != null
                    && ("http".equals(scheme) || activity.getString(
                    R.string.custom_scheme).equals(scheme));

            if (hasScheme) {

                writer.write("ref");

            }

        }

        // Posting to the handler defers the launch to the main loop, and onDestroy can still
        // cancel it.
        activity.handler.post(activity.launchRunnable);

    }

    public static void startDeferredLink(WelcomePageActivity activity) {
        new DeferredLinkStarter(activity).start(1);
    }

}

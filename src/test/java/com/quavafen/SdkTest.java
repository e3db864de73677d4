/*
 * Robolectric tests of the Quavafen SDK layer as the cleaner app wires it. They cover the state
 * each third-party SDK is left in after app start, the params builder and its debug switch,
 * one-time outside-SDK init, and channel upload and read-back. They also cover the failure path of
 * a network call, the activity lifecycle observer's counting across a relaunch, and the chain of
 * URL launch handlers. One StubServer, started with true, serves the whole class, and the route
 * recorder from Support catches navigations.
 */
package com.quavafen;

import static com.lorvaria.cleaner.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.abcde.something.XmossSdk;
import com.lorvaria.cleaner.Support;
import com.lorvaria.cleaner.application.CleanerLaunchService;
import com.lorvaria.cleaner.utils.PreferenceUtil;
import com.quavafen.base.Quavafen;
import com.quavafen.base.QuavafenParams;
import com.quavafen.base.lifecycle.ActivityLifecycleObserver;
import com.quavafen.base.network.BaseNetModel;
import com.quavafen.base.network.CommonServerError;
import com.quavafen.base.network.NetworkResultHelper;
import com.quavafen.base.test.TestUtils;
import com.quavafen.launch.model.LaunchModel;
import com.quavafen.web.handle.NotAHandle;
import com.quavafen.web.protocol.BaseModuleProtocolHandle;
import com.quavafen.web.protocol.LaunchProtocolHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(Support.SERVER_PORT, true);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void appStartSetsUpEachSdkAndReachesServer() throws Exception {
        // Robolectric creates the application before the test, and its startup has already run the
        // launch steps checked here; each SDK received the same channel.
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app, Quavafen.getApplication());
        assertEquals("17305", SceneAdSdk.params.productId);
        assertEquals("200000", SceneAdSdk.params.channel);
        assertTrue(SceneAdSdk.params.launchHandle instanceof LaunchProtocolHandle);
        assertEquals("200000", XmossSdk.channel);
        assertEquals("200000", UMConfigure.channel);
        assertEquals("200000", CrashReport.userStrategy.appChannel);
        // The review flag and the uploaded channel arrive from server replies, so both are waited
        // for; the upload made at app start is recorded with activity type 1.
        assertTrue(waitFor(() -> PreferenceUtil.isReview(app)));
        assertTrue(waitFor(() -> "200000".equals(server.getActivityChannel())));
        assertEquals(1, server.getActivityType());
        // The launch steps' events reach the analytics server (a phone grants this permission at install).
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        SensorsDataAPI.sharedInstance().flush();
        assertTrue(waitFor(() -> server.getAnalyticsUploads() > 0));
    }

    @Test
    public void builderFallsBackToProductIdAndSetsDebug() {
        // Without saBChannel the builder uses the product id. Each build() also writes the static
        // debug switch, so the second build, which lacks isDebugMode, turns it back off.
        QuavafenParams fallback = QuavafenParams.Builder.builder().productId("123").isDebugMode(true).build();
        assertEquals("123", fallback.getSaBChannel());
        assertTrue(TestUtils.isDebug());
        QuavafenParams own = QuavafenParams.Builder.builder().productId("123").saBChannel("9").build();
        assertEquals("9", own.getSaBChannel());
        assertFalse(TestUtils.isDebug());
    }

    @Test
    public void outsideSdkInitsOncePerInstance() {
        Application app = RuntimeEnvironment.getApplication();
        CleanerLaunchService service = new CleanerLaunchService();
        // The count is read first because the app's own startup may already have called the SDK;
        // only the difference is checked.
        int before = XmossSdk.initCount;
        service.initOutsideSdk(app);
        service.initOutsideSdk(app);
        service.forceInitOutsideSdk(app, "300001");
        // Two plain inits and a forced one on the same instance add exactly one init.
        assertEquals(before + 1, XmossSdk.initCount);
    }

    @Test
    public void preAttributionUploadReachesServerAsPre() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Object> results = new ArrayList<>();
        // A pre-attribution upload of channel 300001, without fetching from the network; the
        // server records it with activity type 0, against 1 at app start.
        new CleanerLaunchService().updateActivityChannel(app, true, "300001", false, helper(results));
        assertTrue(waitFor(() -> !results.isEmpty()));
        assertEquals("300001", server.getActivityChannel());
        assertEquals(0, server.getActivityType());

        AtomicReference<JSONObject> reply = new AtomicReference<>();
        // Reading the channel back returns what was just uploaded, under data.activityChannel in
        // the reply.
        new LaunchModel(app).tryToGetActivityChannel(reply::set, error -> { });
        assertTrue(waitFor(() -> reply.get() != null));
        assertEquals("300001", reply.get().optJSONObject("data").optString("activityChannel"));
    }

    @Test
    public void failedReplyReachesOnFail() throws Exception {
        List<Object> results = new ArrayList<>();
        // An anonymous subclass calls addRequestSimple from its instance initializer; the unknown
        // path gets an HTTP 404, which arrives in onFail as the error code.
        new BaseNetModel(RuntimeEnvironment.getApplication()) {
            {
                addRequestSimple("no/such/path", METHOD_GET, null, helper(results));
            }
        };
        assertTrue(waitFor(() -> !results.isEmpty()));
        assertEquals(404, ((CommonServerError) results.get(0)).getCode());
    }

    /**
     * Records which callback ran: the string ok on success, or the error itself on failure.
     */
    private static NetworkResultHelper<Object> helper(List<Object> results) {
        return new NetworkResultHelper<Object>() {
            @Override
            public void onSuccess(Object data) {
                results.add("ok");
            }

            @Override
            public void onFail(CommonServerError error) {
                results.add(error);
            }
        };
    }

    @Test
    public void lifecycleEventsFireWhenCountReachesExactlyZero() {
        List<String> events = new ArrayList<>();
        ActivityLifecycleObserver.OnLifecycleEvent subscriber = new ActivityLifecycleObserver.OnLifecycleEvent() {
            public void leaveApp(Activity activity) {
                events.add("leave");
            }

            public void backToApp(Activity activity) {
                events.add("back");
            }

            public void onActivityCreated(Activity activity) {
                events.add("created");
            }

            public void onActivityDestroyed(Activity activity) {
                events.add("destroyed");
            }
        };
        ActivityLifecycleObserver.addSubscriber(subscriber);
        // Two started activities bring the started count to 2.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
        // Stopping one leaves one started, so nothing fires. Stopping the second brings the count
        // to exactly 0 and fires leave, and restarting it lifts the count back from zero, which
        // fires back.
        first.stop();
        assertEquals(List.of("created", "created"), events);
        second.stop();
        assertEquals("leave", events.get(2));
        second.restart();
        assertEquals("back", events.get(3));
        // The second stop fires leave again, and each destroy fires destroyed.
        second.stop().destroy();
        first.destroy();
        assertEquals(List.of("created", "created", "leave", "back", "leave", "destroyed", "destroyed"), events);

        // A relaunch after the process was killed clears the count and flag it left. The app's
        // first callbacks stay registered, so each activity is created twice here.
        MMKV interProcessKV = MMKV.mmkvWithID("InterProcessKV", MMKV.MULTI_PROCESS_MODE);
        // A stale count of 1 and a set leave flag, as a killed process would leave them. If the
        // count were kept, the start and stop below would not bring it to zero and no leave would
        // be recorded; the set flag yields no back event either.
        interProcessKV.encode("KEY_OF_MY_ACTIVITY_COUNT", 1);
        interProcessKV.encode("KEY_OF_IS_LEAVE_APP", true);
        ActivityLifecycleObserver.init(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).create().start().stop();
        // From index 7 on: only what the relaunch added after the first seven events.
        assertEquals(List.of("created", "created", "leave"), events.subList(7, events.size()));

        ActivityLifecycleObserver.unsubscribe(subscriber);
        // After unsubscribing, creating another activity adds nothing, so the list stays at 10
        // events.
        Robolectric.buildActivity(Activity.class).create();
        assertEquals(10, events.size());
    }

    @Test
    public void adSdkLaunchOpensWebPageAndDeclinesOtherUrls() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Catches navigations so that the web page route can be read back instead of opened.
        Support.recordRoutes();
        // The ad SDK's launch handle passes an https URL to the web page handler, which routes to
        // the web page with the URL as htmlUrl.
        assertTrue(SceneAdSdk.params.launchHandle.doLaunchSelf(app, "https://example.org/promo"));
        assertEquals("/web/CommonWebViewActivity", Support.lastRoute().getPath());
        assertEquals("https://example.org/promo", Support.lastRoute().getExtras().getString("htmlUrl"));
        // A non-web URL gets false, and NotAHandle.built stays false.
        assertFalse(SceneAdSdk.params.launchHandle.doLaunchSelf(app, "clean://any"));
        assertFalse(NotAHandle.built);
    }

    @Test
    public void handlerChainGoesToFirstAcceptingHandler() {
        Context app = RuntimeEnvironment.getApplication();
        BaseModuleProtocolHandle head = handler("a://");
        BaseModuleProtocolHandle next = handler("b://");
        head.setNextLaunchHandle(next);
        assertTrue(head.doLaunch(app, "b://page"));
        assertFalse(head.doLaunch(app, "c://page"));
        assertNull(next.getNextLaunchHandle());
    }

    /**
     * Builds a handler that accepts exactly the URLs starting with the given scheme.
     */
    private static BaseModuleProtocolHandle handler(String scheme) {
        return new BaseModuleProtocolHandle() {
            @Override
            public boolean doLaunchSelf(Context context, String url) {
                return url.startsWith(scheme);
            }
        };
    }
}

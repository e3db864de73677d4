/*
 * Drives HomeActivity under Robolectric and steers its screen through timestamps written to the
 * app's shared preferences before each activity is built or resumed. setUp fetches the application
 * and its preferences and starts catching ARouter navigations, so lastRoute tells which page a
 * click asked for without opening it. Each test then waits on the main looper with waitFor, reads
 * texts from views or from bound list rows, and asserts clicks, stored source-page keys and
 * routes. One StubServer, started with false, serves the whole class.
 */
package com.lorvaria.cleaner;

import static com.lorvaria.cleaner.Support.lastRoute;
import static com.lorvaria.cleaner.Support.text;
import static com.lorvaria.cleaner.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.caiyun.citylib.citymanager.event.LocationEvent;
import com.caiyun.citylib.database.bean.CityInfo;
import com.caiyun.citylib.location.LocationModel;
import com.lorvaria.base.utils.SharedPreferencesUtils;
import com.lorvaria.cleaner.main.HomeActivity;
import com.lorvaria.cleaner.main.data.HomeToolsItem;
import com.lorvaria.cleaner.main.fragment.HomeFragmentEx;
import com.lorvaria.cleaner.main.home.style3.HomeFragmentStyle3;
import com.lorvaria.cleaner.main.home.style4.HomeFragmentStyle4;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.lorvaria.cleaner.utils.ThreadUtils;
import com.lorvaria.cleaner.view.CleanRippleButtonView;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Milliseconds in a minute; the tests place stored times a number of minutes in the past.
     */
    private static final long MINUTE = 60 * 1000L;

    private static StubServer server;

    private Application app;
    private SharedPreferences preferences;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class, so every activity built here reaches the same server port.
        server = new StubServer(Support.SERVER_PORT, false);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        preferences = SharedPreferencesUtils.getSharedPreferences(app);
        // ROUTES is static, so each test starts with an empty list and a freshly registered
        // recorder; lastRoute stays null until something navigates.
        Support.recordRoutes();
    }

    /**
     * commit() writes at once, so the value is in place before the next activity is built or
     * resumed and reads it.
     */
    private void setTime(String key, long time) {
        preferences.edit().putLong(key, time).commit();
    }

    /**
     * The clean button's label lives in the inner text view of the ripple button.
     */
    private static String button(HomeActivity activity) {
        return ((CleanRippleButtonView) activity.findViewById(R.id.tv_clean)).getTvBtn().getText().toString();
    }

    /**
     * Throws a NullPointerException when the position has no bound holder, so it is used only
     * after the row has been waited for.
     */
    private static View item(HomeActivity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns null while the row at that position is not bound, which lets waitFor poll it without
     * throwing.
     */
    private static String itemText(HomeActivity activity, int listId, int position, int id) {
        RecyclerView list = activity.findViewById(listId);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : text(holder.itemView, id);
    }

    @Test
    public void homeOpensWithEveryViewBound() throws Exception {
        // First open two days ago; the header shows one more than the days elapsed, so it reads 3天
        // as asserted below.
        setTime("first_open_app_time", System.currentTimeMillis() - 2 * 24 * 60 * MINUTE);
        // Two extra installed packages; together with what the package manager already lists, they
        // lead to the file-manager row reporting three installed apps.
        for (String name : new String[]{"com.example.one", "com.example.two"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The phone tools list binds its three rows asynchronously, so the test waits for them
        // before reading any.
        assertTrue(waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rv_bottom_feature2)).getChildCount() == 3));
        assertEquals("3天", text(activity.getWindow().getDecorView(), R.id.tv_use_days));
        View title = activity.findViewById(R.id.llTitle2);
        // At the top of the scroll view the title bar's background is fully transparent; after a
        // 100 px scroll its alpha is 100, following the scroll offset.
        assertEquals(0, ((ColorDrawable) title.getBackground()).getAlpha());
        ((NestedScrollView) activity.findViewById(R.id.scrollView)).scrollTo(0, 100);
        assertEquals(100, ((ColorDrawable) title.getBackground()).getAlpha());
        // The grid's titles in adapter order, positions 0 to 3.
        String[] grid = {"手机加速", "手机降温", "微信专清", "短视频专清"};
        for (int i = 0; i < grid.length; i++) {
            assertEquals(grid[i], itemText(activity, R.id.rv_feature, i, R.id.tv_title));
        }
        // The lower tools list holds two tools.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_bottom_feature)).getAdapter().getItemCount());
        String[] phone = {"相册瘦身", "网络优化", "文件管理"};
        for (int i = 0; i < phone.length; i++) {
            assertEquals(phone[i], itemText(activity, R.id.rv_bottom_feature2, i, R.id.tv_title));
        }
        // The count arrives from the app's work thread; a later bind (a scroll, say) shows it.
        CountDownLatch counted = new CountDownLatch(1);
        // Waits until a task run on the app's work thread has finished before rebinding, so that
        // the count computed there can be shown.
        ThreadUtils.runInGlobalWorkThread(counted::countDown);
        counted.await();
        ((RecyclerView) activity.findViewById(R.id.rv_bottom_feature2)).getAdapter().notifyDataSetChanged();
        assertTrue(waitFor(() -> "已安装3款应用".equals(itemText(activity, R.id.rv_bottom_feature2, 2, R.id.tv_msg))));
    }

    @Test
    public void staleJunkIsScannedThenCleanButtonRoutes() throws Exception {
        // A last clean 11 minutes ago counts as stale, so the screen scans; compare the 5-minute
        // case below, which shows the cleaned state.
        setTime("last_junk_clean_time", System.currentTimeMillis() - 11 * MINUTE);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        // Both texts are awaited in order: the scanning text first, then the result text once the
        // scan ends.
        assertTrue(waitFor(() -> "正在扫描中…".equals(text(root, R.id.tv_cleaning_app))));
        assertTrue(waitFor(() -> "垃圾文件可清理".equals(text(root, R.id.tv_cleaning_app))));
        // A size of 0 would mean nothing was found to clean.
        assertFalse("0".equals(text(root, R.id.tv_clean_title)));
        assertEquals("立即清理", button(activity));
        // The read uses a default of true, so a false here proves that the finger-animation flag
        // was written as false.
        assertFalse(SharedPreferencesUtils.getBoolean(app, "KEY_HAS_SHOWN_HOME_FINGER_ANIMATION", true));

        // Both the clean button and the dial animation route to the junk-clean page; each click
        // overwrites clean_from_page with its own source name.
        activity.findViewById(R.id.tv_clean).performClick();
        assertEquals("/clean/JunkCleanActivity", lastRoute().getPath());
        assertEquals("一键清理", preferences.getString("clean_from_page", null));
        activity.findViewById(R.id.lottie_view).performClick();
        assertEquals("表盘", preferences.getString("clean_from_page", null));

        // Back from the junk-clean page: the resume shows the cleaned state.
        setTime("last_junk_clean_time", System.currentTimeMillis());
        // Pausing and then resuming runs the activity's resume path again, which rereads the
        // stored clean time.
        controller.pause().resume();
        assertTrue(waitFor(() -> "清理完成".equals(text(root, R.id.tv_clean_finish))));
    }

    @Test
    public void recentCleanShowsCleanedAndRescans() throws Exception {
        // A clean 5 minutes ago is recent enough to show the finished state with a rescan button.
        setTime("last_junk_clean_time", System.currentTimeMillis() - 5 * MINUTE);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(waitFor(() -> "清理完成".equals(text(root, R.id.tv_clean_finish))));
        assertEquals("重新扫描", button(activity));
        // Rescanning stays on this screen: no route is recorded and the scanning text returns.
        activity.findViewById(R.id.clean_finish).performClick();
        assertNull(lastRoute());
        assertTrue(waitFor(() -> "正在扫描中…".equals(text(root, R.id.tv_cleaning_app))));
    }

    @Test
    public void featureGridFollowsStoredStatesAndRoutes() throws Exception {
        long now = System.currentTimeMillis();
        // All three times set to now put the boost and WeChat rows into their done states.
        setTime("last_junk_clean_time", now);
        setTime("last_boost_finish_time", now);
        setTime("last_wechat_clean_time", now);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        // Waits until the last grid row, position 3, has a bound message.
        assertTrue(waitFor(() -> itemText(activity, R.id.rv_feature, 3, R.id.tv_msg) != null));
        // The boost message starts with the speed-up text and carries more after it, so only the
        // prefix is checked.
        assertTrue(itemText(activity, R.id.rv_feature, 0, R.id.tv_msg).startsWith("已提速"));
        assertEquals("已成功清理", itemText(activity, R.id.rv_feature, 2, R.id.tv_msg));

        // Moving the WeChat clean 50 minutes back makes that row offer a size again, matched as
        // digits and dots followed by G.
        setTime("last_wechat_clean_time", now - 50 * MINUTE);
        controller.pause().resume();
        assertTrue(waitFor(() -> itemText(activity, R.id.rv_feature, 2, R.id.tv_msg).matches("[0-9.]+G可清理")));
        // Before storage permission is granted and before any cache file exists, the short-video
        // row shows its prompt text.
        assertTrue(waitFor(() -> "清理视频缓存".equals(itemText(activity, R.id.rv_feature, 3, R.id.tv_msg))));
        // Read permission plus a 2048-byte file in the cache folder that the short-video row
        // measures let the next resume find a size.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/com.smile.gifmaker/cache");
        // mkdirs returns true only when it created the folders, so the folder did not exist
        // before.
        assertTrue(cache.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(cache, "video.tmp"))) {
            out.write(new byte[2048]);
        }
        controller.pause().resume();
        // 2048 bytes are 2 KB at the 1024 step.
        assertTrue(waitFor(() -> "2KB可清理".equals(itemText(activity, R.id.rv_feature, 3, R.id.tv_msg))));

        // Tapping the boost row routes to the boost page and stores the home entry as its source.
        item(activity, R.id.rv_feature, 0).performClick();
        assertEquals("/boost/QuickenActivity", lastRoute().getPath());
        assertEquals("首页入口", preferences.getString("quicken_from_page", null));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void lockedToolUnlocksAfterAdAndKeepsItsState() throws Exception {
        setTime("last_junk_clean_time", System.currentTimeMillis());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        assertTrue(waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rv_bottom_feature)).getChildCount() == 2));
        // The home fragment's tools list is private, so reflection reads it; the test then changes
        // the first item object in place.
        Field data = HomeFragmentEx.class.getDeclaredField("bottomToolsData");
        data.setAccessible(true);
        HomeToolsItem powerSave = ((List<HomeToolsItem>) data.get(activity.getSupportFragmentManager().findFragmentById(R.id.home_container))).get(0);
        // The view model builds both tools unlocked (state 2); this one is locked as state 1 marks.
        powerSave.setButtonState(1);

        // A click on the locked tool unlocks it instead of navigating: the unlock setting turns
        // true, an unlock toast shows and the state becomes 2.
        item(activity, R.id.rv_bottom_feature, 0).performClick();
        assertNull(lastRoute());
        assertTrue(CommonSettingConfig.getInstance().getUnlockPowerSaving());
        assertEquals("解锁成功", text(ShadowToast.getLatestToast().getView(), android.R.id.message));
        assertEquals(2, powerSave.getButtonState());

        // Power saving done just now: after the resume the tool shows state 3 with the done label.
        setTime("last_power_saving_time", System.currentTimeMillis());
        controller.pause().resume();
        assertTrue(waitFor(() -> powerSave.getButtonState() == 3));
        assertEquals("省电完成", powerSave.getButtonText());
        // With power saving 31 minutes back, the tool returns to state 2 and the quick-save label.
        setTime("last_power_saving_time", System.currentTimeMillis() - 31 * MINUTE);
        controller.pause().resume();
        assertTrue(waitFor(() -> powerSave.getButtonState() == 2));
        assertEquals("快速省电", powerSave.getButtonText());

        // Once unlocked, the same click routes to the power-save page with the home entry as its
        // source.
        item(activity, R.id.rv_bottom_feature, 0).performClick();
        assertEquals("/boost/PowerSaveActivity", lastRoute().getPath());
        assertEquals("首页入口", preferences.getString("powersaving_from_page", null));
    }

    @Test
    public void settingsRoutesAndStylePicksScreen() {
        setTime("last_junk_clean_time", System.currentTimeMillis());
        // The style extra picks the home fragment: style4 puts a Style4 fragment into
        // home_container.
        Intent intent = new Intent(app, HomeActivity.class).putExtra(HomeActivity.EXTRA_STYLE, "style4");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof HomeFragmentStyle4);
        activity.findViewById(R.id.iv_setting).performClick();
        assertEquals("/main/SettingActivity", lastRoute().getPath());
        // style5 yields a Style3 fragment, while null yields the base fragment itself, which is
        // checked by exact class rather than instanceof.
        assertTrue(HomeFragmentEx.newInstance("style5") instanceof HomeFragmentStyle3);
        assertSame(HomeFragmentEx.class, HomeFragmentEx.newInstance(null).getClass());
    }

    @Test
    public void locationBringsWeatherHeaderAndNotification() throws Exception {
        setTime("last_junk_clean_time", System.currentTimeMillis());
        // The city is stored before the activity starts.
        preferences.edit().putString("city", "北京").commit();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // After this event the header fills with temperature, weather text, city and icon, and a
        // notification is posted.
        EventBus.getDefault().post(new LocationEvent(new LocationModel(39.9, 116.4), new CityInfo("101010100")));
        assertTrue(waitFor(() -> "23".equals(text(root, R.id.weather_title_size))));
        assertEquals("晴", text(root, R.id.weather_type));
        assertEquals("北京", text(root, R.id.weather_location));
        assertEquals(R.drawable.weather_clear, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.weather_iv)).getDrawable()).getCreatedFromResId());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification posted as the weather one; its title joins the city and the
        // weather text with a space.
        assertEquals("北京 晴", shadowOf(manager).getAllNotifications().get(0).extras.getString("android.title"));
    }
}

/*
 * Boots HomeActivity against a StubServer started for the whole class and waits for the scan card
 * to settle. It then feeds one location so the weather header fills, and waits until the launch
 * steps have stored the review flag and uploaded an activity channel. It prints the scan card, the
 * header and the three lists, then flushes analytics and waits for an upload. The decor view is
 * drawn last, so the PNG shows the screen in the state that was printed.
 */
package com.lorvaria.cleaner;

import static com.lorvaria.cleaner.Support.text;
import static com.lorvaria.cleaner.Support.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caiyun.citylib.citymanager.event.LocationEvent;
import com.caiyun.citylib.database.bean.CityInfo;
import com.caiyun.citylib.location.LocationModel;
import com.lorvaria.base.utils.SharedPreferencesUtils;
import com.lorvaria.cleaner.main.HomeActivity;
import com.lorvaria.cleaner.utils.PreferenceUtil;
import com.lorvaria.cleaner.view.CleanRippleButtonView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Starts the app here: the stand-in server, then CleanerApplication and HomeActivity under
 * Robolectric. Prints what the home screen shows once the simulated scan has finished and writes
 * the window to target/home-screen.png. Not a test: run it with -Dtest=HomeScreenRun.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class HomeScreenRun {

    /**
     * Static so that the class-level start and stop hooks and the run share one server.
     */
    private static StubServer server;

    /** Before the app starts, so that its launch steps reach the server. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Listens on Support.SERVER_PORT; the app's requests reach it only because that port
        // matches the app's server address setting.
        server = new StubServer(Support.SERVER_PORT, true);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start, resume and being made visible, so its
        // views are laid out and can be found on the decor view.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TextView state = root.findViewById(R.id.tv_cleaning_app);
        TextView finish = root.findViewById(R.id.tv_clean_finish);
        // The scan card ends either in the result text or with the finish view shown, depending on
        // the stored last clean time. waitFor's false after ten seconds is ignored here, so the
        // run goes on and prints whatever state it reached.
        waitFor(() -> state.getText().toString().equals("垃圾文件可清理") || finish.getVisibility() == View.VISIBLE);
        // The city library's location service is a device: one located city stands in for it.
        SharedPreferencesUtils.getSharedPreferences(activity).edit().putString("city", "北京").commit();
        // The city above is written with commit() before this post, so it is already stored when
        // the event is handled.
        EventBus.getDefault().post(new LocationEvent(new LocationModel(39.9, 116.4), new CityInfo("101010100")));
        TextView temperature = root.findViewById(R.id.weather_title_size);
        // Three separate arrivals are awaited: the temperature text, the review flag from the
        // review status request, and a non-empty channel that the server saw uploaded.
        waitFor(() -> temperature.length() > 0 && PreferenceUtil.isReview(activity) && !server.getActivityChannel().isEmpty());

        // The status part prints the finish text when the finish view is visible, and otherwise
        // the scanning state text.
        System.out.println("Scan card: " + text(root, R.id.tv_clean_title) + " " + text(root, R.id.tv_clean_size_unit)
                + " | " + (finish.getVisibility() == View.VISIBLE ? finish.getText() : state.getText())
                + " | button: " + ((CleanRippleButtonView) root.findViewById(R.id.tv_clean)).getTvBtn().getText());
        System.out.println("Header: " + text(root, R.id.tv_use_days) + " | " + text(root, R.id.weather_location) + " "
                + temperature.getText() + "° " + text(root, R.id.weather_type));
        print(root, R.id.rv_feature, "Feature grid");
        print(root, R.id.rv_bottom_feature, "Tools");
        print(root, R.id.rv_bottom_feature2, "Phone tools");
        // A phone grants this normal permission at install; Robolectric grants none by itself.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // flush() asks the analytics SDK to send the events queued by the launch steps; the
        // network permission is granted first so that the send can go ahead.
        SensorsDataAPI.sharedInstance().flush();
        waitFor(() -> server.getAnalyticsUploads() > 0);
        System.out.println("Server: review flag stored " + PreferenceUtil.isReview(activity)
                + ", activity channel uploaded " + server.getActivityChannel()
                + ", analytics uploads " + server.getAnalyticsUploads());

        // Sized to the laid-out decor view; the class's qualifiers make the window 1200dp tall, so
        // more of the scrolling home screen fits into one drawing.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must exist there. The
        // stream is closed by try-with-resources, and PNG ignores the quality value of 100.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to target/home-screen.png");
    }

    /**
     * Prints only the rows the RecyclerView has attached as children, not every adapter item. A
     * row without a title view is printed as a banner numbered from 1; a row with a title is
     * assumed to have a message view too.
     */
    private static void print(View root, int listId, String name) {
        RecyclerView list = root.findViewById(listId);
        System.out.println(name + ":");
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            TextView title = item.findViewById(R.id.tv_title);
            TextView msg = item.findViewById(R.id.tv_msg);
            System.out.println("  " + (title == null ? "banner " + (i + 1) : title.getText() + ": " + msg.getText()));
        }
    }
}

package com.lorvaria.cleaner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: waiting for the main looper, and the routes that ARouter is asked for.
 */
public final class Support {

    /** The port of the app's server_address setting. */
    public static final int SERVER_PORT = 18093;

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return condition.getAsBoolean();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Every postcard that ARouter is asked to navigate to, caught before ARouter looks for a route
     * (a pretreatment service that stops each navigation).
     */
    public static final List<Postcard> ROUTES = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public static void recordRoutes() throws ReflectiveOperationException {
        ROUTES.clear();
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, RouteRecorder.class, "/test/recorder", "test", null, -1, Integer.MIN_VALUE);
        Field index = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("providersIndex");
        index.setAccessible(true);
        ((Map<String, RouteMeta>) index.get(null)).put(PretreatmentService.class.getName(), meta);
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/test/recorder", meta));
    }

    public static Postcard lastRoute() {
        return ROUTES.isEmpty() ? null : ROUTES.get(ROUTES.size() - 1);
    }

    public static class RouteRecorder implements PretreatmentService {
        @Override
        public boolean onPretreatment(Context context, Postcard postcard) {
            ROUTES.add(postcard);
            return false;
        }

        @Override
        public void init(Context context) {
        }
    }
}

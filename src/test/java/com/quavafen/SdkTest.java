package com.quavafen;

import static com.lorvaria.cleaner.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorvaria.cleaner.Support;
import com.lorvaria.cleaner.utils.PreferenceUtil;
import com.quavafen.base.Quavafen;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    public void appStartReachesServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app, Quavafen.getApplication());
        assertEquals("17305", Quavafen.getQuavafenParams().getSaBChannel());
        assertTrue(waitFor(() -> PreferenceUtil.isReview(app)));
        assertTrue(waitFor(() -> "200000".equals(server.getActivityChannel())));
        assertEquals(1, server.getActivityType());
    }
}

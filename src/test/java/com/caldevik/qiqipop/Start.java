package com.caldevik.qiqipop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import com.caldevik.HappyMomoda.HappyMomoda;
import com.caldevik.HappyMomoda.LuaGLSurfaceView;
import com.caldevik.HappyMomoda.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.GameServer;

/**
 * The host's part: Android (here Robolectric) starts the app from its manifest, launches
 * SplashActivity, lets its fade and hold run out and brings up the game screen it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** runs the splash out and returns the intent it started the game with */
    public static Intent runSplash(SplashActivity splash) throws InterruptedException {
        // Moves the looper clock 10 ms at a time so the splash's timed steps fire in order,
        // covering up to 10 s of splash time.
        Intent next = null;
        for (int i = 0; i < 1000 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the splash finishes a second later
        return next;
    }

    /** launches the app as Android does and brings up the game screen the splash opens, with its server */
    public static ActivityController<HappyMomoda> startGame() throws Exception {
        GameServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = runSplash(splash);
        assertTrue("splash finished", splash.isFinishing());
        // The game screen is built from the very intent the splash started, so whatever the splash
        // put in it arrives.
        return Robolectric.buildActivity(HappyMomoda.class, next).setup();
    }

    @Test
    public void start() throws Exception {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        HappyMomoda game = startGame().get();
        Object view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("on screen: " + game.getClass().getName() + " showing " + view.getClass().getName());
        // With no @Config the manifest's application class is used.
        assertEquals(AllApplication.class, RuntimeEnvironment.getApplication().getClass());
        assertTrue(view instanceof LuaGLSurfaceView);
    }
}

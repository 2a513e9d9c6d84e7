package com.caldevik.qiqipop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.caldevik.HappyMomoda.HappyMomoda;
import com.caldevik.HappyMomoda.LuaGLSurfaceView;
import com.caldevik.HappyMomoda.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: Android (here Robolectric) starts the app from its manifest, launches
 * SplashActivity, lets its fade and hold run out and brings up the game screen it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** runs the splash out and returns the game screen it opened */
    public static HappyMomoda startGame() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 1000 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(5);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("splash finished", splash.isFinishing());
        return Robolectric.buildActivity(HappyMomoda.class, next).setup().get();
    }

    @Test
    public void start() throws InterruptedException {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        HappyMomoda game = startGame();
        Activity screen = game;
        Object view = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("on screen: " + screen.getClass().getName() + " showing " + view.getClass().getName());
        assertEquals(AllApplication.class, RuntimeEnvironment.getApplication().getClass());
        assertTrue(view instanceof LuaGLSurfaceView);
    }
}

/*
 * Robolectric tests of SplashActivity that drive its logo animation on the main looper. They also
 * check that Start.runSplash finishes the splash and opens HappyMomoda, that package name and
 * version are stored in static fields, and that a share icon is written to external storage only
 * when the card is mounted.
 */
package com.caldevik.HappyMomoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.LinearLayout;

import com.caldevik.qiqipop.R;
import com.caldevik.qiqipop.Start;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** J2: the splash fades its logo in and out, reads the package, copies the share icon and opens the game */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashFadesInHoldsFadesOutAndOpensTheGame() throws Exception {
        // The share icon is copied only when external storage reports mounted, so the state is set
        // before the activity is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LinearLayout logo = (LinearLayout) splash.findViewById(R.id.connylogin);
        // After one second of looper time the fade-in is complete: the logo's background alpha is
        // 255 and no activity has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(255, logo.getBackground().getAlpha());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // runSplash advances the rest of the sequence; at the end the alpha is back to 0, the
        // splash is finishing and the next intent targets the game screen.
        Intent next = Start.runSplash(splash);
        assertEquals(HappyMomoda.class.getName(), next.getComponent().getClassName());
        assertEquals(0, logo.getBackground().getAlpha());
        assertTrue(splash.isFinishing());
        // These statics are filled from the package manager during the splash.
        assertEquals("com.caldevik.qiqipop", SplashActivity.packageName);
        assertEquals("1.0", SplashActivity.versionName);
        assertEquals(1, SplashActivity.versionCode);
        // A non-empty file proves the drawable was actually written, not just created.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "qiqi_share_icon.png").length() > 0);
    }

    @Test
    public void noSdCardNoShareIcon() {
        // With the card removed, no icon file may be created at all.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "qiqi_share_icon.png").exists());
    }
}

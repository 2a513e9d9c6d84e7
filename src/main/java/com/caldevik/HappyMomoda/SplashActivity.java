/*
 * Splash screen that fades a background in, holds it, fades it out and then starts HappyMomoda.
 * Each handler message schedules the next: 1 repeats until fully opaque and sends 3, 3 waits two
 * seconds on a worker thread and sends 2, 2 repeats until transparent and sends 4, which launches
 * the game and finishes this activity a second later. onCreate also starts push registration,
 * reads package info into static fields on a background thread, and copies a share icon to
 * external storage.
 */
package com.caldevik.HappyMomoda;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.caldevik.qiqipop.R;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

public class SplashActivity extends Activity {
    private static final int DELAY_MILLIS = 4000;
    /**
     * These three statics are filled by the background thread in onCreate, so readers may still
     * see 0 and null until it finishes.
     */
    public static int versionCode = 0;
    /**
     * Current background alpha in 0 to 255, shared by the fade-in and fade-out steps.
     */
    private int alpha = 0;
    private LinearLayout linearlayout;
    private Context mContext;
    public static String packageName = null;
    public static String versionName = null;
    // 1: fade in, 2: fade out, 3: hold before fading out, 4: start the game
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    SplashActivity.this.linearlayout.getBackground().setAlpha(SplashActivity.this.alpha);
                    if (SplashActivity.this.alpha < 255) {
                        // Adding 8.5 and truncating adds 8 per step: 0, 8, 16 up to 248, then
                        // 256.5 is capped to 255, so 32 steps of at least 10 ms.
                        SplashActivity.this.alpha = Math.min(255, (int) (SplashActivity.this.alpha + 8.5d));
                        System.out.println("alpha->+>" + SplashActivity.this.alpha);
                        SplashActivity.this.uiHandler.sendEmptyMessageDelayed(1, 10L);
                        return;
                    }
                    // Reached on the message after alpha hit 255; the hold step then begins.
                    SplashActivity.this.alpha = 255;
                    System.out.println("alpha->+>" + SplashActivity.this.alpha);
                    SplashActivity.this.linearlayout.getBackground().setAlpha(SplashActivity.this.alpha);
                    SplashActivity.this.uiHandler.sendEmptyMessage(3);
                    return;
                case 2:
                    SplashActivity.this.linearlayout.getBackground().setAlpha(SplashActivity.this.alpha);
                    if (SplashActivity.this.alpha > 0) {
                        // Truncation goes the other way here: 255 minus 8.5 gives 246, so each
                        // step removes 9, and from 3 the result is clamped to 0 after 29 steps.
                        SplashActivity.this.alpha = Math.max(0, (int) (SplashActivity.this.alpha - 8.5d));
                        System.out.println("alpha->->" + SplashActivity.this.alpha);
                        SplashActivity.this.uiHandler.sendEmptyMessageDelayed(2, 10L);
                        return;
                    }
                    SplashActivity.this.alpha = 0;
                    System.out.println("alpha->->" + SplashActivity.this.alpha);
                    SplashActivity.this.linearlayout.getBackground().setAlpha(SplashActivity.this.alpha);
                    SplashActivity.this.uiHandler.sendEmptyMessage(4);
                    return;
                case 3:
                    // The two-second hold sleeps on its own thread so the UI thread stays free;
                    // the handler then delivers message 2 on the thread that owns uiHandler.
                    Runnable sleep = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000L);
                                SplashActivity.this.uiHandler.sendEmptyMessage(2);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    new Thread(sleep).start();
                    return;
                case 4:
                    // If the activity was closed during the fades, the game is not launched.
                    if (SplashActivity.this.isFinishing())
                        return;
                    Intent intent = new Intent(SplashActivity.this, HappyMomoda.class);
                    SplashActivity.this.startActivity(intent);
                    SplashActivity.this.uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SplashActivity.this.finish();
                        }
                    }, 1000L);
                    return;
                default:
                    return;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(R.layout.activity_splash);
        // The fades act on this layout's background drawable, so the layout needs a background or
        // setAlpha has nothing to act on.
        this.linearlayout = (LinearLayout) findViewById(R.id.connylogin);
        PushAgent mPushAgent = PushAgent.getInstance(this.mContext);
        mPushAgent.enable();
        UmengRegistrar.getRegistrationId(this.mContext);
        PushAgent.getInstance(this).onAppStart();
        // Starts the fade chain; every later step is triggered by the one before.
        this.uiHandler.sendEmptyMessage(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Read off the UI thread; on NameNotFoundException fixed fallback names are
                    // stored and versionCode keeps 0.
                    PackageInfo info = SplashActivity.this.mContext.getPackageManager().getPackageInfo(SplashActivity.this.mContext.getPackageName(), 0);
                    SplashActivity.packageName = info.packageName;
                    SplashActivity.versionName = info.versionName;
                    SplashActivity.versionCode = info.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    SplashActivity.packageName = "com.caldevik.HappyMomoxiao";
                    SplashActivity.versionName = "1.00.000";
                }
            }
        }).start();
        // Runs on the UI thread, so the first fade step is handled only after the copy ends.
        initSharePicture();
    }

    // copies the share icon from the assets to the external storage root
    private void initSharePicture() {
        // Copies only when external storage is mounted, otherwise it just logs;
        // copyInputStreamToFile overwrites an existing icon file.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            File sdDir = Environment.getExternalStorageDirectory();
            try {
                File iconFile = new File(sdDir, "qiqi_share_icon.png");
                InputStream src = getAssets().open("qiqi_share_icon.png");
                FileUtils.copyInputStreamToFile(src, iconFile);
                src.close();
                System.out.println("copy file share_icon.png success.");
                return;
            } catch (IOException ex) {
                ex.printStackTrace();
                return;
            }
        }
        System.out.println("SD 卡不存在.");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

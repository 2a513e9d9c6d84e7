/*
 * Main Cocos2d-x activity hosting the Lua game. onCreate loads the native library, then starts
 * analytics, push, social sharing and network control. The lifecycle methods forward pause and
 * resume to whichever carrier SDK BillingConfig.PAY_TYPE selects and mute or restore background
 * music. The activity is kept in static fields so the static helpers and SDK calls can reach it,
 * and onDestroy blocks until a logout thread finishes.
 */
package com.caldevik.HappyMomoda;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.sdk.log.EgameAgent;

import com.chinaMobile.MobileAgent;
import com.caldevik.HappyMomoda.net.unit.MyAndroidMechanics;
import com.caldevik.HappyMomoda.utils.BillingConfig;
import com.caldevik.HappyMomoda.utils.JniUtils;
import com.caldevik.JniNWCtrl.JniNWCtrl;
import com.caldevik.qiqipop.R;
import com.umeng.message.PushAgent;
import com.umeng.mobclickcpp.MobClickCppHelper;
import com.umeng.social.CCUMSocialController;
import com.unicom.dcLoader.Utils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class HappyMomoda extends Cocos2dxActivity {
    private static final String TAG = "===HappyMomoda===";
    /**
     * Assigned in onCreate; until then shareContent returns null and the toast and locale helpers
     * have no context.
     */
    private static Activity mActivity;
    private static Context mContext;
    /**
     * The logout thread from onDestroy, which also serves as the monitor the destroying thread
     * waits on.
     */
    Thread m_thr;

    @Override
    protected void onCreate(Bundle bundle) {
        // Stored first so any later code reading BillingConfig sees the APK path.
        BillingConfig.getAppDir = getApplicationContext().getPackageCodePath();
        Log.e("------------------------------------------", "luastartjava");
        System.loadLibrary("cocos2dlua");
        super.onCreate(bundle);
        if (!JniUtils.isUmengDisabled()) {
            Log.e("------------------------------------------", "找到你了");
            MobClickCppHelper.init(this);
        }
        PushAgent.getInstance(this).onAppStart();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        mActivity = this;
        mContext = this;
        // shareContent returns mActivity, so this call must stay after the assignment above.
        JniNWCtrl.NWCtrl_Run(shareContent());
        CCUMSocialController.initSocialSDK(this, "com.umeng.social.share");
        Log.e("------------------------------------------", "luastartjavaend");
        // The MAC address is collected only on the Unicom billing path.
        if (BillingConfig.PAY_TYPE == BillingConfig.PAY_CHINAUNICOM) {
            BillingConfig.macaddr = MyAndroidMechanics.getMacAddress(this);
            System.out.println("MAC地址　=" + BillingConfig.macaddr);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        CCUMSocialController.onActivityResult(requestCode, resultCode, result);
        super.onActivityResult(requestCode, resultCode, result);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (BillingConfig.PAY_TYPE == BillingConfig.PAY_CHINAMOBILE) {
            MobileAgent.onPause(this);
        }
        if (BillingConfig.PAY_TYPE == BillingConfig.PAY_CHINATELECOM) {
            EgameAgent.onPause(this);
        }
        // Music goes to volume 0 here and back to 1 in onResume, and JniUtils receives the paused
        // flag as 1 or 0 alongside.
        Cocos2dxHelper.setBackgroundMusicVolume(0.0f);
        JniUtils.setActivityPaused(1);
        Log.v(TAG, "onPause");
        if (BillingConfig.PAY_TYPE == BillingConfig.PAY_CHINAUNICOM) {
            Utils.getInstances().onPause(shareContent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (BillingConfig.PAY_TYPE == BillingConfig.PAY_CHINAMOBILE) {
            MobileAgent.onResume(this);
        }
        if (BillingConfig.PAY_TYPE == BillingConfig.PAY_CHINATELECOM) {
            EgameAgent.onResume(this);
        }
        JniUtils.setActivityPaused(0);
        Cocos2dxHelper.setBackgroundMusicVolume(1.0f);
        Log.v(TAG, "onResume");
        if (BillingConfig.PAY_TYPE == BillingConfig.PAY_CHINAUNICOM) {
            Utils.getInstances().onResume(shareContent());
        }
    }

    @Override
    protected void onStop() {
        Log.v(TAG, "onStop");
        // Queued so the native stop handler runs on the GL render thread rather than the UI
        // thread.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                JniUtils.onActivityStop();
            }
        });
        super.onStop();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Log.v("HappyMomoda", "create glsurfaceview");
        LuaGLSurfaceView luaGLSurfaceView = new LuaGLSurfaceView(this);
        // Requests 5-6-5 color bits with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        luaGLSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return luaGLSurfaceView;
    }

    @Override
    public void onDestroy() {
        JniUtils.destroy();
        Log.v(TAG, "onDestroy");
        // log out on a separate thread and block until it signals completion
        this.m_thr = new Thread("logout") {
            @Override
            public void run() {
                JniNWCtrl.NWLgt();
                synchronized (HappyMomoda.this.m_thr) {
                    HappyMomoda.this.m_thr.notify();
                }
            }
        };
        // The lock is held before start, so the logout thread cannot reach notify until wait has
        // released the monitor; otherwise the notify could come first and wait would block
        // forever.
        synchronized (this.m_thr) {
            this.m_thr.start();
            try {
                this.m_thr.wait();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
        super.onDestroy();
    }

    public static Activity shareContent() {
        return mActivity;
    }

    /**
     * This and showToastLong both use LENGTH_LONG; only the two-argument overload lets the caller
     * choose the duration.
     */
    public static void showToast(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
    }

    public static void showToastLong(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
    }

    public static void showToast(String str, int i) {
        Toast.makeText(mContext, str, i).show();
    }

    public static void showLog(String str) {
        Log.d(TAG, str);
    }

    /**
     * True when the locale's country code is CN or TW.
     */
    public static boolean isChinese() {
        return mContext.getResources().getConfiguration().locale.getCountry().equals("CN") || mContext.getResources().getConfiguration().locale.getCountry().equals("TW");
    }
}

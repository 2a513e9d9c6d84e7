/*
 * Robolectric tests of the JSON "common" bridge commands and of the static device,
 * payment-parameter and utility calls that JniUtils and JniNWCtrl offer the engine. Each test runs
 * on a freshly started game screen, and device state is set on the Robolectric shadows of the
 * telephony, Wi-Fi, connectivity, location and vibrator services before the calls read it. Results
 * are checked through the application's next started activity, the latest toast and the static
 * fields of BillingConfig.
 */
package com.caldevik.HappyMomoda.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.caldevik.HappyMomoda.HappyMomoda;
import com.caldevik.HappyMomoda.WebviewActivity;
import com.caldevik.JniNWCtrl.JniNWCtrl;
import com.caldevik.qiqipop.R;
import com.caldevik.qiqipop.Start;
import com.umeng.mobclickcpp.MobClickCppHelper;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** J5 bridge commands and J7 device and utility calls, on a running game screen */
@RunWith(RobolectricTestRunner.class)
public class EngineCallsTest {
    HappyMomoda game;
    /**
     * The application records started activities and services, so intents are inspected on it
     * rather than on the activity.
     */
    Application app;

    @Before
    public void startGame() throws Exception {
        game = Start.startGame().get();
        app = RuntimeEnvironment.getApplication();
    }

    private static void common(String func, String attr) {
        JniUtils.callJni("{\"group\":\"common\",\"func\":\"" + func + "\",\"attr\":" + attr + "}");
        // Bridge handlers post to the main looper, so 20 ms of looper time lets toasts and
        // activity starts happen before assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private void online(boolean on) {
        // A connected Wi-Fi NetworkInfo, or null, becomes the active network that the online
        // checks read.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        // The shadow instance does not set a type name, so the field is set directly; getTypeName
        // then gives "WIFI", which NWGNt must return.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? wifi : null);
    }

    @Test
    public void openUrlShowsThePageInTheWebview() {
        // A valid URL on a connected device opens WebviewActivity, which is then built with that
        // intent to check the page it loads.
        common("openUrl", "{\"url\":\"http://www.example.com/news?id=3\"}");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, page).setup().get();
        WebView view = (WebView) web.findViewById(R.id.webView1);
        assertEquals("http://www.example.com/news?id=3", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void bridgeCommandsBranches() {
        // A string that is not a URL gives the server-error toast instead of opening a page.
        common("openUrl", "{\"url\":\"not a url\"}");
        assertEquals("服务器美眉睡着了!", ShadowToast.getTextOfLatestToast());
        common("toast", "{\"message\":\"你好\"}");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        // Store URLs go out as a plain ACTION_VIEW intent carrying the URL as data.
        common("openStoreUrl", "{\"url\":\"market://details?id=com.caldevik.qiqipop\"}");
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.caldevik.qiqipop", store.getDataString());
        // These three commands must start no activity.
        common("feedback", "{}");
        common("comment", "{}");
        common("openCommunity", "{}");
        assertNull(shadowOf(app).getNextStartedActivity());
        // Offline, even a valid URL only gives the network toast and starts no activity.
        online(false);
        common("openUrl", "{\"url\":\"http://www.example.com/\"}");
        assertEquals("你的网络不行了哟", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void deviceCallsReadTheDevice() throws Exception {
        TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("861234567890123");
        shadowOf(tm).setSubscriberId("460001234567890");
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("02:aa:bb:cc:dd:ee");
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.20"));
        shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // Only a GPS fix is set, so the GPS-first lookup uses it and the location, latitude,
        // longitude and speed calls read 39.9, 116.4 and 3.5.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        location.setSpeed(3.5f);
        shadowOf((LocationManager) game.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        online(true);
        assertEquals("861234567890123", JniUtils.getIMEI());
        assertEquals("192.168.1.20", JniUtils.getIPtoZero());
        // Both availability checks return 1 when connected and 0 otherwise.
        assertEquals(1, JniUtils.isNetworkAvailable(""));
        assertEquals("02:aa:bb:cc:dd:ee", JniNWCtrl.NWGMc());
        assertEquals("861234567890123", JniNWCtrl.NWGIE());
        assertEquals("460001234567890", JniNWCtrl.NWGIS());
        assertEquals("39.9,116.4", JniNWCtrl.NWGMyl());
        assertEquals("39.9", JniNWCtrl.NWGGLAT());
        assertEquals("116.4", JniNWCtrl.NWGGLGT());
        assertEquals("3.5", JniNWCtrl.NWGSpd());
        assertEquals(1, JniNWCtrl.NWAb(""));
        assertEquals("WIFI", JniNWCtrl.NWGNt());
        JniUtils.vibrate(300);
        // The vibrator shadow records the duration passed through from the engine call.
        assertEquals(300, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void deviceCallsWithNothingKnown() {
        // A WifiInfo with no address yields IP 0, which JniUtils reports as a single space.
        shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(ShadowWifiInfo.newInstance());
        online(false);
        assertEquals(" ", JniUtils.getIPtoZero());
        assertEquals(0, JniUtils.isNetworkAvailable(""));
        assertEquals(0, JniNWCtrl.NWAb(""));
        assertEquals("", JniNWCtrl.NWGNt());
        // With no fix from either provider, the location string is "0,0" and the speed is "0".
        assertEquals("0,0", JniNWCtrl.NWGMyl());
        assertEquals("0", JniNWCtrl.NWGSpd());
    }

    @Test
    public void payParametersAndUtilities() throws Exception {
        // Each setter stores into the matching BillingConfig static, which the billing code reads
        // later.
        JniUtils.setPayType(7);
        JniUtils.SetPayOrid("or1");
        JniUtils.SetBackURL("http://pay.example/back");
        JniUtils.SetPayId(1002);
        JniUtils.SetPayPName("钻石");
        JniUtils.SetPayPPrice(800);
        assertEquals(7, JniUtils.getPayType());
        assertEquals("or1", BillingConfig.PAY_ORID);
        assertEquals("http://pay.example/back", BillingConfig.PAY_BACKURL);
        assertEquals(1002, BillingConfig.PAY_PID);
        assertEquals("钻石", BillingConfig.PAY_PNAME);
        assertEquals(800, BillingConfig.PAY_PPRICE);
        // getMacAddress returns the stored BillingConfig value, not a fresh Wi-Fi read.
        BillingConfig.macaddr = "02:01:02:03:04:05";
        assertEquals("02:01:02:03:04:05", JniUtils.getMacAddress());
        assertEquals(0, JniUtils.isMute());
        // NWSPtF takes an int flag and NWGPtF reads it back as a boolean; 1 gives true and 0 gives
        // false.
        JniNWCtrl.NWSPtF(1);
        assertTrue(JniNWCtrl.NWGPtF());
        JniNWCtrl.NWSPtF(0);
        assertFalse(JniNWCtrl.NWGPtF());

        // Cleared first so that umengInit alone must hand the game activity to the analytics
        // helper.
        MobClickCppHelper.sContext = null;
        JniUtils.umengInit();
        assertSame(game, MobClickCppHelper.sContext);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File save = new File(game.getFilesDir(), "save.dat");
        Files.write(save.toPath(), "level=7".getBytes(StandardCharsets.UTF_8));
        // The copy keeps the file name and writes the same bytes under the external storage root.
        JniUtils.copyFileToSdcard(save.getPath());
        assertEquals("level=7", new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "save.dat").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void toastsShowTheirText() {
        JniUtils.showToast("金币+10");
        assertEquals("金币+10", ShadowToast.getTextOfLatestToast());
        HappyMomoda.showToast("a");
        assertEquals("a", ShadowToast.getTextOfLatestToast());
        HappyMomoda.showToast("b", 0);
        assertEquals("b", ShadowToast.getTextOfLatestToast());
        HappyMomoda.showToastLong("c");
        assertEquals("c", ShadowToast.getTextOfLatestToast());
        // showLog has no observable result here; the call only has to complete without throwing.
        HappyMomoda.showLog("d");
    }
}

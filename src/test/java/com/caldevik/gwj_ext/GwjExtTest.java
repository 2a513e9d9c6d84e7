/*
 * Tests gwj_ext against a local HTTP server that serves a 200000-byte pattern, either whole or
 * from a Range offset, with a /slow path that stalls after 1000 bytes. Downloads end
 * asynchronously and hand one result code to the engine, which finish() collects by idling the
 * main looper. The tests expect 0 for success, 1 after a stop and 1000 when the server is gone.
 * They also check resume, refusal of a second start, unzip staying inside its folder, and the
 * vibrate, call and device-info calls.
 */
package com.caldevik.gwj_ext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;

import com.caldevik.HappyMomoda.HappyMomoda;
import com.caldevik.qiqipop.Start;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.lua.ShadowGwjExt;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J8: gwj_ext's device calls, downloads reported to the engine, and unzip */
@RunWith(RobolectricTestRunner.class)
public class GwjExtTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    HappyMomoda game;
    HttpServer files;
    /**
     * Filled in startGameAndFileServer with (byte)(i * 31), so byte 3 is 93, and the downloaded
     * files are compared against it byte for byte.
     */
    final byte[] content = new byte[200000];
    /**
     * Range header of the last request, or null if it had none. It is written on the server's
     * thread and read by the test thread, hence volatile.
     */
    volatile String range;

    @Before
    public void startGameAndFileServer() throws Exception {
        game = Start.startGame().get();
        for (int i = 0; i < content.length; i++)
            content[i] = (byte) (i * 31);
        // Port 0 lets the system choose a free port, which url() reads back from getAddress().
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", exchange -> serve(exchange));
        files.start();
    }

    @After
    public void stopFileServer() {
        files.stop(0);
    }

    // whole file, or the rest from "bytes=N-"; /slow holds the rest back for a second
    private void serve(HttpExchange exchange) throws IOException {
        range = exchange.getRequestHeaders().getFirst("Range");
        // Drops every non-digit, so "bytes=5000-" gives 5000.
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
        // 206 for a ranged request and 200 otherwise; the declared length is what remains, so
        // "bytes=5000-" gives 195000.
        exchange.sendResponseHeaders(range == null ? 200 : 206, content.length - from);
        OutputStream out = exchange.getResponseBody();
        // The slow path sends 1000 bytes and flushes so the client can read its total, then holds
        // the rest for a second. That gives the test time to try a second start and a stop
        // mid-download.
        if (exchange.getRequestURI().getPath().equals("/slow")) {
            out.write(content, from, 1000);
            out.flush();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            from += 1000;
        }
        out.write(content, from, content.length - from);
        out.close();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + files.getAddress().getPort() + path;
    }

    /** what the engine gets at the download's end */
    private static int finish() throws InterruptedException {
        // Up to 3000 rounds of 10 ms, about 30 seconds. Each round idles the main looper so posted
        // results reach ShadowGwjExt.downloadResults, then takes the oldest one.
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!ShadowGwjExt.downloadResults.isEmpty())
                return ShadowGwjExt.downloadResults.remove(0);
            Thread.sleep(10);
        }
        fail("the engine got no download result");
        // fail throws, so this return is only there because the method must return an int.
        return -1;
    }

    @Test
    public void downloadsToTheFileAndTellsTheEngine() throws Exception {
        File local = new File(tmp.getRoot(), "res.zip");
        gwj_ext.downloadStart(url("/res.zip"), local.getPath(), false);
        // 0 is the result the engine gets for a complete download.
        assertEquals(0, finish());
        assertArrayEquals(content, Files.readAllBytes(local.toPath()));
        assertEquals(content.length, gwj_ext.downloadGetTotal());
        assertEquals(content.length, gwj_ext.downloadGetDownloaded());
    }

    @Test
    public void resumeAsksForTheRestAndAppends() throws Exception {
        File local = new File(tmp.getRoot(), "res.zip");
        // With 5000 bytes already on disk and resume true, the download should ask for
        // "bytes=5000-" and append the 195000 bytes that come back.
        FileOutputStream part = new FileOutputStream(local);
        part.write(content, 0, 5000);
        part.close();
        gwj_ext.downloadStart(url("/res.zip"), local.getPath(), true);
        assertEquals(0, finish());
        assertEquals("bytes=5000-", range);
        assertArrayEquals(content, Files.readAllBytes(local.toPath()));
        assertEquals(content.length, gwj_ext.downloadGetTotal());
    }

    @Test
    public void secondStartIsRefusedStopStopsAndFailureIsReported() throws Exception {
        File local = new File(tmp.getRoot(), "slow.zip");
        File other = new File(tmp.getRoot(), "other.zip");
        gwj_ext.downloadStart(url("/slow"), local.getPath(), false);
        // Waits up to about 20 seconds for the slow download to learn its length, so the next
        // start comes while it is still running.
        for (int i = 0; i < 2000 && gwj_ext.downloadGetTotal() == 0; i++)
            Thread.sleep(10);
        // The second start is expected to be refused, leaving other.zip unwritten. The stop should
        // end the slow download early with result 1.
        gwj_ext.downloadStart(url("/res.zip"), other.getPath(), false);
        gwj_ext.downloadStop();
        assertEquals(1, finish());
        assertFalse(other.exists());
        assertTrue(local.length() < content.length);

        // With the server stopped the connection cannot be made, and the engine is expected to get
        // 1000.
        files.stop(0);
        gwj_ext.downloadStart(url("/res.zip"), other.getPath(), false);
        assertEquals(1000, finish());
    }

    @Test
    public void unzipWritesEntriesInsideTheFolderOnly() throws Exception {
        File zip = new File(tmp.getRoot(), "pack.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // "dir/" is a folder entry with no data, and "../evil.txt" points above the target folder;
        // the test expects it not to be written in the parent.
        for (String name : Arrays.asList("a.txt", "dir/", "dir/b.txt", "../evil.txt")) {
            out.putNextEntry(new ZipEntry(name));
            if (!name.endsWith("/"))
                out.write(name.getBytes("UTF-8"));
            out.closeEntry();
        }
        out.close();
        File folder = tmp.newFolder("out");
        gwj_ext.unzip(zip.getPath(), folder.getPath());
        assertEquals("a.txt", new String(Files.readAllBytes(new File(folder, "a.txt").toPath()), "UTF-8"));
        assertEquals("dir/b.txt", new String(Files.readAllBytes(new File(folder, "dir/b.txt").toPath()), "UTF-8"));
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());

        // A target folder that does not exist is expected to stay absent, and a target that is the
        // zip file itself should leave that file in place.
        gwj_ext.unzip(zip.getPath(), new File(tmp.getRoot(), "missing").getPath());
        assertFalse(new File(tmp.getRoot(), "missing").exists());
        gwj_ext.unzip(zip.getPath(), zip.getPath());
        assertTrue(zip.isFile());
    }

    @Test
    public void deviceCalls() {
        gwj_ext.vibrateStart(200);
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        gwj_ext.vibrateStop();
        assertFalse(shadowOf(vibrator).isVibrating());
        // true should place the call with ACTION_CALL and false open the dialer with ACTION_DIAL;
        // each intent is read back as the next started activity.
        gwj_ext.makeCall("10086", true);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
        gwj_ext.makeCall("10086", false);
        assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertEquals("com.caldevik.qiqipop", gwj_ext.getPackageName());
        assertEquals(Build.MODEL, gwj_ext.getPhoneModel());
    }
}

package com.caldevik.JniNWCtrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.caldevik.HappyMomoda.HappyMomoda;
import com.caldevik.HappyMomoda.net.base.OKHttpPost;
import com.caldevik.HappyMomoda.net.unit.MyResponseHandle;
import com.caldevik.qiqipop.Start;

import java.net.URLEncoder;

import org.cocos2dx.lua.ShadowJniNWCtrl;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;

/** J4: the engine's commands reach the game server through the monitors and the replies reach the engine */
@RunWith(RobolectricTestRunner.class)
public class GameServerCallsTest {
    /**
     * The two monitor addresses: general pages go through OT and ranking pages through BUY.
     */
    static final int OT = ShadowJniNWCtrl.ADDR_OT;
    static final int BUY = ShadowJniNWCtrl.ADDR_BUY;
    HappyMomoda game;

    @Before
    public void startGame() throws Exception {
        game = Start.startGame().get();
    }

    static String call(int addr, int refe, String command) throws InterruptedException {
        ShadowJniNWCtrl.send(addr, refe, command);
        // Waits up to 20000 ms for the monitor reply and fails with the command text if none
        // arrives.
        String reply = ShadowJniNWCtrl.reply(addr, 20000);
        assertNotNull("no reply to " + command, reply);
        return reply;
    }

    static String lastRequest() {
        return GameServer.requests.get(GameServer.requests.size() - 1);
    }

    @Test
    public void loginAndRankGoToTheServerAndBack() throws Exception {
        // The first two fields become aver=1.0 and cver=2.0; login sends scy=2 and the data after
        // "@" as is.
        String login = call(OT, 1, "1.0&2.0&u1001&sg@{\"pwd\":\"x\"}");
        assertEquals("login?cver=2.0&aver=1.0&scy=2&uid=u1001&sign=sg data={\"pwd\":\"x\"}", lastRequest());
        // The reply starts with the server's fields and the URL-encoded data, followed by more
        // fields after a trailing "&".
        assertTrue(login, login.startsWith("sig=login&code=0&scy=2&sign=sg&isArray=1&data="
                + URLEncoder.encode("{\"pwd\":\"x\"}", "UTF-8") + "&"));

        // On BUY the fields after the uid become type, start and size in the request body, and the
        // ranked rows come back flattened as "0&0&uid&name&score...".
        String rank = call(BUY, 4, "1.0&2.0&u1001&1&1&2@");
        assertEquals("topscore?cver=2.0&aver=1.0&scy=0&uid=u1001 data=uid=u1001&type=1&start=1&size=2", lastRequest());
        assertEquals("0&0&u1002&momo&8650&u1003&小明&7200", rank);
    }

    @Test
    public void eachCommandReachesItsPage() throws Exception {
        String[][] pages = { { "3", "update_info" }, { "6", "client_config" }, { "7", "client_source" },
                { "8", "package" }, { "10", "get_payinfo" }, { "11", "get_orderid" }, { "12", "charge_result" },
                { "13", "prop" }, { "14", "select_feededuction" } };
        for (String[] page : pages) {
            // Reference numbers 3 and 6 to 14 each reach their own page; for 3 the extra "nick"
            // field after the sign is appended to the reply.
            String reply = call(OT, Integer.parseInt(page[0]), "1.0&2.0&u7&sg&nick@d" + page[0]);
            assertEquals(page[1] + "?cver=2.0&aver=1.0&scy=2&uid=u7&sign=sg data=d" + page[0], lastRequest());
            String answer = "sig=" + page[1] + "&code=0&scy=2&sign=sg&isArray=1&data=d" + page[0];
            assertEquals(page[0].equals("3") ? answer + "&nick" : answer, reply);
        }
        // Register takes an extra field before the uid, and its request carries scy=1.
        call(OT, 0, "1.0&2.0&1&u8&sg@new");
        assertEquals("register?cver=2.0&aver=1.0&scy=1&uid=u8&sign=sg data=new", lastRequest());
        assertEquals("0&0&u1005&阿花&3300", call(BUY, 5, "1.0&2.0&u7&0&4&9@"));
        // Reference 9 on OT gives a code=10 reply with empty cache and size.
        assertEquals("code=10&cach=0&size=0&", call(OT, 9, "1.0&2.0&u7&sg@x"));
    }

    @Test
    public void offlineNothingIsSent() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the monitor answers code=11 and the server's request count must
        // not change.
        shadowOf(cm).setActiveNetworkInfo(null);
        int sent = GameServer.requests.size();
        assertEquals("code=11&cach=0&size=0&", call(OT, 6, "1.0&2.0&u7&sg@x"));
        assertEquals(sent, GameServer.requests.size());
    }

    @Test
    public void serverDownOrPageFailingGivesTheErrorCode() throws Exception {
        // A page the server lacks gives err=1404 and an unknown host gives err=99.
        assertEquals("err=1404&", OKHttpPost.OKhttp("http://api.game.example:49567/mmd/v1/none.jsp", "data="));
        assertEquals("err=99&", OKHttpPost.OKhttp("http://nohost.example:49567/mmd/v1/login.jsp", "data="));
        GameServer.stop();
        try {
            // With the server stopped the monitor reports err=96; the finally block restarts it so
            // later tests find it running.
            assertEquals("err=96&", call(BUY, 6, "1.0&2.0&u7&sg@x"));
        } finally {
            GameServer.start();
        }
    }

    @Test
    public void responseFormatting() throws Exception {
        // The value is URL-encoded inside JSON that is URL-encoded again, and the output shows
        // both layers decoded to "琪琪".
        String object = URLEncoder.encode("{\"usd\":\"a\",\"paydesc\":\"" + URLEncoder.encode("琪琪", "UTF-8") + "\"}", "UTF-8");
        assertEquals("0&0&a&琪琪", MyResponseHandle.caldevikFormat(
                "sig=s&code=0&scy=2&sign=g&isArray=1&data=" + object, new String[] { "usd", "paydesc" }, ""));
        String[] keys = { "usd", "name", "score" };
        String array = URLEncoder.encode("[{\"usd\":\"a\",\"name\":\"b\",\"score\":1},{\"usd\":\"c\",\"name\":\"d\",\"score\":2}]", "UTF-8");
        // isArray=2 decodes a JSON array and appends each object's values in key order after
        // "0&0".
        assertEquals("0&0&a&b&1&c&d&2", MyResponseHandle.caldevikFormat("sig=s&code=0&scy=2&sign=g&isArray=2&data=" + array, keys, ""));
        // Empty data or data that is not JSON gives "8&0&0".
        assertEquals("8&0&0", MyResponseHandle.caldevikFormat("sig=s&code=0&scy=2&sign=g&isArray=0&data=", keys, ""));
        assertEquals("8&0&0", MyResponseHandle.caldevikFormat("sig=s&code=0&scy=2&sign=g&isArray=2&data=bad", keys, ""));
        // The one-argument form returns the code twice, and an empty response gives "9&".
        assertEquals("3&3", MyResponseHandle.caldevikFormat("sig=s&code=3&scy=2&sign=g&isArray=0"));
        assertEquals("9&", MyResponseHandle.caldevikFormat("", keys, ""));
    }
}

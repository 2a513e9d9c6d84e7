/*
 * Posts a caller-built body to a full URL with OkHttp and reduces the outcome to one string: the
 * response body with its spaces removed, or an err=N& code. A static client shared by all calls is
 * given 10 s connect and 15 s read timeouts each time, and a one-thread scheduler cancels the call
 * if it is still running after 30 s. Failures of execute map to 99, 98, 97, 96 or 80, and an empty
 * successful body maps to 12. A non-success status maps to the status plus 1000, so 404 gives
 * err=1404&, and a 400 also writes the URL, body and response to a file.
 */
package com.caldevik.HappyMomoda.net.base;

import com.caldevik.HappyMomoda.net.unit.MySystemPrintln;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.ConnectTimeoutException;

public class OKHttpPost {

    /**
     * Every body is sent with this content type, although callers pass key=value text such as
     * data=....
     */
    public static final MediaType MEDIA_TYPE_HTML
            = MediaType.parse("text/html;charset=UTF-8");

    // post访问
    static OkHttpClient client = new OkHttpClient();

    public static String OKhttp(final String URL, final String params) throws IOException {

        // A new scheduler is made for each call; each return path calls shutdownNow, which drops
        // the pending cancel task and stops its thread.
        final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

        MySystemPrintln.println("TERDYOKHTTP,URL=", URL + params);

        // ---------- okhttpsetTimeout -----------
        // 连接超时10秒，读取超时15秒
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        // The client is static, so these values are rewritten on every call and hold for each
        // request made through it.
        client.setReadTimeout(15, TimeUnit.SECONDS);
        // ---------- okhttpsetTimeout -----------

        // ---------- okttp发送请求 ----------
        RequestBody body = RequestBody.create(MEDIA_TYPE_HTML, params);
        // The URL already carries its query string from the caller; params becomes the raw request
        // body.
        Request request = new Request.Builder().url(URL).post(body).build();
        // 准备发
        final Call call = client.newCall(request);

        // Baseline for every elapsed-time log below, including the one in the cancel task.
        final long starttime = System.currentTimeMillis();
        MySystemPrintln.println("TERDYrequestTime", starttime + "");
        // 准备接
        Response response = null;

        try {

            // ---------- 定时任务 -------------
            // 30秒后取消请求
            executor.schedule(new Runnable() {

                @Override
                public void run() {

                    // If execute is still blocked after 30 s, cancelling makes it throw an
                    // IOException, which the IOException handler below reports as err=96&.
                    call.cancel();

                    MySystemPrintln
                            .println("run-end", (System.currentTimeMillis() - starttime) + "");
                }
            }, 30, TimeUnit.SECONDS);

            // ---------- 定时任务 -------------
            // 接
            response = call.execute();

            MySystemPrintln.println("TERDYresponseTime1", (System.currentTimeMillis() - starttime)
                    + "");
            // ---------- okttp发送请求 ----------
        } catch (UnknownHostException unknownHostExc) {
            // The host name could not be resolved: reported as err=99&.
            unknownHostExc.printStackTrace();

            MySystemPrintln.println("TERDYresponseTime2", (System.currentTimeMillis() - starttime)
                    + "");
            MySystemPrintln.println("code=99", "err=hosterr");
            call.cancel();
            executor.shutdownNow();
            return "err=99&";
        } catch (SocketTimeoutException timeoutEx) {
            // This is an IOException subtype, and Java requires subtype catches to come before the
            // general IOException catch.
            timeoutEx.printStackTrace();

            MySystemPrintln.println("TERDYresponseTime3", (System.currentTimeMillis() - starttime)
                    + "");
            MySystemPrintln.println("code=98", "err=read连接超时");
            call.cancel();
            executor.shutdownNow();
            return "err=98&";
        } catch (ConnectTimeoutException connectTimeoutExc) {
            // Also an IOException subtype, so it is likewise caught ahead of the general handler;
            // reported as err=97&.
            connectTimeoutExc.printStackTrace();

            MySystemPrintln.println("TERDYresponseTime4", (System.currentTimeMillis() - starttime)
                    + "");
            MySystemPrintln.println("code=97", "err=connect连接超时");
            call.cancel();
            executor.shutdownNow();
            return "err=97&";
        } catch (IOException ioe) {
            // Any other I/O failure of execute, including a watchdog cancel, becomes err=96&.
            ioe.printStackTrace();

            MySystemPrintln.println("TERDYresponseTime5", (System.currentTimeMillis() - starttime)
                    + "");
            MySystemPrintln.println("code=96", "err=ioException");
            call.cancel();
            executor.shutdownNow();
            return "err=96&";
        } catch (Exception e) {
            // Any non-I/O exception thrown by execute becomes err=80&.
            e.printStackTrace();

            MySystemPrintln.println("TERDYresponseTime6", (System.currentTimeMillis() - starttime)
                    + "");
            MySystemPrintln.println("code=80", "err=Exception");
            call.cancel();
            executor.shutdownNow();
            return "err=80&";
        }
        // 执行
        int code1;
        try {
            // response is set here because every catch above returns.
            if (response.isSuccessful()) {
                // http访问成功执行这段
                int code = response.code(); // 成功code应为200
                // string() reads the whole body and closes it, so it can be read only once.
                String re = response.body().string();
                MySystemPrintln.println("Okhttp>if>", "err=" + code + "<reponese>" + re);
                // Removes every space, not just leading and trailing ones, so a body of only
                // spaces becomes empty and is reported as err=12&.
                re = re.replace(" ", "");
                if (re != null && !"".equals(re) && !" ".equals(re)) {
                    // 有数据
                    executor.shutdownNow();
                    return re;
                } else {
                    // 若请求回来的数据为空
                    // 按错误代码处理，返回12
                    MySystemPrintln.println("re为空", "err=79code="
                            + code + "<reponese>" + re);
                    executor.shutdownNow();
                    return "err=12&";
                }

            } else {
                // 请求失败：错误码加一千
                code1 = response.code() + 1000;
                MySystemPrintln.println("OKhttp>else2>code=" + code1 + "response=" + response);

                // A 400 status gives 1400; only that status writes the request URL, body and
                // response to a file.
                if (code1 == 1400) {
                    String writerStr = URL + "data=" + params + "\n" + "code=400" + "response="
                            + response + "\n" + "\n";
                    File file = new File("/mnt/sdcard/caldevikError.txt");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    System.out.println(writerStr);
                    // FileOutputStream without append overwrites, so the file holds only the
                    // latest 400 record.
                    OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(file));
                    osw.write(writerStr);
                    osw.flush();
                    osw.close();
                }

            }

        } catch (IOException e) {
            e.printStackTrace();

            // Reached when reading the body or writing the 400 file fails; the HTTP status is
            // returned as is, so a 200 whose body cannot be read gives err=200&.
            int code2 = response.code();

            MySystemPrintln.println("TERDYresponseTime7", (System.currentTimeMillis() - starttime)
                    + "");
            MySystemPrintln.println("IOExcepton responeseerr=" + code2 + "&");

            call.cancel();
            executor.shutdownNow();
            return "err=" + code2 + "&";
        }

        MySystemPrintln.println("TERDYresponseTime8", (System.currentTimeMillis() - starttime) + "");
        MySystemPrintln.println("NOTExcepton responese");
        call.cancel();
        executor.shutdownNow();
        // Reached only for a non-success status, e.g. 500 gives err=1500&.
        return "err=" + code1 + "&";

    }
}

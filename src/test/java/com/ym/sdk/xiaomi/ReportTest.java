/*
 * These tests run the report presenter on Robolectric against a MockWebServer, which the
 * report.url property points it at. They check the JSON body, the request line and the one log
 * line written under tag "xiaomi". report() drives a single report and returns the parsed body.
 * awaitLog() polls the log because the report finishes on another thread after reportUserAction
 * returns. setUp fixes the Android ID at aid-1 for every test.
 */
package com.ym.sdk.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ym.sdk.xiaomi.presenter.ReportPresenterImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server, started in setUp
     * and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("report.url", server.url("/applets-trd/vivo/").toString());
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void reportsActivationWithOaidAndLogsStatus() throws Exception {
        // The expected string also fixes member order, because JsonObject keeps the order the
        // members were parsed in. userIdType is 3 when an OAID is given.
        JsonObject json = report(app, "oaid-1");
        assertEquals("{\"srcType\":1,\"pkgName\":\"org.robolectric.default\",\"userIdType\":3,"
                + "\"userId\":\"oaid-1\",\"androidId\":\"aid-1\",\"cvType\":1,\"adId\":0,\"channelType\":5}",
                json.toString());
        ShadowLog.LogItem log = ShadowLog.getLogsForTag("xiaomi").get(0);
        assertEquals(Log.DEBUG, log.type);
        // The trailing 7 is the status that report() queued in the response body.
        assertEquals("xiaomi激活上报成功:7", log.msg);
    }

    @Test
    public void fallsBackToImeiThenAndroidId() throws Exception {
        TelephonyManager telephonyManager =
                (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephonyManager).setImei("imei-1");
        // The string "null" counts as no OAID, just like the empty string below. With an IMEI
        // present, the report uses it as type 1.
        JsonObject json = report(app, "null");
        assertEquals(1, json.get("userIdType").getAsInt());
        assertEquals("imei-1", json.get("userId").getAsString());

        // With no IMEI left, the fallback is the Android ID from setUp, as type 4.
        shadowOf(telephonyManager).setImei(null);
        json = report(app, "");
        assertEquals(4, json.get("userIdType").getAsInt());
        assertEquals("aid-1", json.get("userId").getAsString());
    }

    @Test
    public void packageEndingInMigGetsChannelType4() throws Exception {
        // Only the package name changes, and the wrapper passes the content resolver and telephony
        // service through to app.
        Context migApp = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.example.gamemig";
            }
        };
        JsonObject json = report(migApp, "oaid-1");
        assertEquals("com.example.gamemig", json.get("pkgName").getAsString());
        // A package ending in "mig" gets channel 4, where the default package got 5 in the first
        // test.
        assertEquals(4, json.get("channelType").getAsInt());
    }

    @Test
    public void serverErrorIsLoggedAsFailure() throws Exception {
        // Unlike report(), the response is queued before the call, since this test never inspects
        // the request.
        server.enqueue(new MockResponse().setResponseCode(500));
        new ReportPresenterImpl().reportUserAction(app, "oaid-1", "https://example/app.apk");

        ShadowLog.LogItem log = awaitLog();
        assertEquals(Log.ERROR, log.type);
        assertTrue(log.msg, log.msg.startsWith("xiaomi激活上报失败:"));
        // There is exactly one line, so a failed report does not also log success.
        assertEquals(1, ShadowLog.getLogsForTag("xiaomi").size());
    }

    /** Reports through a server that answers status 7 and returns the JSON it received. */
    private JsonObject report(Context context, String oaid) throws Exception {
        ShadowLog.clear();
        new ReportPresenterImpl().reportUserAction(context, oaid, "https://example/app.apk");
        // Only now the server gets its answer: the call must return before the response.
        server.enqueue(new MockResponse().setBody("{\"status\":7}"));
        // takeRequest returns null after five seconds without a request, and the next line then
        // fails the test.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST /applets-trd/vivo/userReqJson HTTP/1.1", request.getRequestLine());
        awaitLog(); // so that no report's log line reaches the next test
        return new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
    }

    /** Waits up to five seconds for the library's first "xiaomi" log line. */
    static ShadowLog.LogItem awaitLog() throws InterruptedException {
        // Fifty polls, 100 ms apart, give the five-second limit.
        for (int i = 0; i < 50; i++) {
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("xiaomi");
            if (!logs.isEmpty()) {
                // Only the first line is returned, and callers clear the log first so that it
                // belongs to the current report.
                return logs.get(0);
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no xiaomi log line within five seconds");
    }
}

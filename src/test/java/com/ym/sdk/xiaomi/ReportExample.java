/*
 * Plays the host app on a device: reports its activation and prints the library's log line.
 */
package com.ym.sdk.xiaomi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ym.sdk.xiaomi.presenter.ReportPresenterImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Run by hand. The system properties androidId, imei and oaid supply the device's identifiers, and
 * any one left unset keeps Robolectric's emulated default.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportExample {

    @Test
    public void report() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The property is read again, not cached, so an unset property never writes null into the
        // settings.
        if (System.getProperty("androidId") != null) {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                    System.getProperty("androidId"));
        }
        if (System.getProperty("imei") != null) {
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                    .setImei(System.getProperty("imei"));
        }
        new ReportPresenterImpl().reportUserAction(app, System.getProperty("oaid"),
                "https://example/app.apk");
        // This blocks until the first "xiaomi" line, whether success or failure, and throws
        // AssertionError if none arrives within five seconds.
        System.out.println(ReportTest.awaitLog().msg);
    }
}

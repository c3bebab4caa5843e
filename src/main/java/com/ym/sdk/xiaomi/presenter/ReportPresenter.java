/*
 * Entry point that builds and sends an activation report for this device.
 */
package com.ym.sdk.xiaomi.presenter;

import android.content.Context;

public interface ReportPresenter {
    void reportUserAction(Context context, String userId, String downloadUrl);
}

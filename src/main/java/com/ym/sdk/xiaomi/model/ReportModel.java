/*
 * Sends a filled ReportBean to the reporting server and returns nothing to callers.
 */
package com.ym.sdk.xiaomi.model;

import com.ym.sdk.xiaomi.bean.ReportBean;

public interface ReportModel {
    void reportUserAction(ReportBean reportBean);
}

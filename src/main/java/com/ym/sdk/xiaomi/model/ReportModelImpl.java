/*
 * Posts the report asynchronously through a Retrofit service created by the shared RequestCenter.
 * Success and failure are only logged.
 */
package com.ym.sdk.xiaomi.model;

import com.ym.network.RequestCenter;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.xiaomi.bean.ReportBean;
import com.ym.sdk.xiaomi.bean.ReturnBean;

import io.reactivex.functions.Consumer;

public class ReportModelImpl implements ReportModel {

    @Override
    public void reportUserAction(ReportBean reportBean) {
        // Each call creates the service against the base URL: the system property report.url
        // when set, the reporting server's otherwise. The stream passes through
        // RequestCenter's applySchedulers transformer, and subscribe starts the request. The
        // method returns at once, without the response.
        RequestCenter.getInstance()
                .create(System.getProperty("report.url", "https://report.example/applets-trd/vivo/"),
                        XiaoMiReportService.class)
                .reportUserAction(reportBean)
                .compose(RequestCenter.getInstance().applySchedulers())
                .subscribe(new Consumer<ReturnBean>() {
                    @Override
                    public void accept(ReturnBean returnBean) {
                        // A null response body only skips the success log.
                        if(returnBean != null) {
                            LogUtil.d("xiaomi", "xiaomi激活上报成功:" + returnBean.getStatus());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network and parsing failures end here: they are logged, and the report
                        // is not retried.
                        LogUtil.e("xiaomi", "xiaomi激活上报失败:" + throwable.toString());
                    }
                });
    }
}

/*
 * Retrofit declaration that POSTs the ReportBean as the body to userReqJson under the base URL and
 * emits the parsed ReturnBean.
 */
package com.ym.sdk.xiaomi.model;

import com.ym.sdk.xiaomi.bean.ReportBean;
import com.ym.sdk.xiaomi.bean.ReturnBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface XiaoMiReportService {
    @POST("userReqJson")
    Observable<ReturnBean> reportUserAction(@Body ReportBean reportBean);
}

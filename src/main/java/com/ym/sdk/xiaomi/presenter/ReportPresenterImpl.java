/*
 * Builds an activation report from device identifiers and hands it to the model for sending.
 * reportUserAction gets a ReportBean from getReportBean and passes it to the ReportModelImpl
 * created in the constructor, which posts it asynchronously.
 */
package com.ym.sdk.xiaomi.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ym.sdk.xiaomi.AppUtils;
import com.ym.sdk.xiaomi.bean.ReportBean;
import com.ym.sdk.xiaomi.model.ReportModel;
import com.ym.sdk.xiaomi.model.ReportModelImpl;

public class ReportPresenterImpl implements ReportPresenter {

    /**
     * Action type written into every report's cvType.
     */
    public static final int CV_TYPE_ACTIVATION = 1;
    /**
     * An identifier equal to the literal text "null" is treated the same as an empty one.
     */
    private static final String NULL_STR = "null";
    private static final int SRC_TYPE_APP = 1;
    // 用户标识类型
    private static final int USER_TYPE_IMEI = 1;
    private static final int USER_TYPE_OAID = 3;
    private static final int USER_TYPE_OTHER = 4;
    private final ReportModel model;

    public ReportPresenterImpl() {
        model = new ReportModelImpl();
    }

    @Override
    public void reportUserAction(Context context, String userId, String downloadUrl) {
        ReportBean bean = getReportBean(context, userId);
        model.reportUserAction(bean);
    }

    /**
     * Picks the identifier in the order OAID, IMEI, Android ID. For example, oaid "null" with an
     * empty IMEI gives userIdType 4 and the Android ID. A non-empty OAID gives type 3 with the
     * OAID as given, and the IMEI is never read.
     */
    private ReportBean getReportBean(Context context, String oaid) {
        String androidID = AppUtils.getAndroidID(context);

        int userType;
        String userId;
        if (TextUtils.isEmpty(oaid) || NULL_STR.equals(oaid)) {
            // 没有 OAID 时依次使用 IMEI、AndroidId
            String imeiCode = AppUtils.getImei(context);
            if (TextUtils.isEmpty(imeiCode) || NULL_STR.equals(imeiCode)) {
                userType = USER_TYPE_OTHER;
                // The Android ID is used as it is, with no check for an empty value.
                userId = androidID;
            } else {
                userType = USER_TYPE_IMEI;
                userId = imeiCode;
            }
        } else {
            userType = USER_TYPE_OAID;
            userId = oaid;
        }

        // 包名以 mig 结尾时渠道类型为 4，否则为 5
        int channelType = 5;
        String pkgName = AppUtils.getPackageName(context);
        if (pkgName.endsWith("mig")) {
            channelType = 4;
        }

        ReportBean reportBean = new ReportBean();
        reportBean.setSrcType(SRC_TYPE_APP);
        reportBean.setPkgName(AppUtils.getPackageName(context));
        reportBean.setUserIdType(userType);
        reportBean.setUserId(userId);
        // The Android ID is also sent in its own field, so with type 4 the same value appears
        // twice.
        reportBean.setAndroidId(androidID);
        reportBean.setCvType(CV_TYPE_ACTIVATION);
        reportBean.setAdId(0);
        reportBean.setChannelType(channelType);
        return reportBean;
    }
}

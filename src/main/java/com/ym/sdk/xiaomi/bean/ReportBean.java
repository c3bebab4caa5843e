/*
 * Holds one user-action report. The presenter fills every field through the setters, and the
 * object is then sent as the JSON request body of the report POST.
 */
package com.ym.sdk.xiaomi.bean;

public class ReportBean {

  /**
   * 来源类型，APP 为 1
   */
  private int srcType;

  /**
   * APP 包名
   */
  private String pkgName;

  /**
   * 用户标识类型：IMEI 1，OAID 3，其他 4
   */
  private int userIdType;

  /**
   * 用户标识值：OAID、IMEI 或 AndroidId
   */
  private String userId;

  /**
   * 设备的 AndroidId
   */
  private String androidId;

  /**
   * 用户行为类型，激活为 1
   */
  private int cvType;

  /**
   * 广告ID，取不到时为 0
   */
  private long adId;

  /**
   * 渠道类型
   */
  private int channelType;

  /**
   * The presenter always sets 0 here, the value the field's comment gives for an ad ID that cannot
   * be obtained.
   */
  public long getAdId() {
    return adId;
  }

  public void setAdId(long adId) {
    this.adId = adId;
  }

  /**
   * Holds 4 when the package name ends in "mig" and 5 otherwise, as chosen by the presenter.
   */
  public int getChannelType() {
    return channelType;
  }

  public void setChannelType(int channelType) {
    this.channelType = channelType;
  }

  public int getSrcType() {
    return srcType;
  }

  public void setSrcType(int srcType) {
    this.srcType = srcType;
  }

  public String getPkgName() {
    return pkgName;
  }

  public void setPkgName(String pkgName) {
    this.pkgName = pkgName;
  }

  /**
   * Tells the receiver what kind of value userId holds: 1, 3 or 4. These match the presenter's
   * constants, so it must always be set together with userId.
   */
  public int getUserIdType() {
    return userIdType;
  }

  public void setUserIdType(int userIdType) {
    this.userIdType = userIdType;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getAndroidId() {
    return androidId;
  }

  public void setAndroidId(String androidId) {
    this.androidId = androidId;
  }

  public int getCvType() {
    return cvType;
  }

  public void setCvType(int cvType) {
    this.cvType = cvType;
  }

  /**
   * Builds a one-line readable dump for logging, with the string fields wrapped in single quotes.
   */
  @Override
  public String toString() {
    return "ReportBean{" +
            "srcType=" + srcType +
            ", pkgName='" + pkgName + '\'' +
            ", userIdType=" + userIdType +
            ", userId='" + userId + '\'' +
            ", androidID='" + androidId + '\'' +
            ", cvType=" + cvType +
            '}';
  }
}

/*
 * The reporting server's answer to a report, parsed from its JSON body.
 */
package com.ym.sdk.xiaomi.bean;

public class ReturnBean {

  private int status;

  public int getStatus() {
    return status;
  }
}

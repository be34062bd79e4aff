// Stand-in for the Douyin OpenSDK (not served): the Douyin app's answer; 0 is success.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;

    public abstract int getType();
}

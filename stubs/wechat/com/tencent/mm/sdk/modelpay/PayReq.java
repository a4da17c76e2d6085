// Plain stand-in for the old WeChat SDK (com.tencent.mm.sdk), a billing service that is not rebuilt: WeChat is never installed, so no payment request is sent.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Fields only, without the SDK's checkArgs validation.
 */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}

// Plain stand-in for the old WeChat SDK (com.tencent.mm.sdk), a billing service that is not rebuilt: WeChat is never installed, so no payment request is sent.
package com.tencent.mm.sdk.modelbase;

/**
 * Empty here, unlike the SDK's BaseReq, which has fields and abstract methods.
 */
public abstract class BaseReq {
}

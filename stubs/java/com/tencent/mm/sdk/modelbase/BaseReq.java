// Stand-in for the WeChat SDK (payment needs the WeChat app and the maker's cloud): a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}

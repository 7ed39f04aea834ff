// Stand-in for the WeChat SDK (payment needs the WeChat app and the maker's cloud): an answer from WeChat, with its type and error code.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}

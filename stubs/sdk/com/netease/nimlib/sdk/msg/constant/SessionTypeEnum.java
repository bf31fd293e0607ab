// Stand-in for the NetEase IM SDK's SessionTypeEnum (not served by any registry).
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P
}

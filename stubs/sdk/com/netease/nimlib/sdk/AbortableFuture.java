// Stand-in for the NetEase IM SDK's AbortableFuture (not served by any registry): a pending request.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    void setCallback(RequestCallback<T> callback);
}

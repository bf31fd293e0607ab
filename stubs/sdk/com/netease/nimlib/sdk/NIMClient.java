// Stand-in for the NetEase IM SDK's NIMClient (not served by any registry; the IM sign-in service
// can't be had): login answers success with the LoginInfo given, on the main thread; logout ends
// the session.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    private static LoginInfo session;

    private static final AuthService AUTH = new AuthService() {
        @Override
        public AbortableFuture<LoginInfo> login(final LoginInfo info) {
            return new AbortableFuture<LoginInfo>() {
                @Override
                public void setCallback(final RequestCallback<LoginInfo> callback) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            session = info;
                            callback.onSuccess(info);
                        }
                    });
                }
            };
        }

        @Override
        public void logout() {
            session = null;
        }
    };

    public static <T> T getService(Class<T> service) {
        return service.cast(AUTH);
    }
}

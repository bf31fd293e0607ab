/*
 * Part of the server replacement: the account endpoints (user/...) of the log-in, sign-up,
 * third-party binding and password screens. Users live in the table "users"; each SMS code is
 * logged and kept in the table "codes" ({mobile, code}) until it is used once.
 */
package inc.com.wuyin.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class UserApi {

    private final ApiServer s;
    private final Random random = new Random();
    /** Numbers whose code user/registerOrLogin took for a new account, awaiting user/register. */
    private final Set<String> verified = new HashSet<>();

    public UserApi(final ApiServer s) {
        this.s = s;
        s.register("user/getMsgCode", req -> {
            String mobile = req.getString("mobile");
            String code = String.format("%06d", random.nextInt(1000000));
            s.table("codes").remove(s.find("codes", "mobile", mobile));
            JSONObject sent = new JSONObject();
            sent.put("mobile", mobile);
            sent.put("code", code);
            s.table("codes").add(sent);
            System.out.println("SMS code for " + mobile + ": " + code);
            JSONObject reply = ApiServer.ok(null);
            reply.put("des", "验证码已发送");
            return reply;
        });
        s.register("user/registerOrLogin", req -> {
            String mobile = req.getString("mobile");
            JSONObject user = s.find("users", "mobile", mobile);
            boolean ok = codeOk(mobile, req.getString("captcha"));
            JSONObject reply = ok ? ApiServer.ok(account(user)) : ApiServer.error("验证码错误");
            reply.put("status", user == null ? "0" : "1"); // the screen reads it in every reply
            if (ok && user == null) {
                verified.add(mobile);
            }
            return reply;
        });
        s.register("user/register", req -> {
            if (!verified.remove(req.getString("mobile"))) {
                return ApiServer.error("请先验证手机号");
            }
            return ApiServer.ok(account(newUser(req)));
        });
        s.register("user/registerMobile", req -> {
            if (!codeOk(req.getString("mobile"), req.getString("captcha"))) {
                return ApiServer.error("验证码错误");
            }
            if (s.find("users", "mobile", req.getString("mobile")) != null) {
                return ApiServer.error("该手机号已注册");
            }
            return ApiServer.ok(account(newUser(req)));
        });
        s.register("user/mobileLogin", req -> {
            JSONObject user = s.find("users", "mobile", req.getString("mobile"));
            if (user == null || !req.getString("password").equals(user.getString("password"))) {
                return ApiServer.error("账号或密码错误");
            }
            return ApiServer.ok(account(user));
        });
        s.register("user/aouthLogin", req -> {
            JSONObject user = s.find("users", "openId", req.getString("openId"));
            return user == null ? ApiServer.error("未进行绑定") : ApiServer.ok(account(user));
        });
        s.register("user/aouthBoundMobile", req -> {
            if (!codeOk(req.getString("mobile"), req.getString("captcha"))) {
                return ApiServer.error("验证码错误");
            }
            JSONObject user = s.find("users", "mobile", req.getString("mobile"));
            if (user == null) {
                user = newUser(req);
            } else {
                user.put("openId", req.getString("openId"));
                user.put("thirdLogin", req.getString("thirdLogin"));
            }
            return ApiServer.ok(account(user));
        });
        s.register("user/updateLoginPassword", req -> {
            JSONObject user = s.find("users", "mobile", req.getString("mobile"));
            if (user == null || !codeOk(req.getString("mobile"), req.getString("captcha"))) {
                return ApiServer.error(user == null ? "该手机号未注册" : "验证码错误");
            }
            user.put("password", req.getString("password"));
            return ApiServer.ok(null);
        });
        s.register("user/modifyLoginPassword", req -> {
            JSONObject user = s.find("users", "mobile", req.getString("mobile"));
            if (user == null || !req.getString("password").equals(user.getString("password"))) {
                return ApiServer.error("旧密码错误");
            }
            if (!req.getString("newPassword").equals(req.getString("confirmPassword"))) {
                return ApiServer.error("新密码前后不一致");
            }
            user.put("password", req.getString("newPassword"));
            return ApiServer.ok(null);
        });
    }

    /** True when the code is the last one sent to the number; it is used up then. */
    private boolean codeOk(String mobile, String captcha) {
        JSONObject sent = s.find("codes", "mobile", mobile);
        if (sent == null || !sent.getString("code").equals(captcha)) {
            return false;
        }
        s.table("codes").remove(sent);
        return true;
    }

    /** A new user made of the fields the app sent (mobile, nickName, password, openId, ...). */
    private JSONObject newUser(JSONObject fields) {
        JSONObject user = new JSONObject();
        user.putAll(fields);
        user.remove("captcha");
        user.put("id", s.nextId());
        // the code typed at sign-up is the inviter's; each account gets its own to share
        user.put("inviterCode", user.remove("inviteCode"));
        user.put("inviteCode", String.format("%06d", user.getIntValue("id")));
        user.put("balance", 0);
        s.table("users").add(user);
        return user;
    }

    /** The account as the log-in screens read it, or null. */
    private static JSONObject account(JSONObject user) {
        if (user == null) {
            return null;
        }
        JSONObject result = new JSONObject();
        result.put("id", user.get("id"));
        result.put("mobile", user.get("mobile"));
        result.put("balance", user.get("balance"));
        result.put("isEasemob", "1"); // each account has its IM account (the IM stand-in takes any)
        return result;
    }
}

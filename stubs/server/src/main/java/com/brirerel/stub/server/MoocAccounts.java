package com.brirerel.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

/**
 * Part of the mooc stand-in (see Mooc): log in by password or gesture pattern, SMS codes, register,
 * log in by SMS code or reset the password with one, set and change the password, the session check
 * of the next start, the account and log out. An account belongs to one platform (sysId; none named
 * is the default platform). Passwords come as typed; the pattern as the SHA-1 string the app makes of it.
 * Result codes as the app's screens read them: login 2 no such account, 3 wrong password; the
 * pattern probe (loginType 2) 4 phone not registered, 5 a pattern is set, 7 none is; SMS codes
 * 3 bad phone, 7 phone not registered, 8 phone already registered; a wrong code 2; 3 session invalid.
 */
class MoocAccounts {
    private final Mooc mooc;

    MoocAccounts(Mooc mooc) {
        this.mooc = mooc;
    }

    void register() {
        mooc.route("app/user/login.do", this::login);
        mooc.route("app/user/patternLogin.do", this::patternLogin);
        mooc.route("app/user/setPattern.do", call -> {
            call.user().addProperty("pattern", call.str("pattern"));
            return "手势密码设置成功";
        });
        mooc.route("app/sms/send.do", this::sendCode);
        mooc.route("app/user/register.do", this::withCheckCode);
        mooc.route("app/user/setPassword.do", call -> {
            call.user().addProperty("password", required(call.str("password")));
            return "密码设置成功";
        });
        mooc.route("app/user/changePassword.do", this::changePassword);
        mooc.route("app/user/checkAccount.do", call -> call.user != null && call.user.get("user_phone").getAsString().equals(call.str("userCode")));
        mooc.route("app/user/verify.do", this::verify);
        mooc.route("app/user/account.do", call -> Mooc.account(call.user()));
        mooc.route("app/user/logout.do", call -> {
            mooc.endSession(call.token);
            return "退出成功";
        });
    }

    /** loginType 1: phone and password on the platform sysId; 2: asks whether the phone's account has a pattern. */
    private Object login(Mooc.Call call) {
        JsonObject user = mooc.user(call.str("phone"), call.str("sysId"));
        if ("2".equals(call.str("loginType"))) {
            if (user == null) throw new StubServer.ApiError(4, "该手机号未注册");
            if (user.has("pattern")) throw new StubServer.ApiError(5, "请绘制手势密码");
            throw new StubServer.ApiError(7, "尚未设置手势密码");
        }
        if (user == null) throw new StubServer.ApiError(2, "账号不存在");
        if (!user.get("password").getAsString().equals(call.str("password"))) throw new StubServer.ApiError(3, "密码错误");
        return mooc.session(user);
    }

    private Object patternLogin(Mooc.Call call) {
        JsonObject user = mooc.user(call.str("phone"), call.str("sysId"));
        if (user == null) throw new StubServer.ApiError(3, "账号不存在");
        if (!user.has("pattern")) throw new StubServer.ApiError(7, "尚未设置手势密码");
        if (!user.get("pattern").getAsString().equals(call.str("pattern"))) throw new StubServer.ApiError(5, "手势图案错误");
        return mooc.session(user);
    }

    /** The phone comes Base64-encoded; smsType 1 register, 2 log in, 3 reset the password. */
    private Object sendCode(Mooc.Call call) {
        String phone = call.str("phone") == null ? "" : new String(Base64.getDecoder().decode(call.str("phone")), StandardCharsets.UTF_8);
        if (!phone.matches("1\\d{10}")) throw new StubServer.ApiError(3, "手机号无效");
        boolean known = mooc.user(phone, call.str("sysId")) != null;
        if ("1".equals(call.str("smsType")) && known) throw new StubServer.ApiError(8, "该手机号已注册");
        if (!"1".equals(call.str("smsType")) && !known) throw new StubServer.ApiError(7, "该手机号未注册");
        mooc.server.issueSmsCode(phone, 4);
        return "发送成功";
    }

    /** With the code sent to the phone: smsType 1 opens an account, 3 sets the new password, 2 logs in; each logs in. */
    private Object withCheckCode(Mooc.Call call) {
        String phone = call.str("phone");
        try {
            mooc.server.checkSmsCode(phone, call.str("checkCode"));
        } catch (StubServer.ApiError e) {
            throw new StubServer.ApiError(2, e.getMessage());
        }
        JsonObject user = mooc.user(phone, call.str("sysId"));
        if ("1".equals(call.str("smsType"))) {
            if (user != null) throw new StubServer.ApiError(8, "该手机号已注册");
            user = new JsonObject();
            user.addProperty("user_id", UUID.randomUUID().toString());
            user.addProperty("user_username", phone);
            user.addProperty("user_name", "");
            user.addProperty("user_phone", phone);
            user.addProperty("password", required(call.str("password")));
            user.addProperty("sysId", mooc.platformId(call.str("sysId")));
            mooc.data.table("users").add(user);
        } else if (user == null) {
            throw new StubServer.ApiError(7, "该手机号未注册");
        } else if ("3".equals(call.str("smsType"))) {
            user.addProperty("password", required(call.str("password")));
        }
        return mooc.session(user);
    }

    /** The old password must match; the session is renewed and its new token answered. */
    private Object changePassword(Mooc.Call call) {
        JsonObject user = call.user();
        if (!user.get("password").getAsString().equals(call.str("origPassword"))) throw new StubServer.ApiError(2, "原密码错误");
        user.addProperty("password", required(call.str("newPassword")));
        mooc.endSession(call.token);
        return new JsonPrimitive(mooc.newToken(user));
    }

    /** The stored session of the next start: 2 no such user, 3 the session has ended. */
    private Object verify(Mooc.Call call) {
        if (call.user == null) {
            if (mooc.data.find("users", "user_phone", call.str("userCode")) == null) throw new StubServer.ApiError(2, "账号不存在");
            throw new StubServer.ApiError(3, "登录已失效，请重新登录");
        }
        return "验证成功";
    }

    private static String required(String password) {
        if (password == null) throw new StubServer.ApiError(4, "密码不能为空");
        return password;
    }
}

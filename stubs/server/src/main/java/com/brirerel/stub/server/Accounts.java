package com.brirerel.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.UUID;

/** Part of the backend stand-in (see StubServer): log in, user info, SMS codes, register and password reset. */
class Accounts {
    private final StubServer server;
    private final Data data;

    Accounts(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.route("systemUser/app/login.do", this::login);
        server.securedRoute("systemUser/web/get", call -> publicUser(user(call.userId)));
        server.route("smsLog/sms.do", this::sendCode);
        server.route("companyUserApply/app/multiChannelRegistration.do", this::multiChannelRegister);
        server.route("systemUser/web/resetPassword.do", this::resetPassword);
    }

    JsonObject user(String id) {
        return data.find("users", "id", id);
    }

    /** The user as the app sees it: everything but the password. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    /**
     * QLogin: the phone comes as name (or phone), the password DES-encrypted. A phone may have an
     * account on more than one platform: with a companyId, the one there (none there is refused), else its first.
     */
    private Object login(StubServer.Call call) {
        String phone = call.str("name") != null ? call.str("name") : call.str("phone");
        String companyId = call.str("companyId") == null || call.str("companyId").isEmpty() ? null : call.str("companyId");
        JsonObject user = data.find("users", "mobile", phone);
        for (JsonElement row : data.table("users")) {
            JsonObject account = row.getAsJsonObject();
            if (account.get("mobile").getAsString().equals(phone) && account.get("companyId").getAsString().equals(companyId)) user = account;
        }
        if (user != null && companyId != null && !user.get("companyId").getAsString().equals(companyId)) {
            throw new StubServer.ApiError(500, "该平台下无此账号");
        }
        if (user == null || !user.get("password").getAsString().equals(StubServer.decrypt(call.str("password")))) {
            throw new StubServer.ApiError(500, "账号或密码错误");
        }
        return loginBean(user);
    }

    private JsonObject loginBean(JsonObject user) {
        JsonObject bean = publicUser(user);
        bean.addProperty("token", server.newToken(user.get("id").getAsString()));
        bean.add("company", data.find("platforms", "id", user.get("companyId").getAsString()));
        return bean;
    }

    /** QCode: type 0 for registering, 2 for a password reset; the phone DES-encrypted. */
    private Object sendCode(StubServer.Call call) {
        String phone = StubServer.decrypt(call.str("phone"));
        boolean known = data.find("users", "mobile", phone) != null;
        if ("2".equals(call.str("type")) && !known) throw new StubServer.ApiError(500, "该手机号未注册");
        if (!"2".equals(call.str("type")) && known) throw new StubServer.ApiError(500, "该手机号已注册");
        server.issueSmsCode(phone);
        return "发送成功";
    }

    /**
     * registerType 1: a personal account on the default platform, logged in at once;
     * 2: an application to open a platform (companyName); 3: an application to join the platform
     * whose invitationCode is given. 2 and 3 wait for approval.
     */
    private Object multiChannelRegister(StubServer.Call call) {
        String phone = call.str("phone");
        if (phone == null || data.find("users", "mobile", phone) != null) {
            throw new StubServer.ApiError(500, "该手机号已注册");
        }
        if (call.str("code") != null) server.checkSmsCode(phone, call.str("code"));
        String type = call.str("registerType");
        if ("1".equals(type)) {
            JsonObject user = new JsonObject();
            user.addProperty("id", UUID.randomUUID().toString());
            user.addProperty("name", call.str("userName"));
            user.addProperty("mobile", phone);
            user.addProperty("password", StubServer.decrypt(call.str("password")));
            user.addProperty("companyId", data.tables.get("defaultPlatformId").getAsString());
            data.table("users").add(user);
            return loginBean(user);
        }
        if ("3".equals(type) && data.find("platforms", "invitationCode", call.str("invitationCode")) == null) {
            throw new StubServer.ApiError(500, "平台邀请码不存在");
        }
        data.table("applies").add(call.body.deepCopy());
        return "申请已提交，请等待审核";
    }

    /** QResetPassword: mobile, the new password DES-encrypted, and the SMS code as captcha. */
    private Object resetPassword(StubServer.Call call) {
        JsonObject user = data.find("users", "mobile", call.str("mobile"));
        if (user == null) throw new StubServer.ApiError(500, "该手机号未注册");
        server.checkSmsCode(call.str("mobile"), call.str("captcha"));
        user.addProperty("password", StubServer.decrypt(call.str("password")));
        return "密码修改成功";
    }
}

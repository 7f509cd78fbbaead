package com.brirerel.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Part of the mooc stand-in (see Mooc): the app's update and boot (splash) images. The files of
 * files/ beside the data file are served at /mooc/files/{name} by MoocDownloads (the update package of the version
 * record, the boot images); each version record's md5_check_code is computed at start from the
 * package its update_url names. app/version/compare.do compares the app's versionCode with the
 * record; app/boot/findOne.do answers the data file's "boot" (BootInfo: version, params [{timeout, url}]).
 */
class MoocUpdates {
    private static final String FILES = "files/";
    private final Mooc mooc;

    MoocUpdates(Mooc mooc) {
        this.mooc = mooc;
    }

    void register() throws Exception {
        String base = mooc.server.url() + Mooc.PREFIX + FILES;
        for (JsonElement row : mooc.data.table("versions")) {
            String url = row.getAsJsonObject().get("update_url").getAsString();
            byte[] file = url.startsWith(base) ? file(url.substring(base.length())) : null;
            if (file == null) continue;
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(file)) md5.append(String.format("%02x", b));
            row.getAsJsonObject().addProperty("md5_check_code", md5.toString());
        }
        mooc.route("app/version/compare.do", call -> {
            JsonObject version = mooc.data.find("versions", "applicationId", call.str("applicationId"));
            if (version == null) throw new StubServer.ApiError(2, "无此应用");
            int code = Integer.parseInt(call.str("versionCode") == null ? "0" : call.str("versionCode"));
            return code < version.get("version_code").getAsInt() ? "有新版本 " + version.get("version_name").getAsString() : "当前已是最新版本";
        });
        mooc.route("app/boot/findOne.do", call -> {
            if (!mooc.data.tables.has("boot")) throw new StubServer.ApiError(2, "暂无启动图");
            return mooc.data.tables.get("boot");
        });
    }

    static byte[] file(String name) throws Exception {
        if (name.contains("/") || name.contains("..")) return null;
        try (InputStream in = MoocUpdates.class.getResourceAsStream("/files/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }
}

package com.brirerel.stub.server;

import static com.brirerel.stub.server.Exams.str;

import com.google.gson.JsonObject;
import java.util.Objects;

/**
 * Part of the backend stand-in (see StubServer): notices. Start data in stub-data.json: notices
 * (companyId the platform, deptId null for all its users or the department it is sent to, title,
 * content in HTML, createTime, picture and attachFile comma-separated filePaths of "files").
 */
class Notices {
    private final StubServer server;
    private final Data data;

    Notices(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.securedRoute("notice/get.do", this::detail);
    }

    /** QCommonDetail: NoticeBean of a notice sent to the user. */
    private Object detail(StubServer.Call call) {
        JsonObject notice = data.find("notices", "id", String.valueOf(call.str("id")));
        JsonObject user = data.find("users", "id", call.userId);
        if (notice == null || !Objects.equals(str(notice, "companyId"), str(user, "companyId"))
                || str(notice, "deptId") != null && !str(notice, "deptId").equals(str(user, "deptId"))) {
            throw new StubServer.ApiError(500, "通知不存在");
        }
        return notice;
    }
}

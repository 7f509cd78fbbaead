package com.brirerel.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the backend stand-in (see StubServer): uploads, multipart with the part "file", answered with the
 * envelope {code, msg, filePath, id}: POST /be/upload/image (pictures, with the session token) and
 * /be/upload/multiImage (pictures) and /be/upload/file (videos and other files), which the app posts
 * through OkGo without the token. Each upload is kept in memory, gets a row in the "files" table
 * (its id) and is served at /be/profile/{filePath}, where the app loads pictures from
 * (ApiUrlUtil.getPicUrlComplete). The files that courses and notices point at (documents, pictures,
 * videos) are served there too: each row of the "files" table, its filePath answered with the file of
 * the same name in files/ beside the data file (a stored name may carry a prefix up to '_' before the
 * file's own name, as the app's AppKTUtils.getFormatFileName reads it). A material's download URL (AppKTUtils.getEncryptDownloadUrl:
 * the path with companyId, userId, lessonId and resourceId; the downloader sends no token) is served
 * only as Courses.mayDownload allows, else answered with HTTP 403.
 */
class Uploads {
    private static final String PROFILE = "/be/profile/";
    /** The part's file name and its extension. */
    /** The query parameters of a material's download URL. */
    private static final Pattern DOWNLOAD_PARAM = Pattern.compile("(?:^|&)(companyId|userId|lessonId|resourceId)=([^&]*)");

    private final StubServer server;
    private final Courses courses;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    Uploads(StubServer server, Courses courses) {
        this.server = server;
        this.courses = courses;
    }

    void register() throws Exception {
        for (JsonElement row : server.data.table("files")) {
            String path = row.getAsJsonObject().get("filePath").getAsString();
            String name = path.substring(path.lastIndexOf('/') + 1);
            try (InputStream in = Uploads.class.getResourceAsStream("/files/" + name.substring(name.indexOf('_') + 1))) {
                files.put(path, in.readAllBytes());
            }
        }
        server.http.createContext("/be/upload/image", ex -> upload(ex, "upload/image/", true));
        server.http.createContext("/be/upload/multiImage", ex -> upload(ex, "upload/image/", false));
        server.http.createContext("/be/upload/file", ex -> upload(ex, "upload/file/", false));
        server.http.createContext(PROFILE, this::download);
    }

    private void upload(HttpExchange ex, String folder, boolean tokenNeeded) {
        if (tokenNeeded && server.userId(ex) == null) {
            StubServer.send(ex, 401, "{\"code\":401,\"msg\":\"token失效\"}");
            return;
        }
        JsonObject envelope = new JsonObject();
        try (InputStream in = ex.getRequestBody()) {
            JsonObject row = store(Multipart.parts(in.readAllBytes(), ex.getRequestHeaders().getFirst("Content-Type")), folder);
            envelope.addProperty("code", row == null ? 500 : 0);
            envelope.addProperty("msg", row == null ? "上传失败" : "上传成功");
            if (row != null) {
                envelope.add("filePath", row.get("filePath"));
                envelope.add("id", row.get("id"));
            }
        } catch (Exception e) {
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", "上传失败");
        }
        StubServer.send(ex, 200, server.gson.toJson(envelope));
    }

    /** Keeps the multipart part named "file" in the folder and gives its row of "files", or null when there is none. */
    private JsonObject store(List<Multipart.Part> parts, String folder) {
        for (Multipart.Part part : parts) {
            if (!part.name.equals("file")) continue;
            String extension = part.extension() != null ? part.extension() : folder.equals("upload/image/") ? ".jpg" : "";
            String path = folder + UUID.randomUUID() + extension;
            files.put(path, part.content);
            JsonObject row = new JsonObject();
            row.addProperty("id", UUID.randomUUID().toString());
            row.addProperty("name", part.fileName != null ? part.fileName : path);
            row.addProperty("filePath", path);
            row.addProperty("fileSize", new BigDecimal(part.content.length).divide(BigDecimal.valueOf(1024 * 1024), 4, RoundingMode.HALF_UP).toPlainString());
            synchronized (server.data) {
                server.data.table("files").add(row);
            }
            return row;
        }
        return null;
    }

    private void download(HttpExchange ex) {
        String path = ex.getRequestURI().getPath().substring(PROFILE.length());
        byte[] file = files.get(path);
        if (file == null) {
            StubServer.send(ex, 404, "{\"code\":404,\"msg\":\"not found\"}");
            return;
        }
        Map<String, String> params = new HashMap<>();
        Matcher param = DOWNLOAD_PARAM.matcher(String.valueOf(ex.getRequestURI().getRawQuery()));
        while (param.find()) params.put(param.group(1), URLDecoder.decode(param.group(2), StandardCharsets.UTF_8));
        if (!params.isEmpty()) {
            boolean allowed;
            synchronized (server.data) {
                allowed = courses.mayDownload(params.get("userId"), params.get("lessonId"), params.get("resourceId"), path);
            }
            if (!allowed) {
                StubServer.send(ex, 403, "{\"code\":403,\"msg\":\"无权下载该资料\"}");
                return;
            }
        }
        try (OutputStream out = ex.getResponseBody()) {
            String type = URLConnection.guessContentTypeFromName(ex.getRequestURI().getPath());
            ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            ex.sendResponseHeaders(200, file.length);
            out.write(file);
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }
}

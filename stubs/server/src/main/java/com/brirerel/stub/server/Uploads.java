package com.brirerel.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the backend stand-in (see StubServer): picture uploads, POST /be/upload/image, multipart with the part "file", answered with the
 * envelope {code, msg, filePath}. The pictures are kept in memory and served at
 * /be/profile/{filePath}, where the app loads pictures from (ApiUrlUtil.getPicUrlComplete).
 * The files that courses and notices point at (documents, pictures, videos) are served there too: each
 * row of the "files" table, its filePath answered with the file of the same name in files/ beside the data file.
 */
class Uploads {
    private static final String PROFILE = "/be/profile/";
    /** The extension of the part's file name. */
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"[^\"]*?(\\.\\w{1,5})\"");

    private final StubServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    Uploads(StubServer server) {
        this.server = server;
    }

    void register() throws Exception {
        for (JsonElement row : server.data.table("files")) {
            String path = row.getAsJsonObject().get("filePath").getAsString();
            try (InputStream in = Uploads.class.getResourceAsStream("/files/" + path.substring(path.lastIndexOf('/') + 1))) {
                files.put(path, in.readAllBytes());
            }
        }
        server.http.createContext("/be/upload/image", this::upload);
        server.http.createContext(PROFILE, this::download);
    }

    private void upload(HttpExchange ex) {
        if (server.userId(ex) == null) {
            StubServer.send(ex, 401, "{\"code\":401,\"msg\":\"token失效\"}");
            return;
        }
        JsonObject envelope = new JsonObject();
        try (InputStream in = ex.getRequestBody()) {
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String path = store(in.readAllBytes(), boundary);
            envelope.addProperty("code", path == null ? 500 : 0);
            envelope.addProperty("msg", path == null ? "上传失败" : "上传成功");
            if (path != null) envelope.addProperty("filePath", path);
        } catch (Exception e) {
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", "上传失败");
        }
        StubServer.send(ex, 200, server.gson.toJson(envelope));
    }

    /** Keeps the multipart part named "file" and gives its path, or null when there is none. */
    private String store(byte[] body, String boundary) {
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int end = text.indexOf("\r\n" + delimiter, start + delimiter.length());
            int headersEnd = text.indexOf("\r\n\r\n", start);
            if (end < 0 || headersEnd < 0 || headersEnd > end) return null;
            String headers = text.substring(start, headersEnd);
            if (headers.contains("name=\"file\"")) {
                Matcher name = FILE_NAME.matcher(headers);
                String path = "upload/image/" + UUID.randomUUID() + (name.find() ? name.group(1).toLowerCase() : ".jpg");
                files.put(path, Arrays.copyOfRange(body, headersEnd + 4, end));
                return path;
            }
            start = end + 2;
        }
        return null;
    }

    private void download(HttpExchange ex) {
        byte[] file = files.get(ex.getRequestURI().getPath().substring(PROFILE.length()));
        if (file == null) {
            StubServer.send(ex, 404, "{\"code\":404,\"msg\":\"not found\"}");
            return;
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

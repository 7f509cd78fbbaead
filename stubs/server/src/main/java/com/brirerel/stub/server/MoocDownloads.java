package com.brirerel.stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the mooc stand-in (see Mooc): the files under /mooc/files/: those of course materials
 * that the app downloads for offline study, <courseID>/<file> (a material's materialDownloadUrl),
 * whose contents are the table materialFiles (path, content) of mooc-data.json; the files the app
 * uploaded; and the files beside the data file (MoocUpdates). A request with a Range
 * header (bytes=start-) gets the rest of the file (206), as the app's download queue resumes.
 */
class MoocDownloads {
    static final String FILES = Mooc.PREFIX + "files/";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");
    private final Mooc mooc;

    MoocDownloads(Mooc mooc) {
        this.mooc = mooc;
    }

    void register() {
        mooc.server.http.createContext(FILES, this::file);
    }

    private void file(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().substring(FILES.length());
            JsonObject row;
            synchronized (mooc.data) {
                row = mooc.data.find("materialFiles", "path", path);
            }
            byte[] bytes = row != null ? row.get("content").getAsString().getBytes(StandardCharsets.UTF_8)
                    : mooc.uploads.containsKey(path) ? mooc.uploads.get(path) : MoocUpdates.file(path);
            if (bytes == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            String range = ex.getRequestHeaders().getFirst("Range");
            Matcher m = range == null ? null : RANGE.matcher(range);
            int start = m != null && m.matches() ? Integer.parseInt(m.group(1)) : 0;
            if (start > bytes.length) {
                ex.sendResponseHeaders(416, -1);
                return;
            }
            if (start > 0) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (bytes.length - 1) + "/" + bytes.length);
            }
            ex.sendResponseHeaders(start > 0 ? 206 : 200, bytes.length - start == 0 ? -1 : bytes.length - start);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes, start, bytes.length - start);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }
}

/*
 * Serves one book's files over HTTP to a local client, with one request per connection.
 * startServer binds the socket and starts a daemon accept loop that hands each connection to its
 * own thread. serve reads only the request line, maps the url onto a path in the package, reads
 * the whole file, picks the mime type from its extension, lets the optional preprocessor replace
 * the bytes, then writes a response and closes the connection. stop closes the socket, which ends
 * the accept loop.
 */
package cn.com.brirerel.mooc.reader_deserted.util;

import org.readium.sdk.android.ManifestItem;
import org.readium.sdk.android.Package;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A small HTTP server on 127.0.0.1:port serving the files of a book, read through its package
 * (urls are the package's base folder and a file's path in it), to the reader's WebView. Html files may be rewritten on the way by the
 * DataPreProcessor (e.g. to inject scripts).
 */
public class EpubServer {

    /** Rewrites the bytes of a file before they are served; returns null to serve them unchanged. */
    public interface DataPreProcessor {
        /**
         * Receives either a string from MIME_TYPES or the octet-stream fallback, the path inside
         * the book, and the manifest item the package returns for that path.
         */
        byte[] handle(byte[] data, String mimeType, String filePath, ManifestItem item);
    }

    /** Mime types by lower-case file extension. */
    public static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put("html", "text/html");
        MIME_TYPES.put("htm", "text/html");
        MIME_TYPES.put("xhtml", "application/xhtml+xml");
        MIME_TYPES.put("xml", "application/xml");
        MIME_TYPES.put("opf", "application/oebps-package+xml");
        MIME_TYPES.put("ncx", "application/x-dtbncx+xml");
        MIME_TYPES.put("css", "text/css");
        MIME_TYPES.put("js", "application/javascript");
        MIME_TYPES.put("svg", "image/svg+xml");
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("jpg", "image/jpeg");
        MIME_TYPES.put("jpeg", "image/jpeg");
        MIME_TYPES.put("gif", "image/gif");
        MIME_TYPES.put("ttf", "font/ttf");
        MIME_TYPES.put("otf", "font/otf");
        MIME_TYPES.put("woff", "font/woff");
        MIME_TYPES.put("mp3", "audio/mpeg");
        MIME_TYPES.put("mp4", "video/mp4");
    }

    /**
     * Bind address. An empty string binds to 127.0.0.1.
     */
    private final String host;
    private final int port;
    private final Package pckg;
    /**
     * When true, I/O errors from the accept loop and from requests are not printed.
     */
    private final boolean quiet;
    private final DataPreProcessor preProcessor;
    /**
     * Set by startServer and nulled by stop. The accept loop checks it on each pass to know when
     * to end.
     */
    private ServerSocket serverSocket;

    public EpubServer(String host, int port, Package pckg, boolean quiet, DataPreProcessor preProcessor) {
        this.host = host;
        this.port = port;
        this.pckg = pckg;
        this.quiet = quiet;
        this.preProcessor = preProcessor;
    }

    /** Starts serving in a background thread. */
    public void startServer() {
        try {
            // Allows a backlog of 16 pending connections. If the bind fails, for example because
            // the port is in use, the error is printed and no accept thread is started.
            serverSocket = new ServerSocket(port, 16, InetAddress.getByName(host.length() == 0 ? "127.0.0.1" : host));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // accept blocks. Closing the socket in stop makes it throw, and the loop condition
                // then ends the thread.
                while (serverSocket != null && !serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }).start();
                    } catch (IOException e) {
                        // Errors raised after stop come from the closed socket, so they are not
                        // printed.
                        if (!quiet && serverSocket != null && !serverSocket.isClosed()) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, "EpubServer");
        // Daemon, so the accept thread does not keep the process alive on its own.
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        serverSocket = null;
    }

    private void serve(Socket socket) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            String requestLine = reader.readLine();
            OutputStream out = socket.getOutputStream();
            // An empty connection (null request line) or a line without a path gets 400.
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length < 2) {
                respond(out, "400 Bad Request", "text/plain", new byte[0]);
                return;
            }
            // Drops any query string, then decodes the escapes. For example,
            // /OEBPS/ch%201.html?x=1 gives /OEBPS/ch 1.html.
            String path = URLDecoder.decode(parts[1].split("\\?")[0], "UTF-8");
            // The url is the book's base folder (or nothing) followed by the file's path in the book.
            String relative = path.startsWith("/") ? path.substring(1) : path;
            String base = pckg.getBasePath();
            String baseNoSlash = base.startsWith("/") ? base.substring(1) : base;
            // With base OEBPS/, the relative path OEBPS/ch1.html becomes ch1.html. When the url
            // lacks the base prefix, the whole relative path is looked up.
            String itemPath = baseNoSlash.length() > 0 && relative.startsWith(baseNoSlash)
                    ? relative.substring(baseNoSlash.length()) : relative;
            // Strips the separator left when the base has no trailing slash. For example, base
            // OEBPS leaves /ch1.html.
            if (itemPath.startsWith("/")) {
                itemPath = itemPath.substring(1);
            }
            InputStream in = pckg.getInputStream(itemPath);
            if (in == null) {
                respond(out, "404 Not Found", "text/plain", new byte[0]);
                return;
            }
            byte[] data = read(in);
            String name = itemPath;
            int dot = name.lastIndexOf('.');
            // Takes the extension after the last dot and lower-cases it, so Cover.JPG maps to
            // image/jpeg. A name without a dot, or with an unknown extension, falls back to
            // octet-stream.
            String mime = dot < 0 ? null : MIME_TYPES.get(name.substring(dot + 1).toLowerCase());
            if (mime == null) {
                mime = "application/octet-stream";
            }
            if (preProcessor != null) {
                // The reader compares mime types by identity, so the table's own strings are passed.
                byte[] processed = preProcessor.handle(data, mime, itemPath, pckg.getManifestItem(itemPath));
                // A null result from the preprocessor means the original bytes are served.
                if (processed != null) {
                    data = processed;
                }
            }
            respond(out, "200 OK", mime, data);
        } catch (IOException e) {
            if (!quiet) {
                e.printStackTrace();
            }
        } finally {
            try {
                // Each connection carries one request and is closed whatever the outcome.
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads in 8192-byte chunks until the stream ends. The finally block closes the stream
            // even when reading fails.
            for (int n; (n = in.read(buffer)) > 0; ) {
                data.write(buffer, 0, n);
            }
            return data.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void respond(OutputStream out, String status, String mime, byte[] body) throws IOException {
        // Content-Length is the body's byte count, so it reflects any preprocessed size.
        // Connection: close matches closing the socket after this one response.
        String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + mime + "\r\nContent-Length: " + body.length
                + "\r\nAccess-Control-Allow-Origin: *\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes("UTF-8"));
        out.write(body);
        out.flush();
    }
}

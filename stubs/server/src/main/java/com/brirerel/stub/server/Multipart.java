package com.brirerel.stub.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the backend stand-in (see StubServer): a multipart/form-data body as the upload endpoints
 * of both apps read it, each part's name, file name (null for a text field) and bytes.
 */
final class Multipart {
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern EXTENSION = Pattern.compile("\\.\\w{1,5}$");

    static final class Part {
        final String name;
        final String fileName;
        final byte[] content;

        private Part(String name, String fileName, byte[] content) {
            this.name = name;
            this.fileName = fileName;
            this.content = content;
        }

        String text() {
            return new String(content, StandardCharsets.UTF_8);
        }

        /** The file name's extension (".png"), lower case, or null without one. */
        String extension() {
            Matcher extension = fileName == null ? null : EXTENSION.matcher(fileName);
            return extension != null && extension.find() ? extension.group().toLowerCase() : null;
        }
    }

    private Multipart() {
    }

    /** The parts of the body; none when the content type names no boundary. */
    static List<Part> parts(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        if (contentType == null || !contentType.contains("boundary=")) return parts;
        String delimiter = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int end = text.indexOf("\r\n" + delimiter, start + delimiter.length());
            int headersEnd = text.indexOf("\r\n\r\n", start);
            if (end < 0 || headersEnd < 0 || headersEnd > end) break;
            String headers = text.substring(start, headersEnd);
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            if (name.find()) {
                // the part's headers are bytes: the file name in UTF-8
                parts.add(new Part(name.group(1),
                        fileName.find() ? new String(fileName.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null,
                        Arrays.copyOfRange(body, headersEnd + 4, end)));
            }
            start = end + 2;
        }
        return parts;
    }
}

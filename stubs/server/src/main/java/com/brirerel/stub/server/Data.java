package com.brirerel.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Part of the backend stand-in (see StubServer): its state, the tables of stub-data.json, read once at start and changed in memory.
 * "${server}" in the file stands for the server's own URL.
 */
class Data {
    final JsonObject tables;

    private Data(JsonObject tables) {
        this.tables = tables;
    }

    static Data load(String serverUrl) throws Exception {
        return load("/stub-data.json", serverUrl);
    }

    static Data load(String resource, String serverUrl) throws Exception {
        try (InputStream in = Data.class.getResourceAsStream(resource)) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${server}", serverUrl);
            return new Data(JsonParser.parseString(text).getAsJsonObject());
        }
    }

    JsonArray table(String name) {
        if (!tables.has(name)) tables.add(name, new JsonArray());
        return tables.getAsJsonArray(name);
    }

    /** The first row of the table whose field equals the value, or null. */
    JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return row.getAsJsonObject();
        }
        return null;
    }

    /** The platform (companyId) of the user, or without a session the default platform. */
    String platform(String userId) {
        JsonObject user = userId == null ? null : find("users", "id", userId);
        return (user != null ? user.get("companyId") : tables.get("defaultPlatformId")).getAsString();
    }
}

/*
 * Part of the stand-in server (see DateServer): one request — its JSON body, its query and the
 * member whose session the "?uuid=&memberid=" suffix names.
 */
package dateserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Call {
    public final JsonObject body;
    public final Map<String, String> query = new HashMap<>();
    private final Store store;

    Call(Store store, String rawQuery, String text) {
        this.store = store;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("[&?]")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        JsonElement parsed = text.isBlank() ? null : JsonParser.parseString(text);
        body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    /** The logged-in member of this request, or null when the session is missing or replaced. */
    public JsonObject me() {
        return store.session(query.get("uuid"), query.get("memberid"));
    }

    public boolean has(String key) {
        return body.has(key) && !body.get(key).isJsonNull();
    }

    /** A body value as text (numbers and strings alike), or "" when absent. */
    public String str(String key) {
        return has(key) ? body.get(key).getAsString() : "";
    }

    /** A body value as a number, whether sent as a number or a numeric string; 0 when absent or blank. */
    public double num(String key) {
        String s = str(key).trim();
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    public int integer(String key) {
        return (int) num(key);
    }
}

/*
 * Part of the stand-in server (see DateServer): memberFileController — a member's files (avatar
 * type 0, life photos type 1, certificates 2-12), kept under pic/ and unverified until an admin
 * verifies them.
 */
package dateserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

class FileApi {
    FileApi(DateServer server) {
        Store store = server.store;
        // Items with a "file" are new files (an avatar replaces the one with its id); an item
        // with only an "id" deletes that file.
        server.routeSignedIn("memberFileController/addMemberFile.do", (call, me, myId) -> {
            for (JsonElement e : call.body.getAsJsonArray("list")) {
                JsonObject item = e.getAsJsonObject();
                int id = item.has("id") ? item.get("id").getAsInt() : 0;
                JsonObject old = file(store, id, myId);
                if (!item.has("file")) {
                    store.memberFiles.remove(old);
                    continue;
                }
                if (old != null && item.get("type").getAsInt() == 0) {
                    store.memberFiles.remove(old);
                }
                JsonObject f = new JsonObject();
                f.addProperty("id", store.nextId("memberFile"));
                f.addProperty("memberid", myId);
                f.addProperty("type", item.get("type").getAsInt());
                f.addProperty("description", item.has("description") ? item.get("description").getAsString() : "");
                f.addProperty("charmval", item.has("charmval") ? item.get("charmval").getAsDouble() : 0);
                f.addProperty("isverify", 0);
                byte[] bytes = Base64.getMimeDecoder().decode(item.get("file").getAsString());
                f.addProperty("filename", store.saveFile(bytes, ".jpg"));
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
                f.addProperty("width", image == null ? 1 : image.getWidth());
                f.addProperty("height", image == null ? 1 : image.getHeight());
                store.memberFiles.add(f);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 1);
            return answer;
        });
        server.routeSignedIn("memberFileController/getPhotoAndVideo.do", (call, me, myId) -> {
            JsonObject answer = new JsonObject();
            answer.add("list", files(store, call.integer("memberid"), 1));
            return answer;
        });
    }

    static JsonObject file(Store store, int id, int memberid) {
        for (JsonObject f : store.memberFiles) {
            if (f.get("id").getAsInt() == id && f.get("memberid").getAsInt() == memberid) {
                return f;
            }
        }
        return null;
    }

    /** A member's files of one type, oldest first. */
    static JsonArray files(Store store, int memberid, int type) {
        JsonArray list = new JsonArray();
        for (JsonObject f : store.memberFiles) {
            if (f.get("memberid").getAsInt() == memberid && f.get("type").getAsInt() == type) {
                list.add(f);
            }
        }
        return list;
    }
}

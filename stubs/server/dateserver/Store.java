/*
 * Part of the stand-in server (see DateServer): what it holds in memory — members, sessions,
 * files under pic/, SMS codes, bills — and the seed data an admin would enter (seed.json beside
 * this file, pictures in pic/ beside it).
 */
package dateserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    /** Folder of seed.json and the seed pictures; the tests and the start run from the project root. */
    static final Path HOME = Path.of("stubs/server/dateserver");

    public final JsonObject seed;
    public final List<JsonObject> members = new ArrayList<>();
    /** Member files: avatar (type 0), life photos (1), certificates (2-12). */
    public final List<JsonObject> memberFiles = new ArrayList<>();
    public final List<JsonObject> bills = new ArrayList<>();
    /** Letters: sendid, receiveid, content, isread (boolean), createtime... */
    public final List<JsonObject> letters = new ArrayList<>();
    /** Rent offers: memberid (publisher), isread (1 while a new renter is unseen)... */
    public final List<JsonObject> rents = new ArrayList<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Integer, String> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store() {
        try {
            seed = JsonParser.parseString(Files.readString(HOME.resolve("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found under " + HOME.toAbsolutePath(), e);
        }
    }

    /** The next id of one kind of record, from 1. */
    public int nextId(String kind) {
        int id = lastIds.getOrDefault(kind, 0) + 1;
        lastIds.put(kind, id);
        return id;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public JsonObject member(int id) {
        for (JsonObject m : members) {
            if (m.get("id").getAsInt() == id) {
                return m;
            }
        }
        return null;
    }

    public JsonObject memberByPhone(String telephone) {
        for (JsonObject m : members) {
            if (m.get("telephone").getAsString().equals(telephone)) {
                return m;
            }
        }
        return null;
    }

    /** A new member with the profile fields the app reads, money and points at 0. */
    public JsonObject addMember(String telephone, String password, int sex) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId("member"));
        m.addProperty("telephone", telephone);
        m.addProperty("password", password);
        m.addProperty("sex", sex);
        m.addProperty("name", "甜心达人");
        m.addProperty("addr1", "");
        m.addProperty("addr2", "");
        m.addProperty("addr3", "");
        m.addProperty("charmval", 0.0);
        m.addProperty("luckval", 0.0);
        m.addProperty("money", 0.0);
        m.addProperty("praise", 0);
        m.addProperty("isdelete", false);
        m.addProperty("vip", false);
        m.addProperty("createtime", now());
        members.add(m);
        return m;
    }

    /** Starts a session for the member; an earlier session of the same member ends ("logged in elsewhere"). */
    public String newSession(JsonObject member) {
        String uuid = UUID.randomUUID().toString();
        sessions.put(member.get("id").getAsInt(), uuid);
        return uuid;
    }

    JsonObject session(String uuid, String memberid) {
        try {
            int id = Integer.parseInt(memberid);
            return uuid != null && uuid.equals(sessions.get(id)) ? member(id) : null;
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /** Adds amount to a member's "money" (礼金) or "luckval" (积分) and writes the bill line. */
    public void credit(JsonObject member, String field, double amount, int descript) {
        member.addProperty(field, member.get(field).getAsDouble() + amount);
        JsonObject bill = new JsonObject();
        bill.addProperty("id", nextId("bill"));
        bill.addProperty("memberid", member.get("id").getAsInt());
        bill.addProperty("luckval", String.valueOf(amount));
        bill.addProperty("descript", descript);
        bill.addProperty("createtime", now());
        bills.add(bill);
    }

    /** Keeps an uploaded file (base64, line breaks allowed) under pic/ and returns its name. */
    public String saveFile(String base64, String suffix) {
        return saveFile(Base64.getMimeDecoder().decode(base64), suffix);
    }

    public String saveFile(byte[] data, String suffix) {
        String name = "f" + nextId("file") + "_" + Long.toHexString(random.nextLong() & 0xffffff) + suffix;
        files.put(name, data);
        return name;
    }

    byte[] file(String name) throws IOException {
        byte[] data = files.get(name);
        Path seeded = HOME.resolve("pic").resolve(name).normalize();
        if (data == null && seeded.startsWith(HOME.resolve("pic")) && Files.isRegularFile(seeded)) {
            data = Files.readAllBytes(seeded);
        }
        return data;
    }

    public JsonArray seedList(String name) {
        JsonElement list = seed.get(name);
        return list == null ? new JsonArray() : list.getAsJsonArray().deepCopy();
    }

    /** A random six-digit code, as an SMS gateway would send it. */
    public String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }
}

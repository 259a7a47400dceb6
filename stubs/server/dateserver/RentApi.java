/*
 * Part of the stand-in server (see DateServer): rentController — rent offers (store.rents; status
 * 1 listed, 2 taken down or expired; isread 1 while a renter is unseen), the rentals (who rented
 * which offer, for 5 礼金 to the publisher), voice notes kept under pic/, and the contact details
 * that only a rental unlocks. Renting and publishing need the identity certificate (file type 2).
 */
package dateserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static dateserver.AccountApi.status;

class RentApi {
    /** Rentals: rentid, acceptid (the renter), hidden (true once the renter took it off his list). */
    private final List<JsonObject> accepts = new ArrayList<>();
    private final Store store;

    RentApi(DateServer server) {
        store = server.store;
        server.routeSignedIn("rentController/getRentStatus.do", (call, me, myId) -> status(verified(myId) ? "1" : "0"));
        // Listed offers of one area (selAddr3 "" = any district), publisher sex (2 = any) and item
        // ("" = any), newest first; filename is the publisher's avatar.
        server.routeSignedIn("rentController/queryAllRentList.do", (call, me, myId) -> {
            JsonArray list = new JsonArray();
            for (JsonObject rent : newestFirst()) {
                if (listed(rent) && str(rent, "addr1").equals(call.str("selAddr1")) && str(rent, "addr2").equals(call.str("selAddr2"))
                        && (call.str("selAddr3").isEmpty() || str(rent, "addr3").equals(call.str("selAddr3")))
                        && (call.integer("sex") == 2 || rent.get("membersex").getAsInt() == call.integer("sex"))
                        && str(rent, "name").contains(call.str("selName"))) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[] {"id", "memberid", "rentmoney", "count"}) {
                        item.add(key, rent.get(key));
                    }
                    item.addProperty("filename", avatar(rent.get("memberid").getAsInt()));
                    list.add(item);
                }
            }
            return page(call, list);
        });
        // status 1 published, 0 refused (unverified, no item, past end, price out of 9-9999), 2 a
        // fourth offer today.
        server.routeSignedIn("rentController/addRent.do", (call, me, myId) -> {
            int money = call.integer("rentMoeny");
            if (!verified(id(me)) || call.str("name").isBlank() || call.str("endtime").compareTo(minute()) <= 0 || money < 9 || money > 9999) {
                return status("0");
            }
            int today = 0;
            for (JsonObject rent : store.rents) {
                if (rent.get("memberid").getAsInt() == id(me) && str(rent, "publishtime").startsWith(minute().substring(0, 10))) {
                    today++;
                }
            }
            if (today >= 3) {
                return status("2");
            }
            JsonObject rent = new JsonObject();
            rent.addProperty("id", store.nextId("rent"));
            rent.addProperty("memberid", id(me));
            rent.add("membersex", me.get("sex"));
            for (String key : new String[] {"name", "skills", "addr1", "addr2", "addr3", "starttime", "endtime"}) {
                rent.addProperty(key, call.str(key));
            }
            rent.addProperty("rentmoney", money);
            rent.addProperty("filename", call.has("voiceFile") ? store.saveFile(call.str("voiceFile"), ".mp3") : "");
            rent.addProperty("status", 1);
            rent.addProperty("isread", 0);
            rent.addProperty("count", 0);
            rent.addProperty("publishtime", Store.now());
            store.rents.add(rent);
            return status("1");
        });
        server.routeSignedIn("rentController/getMyPublishRent.do", (call, me, myId) -> {
            JsonArray list = new JsonArray();
            for (JsonObject rent : newestFirst()) {
                if (rent.get("memberid").getAsInt() == myId) {
                    listed(rent);
                    list.add(rent);
                }
            }
            return page(call, list);
        });
        // An empty endtime takes the offer down; a later one lists it again until then.
        server.routeSignedIn("rentController/chengeStatus.do", (call, me, myId) -> {
            JsonObject rent = rent(call.integer("id"));
            String end = call.str("endtime");
            if (rent == null || rent.get("memberid").getAsInt() != myId || !end.isEmpty() && end.compareTo(minute()) <= 0) {
                return status("0");
            }
            rent.addProperty("status", end.isEmpty() ? 2 : 1);
            if (!end.isEmpty()) {
                rent.addProperty("starttime", call.str("starttime"));
                rent.addProperty("endtime", end);
            }
            return status("1");
        });
        // The publisher deletes the offer (and its rentals); a renter (MyRentActivity sends the same
        // rent id) only takes his rental off his own list: it stays paid, and the publisher keeps it.
        server.routeSignedIn("rentController/deleteRent.do", (call, me, myId) -> {
            JsonObject rent = rent(call.integer("id"));
            JsonObject accept = accept(call.integer("id"), myId);
            if (rent != null && rent.get("memberid").getAsInt() == myId) {
                store.rents.remove(rent);
                accepts.removeIf(a -> a.get("rentid").getAsInt() == call.integer("id"));
            } else if (accept != null) {
                accept.addProperty("hidden", true);
            } else {
                return status("0");
            }
            return status("1");
        });
        // The members who rented one of my offers; seen, so its isread goes back to 0.
        server.routeSignedIn("rentController/getAccept.do", (call, me, myId) -> {
            JsonObject rent = rent(call.integer("rentid"));
            JsonArray list = new JsonArray();
            if (rent != null && rent.get("memberid").getAsInt() == myId) {
                rent.addProperty("isread", 0);
                for (JsonObject a : accepts) {
                    if (a.get("rentid").equals(rent.get("id"))) {
                        JsonObject renter = store.member(a.get("acceptid").getAsInt());
                        JsonObject item = new JsonObject();
                        item.add("id", renter.get("id"));
                        item.addProperty("height", str(renter, "height"));
                        item.addProperty("addr1", str(renter, "addr1"));
                        item.addProperty("addr2", str(renter, "addr2"));
                        item.add("memberFileList", photo(renter));
                        list.add(item);
                    }
                }
            }
            return page(call, list);
        });
        // The offers I rented and haven't taken off my list, with the publisher's sex and avatar.
        server.routeSignedIn("rentController/getMyAcceptRent.do", (call, me, myId) -> {
            JsonArray list = new JsonArray();
            for (int i = accepts.size() - 1; i >= 0; i--) {
                JsonObject a = accepts.get(i);
                if (a.get("acceptid").getAsInt() == myId && !a.get("hidden").getAsBoolean()) {
                    JsonObject rent = rent(a.get("rentid").getAsInt()).deepCopy();
                    rent.add("memberFileList", photo(store.member(rent.get("memberid").getAsInt())));
                    list.add(rent);
                }
            }
            return page(call, list);
        });
        // An offer with its publisher's profile (contacts left out) and files; status 2 when the
        // viewer has rented it already.
        server.routeSignedIn("rentController/getMemberInfo.do", (call, me, myId) -> {
            JsonObject rent = rent(call.integer("rentid"));
            if (rent == null) {
                return status("0");
            }
            int owner = rent.get("memberid").getAsInt();
            JsonObject member = store.member(owner).deepCopy();
            for (String key : new String[] {"password", "telephone", "weixin", "qq"}) {
                member.remove(key);
            }
            member.addProperty("age", age(member));
            JsonArray files = new JsonArray();
            for (JsonObject f : store.memberFiles) {
                if (f.get("memberid").getAsInt() == owner) {
                    files.add(f);
                }
            }
            JsonObject answer = status(accept(rent.get("id").getAsInt(), myId) != null ? "2" : "1");
            answer.add("member", member);
            answer.add("rent", rent);
            answer.add("mfList", files);
            return answer;
        });
        // status 1 rented: the renter pays 5 礼金, the publisher gets 5 积分. 0: not listed, one's own,
        // rented already, unverified, or less than 5 礼金.
        server.routeSignedIn("rentController/rentIt.do", (call, me, myId) -> {
            JsonObject rent = rent(call.integer("rentid"));
            if (rent == null || !listed(rent) || rent.get("memberid").getAsInt() == id(me) || accept(call.integer("rentid"), id(me)) != null
                    || !verified(id(me)) || me.get("money").getAsDouble() < 5) {
                return status("0");
            }
            store.credit(me, "money", -5, 16);
            store.credit(store.member(rent.get("memberid").getAsInt()), "luckval", 5, 17);
            JsonObject accept = new JsonObject();
            accept.add("rentid", rent.get("id"));
            accept.addProperty("acceptid", id(me));
            accept.addProperty("hidden", false);
            accepts.add(accept);
            rent.addProperty("count", rent.get("count").getAsInt() + 1);
            rent.addProperty("isread", 1);
            return status("1");
        });
        // type 2: the publisher of a rent I rented; type 1: a member who rented an offer of mine.
        server.routeSignedIn("rentController/getContact.do", (call, me, myId) -> {
            JsonObject other = null;
            for (JsonObject a : accepts) {
                JsonObject rent = rent(a.get("rentid").getAsInt());
                if (call.integer("type") == 2 && a.get("acceptid").getAsInt() == id(me) && a.get("rentid").getAsInt() == call.integer("rentid")) {
                    other = store.member(rent.get("memberid").getAsInt());
                }
                if (call.integer("type") == 1 && a.get("acceptid").getAsInt() == call.integer("memberid") && rent.get("memberid").getAsInt() == id(me)) {
                    other = store.member(call.integer("memberid"));
                }
            }
            if (other == null) {
                return status("0");
            }
            JsonObject answer = status("1");
            for (String key : new String[] {"name", "telephone", "weixin", "qq"}) {
                answer.addProperty(key, str(other, key));
            }
            return answer;
        });
    }

    private static int id(JsonObject member) {
        return member.get("id").getAsInt();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Now to the minute, as the app writes end times ("yyyy-MM-dd HH:mm"). */
    private static String minute() {
        return Store.now().substring(0, 16);
    }

    private static int age(JsonObject member) {
        String birthday = str(member, "birthday");
        return birthday.isEmpty() ? 0 : Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
    }

    /** Whether the offer is listed; one whose end time has come is taken down first. */
    private static boolean listed(JsonObject rent) {
        if (str(rent, "endtime").compareTo(minute()) <= 0) {
            rent.addProperty("status", 2);
        }
        return rent.get("status").getAsInt() == 1;
    }

    /** The identity certificate (type 2) of the member, as isVerify sees it: the latest one, verified. */
    private boolean verified(int memberid) {
        int verify = 0;
        for (JsonElement f : FileApi.files(store, memberid, 2)) {
            verify = f.getAsJsonObject().get("isverify").getAsInt();
        }
        return verify == 1;
    }

    /** The member's avatar file name, "" when there is none. */
    private String avatar(int memberid) {
        String name = "";
        for (JsonElement f : FileApi.files(store, memberid, 0)) {
            name = f.getAsJsonObject().get("filename").getAsString();
        }
        return name;
    }

    /** memberFileList of one entry: the avatar, with the member's age. */
    private JsonArray photo(JsonObject member) {
        JsonObject file = new JsonObject();
        file.addProperty("filename", avatar(id(member)));
        file.addProperty("age", age(member));
        JsonArray list = new JsonArray();
        list.add(file);
        return list;
    }

    private JsonObject rent(int id) {
        for (JsonObject rent : store.rents) {
            if (rent.get("id").getAsInt() == id) {
                return rent;
            }
        }
        return null;
    }

    private JsonObject accept(int rentid, int acceptid) {
        for (JsonObject a : accepts) {
            if (a.get("rentid").getAsInt() == rentid && a.get("acceptid").getAsInt() == acceptid) {
                return a;
            }
        }
        return null;
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> rents = new ArrayList<>(store.rents);
        Collections.reverse(rents);
        return rents;
    }

    /** One page (pageIndex from 1) of a list, and whether more follow. */
    private static JsonObject page(Call call, JsonArray all) {
        int from = Math.max(0, (call.integer("pageIndex") - 1) * call.integer("pageSize"));
        int to = Math.min(all.size(), from + call.integer("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("more", all.size() > to);
        return answer;
    }
}

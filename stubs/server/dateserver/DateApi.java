/*
 * Part of the stand-in server (see DateServer): appointmentController for dates — the categories
 * (seed "dateTypes"), publishing, browsing, joining, choosing, arrival, rating, complaints and the
 * "I want" proposals. A date's status: 1 published, 2 has candidates, 3 one chosen, 4 done,
 * 5 the man reported a no-show, 7 the woman appealed. Deposits are 礼金 ("money").
 */
package dateserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

class DateApi {
    /** How long a proposal (有奖征集) is collected before its member may propose again. */
    private static final long AWARD_MS = 7L * 24 * 3600 * 1000;
    private static final long DAY_MS = 24L * 3600 * 1000;

    private final List<JsonObject> dates = new ArrayList<>();
    /** Candidates (appointEvaluate): appointmentid, memberid, useluckval, selected. */
    private final List<JsonObject> candidates = new ArrayList<>();
    private final List<JsonObject> awards = new ArrayList<>();
    private final Store store;

    DateApi(DateServer server) {
        store = server.store;
        server.routeSignedIn("appointmentController/getDatelist.do", (call, me, myId) -> {
            return list(store.seedList("dateTypes"));
        });
        // Open dates of the opposite sex in one category and area, from beginTime on, newest first.
        server.routeSignedIn("appointmentController/getNearbyDateList.do", (call, me, myId) -> {
            JsonArray found = new JsonArray();
            for (int i = dates.size() - 1; i >= 0; i--) {
                JsonObject d = dates.get(i);
                JsonObject owner = store.member(id(d, "memberid"));
                if (id(d, "status") <= 2 && id(owner, "sex") != id(me, "sex")
                        && id(d, "appointtypeid") == call.integer("appointtypeid")
                        && d.get("addr1").getAsString().equals(call.str("addr1"))
                        && d.get("addr2").getAsString().equals(call.str("addr2"))
                        && (!call.has("addr3") || d.get("addr3").getAsString().equals(call.str("addr3")))
                        && d.get("meettime").getAsString().compareTo(call.str("beginTime")) >= 0) {
                    JsonObject item = d.deepCopy();
                    item.add("name", owner.get("name"));
                    item.add("charmval", owner.get("charmval"));
                    item.addProperty("headPath", head(id(owner, "id")));
                    found.add(item);
                }
            }
            return list(page(found, call));
        });
        // A man offers at least the category's publishboy; a woman pays its publishgirl.
        server.routeSignedIn("appointmentController/releaseDate.do", (call, me, myId) -> {
            JsonObject type = type(call.integer("appointtypeid"));
            if (type == null || id(me, "id") != call.integer("memberid")) {
                return AccountApi.status("false");
            }
            int amount = (int) call.num("useluckval");
            if (id(me, "sex") == 0 ? amount != id(type, "publishgirl") : amount < id(type, "publishboy")) {
                return AccountApi.status("false");
            }
            if (me.get("money").getAsDouble() < amount) {
                return AccountApi.status("幸运值不够");
            }
            store.credit(me, "money", -amount, 11);
            JsonObject d = new JsonObject();
            d.addProperty("id", store.nextId("date"));
            d.addProperty("memberid", id(me, "id"));
            d.addProperty("appointtypeid", id(type, "id"));
            for (String key : new String[] {"consume", "meettime", "addr1", "addr2", "addr3", "addrdetail", "content"}) {
                d.addProperty(key, call.str(key));
            }
            if (call.has("voiceFile")) {
                d.addProperty("voice", store.saveFile(call.str("voiceFile"), ".mp3"));
            }
            d.addProperty("useluckval", amount);
            d.addProperty("status", 1);
            d.addProperty("createtime", Store.now());
            dates.add(d);
            return AccountApi.status("true");
        });
        // My published dates; from status 3 on, "memberid" is the chosen partner.
        server.routeSignedIn("appointmentController/getMyReleasedDateList.do", (call, me, myId) -> {
            JsonArray found = new JsonArray();
            for (int i = dates.size() - 1; i >= 0; i--) {
                JsonObject d = dates.get(i);
                if (id(d, "memberid") == id(me, "id")) {
                    JsonObject chosen = chosen(d);
                    found.add(row(d, chosen == null ? 0 : id(chosen, "memberid"), id(d, "useluckval")));
                }
            }
            return list(page(found, call));
        });
        // Dates I joined: "memberid" the publisher, "useluckval" my own deposit, "selected" if chosen.
        server.routeSignedIn("appointmentController/getMyAcceptedDateList.do", (call, me, myId) -> {
            JsonArray found = new JsonArray();
            for (int i = candidates.size() - 1; i >= 0; i--) {
                JsonObject c = candidates.get(i);
                if (id(c, "memberid") == id(me, "id")) {
                    JsonObject d = date(id(c, "appointmentid"));
                    JsonObject item = row(d, id(d, "memberid"), id(c, "useluckval"));
                    item.add("selected", c.get("selected"));
                    found.add(item);
                }
            }
            return list(page(found, call));
        });
        // The candidates of my date, to the publisher only.
        server.routeSignedIn("appointmentController/getMyReleasedDateInfo.do", (call, me, myId) -> {
            JsonObject d = date(call.integer("appointmentid"));
            return list(page(d != null && id(d, "memberid") == id(me, "id") ? candidates(d) : new JsonArray(), call));
        });
        // The publisher chooses one candidate of a date that has some; the others get their deposits back.
        server.routeSignedIn("appointmentController/confirmCandidateDate.do", (call, me, myId) -> {
            JsonObject d = date(call.integer("appointmentid"));
            JsonObject pick = null;
            for (JsonObject c : candidates) {
                if (id(c, "id") == call.integer("appointEvaluateid") && d != null && id(c, "appointmentid") == id(d, "id")) {
                    pick = c;
                }
            }
            if (pick == null || id(d, "memberid") != id(me, "id") || id(d, "status") != 2) {
                return AccountApi.status("false");
            }
            for (JsonObject c : candidates) {
                if (id(c, "appointmentid") == id(d, "id") && c != pick) {
                    store.credit(store.member(id(c, "memberid")), "money", id(c, "useluckval"), 7);
                }
            }
            pick.addProperty("selected", true);
            d.addProperty("status", 3);
            return AccountApi.status("true");
        });
        // The highest bid so far on a woman's date, or an empty body when nobody has joined.
        server.routeSignedIn("appointmentController/jionDateBoy.do", (call, me, myId) -> {
            JsonObject d = date(call.integer("appointmentid"));
            JsonObject top = null;
            for (JsonElement e : d == null ? new JsonArray() : candidates(d)) {
                if (top == null || id(e.getAsJsonObject(), "useluckval") > id(top, "useluckval")) {
                    top = e.getAsJsonObject();
                }
            }
            if (top == null) {
                return null;
            }
            JsonObject answer = new JsonObject();
            answer.add("id", top.get("id"));
            answer.addProperty("useLuckval", top.get("useluckval").getAsDouble());
            answer.add("headpath", top.get("headpath"));
            return answer;
        });
        // The women who joined a man's date so far.
        server.routeSignedIn("appointmentController/jionDateGirl.do", (call, me, myId) -> {
            JsonObject d = date(call.integer("appointmentid"));
            return list(page(d == null ? new JsonArray() : candidates(d), call));
        });
        // Joining an open date of the opposite sex: a man pays at least receiveboy, a woman receivegirl.
        server.routeSignedIn("appointmentController/confirmDate.do", (call, me, myId) -> {
            JsonObject d = date(call.integer("appointmentid"));
            if (d == null || id(me, "id") != call.integer("memberid") || id(d, "status") > 2
                    || id(store.member(id(d, "memberid")), "sex") == id(me, "sex")) {
                return AccountApi.status("false");
            }
            for (JsonObject c : candidates) {
                if (id(c, "appointmentid") == id(d, "id") && id(c, "memberid") == id(me, "id")) {
                    return AccountApi.status("你已参加");
                }
            }
            JsonObject type = type(id(d, "appointtypeid"));
            int amount = call.integer("useluckval");
            if (id(me, "sex") == 0 ? amount != id(type, "receivegirl") : amount < id(type, "receiveboy")) {
                return AccountApi.status("false");
            }
            if (me.get("money").getAsDouble() < amount) {
                return AccountApi.status("幸运值不够");
            }
            store.credit(me, "money", -amount, 12);
            JsonObject c = new JsonObject();
            c.addProperty("id", store.nextId("candidate"));
            c.addProperty("appointmentid", id(d, "id"));
            c.addProperty("memberid", id(me, "id"));
            c.addProperty("useluckval", amount);
            c.addProperty("selected", false);
            candidates.add(c);
            d.addProperty("status", 2);
            return AccountApi.status("true");
        });
        // A member's profile and contacts, only to the other party of a date fixed between them.
        server.routeSignedIn("appointmentController/getCandidateInfo.do", (call, me, myId) -> {
            JsonObject other = store.member(call.integer("memberid"));
            for (JsonObject d : dates) {
                if (other != null && partner(d, id(me, "id")) == id(other, "id")) {
                    JsonObject answer = other.deepCopy();
                    for (String secret : new String[] {"password", "paypassword", "money"}) {
                        answer.remove(secret);
                    }
                    answer.addProperty("headpath", head(id(other, "id")));
                    return answer;
                }
            }
            return new JsonObject();
        });
        // The man of a fixed date says the lady did not come.
        server.routeSignedIn("appointmentController/noHere.do", (call, me, myId) -> {
            JsonObject d = date(call.integer("appointmentid"));
            if (d == null || id(d, "status") != 3 || id(me, "sex") != 1 || partner(d, id(me, "id")) != call.integer("memberid")) {
                return AccountApi.status("false");
            }
            d.addProperty("status", 5);
            return AccountApi.status("true");
        });
        // The man of a fixed date rates it: the date is done and the lady's deposit goes back to her.
        server.routeSignedIn("appointmentController/rateDate.do", (call, me, myId) -> {
            JsonObject d = date(call.integer("appointmentid"));
            int lady = d == null ? 0 : partner(d, id(me, "id"));
            if (lady == 0 || id(d, "status") != 3 || id(me, "sex") != 1 || id(me, "id") != call.integer("memberid")) {
                return AccountApi.status("false");
            }
            d.addProperty("appraiseint", call.integer("Appraiseint"));
            d.addProperty("appraisetext", call.str("Appraisetext"));
            d.addProperty("status", 4);
            JsonObject chosen = chosen(d);
            store.credit(store.member(lady), "money", id(d, "memberid") == lady ? id(d, "useluckval") : id(chosen, "useluckval"), 7);
            return AccountApi.status("true");
        });
        // The lady of a date reported as a no-show appeals with photos; an admin reviews it.
        server.routeSignedIn("appointmentController/addComplainFile.do", (call, me, myId) -> {
            JsonArray items = call.body.getAsJsonArray("list");
            JsonObject d = date(items.get(0).getAsJsonObject().get("appointmentid").getAsInt());
            if (d == null || id(me, "sex") != 0 || id(d, "status") != 5 || partner(d, id(me, "id")) == 0) {
                return AccountApi.status("false");
            }
            JsonArray files = new JsonArray();
            for (JsonElement e : items) {
                files.add(store.saveFile(e.getAsJsonObject().get("file").getAsString(), ".jpg"));
            }
            d.add("complainfiles", files);
            d.addProperty("status", 7);
            return AccountApi.status("true");
        });
        server.routeSignedIn("appointmentController/addAwardAddType.do", (call, me, myId) -> {
            JsonObject a = new JsonObject();
            for (String key : new String[] {"appointtypename", "detaile", "membername", "telephone", "identitynum", "adress"}) {
                a.addProperty(key, call.str(key));
            }
            a.addProperty("memberid", id(me, "id"));
            a.addProperty("createtime", Store.now());
            awards.add(a);
            return award(a);
        });
        // "1" with my proposal while it is collected (millSeconds is the time left plus one day,
        // which the app takes off), else "0".
        server.routeSignedIn("appointmentController/myAwardAddType.do", (call, me, myId) -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("succeed", "0");
            for (JsonObject a : awards) {
                if (id(a, "memberid") == id(me, "id") && award(a).get("millSeconds").getAsLong() > DAY_MS) {
                    answer.addProperty("succeed", "1");
                    answer.add("result", award(a));
                }
            }
            return answer;
        });
    }

    private JsonObject award(JsonObject a) throws Exception {
        JsonObject answer = new JsonObject();
        answer.add("appointtypename", a.get("appointtypename"));
        answer.add("detaile", a.get("detaile"));
        long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(a.get("createtime").getAsString()).getTime();
        answer.addProperty("millSeconds", start + AWARD_MS - System.currentTimeMillis() + DAY_MS);
        return answer;
    }

    /** A row of the "my dates" lists. */
    private JsonObject row(JsonObject d, int memberid, int useluckval) {
        JsonObject item = d.deepCopy();
        item.addProperty("memberid", memberid);
        item.addProperty("useluckval", String.valueOf(useluckval));
        item.add("appointtypename", type(id(d, "appointtypeid")).get("name"));
        return item;
    }

    /** The candidates of a date, as DateCheckBean: id, memberid, useluckval, name, headpath. */
    private JsonArray candidates(JsonObject d) {
        JsonArray found = new JsonArray();
        for (JsonObject c : candidates) {
            if (id(c, "appointmentid") == id(d, "id")) {
                JsonObject item = c.deepCopy();
                item.add("name", store.member(id(c, "memberid")).get("name"));
                item.addProperty("headpath", head(id(c, "memberid")));
                found.add(item);
            }
        }
        return found;
    }

    private JsonObject chosen(JsonObject d) {
        for (JsonObject c : candidates) {
            if (id(c, "appointmentid") == id(d, "id") && c.get("selected").getAsBoolean()) {
                return c;
            }
        }
        return null;
    }

    /** The other party of a fixed date (status 3 on) that the member is in, else 0. */
    private int partner(JsonObject d, int memberid) {
        JsonObject chosen = chosen(d);
        if (chosen == null) {
            return 0;
        }
        if (id(d, "memberid") == memberid) {
            return id(chosen, "memberid");
        }
        return id(chosen, "memberid") == memberid ? id(d, "memberid") : 0;
    }

    private JsonObject date(int id) {
        for (JsonObject d : dates) {
            if (id(d, "id") == id) {
                return d;
            }
        }
        return null;
    }

    private JsonObject type(int id) {
        for (JsonElement t : store.seedList("dateTypes")) {
            if (id(t.getAsJsonObject(), "id") == id) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** The member's avatar (file type 0) under pic/, or "" when there is none. */
    private String head(int memberid) {
        JsonArray avatars = FileApi.files(store, memberid, 0);
        return avatars.size() == 0 ? "" : avatars.get(avatars.size() - 1).getAsJsonObject().get("filename").getAsString();
    }

    private static int id(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    private static JsonArray page(JsonArray all, Call call) {
        JsonArray page = new JsonArray();
        int from = (call.integer("pageIndex") - 1) * call.integer("pageSize");
        for (int i = Math.max(from, 0); i < all.size() && i < from + call.integer("pageSize"); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static JsonObject list(JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }
}

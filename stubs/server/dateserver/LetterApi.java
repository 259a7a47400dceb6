/*
 * Part of the stand-in server (see DateServer): letterController — love letters between members,
 * kept in store.letters (id, sendid, receiveid, content, isread, createtime, useluckval: the 礼金
 * it cost, lqq/lweixin/ltelephone: 1 where a reply shares the sender's qq/weixin/telephone).
 */
package dateserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

class LetterApi {
    LetterApi(DateServer server) {
        Store store = server.store;
        // 1 when the other's last letter to me is unanswered: what I write is a reply.
        server.routeSignedIn("letterController/getWriterLetterStatus.do", (call, me, myId) ->
                AccountApi.status(unanswered(store, me, call.integer("receiveid")) != null ? "1" : "0"));
        // status 1 sent, 0 no such member, 2 not enough 礼金.
        server.routeSignedIn("letterController/addLetter.do", (call, me, myId) -> send(store, call, me, false));
        // status 1 sent, 0 not enough 礼金 (or no such member).
        server.routeSignedIn("letterController/addReplay.do", (call, me, myId) -> send(store, call, me, true));
        server.routeSignedIn("letterController/queryRecLetterList.do", (call, me, myId) -> rows(store, call, me, "receiveid", "sendid"));
        server.routeSignedIn("letterController/querySendLetterList.do", (call, me, myId) -> rows(store, call, me, "sendid", "receiveid"));
        // The letters between me (sendid) and the other (receiveid) both ways, oldest first, with the
        // contacts each reply shares; the other's letters to me are read now.
        server.routeSignedIn("letterController/queryLetterInfo.do", (call, me, myId) -> {
            int other = call.integer("receiveid");
            JsonObject answer = AccountApi.status(unanswered(store, me, other) != null ? "1" : "0");
            JsonArray list = new JsonArray();
            for (JsonObject letter : store.letters) {
                if (between(letter, me, other)) {
                    if (letter.get("sendid").getAsInt() == other) {
                        letter.addProperty("isread", true);
                    }
                    JsonObject shown = letter.deepCopy();
                    JsonObject sender = store.member(letter.get("sendid").getAsInt());
                    shown.addProperty("qq", letter.get("lqq").getAsInt() == 1 ? MemberApi.text(sender, "qq") : "");
                    shown.addProperty("weixin", letter.get("lweixin").getAsInt() == 1 ? MemberApi.text(sender, "weixin") : "");
                    shown.addProperty("telephone", letter.get("ltelephone").getAsInt() == 1 ? MemberApi.text(sender, "telephone") : "");
                    list.add(shown);
                }
            }
            answer.add("list", list);
            return answer;
        });
    }

    private static boolean between(JsonObject letter, JsonObject me, int other) {
        int from = letter.get("sendid").getAsInt();
        int to = letter.get("receiveid").getAsInt();
        int myId = me.get("id").getAsInt();
        return from == myId && to == other || from == other && to == myId;
    }

    /** The other's last letter to me if nothing of mine followed it, else null. */
    private static JsonObject unanswered(Store store, JsonObject me, int other) {
        for (int i = store.letters.size() - 1; i >= 0; i--) {
            JsonObject letter = store.letters.get(i);
            if (between(letter, me, other)) {
                return letter.get("sendid").getAsInt() == other ? letter : null;
            }
        }
        return null;
    }

    /**
     * A letter costs its sender (写信) 1 礼金 from a woman (sex 0), the receiver's charm value from a
     * man. Replying to an unanswered letter earns the replier 10% of what that letter cost as
     * points (回信返点).
     */
    private static Object send(Store store, Call call, JsonObject me, boolean reply) {
        JsonObject to = store.member(call.integer("receiveid"));
        if (to == null || to == me) {
            return AccountApi.status("0");
        }
        double cost = me.get("sex").getAsInt() == 0 ? 1 : to.get("charmval").getAsDouble();
        if (me.get("money").getAsDouble() < cost) {
            return AccountApi.status(reply ? "0" : "2");
        }
        JsonObject answered = unanswered(store, me, to.get("id").getAsInt());
        store.credit(me, "money", -cost, 10);
        JsonObject letter = new JsonObject();
        letter.addProperty("id", store.nextId("letter"));
        letter.add("sendid", me.get("id"));
        letter.add("receiveid", to.get("id"));
        letter.addProperty("content", call.str("content"));
        letter.addProperty("isread", false);
        letter.addProperty("createtime", Store.now());
        letter.addProperty("useluckval", cost);
        for (String key : new String[]{"lqq", "lweixin", "ltelephone"}) {
            letter.addProperty(key, reply ? call.integer(key) : 0);
        }
        store.letters.add(letter);
        if (reply && answered != null) {
            store.credit(me, "luckval", answered.get("useluckval").getAsDouble() / 10, 5);
        }
        return AccountApi.status("1");
    }

    /** One row per member I wrote to or heard from, newest first: the member, the last letter. */
    private static JsonObject rows(Store store, Call call, JsonObject me, String mine, String theirs) throws Exception {
        JsonArray rows = new JsonArray();
        Set<Integer> seen = new HashSet<>();
        for (int i = store.letters.size() - 1; i >= 0; i--) {
            JsonObject letter = store.letters.get(i);
            int other = letter.get(theirs).getAsInt();
            if (letter.get(mine).getAsInt() == me.get("id").getAsInt() && seen.add(other)) {
                JsonObject row = MemberApi.view(store, store.member(other));
                row.add("sendid", letter.get("sendid"));
                row.add("receiveid", letter.get("receiveid"));
                row.addProperty("sendrecid", other);
                row.add("isread", letter.get("isread"));
                row.add("lcreatetime", letter.get("createtime"));
                long minutes = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .parse(letter.get("createtime").getAsString()).getTime()) / 60000;
                row.addProperty("interval", minutes < 60 ? Math.max(minutes, 1) + "分钟"
                        : minutes < 1440 ? minutes / 60 + "小时" : minutes / 1440 + "天");
                rows.add(row);
            }
        }
        return MemberApi.page(rows, call);
    }
}

/*
 * Part of the stand-in server (see DateServer): accounts — SMS codes (the SMS gateway is a
 * stand-in that prints the code it makes), register, login, password reset, auto-login, the
 * drawer's balances and the verification state.
 */
package dateserver;

import com.google.gson.JsonObject;

class AccountApi {
    AccountApi(DateServer server) {
        Store store = server.store;
        server.route("userController/sendTemplateSMS.do", call -> {
            String telephone = call.query.get("telephone");
            String code = store.newCode();
            store.smsCodes.put(telephone, code);
            System.out.println("SMS to " + telephone + ": " + code);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", "true");
            return answer;
        });
        // status 1 registered, 0 phone taken, 2 wrong code; a new member gets 30 礼金 (注册赠送).
        server.route("memberController/register.do", call -> {
            String telephone = call.str("telephone");
            if (store.memberByPhone(telephone) != null) {
                return status("0");
            }
            if (!codeMatches(store, telephone, call.query.get("validateNum"))) {
                return status("2");
            }
            JsonObject member = store.addMember(telephone, call.str("password"), call.integer("sex"));
            store.credit(member, "money", 30, 1);
            return signedIn(store, member);
        });
        // status 1 signed in, 0 unknown phone, 2 wrong password, 3 blacklisted.
        server.route("memberController/login.do", call -> {
            JsonObject member = store.memberByPhone(call.str("telephone"));
            if (member == null) {
                return status("0");
            }
            if (member.get("isdelete").getAsBoolean()) {
                return status("3");
            }
            if (!member.get("password").getAsString().equals(call.str("password"))) {
                return status("2");
            }
            return signedIn(store, member);
        });
        // status 1 reset and signed in, 0 unknown phone, 2 wrong code.
        server.route("memberController/resetPwd.do", call -> {
            JsonObject member = store.memberByPhone(call.str("telephone"));
            if (member == null) {
                return status("0");
            }
            if (!codeMatches(store, call.str("telephone"), call.query.get("validateNum"))) {
                return status("2");
            }
            member.addProperty("password", call.str("password"));
            return signedIn(store, member);
        });
        server.route("memberController/autoLogin.do", call -> {
            JsonObject member = call.me();
            if (member == null) {
                return status("0");
            }
            JsonObject answer = status("1");
            answer.add("member", member);
            answer.addProperty("sessionid", call.query.get("uuid"));
            return answer;
        });
        server.routeSignedIn("memberController/getCharmAndLuckval.do", (call, me, myId) -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("allnum", store.members.size());
            answer.add("luckval", me.get("luckval"));
            answer.add("money", me.get("money"));
            int unread = 0;
            for (JsonObject letter : store.letters) {
                if (letter.get("receiveid").getAsInt() == myId && !letter.get("isread").getAsBoolean()) {
                    unread = 1;
                }
            }
            answer.addProperty("letterStatus", unread);
            int rented = 0;
            for (JsonObject rent : store.rents) {
                if (rent.get("memberid").getAsInt() == myId && rent.get("isread").getAsInt() == 1) {
                    rented = 1;
                }
            }
            answer.addProperty("rentStatus", rented);
            answer.add("memberFile", FileApi.files(store, myId, 0));
            return answer;
        });
        // The identity certificate (type 2): "0" none, "1" under review, "2" verified.
        server.routeSignedIn("appointmentController/isVerify.do", (call, me, myId) -> {
            String state = "0";
            for (com.google.gson.JsonElement f : FileApi.files(store, call.integer("memberid"), 2)) {
                state = f.getAsJsonObject().get("isverify").getAsInt() == 1 ? "2" : "1";
            }
            return status(state);
        });
    }

    static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    /** A code is good once: it must be the last one sent to that phone. */
    static boolean codeMatches(Store store, String telephone, String code) {
        if (code == null || !code.equals(store.smsCodes.get(telephone))) {
            return false;
        }
        store.smsCodes.remove(telephone);
        return true;
    }

    private static JsonObject signedIn(Store store, JsonObject member) {
        JsonObject answer = status("1");
        answer.add("member", member);
        answer.addProperty("sessionid", store.newSession(member));
        return answer;
    }
}

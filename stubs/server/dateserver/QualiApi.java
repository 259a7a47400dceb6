/*
 * Part of the stand-in server (see DateServer): memberFileController's qualification side — a
 * member's certificates (member files of types 2-11, uploaded through addMemberFile.do) and the
 * real-name check of the identity certificate.
 */
package dateserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class QualiApi {
    QualiApi(DateServer server) {
        Store store = server.store;
        server.routeSignedIn("memberFileController/getMemberFile.do", (call, me, myId) -> {
            JsonArray list = new JsonArray();
            for (int type = 2; type <= 11; type++) {
                list.addAll(FileApi.files(store, call.integer("memberid"), type));
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });
        // description "name,ID number": status "1" kept as the member's real name and ID number,
        // "0" refused (no name, not a valid ID number, or one another member already holds).
        // The stand-in can't reach the national registry that matches a name to its number, so
        // it checks what the number itself can show (GB 11643: birth date, check digit).
        server.routeSignedIn("memberFileController/modifyMemberNameCard.do", (call, me, myId) -> {
            String[] card = call.str("description").split(",", 2);
            String name = card[0].trim();
            String number = card.length > 1 ? card[1].trim().toUpperCase() : "";
            if (!call.str("id").equals(me.get("id").getAsString()) || name.isEmpty() || !validIdNumber(number)) {
                return AccountApi.status("0");
            }
            for (JsonObject m : store.members) {
                if (m != me && m.has("identitynum") && m.get("identitynum").getAsString().equals(number)) {
                    return AccountApi.status("0");
                }
            }
            me.addProperty("realname", name);
            me.addProperty("identitynum", number);
            return AccountApi.status("1");
        });
    }

    static boolean validIdNumber(String number) {
        if (!number.matches("\\d{17}[\\dX]")) {
            return false;
        }
        SimpleDateFormat birth = new SimpleDateFormat("yyyyMMdd");
        birth.setLenient(false);
        try {
            birth.parse(number.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * weights[i];
        }
        return number.charAt(17) == "10X98765432".charAt(sum % 11);
    }
}

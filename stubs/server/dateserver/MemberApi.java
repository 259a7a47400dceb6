/*
 * Part of the stand-in server (see DateServer): memberController's member pages — finding members,
 * the VIP grid, a profile, praise, editing one's own profile and phone number — and the page a
 * shared link opens (backstageController/getMemberById.do), where a friend registers.
 */
package dateserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

class MemberApi {
    /** The fields a member may change through updateMember.do. */
    private static final List<String> PROFILE = Arrays.asList("name", "birthday", "height", "weight",
            "addr1", "addr2", "addr3", "qq", "weixin", "nation", "education", "income", "marital", "manifesto",
            "spouseage", "spouseheight", "spouseaddr", "spouseation", "spouseincome", "spousemarital");
    /** Who has praised whom, as "memberid>memberedid". */
    private final Set<String> praises = new HashSet<>();

    MemberApi(DateServer server) {
        Store store = server.store;
        // Area names match from their start, so "重庆" finds "重庆市"; an empty one doesn't filter.
        server.routeSignedIn("memberController/queryMemberList.do", (call, me, myId) -> list(store, call, me, m ->
                age(m) >= call.num("startAge") && age(m) <= call.num("endAge")
                        && height(m) >= call.num("startHeight") && height(m) <= call.num("endHeight")
                        && text(m, "addr1").startsWith(call.str("selAddr1"))
                        && text(m, "addr2").startsWith(call.str("selAddr2"))
                        && text(m, "addr3").startsWith(call.str("selAddr3"))));
        server.routeSignedIn("memberController/getVipMemberList.do", (call, me, myId) -> list(store, call, me, m -> m.get("vip").getAsBoolean()));
        // status: whether the viewer may still praise the member; mfList: all the member's files.
        server.route("memberController/getMemberInfo.do", call -> {
            JsonObject me = call.me();
            JsonObject member = store.member(call.integer("memberedid"));
            if (me == null || member == null) {
                return null;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", me != member && !praises.contains(id(me) + ">" + id(member)));
            answer.add("member", view(store, member));
            JsonArray files = new JsonArray();
            for (JsonObject f : store.memberFiles) {
                if (f.get("memberid").getAsInt() == id(member)) {
                    files.add(f);
                }
            }
            answer.add("mfList", files);
            return answer;
        });
        // One praise a member for another: 1 counted, 0 refused.
        server.routeSignedIn("memberController/addPraise.do", (call, me, myId) -> {
            JsonObject member = store.member(call.integer("memberedid"));
            if (member == null || member == me || !praises.add(id(me) + ">" + id(member))) {
                return AccountApi.status("0");
            }
            member.addProperty("praise", member.get("praise").getAsInt() + 1);
            return AccountApi.status("1");
        });
        server.routeSignedIn("memberController/updateMember.do", (call, me, myId) -> {
            if (call.integer("id") != id(me)) {
                return AccountApi.status("0");
            }
            for (String key : PROFILE) {
                if (call.has(key)) {
                    me.addProperty(key, call.str(key));
                }
            }
            return withMember(me);
        });
        // status 1 changed, 0 the number is taken, 2 wrong code.
        server.routeSignedIn("memberController/resetTel.do", (call, me, myId) -> {
            String telephone = call.str("telephone");
            if (store.memberByPhone(telephone) != null) {
                return AccountApi.status("0");
            }
            if (!AccountApi.codeMatches(store, telephone, call.query.get("validateNum"))) {
                return AccountApi.status("2");
            }
            me.addProperty("telephone", telephone);
            return withMember(me);
        });
        // GET: the sharer's page with a form; sent back filled in (telephone, validateNum, password,
        // sex) it registers the friend like register.do, and the sharer gets 2 积分 (分享赠送).
        server.route("backstageController/getMemberById.do", call -> {
            String sharer = call.query.get("shareMemberid");
            JsonObject member = store.member(Integer.parseInt(sharer));
            String telephone = call.query.get("telephone");
            String said = "";
            if (member == null) {
                return "<html><body>链接无效</body></html>";
            }
            if (telephone != null) {
                if (store.memberByPhone(telephone) != null) {
                    said = "手机号已被注册";
                } else if (!AccountApi.codeMatches(store, telephone, call.query.get("validateNum"))) {
                    said = "验证码错误";
                } else {
                    store.credit(store.addMember(telephone, call.query.get("password"), Integer.parseInt(call.query.get("sex"))), "money", 30, 1);
                    store.credit(member, "luckval", 2, 2);
                    return "<html><body>注册成功，送您30礼金，请在应用中登录</body></html>";
                }
            }
            return "<html><body><p>" + text(member, "name") + "邀请您注册，注册送30礼金</p><p>" + said + "</p>"
                    + "<form action=\"../userController/sendTemplateSMS.do\">手机号<input name=\"telephone\"><button>获取验证码</button></form>"
                    + "<form><input type=\"hidden\" name=\"shareMemberid\" value=\"" + sharer + "\">手机号<input name=\"telephone\">"
                    + "验证码<input name=\"validateNum\">密码<input name=\"password\" type=\"password\">"
                    + "<select name=\"sex\"><option value=\"0\">女</option><option value=\"1\">男</option></select>"
                    + "<button>注册</button></form></body></html>";
        });
    }

    private static JsonObject withMember(JsonObject me) {
        JsonObject answer = AccountApi.status("1");
        answer.add("member", me);
        return answer;
    }

    /** Members of the other sex, not blacklisted, that the test accepts, one page of them. */
    private static JsonObject list(Store store, Call call, JsonObject me, Predicate<JsonObject> test) {
        JsonArray found = new JsonArray();
        for (JsonObject m : store.members) {
            if (m.get("sex").getAsInt() != me.get("sex").getAsInt() && !m.get("isdelete").getAsBoolean() && test.test(m)) {
                found.add(view(store, m));
            }
        }
        return page(found, call);
    }

    /** Page pageIndex (from 1) of pageSize rows, in the shape the app's list beans read. */
    static JsonObject page(JsonArray all, Call call) {
        int size = call.integer("pageSize");
        int from = (call.integer("pageIndex") - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) {
            list.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("pageIndex", call.integer("pageIndex"));
        answer.addProperty("pageSize", size);
        answer.addProperty("total", all.size());
        answer.addProperty("more", from + size < all.size());
        answer.addProperty("rows", "");
        return answer;
    }

    /** A member as others see them: no password, with age and the avatar's file name. */
    static JsonObject view(Store store, JsonObject member) {
        JsonObject view = member.deepCopy();
        view.remove("password");
        view.addProperty("age", age(member));
        JsonArray avatar = FileApi.files(store, id(member), 0);
        view.addProperty("headpath", avatar.size() > 0 ? avatar.get(0).getAsJsonObject().get("filename").getAsString() : "");
        return view;
    }

    static String text(JsonObject member, String key) {
        return member.has(key) ? member.get(key).getAsString() : "";
    }

    private static int id(JsonObject member) {
        return member.get("id").getAsInt();
    }

    private static int age(JsonObject member) {
        String birthday = text(member, "birthday");
        return birthday.isEmpty() ? 0 : Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
    }

    private static double height(JsonObject member) {
        try {
            return Double.parseDouble(text(member, "height"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

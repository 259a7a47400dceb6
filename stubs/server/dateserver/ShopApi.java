/*
 * Part of the stand-in server (see DateServer): itemController, orderController, payController —
 * the shop's goods (seed "goods", "goodsPictures", "merchants") and banners, favourites, delivery
 * addresses, exchanges (a pending order, paid through a Ping++ charge), charges, wishes and the
 * bills of memberController/getBlilllist.do.
 */
package dateserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Registers the shop, order, payment, bill and wish handlers on the server in the constructor, and
 * the handlers read and change the static in-memory lists that last as long as the class. Goods
 * are copied from the seed when the constructor runs and are then changed in place, while banners,
 * pictures and merchants are read again from the seed on each call. An exchange needs calls in
 * order: confirmExchangeGoods creates a type 0 order, createCharge records an unpaid charge, and
 * getPaid1 marks both paid, binds one of the member's addresses, lowers usenum and takes the price
 * from luckval through store.credit. Listings are built newest first and cut by page(), whose more
 * flag tells whether rows remain after the requested page.
 */
public class ShopApi {
    /**
     * Orders: id, memberid, itemid, type (0 unpaid, 1 paid, 2 shipped, 3 received), orderno,
     * receiveraddrid, receivetime; the merchant ships outside the app (type 2, courier,
     * couriernumber, shiptime).
     */
    public static final List<JsonObject> orders = new ArrayList<>();
    /** Ping++ charges: id, memberid, amount (fen), channel, paid... */
    public static final List<JsonObject> charges = new ArrayList<>();
    private static final List<JsonObject> goods = new ArrayList<>();
    /** Delivery addresses: id, memberid, recname, telephone, addr1, addrdetail, isdefault (boolean). */
    public static final List<JsonObject> addresses = new ArrayList<>();
    /** Favoured goods: memberid, itemid. */
    public static final List<JsonObject> favourites = new ArrayList<>();
    /** Wishes: the submitted form, id, memberid, created (ms). */
    public static final List<JsonObject> wishes = new ArrayList<>();
    /** Bill descripts of the money account (type 1) and of the points account (type 2). */
    private static final List<Integer> MONEY = Arrays.asList(1, 7, 8, 9, 10, 11, 12, 16), POINTS = Arrays.asList(2, 3, 4, 5, 6, 13, 17);
    private static final long WISH_MS = 7 * 86400000L;

    ShopApi(DateServer server) {
        Store store = server.store;
        for (JsonElement g : store.seedList("goods")) {
            goods.add(g.getAsJsonObject());
        }
        // Banner pictures of one place (1 splash/luck/qualification, 2 login): the seed's "banners".
        server.route("itemController/getShopRecGoodsList.do", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement banner : store.seedList("banners")) {
                if (banner.getAsJsonObject().get("type").getAsInt() == call.integer("type")) {
                    list.add(banner);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.addProperty("msg", "ok");
            answer.add("list", list);
            answer.add("imgList", list);
            return answer;
        });
        server.routeSignedIn("itemController/getShopGoodsList.do", (call, me, myId) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : goods) {
                rows.add(row(g, myId));
            }
            Comparator<JsonObject> by = Comparator.comparingInt(g -> g.get(call.str("sort")).getAsInt());
            rows.sort("asc".equals(call.str("order")) ? by : by.reversed());
            return page(rows, call);
        });
        server.routeSignedIn("itemController/getMyFavGoodsList.do", (call, me, myId) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : favourites) {
                if (f.get("memberid").getAsInt() == myId) {
                    rows.add(0, row(find(goods, "id", f.get("itemid").getAsInt()), myId));
                }
            }
            return page(rows, call);
        });
        // A goods can be favoured once; only a favoured one can be removed.
        server.routeSignedIn("itemController/addAttentionGoods.do", (call, me, myId) -> {
            boolean ok = find(goods, "id", call.integer("itemid")) != null && favourite(myId, call.integer("itemid")) == null;
            if (ok) {
                JsonObject f = new JsonObject();
                f.addProperty("memberid", myId);
                f.addProperty("itemid", call.integer("itemid"));
                favourites.add(f);
            }
            return succeed(ok);
        });
        server.routeSignedIn("itemController/removeAttentionGoods.do", (call, me, myId) ->
                succeed(favourites.remove(favourite(myId, call.integer("itemid")))));
        // Completed exchanges of everybody, newest first, with the receiver of each.
        server.routeSignedIn("itemController/getExchangeUserList.do", (call, me, myId) -> {
            JsonArray list = new JsonArray();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i), addr = find(addresses, "id", o.get("receiveraddrid").getAsInt());
                if (o.get("type").getAsInt() > 0 && addr != null) {
                    JsonObject g = find(goods, "id", o.get("itemid").getAsInt()), line = new JsonObject();
                    for (String key : new String[] {"brand", "name", "standard"}) {
                        line.add(key, g.get(key));
                    }
                    line.add("realName", addr.get("recname"));
                    line.add("telephone", addr.get("telephone"));
                    line.add("addr1", addr.get("addr1"));
                    line.add("addr2", addr.get("addrdetail"));
                    list.add(line);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("changeList", list);
            return answer;
        });
        server.routeSignedIn("itemController/getMyDeliveryAddressList.do", (call, me, myId) -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : addresses) {
                if (a.get("memberid").getAsInt() == myId) {
                    list.add(a);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("hasAddr", list.size() == 0 ? 0 : 1);
            answer.add("addList", list);
            return answer;
        });
        server.routeSignedIn("itemController/addMyNewDeliveryAddress.do", (call, me, myId) -> {
            JsonObject a = new JsonObject();
            a.addProperty("id", store.nextId("address"));
            a.addProperty("memberid", myId);
            JsonObject answer = saveAddress(a, call);
            addresses.add(a);
            return answer;
        });
        // Only the member's own address can be changed.
        server.routeSignedIn("itemController/changeMyDeliveryAddress.do", (call, me, myId) -> {
            JsonObject a = find(addresses, "id", call.integer("id"));
            return a == null || a.get("memberid").getAsInt() != myId ? succeed(false) : saveAddress(a, call);
        });
        server.routeSignedIn("itemController/getGoodsProviderInfo.do", (call, me, myId) -> {
            JsonObject answer = new JsonObject();
            answer.add("merch", find(store.seedList("merchants"), "id", call.integer("id")));
            return answer;
        });
        server.routeSignedIn("itemController/getItemPictureList.do", (call, me, myId) -> {
            JsonArray list = new JsonArray();
            for (JsonElement p : store.seedList("goodsPictures")) {
                if (p.getAsJsonObject().get("itemid").getAsInt() == call.integer("itemid")) {
                    list.add(p);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });
        // Orders newest first, each with its goods' fields; id is the order's, itemid the goods'.
        server.routeSignedIn("itemController/getMyExchangeGoodsList.do", (call, me, myId) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : orders) {
                if (o.get("memberid").getAsInt() == myId) {
                    JsonObject r = find(goods, "id", o.get("itemid").getAsInt()).deepCopy();
                    for (String key : o.keySet()) {
                        r.add(key, o.get(key));
                    }
                    rows.add(0, r);
                }
            }
            return page(rows, call);
        });
        // A pending (unpaid) order of the goods, if it has places left and the member the points;
        // an earlier pending order of the same goods is kept.
        server.routeSignedIn("orderController/confirmExchangeGoods.do", (call, me, myId) -> {
            JsonObject g = find(goods, "id", call.integer("itemid"));
            if (g == null || !affords(me, g)) {
                return succeed(false);
            }
            if (pending(myId, g) == null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", store.nextId("order"));
                o.addProperty("memberid", myId);
                o.addProperty("itemid", g.get("id").getAsInt());
                o.addProperty("type", 0);
                o.addProperty("orderno", "DH" + System.currentTimeMillis() + o.get("id"));
                o.addProperty("courier", "");
                o.addProperty("couriernumber", "");
                o.addProperty("receiveraddrid", 0);
                orders.add(o);
            }
            return succeed(true);
        });
        // Only a shipped order of the member's own is received.
        server.routeSignedIn("orderController/confirmReceiving.do", (call, me, myId) -> {
            JsonObject o = find(orders, "id", call.integer("id"));
            boolean ok = o != null && o.get("memberid").getAsInt() == myId && o.get("type").getAsInt() == 2 && call.integer("type") == 3;
            if (ok) {
                o.addProperty("type", 3);
                o.addProperty("receivetime", Store.now());
            }
            return succeed(ok);
        });
        // The carrier's trace of the member's order as the server knows it: shipped, then received.
        server.routeSignedIn("orderController/getReceivingMessage.do", (call, me, myId) -> {
            JsonObject answer = new JsonObject();
            JsonArray traces = new JsonArray();
            JsonObject o = find(orders, "orderno", call.str("orderno"));
            boolean ok = o != null && o.get("memberid").getAsInt() == myId && o.get("type").getAsInt() >= 2;
            if (ok) {
                traces.add(trace("已发货 " + o.get("courier").getAsString() + " " + o.get("couriernumber").getAsString(), o.get("shiptime")));
                if (o.get("type").getAsInt() == 3) {
                    traces.add(trace("已签收", o.get("receivetime")));
                }
                answer.addProperty("State", o.get("type").getAsInt() == 3 ? "3" : "2");
                answer.add("ShipperCode", o.get("courier"));
                answer.add("LogisticCode", o.get("couriernumber"));
            }
            answer.addProperty("Success", ok);
            answer.add("Traces", traces);
            return answer;
        });
        server.routeSignedIn("payController/createCharge.do", (call, me, myId) -> {
            JsonObject charge = new JsonObject();
            if (call.integer("amount") <= 0 || !Arrays.asList("wx", "alipay").contains(call.str("channel"))) {
                charge.addProperty("error", "invalid charge");
                return charge;
            }
            charge.addProperty("id", "ch_" + UUID.randomUUID().toString().replace("-", ""));
            charge.addProperty("object", "charge");
            charge.addProperty("memberid", myId);
            for (String key : new String[] {"amount", "channel", "currency", "subject", "body"}) {
                charge.add(key, call.body.get(key));
            }
            charge.addProperty("paid", false);
            charges.add(charge);
            JsonObject answer = new JsonObject();
            answer.add("charge", charge);
            return answer;
        });
        // A paid top-up: the charge's amount in 礼金 (充值).
        server.routeSignedIn("payController/getPaid.do", (call, me, myId) -> {
            JsonObject charge = unpaid(call, myId);
            if (charge != null) {
                charge.addProperty("paid", true);
                store.credit(me, "money", charge.get("amount").getAsInt() / 100.0, 9);
            }
            return succeed(charge != null);
        });
        // A paid exchange: the pending order of the goods goes to the chosen address, its price in
        // points is taken (兑换) and one place less is left; the charge must be the goods' seckill.
        server.routeSignedIn("payController/getPaid1.do", (call, me, myId) -> {
            JsonObject charge = unpaid(call, myId), g = find(goods, "id", call.integer("itemid"));
            JsonObject o = g == null ? null : pending(myId, g), addr = find(addresses, "id", call.integer("receiveraddrid"));
            boolean ok = charge != null && o != null && affords(me, g) && addr != null && addr.get("memberid").getAsInt() == myId
                    && charge.get("amount").getAsInt() == g.get("seckill").getAsInt() * 100;
            if (ok) {
                charge.addProperty("paid", true);
                o.addProperty("type", 1);
                o.add("receiveraddrid", addr.get("id"));
                g.addProperty("usenum", g.get("usenum").getAsInt() - 1);
                store.credit(me, "luckval", -g.get("price").getAsInt(), 13);
            }
            return succeed(ok);
        });
        // Type 1 lists the 礼金 bills, type 2 the points bills; newest first.
        server.routeSignedIn("memberController/getBlilllist.do", (call, me, myId) -> {
            List<Integer> kinds = call.integer("type") == 1 ? MONEY : POINTS;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : store.bills) {
                if (b.get("memberid").getAsInt() == myId && kinds.contains(b.get("descript").getAsInt())) {
                    rows.add(0, b);
                }
            }
            return page(rows, call);
        });
        // The member's last wish; it runs for WISH_MS from its submission.
        server.routeSignedIn("appointmentController/myItemAdd.do", (call, me, myId) -> {
            JsonObject answer = new JsonObject(), last = null;
            for (JsonObject w : wishes) {
                if (w.get("memberid").getAsInt() == myId) {
                    last = w;
                }
            }
            answer.addProperty("succeed", last == null ? "0" : "1");
            if (last != null) {
                answer.add("result", wish(last));
            }
            return answer;
        });
        server.routeSignedIn("appointmentController/addItemAdd.do", (call, me, myId) -> {
            JsonObject w = call.body.deepCopy();
            w.addProperty("id", store.nextId("wish"));
            w.addProperty("memberid", myId);
            w.addProperty("created", System.currentTimeMillis());
            wishes.add(w);
            return wish(w);
        });
    }

    private static JsonObject page(List<JsonObject> rows, Call call) {
        int size = call.integer("pageSize"), from = (call.integer("pageIndex") - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = Math.max(from, 0); i < rows.size() && i < from + size; i++) {
            list.add(rows.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("more", from + size < rows.size());
        answer.add("list", list);
        return answer;
    }

    private static JsonObject succeed(boolean ok) {
        JsonObject answer = new JsonObject();
        answer.addProperty("succeed", ok);
        return answer;
    }

    private static JsonObject find(Iterable<? extends JsonElement> records, String key, Object value) {
        for (JsonElement r : records) {
            if (r.getAsJsonObject().get(key).getAsString().equals(String.valueOf(value))) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    /** Sets an address from the call; a new default address makes the member's others not default. */
    private static JsonObject saveAddress(JsonObject a, Call call) {
        for (String key : new String[] {"recname", "telephone", "addr1", "addrdetail", "isdefault"}) {
            a.add(key, call.body.get(key));
        }
        for (JsonObject other : addresses) {
            if (a.get("isdefault").getAsBoolean() && other != a && other.get("memberid").equals(a.get("memberid"))) {
                other.addProperty("isdefault", false);
            }
        }
        return succeed(true);
    }

    private static JsonObject row(JsonObject g, int myId) {
        JsonObject r = g.deepCopy();
        r.addProperty("isFocus", favourite(myId, g.get("id").getAsInt()) == null ? 0 : 1);
        return r;
    }

    private static JsonObject favourite(int myId, int itemid) {
        for (JsonObject f : favourites) {
            if (f.get("memberid").getAsInt() == myId && f.get("itemid").getAsInt() == itemid) {
                return f;
            }
        }
        return null;
    }

    private static boolean affords(JsonObject me, JsonObject g) {
        return g.get("usenum").getAsInt() > 0 && me.get("luckval").getAsDouble() >= g.get("price").getAsInt();
    }

    private static JsonObject pending(int myId, JsonObject g) {
        for (JsonObject o : orders) {
            if (o.get("memberid").getAsInt() == myId && o.get("itemid").getAsInt() == g.get("id").getAsInt() && o.get("type").getAsInt() == 0) {
                return o;
            }
        }
        return null;
    }

    /** The member's own charge named in the call, if not paid yet. */
    private static JsonObject unpaid(Call call, int myId) {
        JsonObject charge = find(charges, "id", call.str("chargeid"));
        return charge != null && charge.get("memberid").getAsInt() == myId && !charge.get("paid").getAsBoolean() ? charge : null;
    }

    private static JsonObject trace(String station, JsonElement time) {
        JsonObject t = new JsonObject();
        t.addProperty("AcceptStation", station);
        t.add("AcceptTime", time);
        return t;
    }

    private static JsonObject wish(JsonObject w) {
        JsonObject answer = new JsonObject();
        answer.add("itembrand", w.get("itembrand"));
        answer.add("itemname", w.get("itemname"));
        answer.addProperty("millSeconds", w.get("created").getAsLong() + WISH_MS - System.currentTimeMillis());
        return answer;
    }
}

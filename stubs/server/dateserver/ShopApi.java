/*
 * Part of the stand-in server (see DateServer): itemController, orderController, payController —
 * the shop's goods and banners, exchanges, addresses, charges and bills.
 */
package dateserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ShopApi {
    ShopApi(DateServer server) {
        Store store = server.store;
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
    }
}

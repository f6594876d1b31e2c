/* Stand-in for the app's API server: the routes of one part of the app (see ApiServer). */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The home page (data key "home"): its tabs, hot search keywords and floating ad; the user's
 * sign-in and unread messages; the pick list and each category's goods (ordered as asked), page by
 * page; the web columns' URLs (paths on this server).
 */
class HomeRoutes {

    static final int PAGE_SIZE = 10;

    static void register(ApiServer server) {
        server.route("home/index", request -> {
            JsonObject home = home(server);
            JsonObject data = new JsonObject();
            data.add("tabs", home.get("tabs"));
            data.add("hot_search", home.get("hot_search"));
            JsonObject ad = home.getAsJsonObject("float_ad").deepCopy();
            ad.addProperty("image", request.baseUrl + ad.get("image").getAsString());
            data.add("float_ad", ad);
            return ApiServer.ok(data);
        });
        server.route("home/state", request -> {
            JsonObject home = home(server);
            String userId = request.param("user_id");
            JsonObject state = new JsonObject();
            state.addProperty("signed", userId != null && home.getAsJsonArray("signed_users").contains(new JsonPrimitive(userId)));
            JsonElement unread = userId == null ? null : home.getAsJsonObject("unread").get(userId);
            state.addProperty("unread", unread == null ? 0 : unread.getAsInt());
            return ApiServer.ok(state);
        });
        server.route("home/pick", request -> ApiServer.ok(ApiServer.page(
                server.goodsList(home(server).getAsJsonArray("pick"), request), request.intParam("page", 1), PAGE_SIZE)));
        server.route("home/category", request -> {
            JsonArray goods = new JsonArray();
            for (JsonElement item : server.array("goods")) {
                if (item.getAsJsonObject().get("cid").getAsString().equals(request.param("cid"))) {
                    goods.add(server.goods(item.getAsJsonObject().get("id").getAsString(), request));
                }
            }
            if ("sales".equals(request.param("sort"))) {
                goods = ApiServer.sortBy(goods, "sales", true);
            } else if ("price".equals(request.param("sort"))) {
                goods = ApiServer.sortBy(goods, "price", false);
            }
            return ApiServer.ok(ApiServer.page(goods, request.intParam("page", 1), PAGE_SIZE));
        });
        server.route("home/column", request -> {
            for (JsonElement tab : home(server).getAsJsonArray("tabs")) {
                JsonObject column = tab.getAsJsonObject();
                if (column.has("url") && column.get("cid").getAsString().equals(request.param("id"))) {
                    return ApiServer.ok(new JsonPrimitive(request.baseUrl + column.get("url").getAsString()));
                }
            }
            return ApiServer.error(404, "no column " + request.param("id"));
        });
    }

    private static JsonObject home(ApiServer server) {
        return server.data.getAsJsonObject("home");
    }
}

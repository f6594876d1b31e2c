/* Stand-in for the app's API server: the routes of one part of the app (see ApiServer). */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The 9.9 page (data key "nine"): the page itself (navigation and tabs), a page of a tab's goods
 * (tab_id), and a page of a gather list's goods (tag; snap=1 puts the best sellers first).
 */
class NineRoutes {

    static void register(ApiServer server) {
        server.route("nine/page", request -> {
            JsonObject page = new JsonObject();
            page.add("navigation", nine(server).get("navigation"));
            JsonArray tabs = new JsonArray();
            for (JsonElement tab : nine(server).getAsJsonArray("tabs")) {
                JsonObject shown = new JsonObject();
                shown.add("id", tab.getAsJsonObject().get("id"));
                shown.add("title", tab.getAsJsonObject().get("title"));
                tabs.add(shown);
            }
            page.add("tabs", tabs);
            return ApiServer.ok(page);
        });
        server.route("nine/goods", request -> {
            for (JsonElement tab : nine(server).getAsJsonArray("tabs")) {
                if (tab.getAsJsonObject().get("id").getAsString().equals(request.param("tab_id"))) {
                    return paged(server.goodsList(tab.getAsJsonObject().getAsJsonArray("goods"), request), request);
                }
            }
            return ApiServer.error(404, "no tab " + request.param("tab_id"));
        });
        server.route("nine/gather", request -> {
            JsonArray ids = nine(server).getAsJsonObject("gather").getAsJsonArray(String.valueOf(request.param("tag")));
            if (ids == null) {
                return ApiServer.error(404, "no gather " + request.param("tag"));
            }
            JsonArray goods = server.goodsList(ids, request);
            if ("1".equals(request.param("snap"))) {
                goods = ApiServer.sortBy(goods, "sales", true);
            }
            return paged(goods, request);
        });
    }

    private static JsonObject nine(ApiServer server) {
        return server.data.getAsJsonObject("nine");
    }

    private static JsonObject paged(JsonArray goods, ApiServer.Request request) {
        return ApiServer.ok(ApiServer.page(goods, request.intParam("page", 1), request.intParam("size", 10)));
    }
}

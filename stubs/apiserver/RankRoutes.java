/* Stand-in for the app's API server: the routes of one part of the app (see ApiServer). */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The ranking: data.json's rank.categories, each with the ids of its goods, and the banner that
 * every ranking shows. A ranking runs until the end of the hour.
 */
class RankRoutes {

    static void register(ApiServer server) {
        // r=rank/categories: every category's id and name, in the data's order
        server.route("rank/categories", request -> {
            JsonArray categories = new JsonArray();
            for (JsonElement category : categories(server)) {
                JsonObject entry = new JsonObject();
                entry.add("id", category.getAsJsonObject().get("id"));
                entry.add("name", category.getAsJsonObject().get("name"));
                categories.add(entry);
            }
            return ApiServer.ok(categories);
        });
        // r=rank/list&id=: that category's goods, most sold first; the banner, the deadline (the end
        // of the current hour) and the server's time, in seconds
        server.route("rank/list", request -> {
            for (JsonElement category : categories(server)) {
                if (category.getAsJsonObject().get("id").getAsString().equals(request.param("id"))) {
                    JsonObject ranking = new JsonObject();
                    long now = System.currentTimeMillis() / 1000;
                    ranking.addProperty("banner", request.baseUrl + server.data.getAsJsonObject("rank").get("banner").getAsString());
                    ranking.addProperty("deadline", String.valueOf(now - now % 3600 + 3600));
                    ranking.addProperty("server_time", String.valueOf(now));
                    ranking.add("data", ApiServer.sortBy(server.goodsList(category.getAsJsonObject().getAsJsonArray("goods"), request), "sales", true));
                    return ApiServer.ok(ranking);
                }
            }
            return ApiServer.error(404, "no ranking " + request.param("id"));
        });
    }

    private static JsonArray categories(ApiServer server) {
        return server.data.getAsJsonObject("rank").getAsJsonArray("categories");
    }
}

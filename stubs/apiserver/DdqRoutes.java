/* Stand-in for the app's API server: the routes of one part of the app (see ApiServer). */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Rush-buy: the rounds of the day (data "ddq".rounds) and each round's goods (ids into the goods pool). */
class DdqRoutes {

    static void register(ApiServer server) {
        server.route("ddq_rounds", request -> {
            JsonArray rounds = new JsonArray();
            for (JsonElement round : rounds(server)) {
                JsonObject tab = round.getAsJsonObject().deepCopy();
                tab.remove("goods");
                rounds.add(tab);
            }
            return ApiServer.ok(rounds);
        });
        server.route("ddq_goods", request -> {
            for (JsonElement round : rounds(server)) {
                if (round.getAsJsonObject().get("id").getAsString().equals(request.param("round_id"))) {
                    return ApiServer.ok(server.goodsList(round.getAsJsonObject().getAsJsonArray("goods"), request));
                }
            }
            return ApiServer.error(404, "no round " + request.param("round_id"));
        });
    }

    private static JsonArray rounds(ApiServer server) {
        return server.data.getAsJsonObject("ddq").getAsJsonArray("rounds");
    }
}

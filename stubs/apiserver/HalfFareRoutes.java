/* Stand-in for the app's API server: the routes of one part of the app (see ApiServer). */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Half price: the day's rounds (half_fare.rounds), and the goods of one round. */
class HalfFareRoutes {

    static void register(ApiServer server) {
        // the rounds, in the data's order: id and time, without their goods
        server.route("half_fare/rounds", request -> {
            JsonArray rounds = new JsonArray();
            for (JsonElement round : rounds(server)) {
                JsonObject copy = round.getAsJsonObject().deepCopy();
                copy.remove("goods");
                rounds.add(copy);
            }
            return ApiServer.ok(rounds);
        });
        // the goods of the round round_id
        server.route("half_fare/goods", request -> {
            for (JsonElement round : rounds(server)) {
                if (round.getAsJsonObject().get("id").getAsString().equals(request.param("round_id"))) {
                    return ApiServer.ok(server.goodsList(round.getAsJsonObject().getAsJsonArray("goods"), request));
                }
            }
            return ApiServer.error(404, "no round " + request.param("round_id"));
        });
    }

    private static JsonArray rounds(ApiServer server) {
        return server.data.getAsJsonObject("half_fare").getAsJsonArray("rounds");
    }
}

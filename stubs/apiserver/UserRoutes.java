/* Stand-in for the app's API server: the routes of one part of the app (see ApiServer). */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Favourites and the me pages, from the "users" key of data.json: "accounts" by user id (name,
 * logo, points, estimates, sign-in state, favourites as goods ids with a valid flag), "center" the
 * me pages' grids, config picture, page links, share text and latest version.
 */
class UserRoutes {

    static void register(ApiServer server) {
        // the user's favourites: their goods, each with its valid flag
        server.route("collect/list", request -> {
            JsonObject user = user(server, request);
            if (user == null) {
                return ApiServer.error(401, "not logged in");
            }
            JsonArray list = new JsonArray();
            for (JsonElement favourite : user.getAsJsonArray("favourites")) {
                JsonObject goods = server.goods(favourite.getAsJsonObject().get("id").getAsString(), request);
                if (goods != null) {
                    goods.add("valid", favourite.getAsJsonObject().get("valid"));
                    list.add(goods);
                }
            }
            return ApiServer.ok(list);
        });
        // takes the goods ids (comma-separated) off the user's favourites; answers how many went
        server.route("collect/delete", request -> {
            JsonObject user = user(server, request);
            if (user == null) {
                return ApiServer.error(401, "not logged in");
            }
            List<String> ids = Arrays.asList(String.valueOf(request.param("ids")).split(","));
            int deleted = 0;
            for (Iterator<JsonElement> it = user.getAsJsonArray("favourites").iterator(); it.hasNext(); ) {
                if (ids.contains(it.next().getAsJsonObject().get("id").getAsString())) {
                    it.remove();
                    deleted++;
                }
            }
            return ApiServer.ok(new JsonPrimitive(deleted));
        });
        // the me pages: their config, and the user (without favourites) when one is logged in
        server.route("user/center", request -> {
            JsonObject center = server.data.getAsJsonObject("users").getAsJsonObject("center").deepCopy();
            for (String grid : new String[]{"tk_tools", "activity", "tools"}) {
                for (JsonElement tool : center.getAsJsonArray(grid)) {
                    absolute(tool.getAsJsonObject(), "image", request);
                }
            }
            absolute(center.getAsJsonObject("config_act"), "image", request);
            JsonObject user = user(server, request);
            if (user != null) {
                user = user.deepCopy();
                user.remove("favourites");
                absolute(user, "logo", request);
                center.add("user", user);
            }
            return ApiServer.ok(center);
        });
    }

    /** The account of the request's user_id; null if there is none. */
    private static JsonObject user(ApiServer server, ApiServer.Request request) {
        String id = request.param("user_id");
        JsonObject accounts = server.data.getAsJsonObject("users").getAsJsonObject("accounts");
        return id == null ? null : accounts.getAsJsonObject(id);
    }

    private static void absolute(JsonObject object, String field, ApiServer.Request request) {
        object.addProperty(field, request.baseUrl + object.get(field).getAsString());
    }
}

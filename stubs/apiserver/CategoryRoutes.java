/* Stand-in for the app's API server: the routes of one part of the app (see ApiServer). */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CategoryRoutes {

    static void register(ApiServer server) {
        // every level-1 category with its level-2 ones; pictures as full URLs of this server
        server.route("list/cates", request -> {
            JsonArray cates = new JsonArray();
            for (JsonElement element : server.data.getAsJsonObject("categories").getAsJsonArray("cates")) {
                JsonObject cate = element.getAsJsonObject().deepCopy();
                withFullImage(cate, request);
                for (JsonElement child : cate.getAsJsonArray("children")) {
                    withFullImage(child.getAsJsonObject(), request);
                }
                cates.add(cate);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 0);
            answer.add("data", cates);
            return answer;
        });
    }

    private static void withFullImage(JsonObject cate, ApiServer.Request request) {
        String image = cate.get("image").getAsString();
        if (!image.isEmpty()) {
            cate.addProperty("image", request.baseUrl + image);
        }
    }
}

/* Stand-in for the app's API server: the routes of one part of the app (see ApiServer). */
package apiserver;

class CategoryRoutes {

    static void register(ApiServer server) {
    }
}

/*
 * Back-end stand-in: tow (jiuyuan) requests, their rates, city codes and road distances.
 */
package backend;

class TowRoutes {

    static void register(final BackendServer server) {
        final Store store = server.store;
    }
}

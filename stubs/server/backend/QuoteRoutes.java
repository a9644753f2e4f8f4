/*
 * Back-end stand-in: price quotes, carriers' rates and car series.
 */
package backend;

class QuoteRoutes {

    static void register(final BackendServer server) {
        final Store store = server.store;
    }
}

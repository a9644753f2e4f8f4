/*
 * Back-end stand-in: company feedback and the web pages the app opens.
 */
package backend;

class PageRoutes {

    static void register(final BackendServer server) {
        final Store store = server.store;
    }
}

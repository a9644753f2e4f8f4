/*
 * Back-end stand-in: object storage (path-style OSS requests) and the image hosts.
 */
package backend;

class StorageRoutes {

    static void register(final BackendServer server) {
        final Store store = server.store;
    }
}

/*
 * Back-end stand-in: shipments (cars), their search and share links.
 */
package backend;

class ShipmentRoutes {

    static void register(final BackendServer server) {
        final Store store = server.store;
    }
}

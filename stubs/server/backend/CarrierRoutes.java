/*
 * Back-end stand-in: offers, carriers' bids and orders, company drivers, line rates, insurance policies, input tips.
 */
package backend;

class CarrierRoutes {

    static void register(final BackendServer server) {
        final Store store = server.store;
    }
}

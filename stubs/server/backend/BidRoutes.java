/*
 * Back-end stand-in: bids on a shipment, books (orders), payment orders, insurance, refunds, tracks and feedback.
 */
package backend;

class BidRoutes {

    static void register(final BackendServer server) {
        final Store store = server.store;
    }
}

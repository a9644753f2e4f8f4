/*
 * Back-end stand-in: shipments (cars), their search and share links.
 */
package backend;

import com.google.gson.JsonObject;

class ShipmentRoutes {

    static void register(final BackendServer server) {
        final Store store = server.store;

        // orders (issue 5): the shipment, its editable form and its book, until the shipments area has them.
        server.route("GET", "/rest/v1/cars/{id}", r -> store.require("shipments", r.id("id")));
        server.route("GET", "/rest/v1/cars/{id}/edit", r -> {
            JsonObject shipment = store.require("shipments", r.id("id"));
            if (!Store.num(r.requireMember(), "id").equals(Store.num(shipment, "listBy"))) {
                throw new BackendServer.HttpError(406, "not the lister");
            }
            return shipment;
        });
        server.route("GET", "/rest/v1/books/shipment/{id}", r -> {
            JsonObject book = store.first("books", b -> Long.valueOf(r.id("id")).equals(Store.num(b, "shipment"))
                    && !"CANCELED".equals(Store.str(b, "shipmentStatus")));
            if (book == null) {
                throw new BackendServer.HttpError(404, "no book");
            }
            return book;
        });
    }
}

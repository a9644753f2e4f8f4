/*
 * Back-end stand-in: companies, licences, uploaded images and drivers.
 */
package backend;

import com.google.gson.JsonObject;

class CompanyRoutes {

    static void register(final BackendServer server) {
        final Store store = server.store;

        // towquote (issue 8): TowDetailActivity's getCompanyById, until the companies area has it.
        server.route("GET", "/rest/v1/companies/{id}", r -> store.require("companies", r.id("id")));

        // orders (issue 5): the credit page of a bidder, until the companies area has it.
        server.route("GET", "/rest/v1/companies/xinyong/{id}", r -> {
            long id = r.id("id");
            JsonObject result = new JsonObject();
            result.addProperty("value", Store.str(store.first("licenses", l -> id == Store.num(l, "company")), "xinyongUrl"));
            return result;
        });
    }
}

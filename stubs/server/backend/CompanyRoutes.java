/*
 * Back-end stand-in: companies, licences, uploaded images and drivers.
 */
package backend;

class CompanyRoutes {

    static void register(final BackendServer server) {
        final Store store = server.store;

        // towquote (issue 8): TowDetailActivity's getCompanyById, until the companies area has it.
        server.route("GET", "/rest/v1/companies/{id}", r -> store.require("companies", r.id("id")));
    }
}

/*
 * Back-end stand-in: companies, licences, uploaded images and drivers.
 */
package backend;

class CompanyRoutes {

    static void register(final BackendServer server) {
        final Store store = server.store;
    }
}

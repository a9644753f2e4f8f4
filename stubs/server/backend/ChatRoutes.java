/*
 * Back-end stand-in: conversations, chat items and the tracking web socket.
 */
package backend;

class ChatRoutes {

    static void register(final BackendServer server) {
        final Store store = server.store;
    }
}

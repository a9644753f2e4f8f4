/*
 * Stand-in for the app's back end, object storage and tracking socket, which can't be reached
 * from here: one small HTTP and web-socket server on this machine with an in-memory store.
 * It stores what is posted and answers queries from what is stored. ServerConfig.SERVER_URL
 * (system property "ycb.server") points the app at it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

public class BackendServer extends NanoWSD {

    public static final Gson GSON = new Gson();

    /** A failure answered with its HTTP status and {"message": ...}. */
    public static class HttpError extends RuntimeException {
        final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public interface Handler {
        Object handle(Request request) throws IOException;
    }

    public interface SocketHandler {
        WebSocket open(IHTTPSession handshake);
    }

    /** One call as the handlers see it. */
    public class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> headers;
        public final Map<String, String> files = new HashMap<>();
        public byte[] body = new byte[0];

        Request(IHTTPSession session) throws IOException, ResponseException {
            method = session.getMethod().name();
            path = session.getUri();
            headers = session.getHeaders();
            readBody(session, this);
            // the query's parameters, and a form body's fields once it is read
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                query.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
            }
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonObject json() {
            JsonElement e = new JsonParser().parse(text());
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public long id(String param) {
            return Long.parseLong(params.get(param));
        }

        /** The member the bearer token names, or null. */
        public JsonObject member() {
            String auth = header("Authorization");
            if (auth == null || !auth.startsWith("Bearer ")) {
                return null;
            }
            Long id = store.tokens.get(auth.substring(7));
            return id == null ? null : store.get("members", id);
        }

        /** The member, or a 401 when the call carries no valid token. */
        public JsonObject requireMember() {
            JsonObject member = member();
            if (member == null) {
                throw new HttpError(401, "unauthorized");
            }
            return member;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            // {name} is one path segment, {name*} the rest of the path
            Matcher m = Pattern.compile("\\{(\\w+)(\\*?)\\}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append(m.group(2).isEmpty() ? "([^/]*)" : "(.*)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    public final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, SocketHandler> sockets = new HashMap<>();

    public BackendServer(int port) {
        super("127.0.0.1", port);
        AccountRoutes.register(this);
        StorageRoutes.register(this);
        ShipmentRoutes.register(this);
        BidRoutes.register(this);
        CarrierRoutes.register(this);
        CompanyRoutes.register(this);
        TowRoutes.register(this);
        QuoteRoutes.register(this);
        ChatRoutes.register(this);
        PageRoutes.register(this);
    }

    /** Routes with fewer path parameters are tried first, so /cars/params wins over /cars/{id}. */
    public void route(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
        routes.sort((a, b) -> a.names.size() - b.names.size());
    }

    public void socket(String path, SocketHandler handler) {
        sockets.put(path, handler);
    }

    public String url() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        SocketHandler handler = sockets.get(handshake.getUri());
        return handler == null ? null : handler.open(handshake);
    }

    @Override
    protected Response serveHttp(IHTTPSession session) {
        try {
            Request request = new Request(session);
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(request.path);
                if (route.method.equals(request.method) && m.matches()) {
                    for (int i = 0; i < route.names.size(); i++) {
                        request.params.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
                    }
                    // one call at a time: handlers change the stored objects that others serialize
                    synchronized (store) {
                        return answer(route.handler.handle(request));
                    }
                }
            }
            return error(404, "no such resource: " + request.method + " " + request.path);
        } catch (HttpError e) {
            return error(e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return error(500, String.valueOf(e));
        }
    }

    private void readBody(IHTTPSession session, Request request) throws IOException, ResponseException {
        String type = session.getHeaders().get("content-type");
        if ("chunked".equalsIgnoreCase(session.getHeaders().get("transfer-encoding"))) {
            // NanoHTTPD reads only bodies of a known length: a chunked one is kept raw, as sent
            request.body = dechunk(session.getInputStream());
            return;
        }
        if (type != null && (type.startsWith("multipart/") || type.startsWith("application/x-www-form-urlencoded"))) {
            session.parseBody(request.files);
            return;
        }
        String length = session.getHeaders().get("content-length");
        if (length != null) {
            byte[] body = new byte[Integer.parseInt(length)];
            InputStream in = session.getInputStream();
            int read = 0;
            while (read < body.length) {
                int n = in.read(body, read, body.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            request.body = body;
        }
    }

    private static byte[] dechunk(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        while (true) {
            StringBuilder line = new StringBuilder();
            for (int c = in.read(); c != '\n'; c = in.read()) {
                if (c < 0) {
                    return body.toByteArray();
                }
                line.append((char) c);
            }
            int size = Integer.parseInt(line.toString().trim().split(";")[0], 16);
            if (size == 0) {
                in.read();
                in.read();
                return body.toByteArray();
            }
            byte[] chunk = new byte[size];
            for (int read = 0, n; read < size; read += n) {
                if ((n = in.read(chunk, read, size - read)) < 0) {
                    return body.toByteArray();
                }
            }
            body.write(chunk);
            in.read();
            in.read();
        }
    }

    /** The bytes of an uploaded multipart file. */
    public static byte[] fileBytes(Request request, String part) throws IOException {
        String path = request.files.get(part);
        return path == null ? new byte[0] : Files.readAllBytes(Paths.get(path));
    }

    private Response answer(Object result) {
        if (result instanceof Response) {
            return (Response) result;
        }
        if (result == null) {
            return newFixedLengthResponse(Response.Status.OK, "application/json", "");
        }
        if (result instanceof byte[]) {
            byte[] bytes = (byte[]) result;
            return newFixedLengthResponse(Response.Status.OK, "application/octet-stream",
                    new ByteArrayInputStream(bytes), bytes.length);
        }
        if (result instanceof String) {
            return newFixedLengthResponse(Response.Status.OK, "text/plain; charset=utf-8", (String) result);
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", GSON.toJson(result));
    }

    private Response error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return newFixedLengthResponse(status(status), "application/json; charset=utf-8", body.toString());
    }

    static Response.IStatus status(final int code) {
        for (Response.Status s : Response.Status.values()) {
            if (s.getRequestStatus() == code) {
                return s;
            }
        }
        return new Response.IStatus() {
            @Override
            public String getDescription() {
                return code + " Error";
            }

            @Override
            public int getRequestStatus() {
                return code;
            }
        };
    }

    private static BackendServer shared;

    /**
     * The server the tests use: started once on a free port, with "ycb.server" pointing the
     * app at it. Its store is emptied for each test with {@link Store#clear()}.
     */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            shared = new BackendServer(port);
            shared.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            System.setProperty("ycb.server", shared.url());
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = new BackendServer(port);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("Back-end stand-in listening on " + server.url());
    }
}

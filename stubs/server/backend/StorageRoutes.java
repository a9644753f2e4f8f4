/*
 * Back-end stand-in: object storage (the OSS SDK's path-style requests to ServerConfig.SERVER_URL:
 * PUT, GET and HEAD /<bucket>/<key>, presigned GETs) for the app's bucket, and the image host
 * that serves that bucket at the root (the avatar URLs SettingsActivity builds).
 *
 * A request must carry a security token handed out by GET /rest/v1/members/sts-token (header
 * x-oss-security-token, or security-token in a presigned URL); signatures are not checked.
 * Objects are kept in the store's blobs under "<bucket>/<key>". Image processing
 * (x-oss-process) is not done: an image is served as it was stored.
 */
package backend;

import fi.iki.elonen.NanoHTTPD;

class StorageRoutes {

    /** The bucket of data/OssStorage. */
    static final String BUCKET = "ehy-prod";

    static void register(final BackendServer server) {
        final Store store = server.store;

        server.route("PUT", "/" + BUCKET + "/{key*}", r -> {
            if (!authorized(store, r)) {
                return ossError(403, "InvalidAccessKeyId");
            }
            byte[] bytes = r.body;
            store.blobs.put(BUCKET + "/" + r.params.get("key"), bytes);
            NanoHTTPD.Response response = NanoHTTPD.newFixedLengthResponse(BackendServer.status(200), "text/plain", "");
            response.addHeader("ETag", "\"" + AccountRoutes.md5(bytes).toUpperCase() + "\"");
            return response;
        });

        BackendServer.Handler get = r -> {
            if (!authorized(store, r)) {
                return ossError(403, "InvalidAccessKeyId");
            }
            return object(store, BUCKET + "/" + r.params.get("key"));
        };
        server.route("GET", "/" + BUCKET + "/{key*}", get);
        // the answer of a GET without its body (NanoHTTPD would send one)
        server.route("HEAD", "/" + BUCKET + "/{key*}", r -> {
            NanoHTTPD.Response answer = (NanoHTTPD.Response) get.handle(r);
            return NanoHTTPD.newFixedLengthResponse(answer.getStatus(), answer.getMimeType(), "");
        });

        // the bucket's public image host
        server.route("GET", "/avatar/{file}", r -> object(store, BUCKET + "/avatar/" + r.params.get("file")));
    }

    private static boolean authorized(Store store, BackendServer.Request r) {
        String token = r.header("x-oss-security-token");
        if (token == null) {
            token = r.query.get("security-token");
        }
        String given = token;
        return given != null && store.first("sts", s -> given.equals(Store.str(s, "securityToken"))) != null;
    }

    private static NanoHTTPD.Response object(Store store, String name) {
        byte[] bytes = store.blobs.get(name);
        if (bytes == null) {
            return ossError(404, "NoSuchKey");
        }
        return NanoHTTPD.newFixedLengthResponse(BackendServer.status(200), "image/jpeg",
                new java.io.ByteArrayInputStream(bytes), bytes.length);
    }

    /** An error as OSS answers it, in XML. */
    private static NanoHTTPD.Response ossError(int status, String code) {
        return NanoHTTPD.newFixedLengthResponse(BackendServer.status(status), "application/xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code
                        + "</Message><RequestId>0</RequestId><HostId>" + BUCKET + "</HostId></Error>");
    }
}

/*
 * Stand-in for the SDK's server (https://api.vendor.example, https://log.vendor.example) and the game's
 * order check (https://gw.game-studio.example): a small HTTP server on loopback that the tests and the
 * start run; README.md names it.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers each path the SDK names in the envelope {"ret","msg","data"} and checks the sign of signed
 * requests with the app key. Every request is kept, its path under the key "path".
 */
public class ServerStub implements HttpHandler {
    /** The JVM-level setting: once set, every https address goes to the loopback port this property names. */
    private static final String PORT_PROPERTY = "stubs.server.port";
    public static final String NOTIFY_URL = "https://api.vendor.example/pay/vivo/notify.php";

    private final String appKey;
    private final HttpServer server;
    private final List<Map<String, String>> requests = new CopyOnWriteArrayList<Map<String, String>>();
    private final Map<String, String[]> channelTags = new ConcurrentHashMap<String, String[]>();
    private final Set<String> orders = ConcurrentHashMap.newKeySet();
    private final AtomicInteger counter = new AtomicInteger();

    private ServerStub(String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts a server that checks signs with appKey and sends the https addresses to it. */
    public static ServerStub start(String appKey) throws IOException {
        ServerStub stub = new ServerStub(appKey);
        System.setProperty(PORT_PROPERTY, "" + stub.server.getAddress().getPort());
        try {
            // Replaces the JDK's https handling for the whole JVM, not just for the SDK's
            // addresses. Any https URL opened afterwards reaches this loopback server instead of
            // its real host.
            URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
                @Override
                public URLStreamHandler createURLStreamHandler(String protocol) {
                    return "https".equals(protocol) ? new LoopbackHandler() : null;
                }
            });
        } catch (Error alreadySet) {
            // set once per JVM; the port is read from the property on each connection
        }
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests that reached path, oldest first. */
    public List<Map<String, String>> requests(String path) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Map<String, String> request : requests) {
            if (path.equals(request.get("path"))) {
                list.add(request);
            }
        }
        return list;
    }

    /** What get_channel_id.php answers for this channel info. */
    public void putChannelTag(String channelInfo, String tag1, String tag3) {
        channelTags.put(channelInfo, new String[]{tag1, tag3});
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        Map<String, String> request = new TreeMap<String, String>(params);
        request.put("path", path);
        requests.add(request);

        String body;
        int status = 200;
        boolean unsignedLog = path.equals("/log/event.php") && !params.containsKey("sign");
        if (path.equals("/pay/vivo/check.php")) {
            body = signOk(params) && orders.contains("" + params.get("cpOrderNumber")) ? "success" : "fail";
        } else if (!isKnown(path)) {
            status = 404;
            body = "not found";
        } else if (!unsignedLog && !signOk(params)) {
            body = envelope(1, "sign error", "");
        } else {
            body = answer(path, params);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private boolean isKnown(String path) {
        return path.equals("/sdk/init.php") || path.equals("/user/login.php") || path.equals("/user/alive.php")
                || path.equals("/log/event.php") || path.equals("/pay/add_order.php")
                || path.equals("/user/vivo/get_channel_id.php");
    }

    private String answer(String path, Map<String, String> params) {
        JSONObject data = new JSONObject();
        try {
            if (path.equals("/sdk/init.php")) {
                data.put("app_id", params.get("app_id"));
                data.put("pkg_name", params.get("pkg_name"));
            } else if (path.equals("/user/login.php")) {
                String openId = params.get("open_id");
                if (openId == null || openId.isEmpty()) {
                    return envelope(2, "open_id is empty", "");
                }
                data.put("user_id", "u" + openId);
                data.put("session_id", md5(openId + counter.incrementAndGet() + System.nanoTime()));
                data.put("ext_info", "");
            } else if (path.equals("/pay/add_order.php")) {
                String orderId;
                do {
                    orderId = "YS" + (100000 + counter.incrementAndGet());
                } while (orderId.equals(params.get("app_order_id")));
                orders.add(orderId);
                JSONObject extInfo = new JSONObject();
                extInfo.put("access_key", md5(orderId + appKey));
                extInfo.put("notify_url", NOTIFY_URL);
                extInfo.put("ext_info", "" + params.get("app_data"));
                data.put("order_id", orderId);
                data.put("ext_info", extInfo);
            } else if (path.equals("/user/vivo/get_channel_id.php")) {
                String[] tags = channelTags.get("" + params.get("channelinfo"));
                if (tags != null) {
                    data.put("tag1", tags[0]);
                    data.put("tag3", tags[1]);
                }
            }
        } catch (Exception e) {
            return envelope(3, "server error " + e, "");
        }
        return envelope(0, "success", data);
    }

    private boolean signOk(Map<String, String> params) {
        String sign = params.get("sign");
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (!entry.getKey().equals("sign")) {
                values.append(entry.getValue());
            }
        }
        return sign != null && sign.equals(md5(values + appKey));
    }

    private static String envelope(int ret, String msg, Object data) {
        try {
            return new JSONObject().put("ret", ret).put("msg", msg).put("data", data).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new TreeMap<String, String>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens an https address as plain http on the loopback port of the running stand-in. */
    private static class LoopbackHandler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            int port = Integer.parseInt(System.getProperty(PORT_PROPERTY));
            // Connects over plain http, so no TLS handshake or certificate check takes place,
            // unlike the JDK's default https handler. The path and query of the original address
            // are kept, while its host is dropped.
            return new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), port, url.getFile()).openConnection();
        }
    }
}

/*
 * Stand-in for the app's own server (App.PREFIX, App.PICTURE), which can't be had: a small working
 * replacement on 127.0.0.1. It takes the JSON POSTs the app sends, answers each endpoint from the state
 * it keeps in memory ({msg, des, result, ...} as the app reads them) and serves the pictures it was sent.
 * Endpoints are registered by the *Api classes beside this file. Run: main(port), or shared() in tests.
 */
package inc.com.wuyin.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

    /** One endpoint: the request's JSON in, the reply's JSON out. */
    public interface Api {
        JSONObject call(JSONObject request) throws Exception;
    }

    private static ApiServer shared;

    private final HttpServer http;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    /** Files served as they are: pictures under data/upload/, pages, downloads. */
    public final Map<String, byte[]> files = new HashMap<>();
    private int lastId = 1000;

    public ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        // endpoint groups
        new OrderApi(this);
        new UserApi(this);
        new HostApi(this);
        new RoomApi(this);
        new StoryApi(this);
        new CommentApi(this);
        new OrderStateApi(this);
        new SearchApi(this);
        new ProfileApi(this);
        new StoryWriteApi(this);
        new PublishApi(this);
        new HomeApi(this);
    }

    /** The server all tests of one JVM share; App's addresses are pointed at it before App loads. */
    public static synchronized ApiServer shared() throws IOException {
        if (shared == null) {
            shared = new ApiServer(0);
            shared.start();
            System.setProperty("wuyin.prefix", shared.prefix());
            System.setProperty("wuyin.picture", shared.picture());
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("app server replacement at " + server.prefix());
    }

    public void start() {
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String prefix() {
        return "http://127.0.0.1:" + port() + "/minsu_s/";
    }

    public String picture() {
        return "http://127.0.0.1:" + port() + "/data/upload/";
    }

    public void register(String path, Api api) {
        apis.put(path, api);
    }

    /** A table of records, made on first use. */
    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first record of the table whose key holds the value (compared as text), or null. */
    public synchronized JSONObject find(String table, String key, Object value) {
        for (JSONObject row : table(table)) {
            if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    public synchronized int nextId() {
        return ++lastId;
    }

    /** Keeps a Base64 picture the app uploaded and returns its name under App.PICTURE. */
    public synchronized String savePicture(String base64) {
        String name = "p" + nextId() + ".jpg";
        files.put("data/upload/" + name, java.util.Base64.getMimeDecoder().decode(base64));
        return name;
    }

    public static JSONObject ok(Object result) {
        JSONObject reply = new JSONObject();
        reply.put("msg", "ok");
        reply.put("des", "成功");
        reply.put("result", result);
        return reply;
    }

    public static JSONObject error(String des) {
        JSONObject reply = new JSONObject();
        reply.put("msg", "error");
        reply.put("des", des);
        return reply;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        try {
            byte[] file = files.get(path.substring(1));
            Api api = apis.get(path.replaceFirst("^/minsu_s/", ""));
            if (file != null) {
                body = file;
            } else if (api != null) {
                String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                JSONObject request = text.trim().isEmpty() ? new JSONObject() : JSON.parseObject(text);
                JSONObject reply;
                synchronized (this) {
                    reply = api.call(request);
                }
                body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            } else {
                status = 404;
                body = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

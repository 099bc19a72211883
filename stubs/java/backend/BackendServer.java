// Stand-in for the app's backend server: serves every HttpApi path on loopback from an in-memory store, plus files, the chain transaction page and lesson/quiz pages.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public final class BackendServer implements BackendServerMBean {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18080;
    public static final String BASE = "http://" + HOST + ":" + PORT;
    /** The app's API base URL. */
    public static final String API = BASE + "/api/v03/";

    private static final String RUNNING = "backend.server";
    private static BackendServer instance;

    interface Api {
        Object call(Http.Req r);
    }

    private final Store store;
    private final HttpServer server;
    private final ExecutorService pool;
    private final Map<String, Api> routes = new HashMap<>();

    /**
     * Starts the server once per JVM and returns it. When a server started by another class loader
     * is already running, returns a handle whose methods reach that one (through JMX).
     */
    public static synchronized BackendServer start() {
        if (instance == null) {
            instance = new BackendServer(System.getProperty(RUNNING) == null);
        }
        return instance;
    }

    private BackendServer(boolean local) {
        if (!local) {
            store = null;
            server = null;
            pool = null;
            return;
        }
        store = Store.load();
        UserApi.register(routes, store);
        CourseApi.register(routes, store);
        WikiApi.register(routes, store);
        GroupApi.register(routes, store);
        try {
            server = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
            pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-server");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(pool);
            server.createContext("/", this::handle);
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.setProperty(RUNNING, BASE);
            mbeans().registerMBean(this, name());
        } catch (Exception e) {
            throw new IllegalStateException("backend server could not start on " + BASE, e);
        }
    }

    private static MBeanServer mbeans() {
        return ManagementFactory.getPlatformMBeanServer();
    }

    private static ObjectName name() throws Exception {
        return new ObjectName("backend:type=BackendServer");
    }

    private Object remote(String method, Object[] args, String... types) {
        try {
            return mbeans().invoke(name(), method, args, types);
        } catch (Exception e) {
            throw new IllegalStateException("backend server not reachable: " + method, e);
        }
    }

    /** The store (only in the class loader that started the server; null in a handle). */
    public Store store() {
        return store;
    }

    @Override
    public String lastSmsCode(String phone) {
        if (store == null) {
            return (String) remote("lastSmsCode", new Object[]{phone}, "java.lang.String");
        }
        synchronized (store) {
            for (int i = store.smsOutbox.size() - 1; i >= 0; i--) {
                if (store.smsOutbox.get(i).getString("phone").equals(phone)) {
                    return store.smsOutbox.get(i).getString("code");
                }
            }
            return null;
        }
    }

    @Override
    public boolean markOrderPaid(long orderId) {
        if (store == null) {
            return (Boolean) remote("markOrderPaid", new Object[]{orderId}, "long");
        }
        synchronized (store) {
            JSONObject o = store.find("orders", "orderId", orderId);
            if (o == null || o.getIntValue("status") == 1) {
                return false;
            }
            o.put("status", 1);
            o.put("payTime", System.currentTimeMillis());
            return true;
        }
    }

    @Override
    public String wechatCode(String openid) {
        if (store == null) {
            return (String) remote("wechatCode", new Object[]{openid}, "java.lang.String");
        }
        synchronized (store) {
            String code = "wxcode_" + store.randomHex(8);
            store.wechatCodes.put(code, openid);
            return code;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> table(String name) {
        if (store == null) {
            return (List<Map<String, Object>>) remote("table", new Object[]{name}, "java.lang.String");
        }
        synchronized (store) {
            return copy(store.t(name));
        }
    }

    @Override
    public boolean marked(String kind, long userId, String id) {
        if (store == null) {
            return (Boolean) remote("marked", new Object[]{kind, userId, id}, "java.lang.String", "long", "java.lang.String");
        }
        synchronized (store) {
            return store.has(kind, userId, id);
        }
    }

    @Override
    public byte[] file(String pathOrUrl) {
        if (store == null) {
            return (byte[]) remote("file", new Object[]{pathOrUrl}, "java.lang.String");
        }
        String path = pathOrUrl.startsWith(BASE + "/files/") ? URLDecoder.decode(pathOrUrl.substring(BASE.length() + 7)
                .replace("+", "%2B"), StandardCharsets.UTF_8) : pathOrUrl;
        synchronized (store) {
            return store.files.get(path);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> smsOutbox() {
        if (store == null) {
            return (List<Map<String, Object>>) remote("smsOutbox", new Object[0]);
        }
        synchronized (store) {
            return copy(store.smsOutbox);
        }
    }

    private static List<Map<String, Object>> copy(List<JSONObject> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JSONObject row : rows) {
            out.add(JSON.parseObject(row.toJSONString()));
        }
        return out;
    }

    @Override
    public void reset() {
        if (store == null) {
            remote("reset", new Object[0]);
            return;
        }
        synchronized (store) {
            store.reload();
        }
    }

    @Override
    public void stop() {
        synchronized (BackendServer.class) {
            if (store == null) {
                remote("stop", new Object[0]);
            } else {
                server.stop(0);
                pool.shutdownNow();
                try {
                    mbeans().unregisterMBean(name());
                } catch (Exception ignored) {
                    // already gone
                }
                System.clearProperty(RUNNING);
            }
            instance = null;
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/v03/")) {
                api(ex, path.substring("/api/v03/".length()));
            } else if (path.startsWith("/files/")) {
                byte[] bytes;
                synchronized (store) {
                    bytes = store.files.get(path.substring("/files/".length()));
                }
                if (bytes == null) {
                    Http.send(ex, 404, "text/plain;charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
                } else {
                    Http.send(ex, 200, type(path), bytes);
                }
            } else if (path.equals("/") || path.equals("/index.html")) {
                Http.send(ex, 200, "text/html;charset=utf-8", Pages.CHAIN.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/pages/lesson.html") || path.equals("/pages/quiz.html")) {
                Map<String, String> q = new HashMap<>();
                Http.parseForm(ex.getRequestURI().getRawQuery(), q);
                String html;
                synchronized (store) {
                    html = path.endsWith("lesson.html") ? Pages.lesson(store, q.get("id")) : Pages.quiz(q);
                }
                Http.send(ex, html == null ? 404 : 200, "text/html;charset=utf-8",
                        (html == null ? "课程章节不存在" : html).getBytes(StandardCharsets.UTF_8));
            } else {
                Http.send(ex, 404, "text/plain;charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Http.json(ex, 500, "服务器内部错误：" + e, null);
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Api api = routes.get(path);
        if (api == null) {
            Http.json(ex, 404, "接口不存在：" + path, null);
            return;
        }
        Http.Req r;
        try {
            r = Http.read(ex, path);
        } catch (Http.Fail f) {
            Http.json(ex, f.code, f.getMessage(), null);
            return;
        }
        int code = 200;
        String msg = "ok";
        String body;
        synchronized (store) {
            Long uid = store.tokens.get(r.token);
            r.userId = uid == null || store.find("users", "userId", uid) == null ? 0 : uid;
            Object data;
            try {
                data = api.call(r);
                if (data instanceof UserApi.Reply) {
                    msg = ((UserApi.Reply) data).msg;
                    data = ((UserApi.Reply) data).data;
                }
            } catch (Http.Fail f) {
                code = f.code;
                msg = f.getMessage();
                data = null;
            }
            JSONObject env = new JSONObject(true);
            env.put("code", code);
            env.put("msg", msg);
            env.put("data", data);
            body = env.toJSONString();
        }
        Http.send(ex, 200, "application/json;charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static String type(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".pdf") ? "application/pdf" : p.endsWith(".doc") ? "application/msword"
                : p.endsWith(".docx") ? "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                : p.endsWith(".html") ? "text/html;charset=utf-8" : p.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
                : p.endsWith(".txt") ? "text/plain;charset=utf-8" : "application/octet-stream";
    }
}

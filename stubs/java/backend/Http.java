// Stand-in for the app's backend server (part): request parsing (query, form, multipart) and the reply envelope.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {

    private Http() {
    }

    /** A failed call: the envelope carries this code and message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail bad(String msg) {
        return new Fail(400, msg);
    }

    /** A file part of a multipart request. */
    static final class Part {
        final String name;
        final String fileName;
        final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** One API request: its fields, its files and the caller resolved from the "token" header. */
    static final class Req {
        final String path;
        final String token;
        final Map<String, String> form = new HashMap<>();
        final List<Part> files = new ArrayList<>();
        long userId;

        Req(String path, String token) {
            this.path = path;
            this.token = token;
        }

        String str(String name) {
            String v = form.get(name);
            return v == null ? "" : v.trim();
        }

        String need(String name, String msg) {
            String v = str(name);
            if (v.isEmpty()) {
                throw bad(msg);
            }
            return v;
        }

        long num(String name, String msg) {
            try {
                return Long.parseLong(need(name, msg));
            } catch (NumberFormatException e) {
                throw bad(msg);
            }
        }

        int integer(String name, int def) {
            try {
                return str(name).isEmpty() ? def : Integer.parseInt(str(name));
            } catch (NumberFormatException e) {
                throw bad("参数" + name + "格式不正确");
            }
        }

        int page() {
            return Math.max(1, integer("page", 1));
        }

        /** Toggle fields: 1 = on, 2 = off (0 = off for the 1/0 calls). */
        boolean on(String name) {
            int v = integer(name, -1);
            if (v != 0 && v != 1 && v != 2) {
                throw bad("参数" + name + "取值不正确");
            }
            return v == 1;
        }

        /** The caller's user id; 401 when there is no valid token. */
        long uid() {
            if (userId == 0) {
                throw new Fail(401, token.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
            }
            return userId;
        }
    }

    static Req read(HttpExchange ex, String path) throws IOException {
        String token = ex.getRequestHeaders().getFirst("token");
        Req r = new Req(path, token == null ? "" : token.trim());
        parseForm(ex.getRequestURI().getRawQuery(), r.form);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (!m.find()) {
                throw bad("multipart请求缺少boundary");
            }
            multipart(body, m.group(1), r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.form);
        }
        return r;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    /** Splits a multipart body; parts may have no Content-Type, file parts carry a filename. */
    static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = param(head, "name");
                String file = param(head, "filename");
                if (name != null && file != null) {
                    r.files.add(new Part(name, file, data));
                } else if (name != null) {
                    r.form.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String param(String head, String key) {
        Matcher m = Pattern.compile("(?:^|;|\\s)" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1).replace("%22", "\"") : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static void json(HttpExchange ex, int code, String msg, Object data) throws IOException {
        JSONObject env = new JSONObject(true);
        env.put("code", code);
        env.put("msg", msg);
        env.put("data", data);
        send(ex, 200, "application/json;charset=utf-8", JSON.toJSONString(env).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head || bytes.length == 0) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }
}

// Stand-in for the app's backend server (part): the in-memory store, seeded from /backend/seed.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables of JSON records (users, courses, words, posts, orders...), marks for every per-user
 * relation ("kind:userId:id" → time: follows, likes, collections, studies, shares...), files
 * served under /files/, tokens, SMS codes and chain records. Callers lock on the store.
 */
public final class Store {

    public final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    public final Map<String, Long> marks = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** Every SMS the server "sent": {phone, code, text, time}. */
    public final List<JSONObject> smsOutbox = new ArrayList<>();
    /** Chain records by pkHash. */
    public final Map<String, JSONObject> chain = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> wechatCodes = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private long nextId = 10000;
    int hotCursor;

    static Store load() {
        Store s = new Store();
        s.reload();
        return s;
    }

    /** Drops everything and takes the seed data again (logins and texted codes included). */
    void reload() {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed /backend/seed.json not on the class path");
            }
            String text = new String(Http.readAll(in), StandardCharsets.UTF_8).replace("@/", BackendServer.BASE + "/");
            for (Map<?, ?> state : List.of(tables, marks, files, chain, tokens, wechatCodes)) {
                state.clear();
            }
            smsOutbox.clear();
            nextId = 10000;
            hotCursor = 0;
            JSONObject seed = JSON.parseObject(text);
            for (String key : seed.keySet()) {
                if (key.equals("files")) {
                    JSONObject fs = seed.getJSONObject(key);
                    for (String path : fs.keySet()) {
                        JSONObject f = fs.getJSONObject(path);
                        files.put(path, f.containsKey("base64") ? Base64.getDecoder().decode(f.getString("base64"))
                                : f.getString("text").getBytes(StandardCharsets.UTF_8));
                    }
                } else if (key.equals("marks")) {
                    for (Object m : seed.getJSONArray(key)) {
                        marks.put((String) m, System.currentTimeMillis() - 86400000L);
                    }
                } else {
                    List<JSONObject> rows = new ArrayList<>();
                    for (Object o : seed.getJSONArray(key)) {
                        rows.add((JSONObject) o);
                    }
                    tables.put(key, rows);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<JSONObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    public JSONObject find(String table, String key, Object id) {
        String want = String.valueOf(id);
        for (JSONObject row : t(table)) {
            if (want.equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }

    JSONObject need(String table, String key, Object id, String what) {
        JSONObject row = id == null || String.valueOf(id).isEmpty() ? null : find(table, key, id);
        if (row == null) {
            throw Http.bad(what + "不存在");
        }
        return row;
    }

    List<JSONObject> where(String table, String key, Object id) {
        List<JSONObject> out = new ArrayList<>();
        String want = String.valueOf(id);
        for (JSONObject row : t(table)) {
            if (want.equals(row.getString(key))) {
                out.add(row);
            }
        }
        return out;
    }

    long newId() {
        return ++nextId;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- marks: "kind:userId:id" ----

    public boolean has(String kind, long uid, Object id) {
        return uid != 0 && marks.containsKey(kind + ":" + uid + ":" + id);
    }

    /** Sets or clears a mark; returns false when it was already in that state. */
    boolean set(String kind, long uid, Object id, boolean on) {
        String key = kind + ":" + uid + ":" + id;
        if (on) {
            return marks.putIfAbsent(key, System.currentTimeMillis()) == null;
        }
        return marks.remove(key) != null;
    }

    /** How many users carry this mark on id. */
    public int count(String kind, Object id) {
        String prefix = kind + ":";
        String suffix = ":" + id;
        int n = 0;
        for (String k : marks.keySet()) {
            if (k.startsWith(prefix) && k.endsWith(suffix) && k.indexOf(':', prefix.length()) == k.length() - suffix.length()) {
                n++;
            }
        }
        return n;
    }

    /** Ids the user marked, newest first. */
    List<String> ids(String kind, long uid) {
        String prefix = kind + ":" + uid + ":";
        List<String> out = new ArrayList<>();
        for (String k : marks.keySet()) {
            if (k.startsWith(prefix)) {
                out.add(0, k.substring(prefix.length()));
            }
        }
        return out;
    }

    /** Users (ids) carrying this mark on id, newest first. */
    List<String> users(String kind, Object id) {
        String prefix = kind + ":";
        String suffix = ":" + id;
        List<String> out = new ArrayList<>();
        for (String k : marks.keySet()) {
            if (k.startsWith(prefix) && k.endsWith(suffix)) {
                String who = k.substring(prefix.length(), k.length() - suffix.length());
                if (who.indexOf(':') < 0) {
                    out.add(0, who);
                }
            }
        }
        return out;
    }

    // ---- purchases ----

    /** A paid order (or a granted course) of this user for this item; type 1 course, 2 wiki word. */
    public JSONObject paidOrder(long uid, int type, Object outId) {
        for (JSONObject o : t("orders")) {
            if (o.getLongValue("userId") == uid && o.getIntValue("type") == type
                    && String.valueOf(outId).equals(o.getString("outId")) && o.getIntValue("status") == 1) {
                return o;
            }
        }
        return null;
    }

    public boolean bought(long uid, int type, Object outId) {
        return uid != 0 && paidOrder(uid, type, outId) != null;
    }

    int paidCount(int type, Object outId) {
        int n = 0;
        for (JSONObject o : t("orders")) {
            if (o.getIntValue("type") == type && String.valueOf(outId).equals(o.getString("outId")) && o.getIntValue("status") == 1) {
                n++;
            }
        }
        return n;
    }

    /** Adds a message: kind 1 notice (userId 0 = everyone), kind 2 social message (outId = post id). */
    void message(long userId, int kind, int msgType, long outId, String title, String content) {
        t("messages").add(Views.obj("msgId", newId(), "userId", userId, "kind", kind, "msgType", msgType, "outId", outId,
                "msgTitle", title, "msgContent", content, "createTime", System.currentTimeMillis()));
    }

    // ---- files ----

    /** Keeps an upload and returns its absolute URL. */
    String keepUpload(Http.Part p) {
        if (p.data.length == 0) {
            throw Http.bad("上传的文件为空");
        }
        String name = p.fileName.replaceAll("[^\\w.\\-\\u4e00-\\u9fa5]", "_");
        if (name.isEmpty() || name.startsWith(".")) {
            name = "file" + name;
        }
        String path = "upload/" + newId() + "/" + name;
        files.put(path, p.data);
        return fileUrl(path);
    }

    static String fileUrl(String path) {
        StringBuilder sb = new StringBuilder(BackendServer.BASE + "/files");
        for (String seg : path.split("/")) {
            sb.append('/').append(java.net.URLEncoder.encode(seg, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return sb.toString();
    }

    // ---- chain records ----

    /** Writes (or finds) the chain record of this content and returns its hash. */
    String chainRecord(int infoType, String centerId, String title, Object detail) {
        String body = JSON.toJSONString(detail);
        // In this stub the hash is a SHA-256 computed locally, the block height just counts up
        // from 1000 and the record lives only in the chain map, so nothing is written to a
        // blockchain, unlike the chain service that pkHash and blockHeight refer to.
        String hash = sha256(infoType + "|" + centerId + "|" + body);
        if (!chain.containsKey(hash)) {
            JSONObject rec = new JSONObject(true);
            rec.put("pkHash", hash);
            rec.put("blockHeight", 1000 + chain.size());
            rec.put("infoType", infoType);
            rec.put("centerId", centerId);
            rec.put("title", title);
            rec.put("detail", JSON.parse(body));
            rec.put("createTime", System.currentTimeMillis());
            chain.put(hash, rec);
        }
        return hash;
    }
}

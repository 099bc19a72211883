// Stand-in for the app's backend server (part): the wiki (words and their contents, policies, companies, masters) and its toggles.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Http.bad;
import static backend.Views.obj;

final class WikiApi {

    private final Store s;

    private WikiApi(Store s) {
        this.s = s;
    }

    static void register(Map<String, BackendServer.Api> routes, Store s) {
        WikiApi a = new WikiApi(s);
        routes.put("wiki/home.do", r -> obj("banners", Views.list(s.t("banners")), "contents", a.contents(r, r.str("wordId"), 1),
                "hotFollows", a.hotBatch(r.userId, false)));
        routes.put("wiki/hot.do", r -> a.hotBatch(r.userId, true));
        routes.put("wiki/content/list.do", r -> obj("contents", a.contents(r, r.str("wordId"), r.page())));
        routes.put("wiki/content2/list.do", r -> obj("contents", a.contents(r, a.word(r).getString("wordId"), r.page())));
        routes.put("wiki/policy/list.do", r -> obj("policys", a.policies(r, a.word(r).getString("wordId"), r.page())));
        routes.put("wiki/word/home.do", a::wordHome);
        routes.put("wiki/word/content/home.do", a::contentHome);
        routes.put("wiki/list.do", a::wikiList);
        routes.put("wiki/boss/home.do", a::bossHome);
        routes.put("wiki/company/home.do", a::companyHome);
        routes.put("wiki/word/follow.do", r -> a.toggle(r, "words", "wordId", "word", "话题", "关注成功", "已取消关注"));
        routes.put("wiki/word/content/like.do", r -> a.toggle(r, "wcontents", "contentId", "likeContent", "内容", "点赞成功", "已取消点赞"));
        routes.put("wiki/word/content/collect.do", r -> a.toggle(r, "wcontents", "contentId", "collectContent", "内容", "收藏成功", "已取消收藏"));
        routes.put("wiki/word/policy/like.do", r -> a.toggle(r, "policies", "policyId", "likePolicy", "政策", "点赞成功", "已取消点赞"));
        routes.put("wiki/word/policy/collect.do", r -> a.toggle(r, "policies", "policyId", "collectPolicy", "政策", "收藏成功", "已取消收藏"));
        routes.put("wiki/boss/follow.do", r -> a.toggle(r, "bosses", "bossId", "boss", "人物", "关注成功", "已取消关注"));
        routes.put("wiki/company/follow.do", r -> a.toggle(r, "companies", "companyId", "company", "公司", "关注成功", "已取消关注"));
        routes.put("wiki/company/comment/like.do", r -> a.toggle(r, "ccomments", "commentId", "likeComment", "评论", "已标记有用", "已取消"));
        routes.put("wiki/word/content/shareSuccess.do", r -> {
            r.uid();
            JSONObject c = s.need("wcontents", "contentId", r.str("contentId"), "内容");
            c.put("shares", c.getIntValue("shares") + 1);
            return "分享成功";
        });
        for (String path : new String[]{"blockchain", "policy", "company", "boss"}) {
            routes.put("my/wiki/follow/list/" + path + ".do", r -> a.followed(r, path));
        }
    }

    private JSONObject word(Http.Req r) {
        return s.need("words", "wordId", r.str("wordId"), "话题");
    }

    private static List<JSONObject> newest(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        return out;
    }

    private JSONArray contents(Http.Req r, String wordId, int page) {
        JSONArray out = new JSONArray();
        for (JSONObject c : Views.page(newest(wordId.isEmpty() ? s.t("wcontents") : s.where("wcontents", "wordId", wordId)), page)) {
            out.add(Views.content(s, c, r.userId));
        }
        return out;
    }

    private JSONArray policies(Http.Req r, String wordId, int page) {
        JSONArray out = new JSONArray();
        for (JSONObject p : Views.page(newest(s.where("policies", "wordId", wordId)), page)) {
            out.add(Views.policy(s, p, r.userId));
        }
        return out;
    }

    /** Three hot items; each call of wiki/hot.do moves on to the next three. */
    private JSONArray hotBatch(long uid, boolean next) {
        List<JSONObject> all = new ArrayList<>(s.t("words"));
        all.addAll(s.t("companies"));
        all.addAll(s.t("bosses"));
        if (next) {
            s.hotCursor = (s.hotCursor + 3) % all.size();
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < Math.min(3, all.size()); i++) {
            out.add(Views.hot(s, all.get((s.hotCursor + i) % all.size()), uid));
        }
        return out;
    }

    private Object wordHome(Http.Req r) {
        JSONObject w = word(r);
        JSONObject out = obj("wiki", Views.word(s, w, r.userId));
        if (w.getIntValue("wordType") == 2) {
            out.put("policys", policies(r, w.getString("wordId"), 1));
        } else {
            out.put("contents", contents(r, w.getString("wordId"), 1));
        }
        return out;
    }

    private Object contentHome(Http.Req r) {
        JSONObject c = s.need("wcontents", "contentId", r.str("contentId"), "内容");
        JSONArray others = new JSONArray();
        for (JSONObject o : newest(s.where("wcontents", "wordId", c.get("wordId")))) {
            if (o != c && others.size() < 5) {
                others.add(Views.content(s, o, r.userId));
            }
        }
        return obj("content", Views.content(s, c, r.userId), "others", others);
    }

    private Object wikiList(Http.Req r) {
        int type = r.integer("type", 0);
        int page = r.page();
        JSONArray out = new JSONArray();
        switch (type) {
            case 1:
            case 2:
                List<JSONObject> words = new ArrayList<>();
                s.t("words").stream().filter(w -> w.getIntValue("wordType") == type).forEach(words::add);
                Views.page(words, page).forEach(w -> out.add(Views.word(s, w, r.userId)));
                return obj(type == 1 ? "blockchains" : "policys", out);
            case 3:
                Views.page(s.t("companies"), page).forEach(c -> out.add(Views.company(s, c, r.userId)));
                return obj("companys", out);
            case 4:
                Views.page(s.t("bosses"), page).forEach(b -> out.add(Views.boss(s, b, r.userId)));
                return obj("bosses", out);
            default:
                throw bad("type只能是1到4");
        }
    }

    private Object bossHome(Http.Req r) {
        JSONObject b = s.need("bosses", "bossId", r.str("bossId"), "人物");
        return obj("boss", Views.boss(s, b, r.userId), "jobs", b.getJSONArray("jobs"));
    }

    private Object companyHome(Http.Req r) {
        JSONObject c = s.need("companies", "companyId", r.str("companyId"), "公司");
        JSONArray comments = new JSONArray();
        for (JSONObject cm : s.where("ccomments", "companyId", c.get("companyId"))) {
            JSONObject u = s.find("users", "userId", cm.get("authorId"));
            comments.add(obj("commentId", cm.getString("commentId"), "comment", cm.getString("comment"),
                    "likeNum", cm.getIntValue("likeNum") + s.count("likeComment", cm.get("commentId")),
                    "youLike", s.has("likeComment", r.userId, cm.get("commentId")),
                    "author", u == null ? null : Views.pick(u, "userHeadImg", "nickName", "userDes")));
        }
        return obj("company", Views.company(s, c, r.userId), "products", c.getJSONArray("products"),
                "managers", c.getJSONArray("managers"), "comments", comments, "jobs", Views.jobs(s, c, r.userId));
    }

    private Object toggle(Http.Req r, String table, String key, String kind, String what, String onMsg, String offMsg) {
        long uid = r.uid();
        JSONObject row = s.need(table, key, r.str(key), what);
        boolean on = r.on("type");
        s.set(kind, uid, row.get(key), on);
        return on ? onMsg : offMsg;
    }

    /** What the user follows in one category, as a JSON array (sent as the String data). */
    private Object followed(Http.Req r, String path) {
        long uid = r.uid();
        JSONArray out = new JSONArray();
        switch (path) {
            case "blockchain":
            case "policy":
                for (String id : s.ids("word", uid)) {
                    JSONObject w = s.find("words", "wordId", id);
                    if (w != null && w.getIntValue("wordType") == (path.equals("policy") ? 2 : 1)) {
                        out.add(Views.word(s, w, uid));
                    }
                }
                break;
            case "company":
                s.ids("company", uid).forEach(id -> out.add(Views.company(s, s.find("companies", "companyId", id), uid)));
                break;
            default:
                s.ids("boss", uid).forEach(id -> out.add(Views.boss(s, s.find("bosses", "bossId", id), uid)));
        }
        return out;
    }
}

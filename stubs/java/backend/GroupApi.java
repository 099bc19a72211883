// Stand-in for the app's backend server (part): circles (groups), their posts, likes and comments.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Http.bad;
import static backend.Views.obj;

final class GroupApi {

    private final Store s;

    private GroupApi(Store s) {
        this.s = s;
    }

    static void register(Map<String, BackendServer.Api> routes, Store s) {
        GroupApi a = new GroupApi(s);
        routes.put("group/getAll.do", r -> obj("groups", a.groups(s.t("groups"), r.userId)));
        routes.put("my/group/follow/list.do", r -> {
            List<JSONObject> mine = new ArrayList<>();
            s.ids("group", r.uid()).forEach(id -> mine.add(s.find("groups", "groupId", id)));
            return a.groups(mine, r.userId);
        });
        routes.put("group/home.do", a::home);
        routes.put("group/follow.do", r -> {
            long uid = r.uid();
            JSONObject g = s.need("groups", "groupId", r.str("groupId"), "圈子");
            boolean on = r.on("type");
            s.set("group", uid, g.get("groupId"), on);
            return on ? "已加入圈子" : "已退出圈子";
        });
        routes.put("group/content/detail.do", a::detail);
        routes.put("group/content/add.do", a::add);
        routes.put("group/content/like.do", a::like);
        routes.put("group/content/comment/add.do", a::comment);
        routes.put("my/group/content/list.do", a::mine);
        routes.put("my/group/content/delete.do", a::delete);
        routes.put("group/best/list.do", r -> {
            List<JSONObject> all = new ArrayList<>(s.t("posts"));
            all.sort((x, y) -> Views.post(s, y, 0).getIntValue("likeNum") - Views.post(s, x, 0).getIntValue("likeNum"));
            return obj("contents", a.posts(Views.page(all, r.page()), r.userId));
        });
        routes.put("group/friend/list.do", r -> {
            List<String> friends = s.ids("user", r.uid());
            List<JSONObject> all = new ArrayList<>();
            a.newest().stream().filter(p -> friends.contains(p.getString("authorId"))).forEach(all::add);
            return obj("contents", a.posts(Views.page(all, r.page()), r.userId));
        });
    }

    private JSONArray groups(List<JSONObject> rows, long uid) {
        JSONArray out = new JSONArray();
        rows.stream().filter(g -> g != null).forEach(g -> out.add(Views.group(s, g, uid)));
        return out;
    }

    private List<JSONObject> newest() {
        List<JSONObject> out = new ArrayList<>(s.t("posts"));
        out.sort((x, y) -> Long.compare(y.getLongValue("createTime"), x.getLongValue("createTime")));
        return out;
    }

    private JSONArray posts(List<JSONObject> rows, long uid) {
        JSONArray out = new JSONArray();
        rows.forEach(p -> out.add(Views.post(s, p, uid)));
        return out;
    }

    private JSONObject post(Http.Req r) {
        return s.need("posts", "contentId", r.str("contentId"), "内容");
    }

    private Object home(Http.Req r) {
        JSONObject g = s.need("groups", "groupId", r.str("groupId"), "圈子");
        List<JSONObject> rows = new ArrayList<>();
        newest().stream().filter(p -> g.getString("groupId").equals(p.getString("groupId"))).forEach(rows::add);
        return obj("group", Views.group(s, g, r.userId), "contents", posts(Views.page(rows, r.page()), r.userId));
    }

    private Object detail(Http.Req r) {
        JSONObject p = post(r);
        JSONArray comments = new JSONArray();
        s.where("comments", "contentId", p.get("contentId")).forEach(c -> comments.add(Views.comment(s, c)));
        JSONObject g = s.find("groups", "groupId", p.get("groupId"));
        return obj("group", g == null ? null : Views.group(s, g, r.userId), "content", Views.post(s, p, r.userId), "comments", comments);
    }

    private Object add(Http.Req r) {
        long uid = r.uid();
        JSONObject g = s.need("groups", "groupId", r.str("groupId"), "圈子");
        int type = r.integer("type", 0);
        if (type != 1 && type != 2) {
            throw bad("type只能是1（动态）或2（文章）");
        }
        String title = r.str("title");
        String content = r.need("content", "请输入内容");
        if (type == 2 && title.isEmpty()) {
            throw bad("请输入文章标题");
        }
        if (title.length() > 30) {
            throw bad("标题不能超过30个字");
        }
        if (content.length() > 20000) {
            throw bad("内容过长");
        }
        if (r.files.size() > 9) {
            throw bad("最多上传9张图片");
        }
        JSONArray imgs = new JSONArray();
        for (Http.Part p : r.files) {
            if ("files".equals(p.name)) {
                imgs.add(s.keepUpload(p));
            }
        }
        long id = s.newId();
        s.t("posts").add(obj("contentId", id, "groupId", g.get("groupId"), "authorId", uid, "contentType", type, "title", title,
                "content", content, "imgs", imgs, "likeNum", 0, "createTime", System.currentTimeMillis()));
        return String.valueOf(id);
    }

    private Object like(Http.Req r) {
        long uid = r.uid();
        JSONObject p = post(r);
        boolean on = r.on("type");
        if (s.set("likePost", uid, p.get("contentId"), on) && on && p.getLongValue("authorId") != uid) {
            s.message(p.getLongValue("authorId"), 2, 2, p.getLongValue("contentId"), "新的点赞",
                    s.find("users", "userId", uid).getString("nickName") + "赞了你的内容");
        }
        return on ? "点赞成功" : "已取消点赞";
    }

    private Object comment(Http.Req r) {
        long uid = r.uid();
        JSONObject p = post(r);
        String text = r.need("content", "评论内容不能为空");
        if (text.length() > 500) {
            throw bad("评论不能超过500字");
        }
        String replyTo = r.str("commentId");
        JSONObject replied = null;
        if (!replyTo.isEmpty()) {
            replied = s.need("comments", "commentId", replyTo, "被回复的评论");
            if (!replied.getString("contentId").equals(p.getString("contentId"))) {
                throw bad("被回复的评论不属于该内容");
            }
        }
        long id = s.newId();
        s.t("comments").add(obj("commentId", id, "contentId", p.get("contentId"), "userId", uid, "replyCommentId", replyTo,
                "comment", text, "createTime", System.currentTimeMillis()));
        String nick = s.find("users", "userId", uid).getString("nickName");
        if (p.getLongValue("authorId") != uid) {
            s.message(p.getLongValue("authorId"), 2, 1, p.getLongValue("contentId"), "新的评论", nick + "评论了你：" + text);
        }
        if (replied != null && replied.getLongValue("userId") != uid && replied.getLongValue("userId") != p.getLongValue("authorId")) {
            s.message(replied.getLongValue("userId"), 2, 1, p.getLongValue("contentId"), "新的回复", nick + "回复了你：" + text);
        }
        return String.valueOf(id);
    }

    private Object mine(Http.Req r) {
        long uid = r.uid();
        int type = r.integer("type", 0);
        List<JSONObject> rows = new ArrayList<>();
        newest().stream().filter(p -> p.getLongValue("authorId") == uid && (type == 0 || p.getIntValue("contentType") == type)).forEach(rows::add);
        return posts(Views.page(rows, r.page()), uid);
    }

    private Object delete(Http.Req r) {
        long uid = r.uid();
        JSONObject p = post(r);
        if (p.getLongValue("authorId") != uid) {
            throw bad("只能删除自己发布的内容");
        }
        s.t("posts").remove(p);
        s.t("comments").removeIf(c -> c.getString("contentId").equals(p.getString("contentId")));
        return "删除成功";
    }
}

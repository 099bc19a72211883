// Stand-in for the app's backend server (part): builds the JSON the app's beans read, from the store and the viewer.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Each method turns a store record into the bean JSON (camelCase keys) as seen by user uid (0 = visitor). */
final class Views {

    static final int PAGE_SIZE = 10;

    private Views() {
    }

    static <T> List<T> page(List<T> list, int page) {
        int from = (page - 1) * PAGE_SIZE;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JSONObject pick(JSONObject src, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            if (src.containsKey(k)) {
                o.put(k, src.get(k));
            }
        }
        return o;
    }

    static JSONArray list(Collection<?> items) {
        return new JSONArray(new ArrayList<>(items));
    }

    // ---- users ----

    /** The full UserEntity (the 28 greenDAO properties; the school nodes where the user has them). */
    static JSONObject user(Store s, JSONObject u, long viewer, String token) {
        long id = u.getLongValue("userId");
        JSONObject o = obj("openId", "", "pushId", "", "userDes", "", "homeCity", "", "lastLoginTime", 0L, "birthday", 0L,
                "vcodeSendTime", 0L, "changeTime", u.getLongValue("modifyTime"));
        o.putAll(pick(u, "userId", "userName", "phone", "userHeadImg", "nickName", "openId", "pushId",
                "lastLoginTime", "createTime", "modifyTime", "userDes", "homeCity", "birthday", "changeTime", "vcodeSendTime",
                "school", "faculty", "major", "classroom"));
        o.put("userType", 16);
        o.put("vcode", 0);
        o.put("status", 1);
        o.put("token", token);
        o.put("firstLogin", u.getBooleanValue("firstLogin"));
        o.put("followNum", s.count("user", id));
        o.put("followingNum", s.ids("user", id).size() + s.ids("lecturer", id).size());
        int courses = 0;
        for (JSONObject c : s.t("courses")) {
            courses += s.bought(id, 1, c.get("courseId")) ? 1 : 0;
        }
        o.put("courseOrderNum", courses);
        o.put("youFollow", s.has("user", viewer, id));
        return o;
    }

    static JSONObject other(Store s, JSONObject u, long viewer) {
        if (u == null) {
            return null;
        }
        return obj("userId", u.getString("userId"), "nickName", u.getString("nickName"), "userHeadImg", u.getString("userHeadImg"),
                "userDes", u.getString("userDes"), "youFollow", s.has("user", viewer, u.get("userId")));
    }

    static JSONObject member(Store s, Object userId) {
        JSONObject u = s.find("users", "userId", userId);
        return u == null ? null : obj("userId", u.getString("userId"), "nickName", u.getString("nickName"), "userHeadImg", u.getString("userHeadImg"));
    }

    // ---- courses ----

    static JSONObject teacher(Store s, JSONObject t) {
        JSONObject o = pick(t, "lecturerId", "lecturerName", "lecturerHeadImg", "lecturerDes");
        o.put("teacherFans", obj("fansNum", t.getIntValue("fansNum") + s.count("lecturer", t.get("lecturerId"))));
        return o;
    }

    static List<JSONObject> hours(JSONObject course) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray hs = course.getJSONArray("hours");
        if (hs != null) {
            for (int i = 0; i < hs.size(); i++) {
                out.add(hs.getJSONObject(i));
            }
        }
        out.sort((a, b) -> a.getIntValue("sort") - b.getIntValue("sort"));
        return out;
    }

    static List<JSONObject> contents(JSONObject hour) {
        List<JSONObject> out = new ArrayList<>();
        for (Object p : hour.getJSONArray("points")) {
            for (Object c : ((JSONObject) p).getJSONArray("contents")) {
                out.add((JSONObject) c);
            }
        }
        return out;
    }

    /** The contents the app signs as studied: the hour's videos (CourseDayActivity.onLearn). */
    static List<JSONObject> videos(JSONObject hour) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : contents(hour)) {
            if (c.getIntValue("contentType") == 2) {
                out.add(c);
            }
        }
        return out;
    }

    static int studied(Store s, long uid, JSONObject hour) {
        int n = 0;
        for (JSONObject c : videos(hour)) {
            n += s.has("study", uid, c.get("contentId")) ? 1 : 0;
        }
        return n;
    }

    static boolean finished(Store s, long uid, JSONObject hour) {
        return studied(s, uid, hour) == videos(hour).size();
    }

    /** The course day header (CourseDayEntity without its points). */
    static JSONObject day(Store s, JSONObject course, JSONObject hour) {
        List<String> people = new ArrayList<>();
        for (JSONObject c : contents(hour)) {
            for (String u : s.users("study", c.get("contentId"))) {
                if (!people.contains(u)) {
                    people.add(u);
                }
            }
        }
        JSONObject o = pick(hour, "hourId", "sort", "tryStatus");
        o.put("courseId", course.get("courseId"));
        o.put("studyPeopleNum", hour.getIntValue("studyPeopleNum") + people.size());
        o.put("createTime", course.getLongValue("createTime"));
        o.put("modifyTime", course.getLongValue("createTime"));
        return o;
    }

    static JSONObject learnPro(Store s, JSONObject course, JSONObject hour, long uid) {
        return obj("courseDay", day(s, course, hour), "sort", hour.getIntValue("sort"), "studyTimes", studied(s, uid, hour));
    }

    static JSONObject lesson(JSONObject l) {
        JSONObject o = pick(l, "id", "courseId", "lessonTitle", "lessonType", "lessonTime", "pv");
        o.put("classUrl", BackendServer.BASE + "/pages/lesson.html?id=" + l.getString("id"));
        o.put("shareUrl", "");
        return o;
    }

    static JSONObject live(Store s, JSONObject l, long uid) {
        JSONObject o = pick(l, "liveId", "liveTitle", "liveDes", "liveCoverImg", "beginTime", "orderTime", "liveStatus");
        o.put("orderStatus", s.has("live", uid, l.get("liveId")));
        return o;
    }

    static JSONObject course(Store s, JSONObject c, long uid, boolean full) {
        Object id = c.get("courseId");
        JSONObject o = pick(c, "courseId", "courseType", "courseTitle", "courseCoverImg", "coursePoster", "courseDes", "courseFee");
        o.put("collectionNum", c.getIntValue("collectionNum") + s.count("collectCourse", id));
        o.put("orderNum", c.getIntValue("orderNum") + s.paidCount(1, id));
        if (!full) {
            return o;
        }
        List<JSONObject> hours = hours(c);
        JSONObject t = s.find("teachers", "lecturerId", c.getJSONArray("lecturerIds").get(0));
        JSONObject buy = obj("lecturerName", t.get("lecturerName"), "lecturerPhone", t.get("lecturerPhone"),
                "lecturerDes", t.get("lecturerDes"), "lecturerHeadImg", t.get("lecturerHeadImg"), "courseId", id,
                "courseTitle", c.get("courseTitle"), "courseFee", c.get("courseFee"), "courseDayId", 0);
        for (JSONObject h : hours) {
            if (h.getIntValue("tryStatus") == 1) {
                buy.put("courseDayId", h.get("hourId"));
                break;
            }
        }
        o.put("buyConfirm", buy);
        JSONArray before = new JSONArray();
        JSONObject next = null;
        for (JSONObject h : hours) {
            if (next == null && !finished(s, uid, h)) {
                next = learnPro(s, c, h, uid);
            } else if (next == null) {
                before.add(0, learnPro(s, c, h, uid));
            }
        }
        o.put("nextLearn", uid == 0 ? null : next);
        o.put("beforeLearns", uid == 0 ? new JSONArray() : before);
        JSONArray nextLive = new JSONArray();
        JSONArray beforeLive = new JSONArray();
        for (JSONObject l : s.where("lives", "courseId", id)) {
            (l.getIntValue("liveStatus") <= 2 ? nextLive : beforeLive).add(live(s, l, uid));
        }
        o.put("nextLive", nextLive);
        o.put("beforeLive", beforeLive);
        JSONArray liveLessons = new JSONArray();
        JSONArray vodLessons = new JSONArray();
        for (JSONObject l : s.where("lessons", "courseId", id)) {
            (l.getIntValue("lessonType") == 1 ? liveLessons : vodLessons).add(lesson(l));
        }
        o.put("liveLessons", liveLessons);
        o.put("vodLessons", vodLessons);
        o.put("materials", c.getJSONArray("materials") == null ? new JSONArray() : c.getJSONArray("materials"));
        return o;
    }

    static JSONObject article(Store s, JSONObject a) {
        JSONObject o = pick(a, "articleId", "articleTile", "articleText", "releaseTime", "publicStatus");
        JSONObject t = s.find("teachers", "lecturerId", a.get("lecturerId"));
        o.put("teacher", t == null ? null : teacher(s, t));
        return o;
    }

    /** Study progress of a bought course: {ratePercent, finishDays, clockDays}. */
    static JSONObject progress(Store s, JSONObject c, long uid) {
        int total = 0;
        int done = 0;
        int finishDays = 0;
        int clockDays = 0;
        for (JSONObject h : hours(c)) {
            total += videos(h).size();
            done += studied(s, uid, h);
            finishDays += finished(s, uid, h) ? 1 : 0;
            clockDays += s.has("shareHour", uid, h.get("hourId")) ? 1 : 0;
        }
        for (JSONObject l : s.where("lessons", "courseId", c.get("courseId"))) {
            total++;
            boolean seen = s.has("lessonSeen", uid, l.get("id"));
            done += seen ? 1 : 0;
            finishDays += seen ? 1 : 0;
        }
        return obj("ratePercent", total == 0 ? 0 : done * 100 / total, "finishDays", finishDays, "clockDays", clockDays);
    }

    // ---- wiki ----

    static JSONObject word(Store s, JSONObject w, long uid) {
        Object id = w.get("wordId");
        JSONObject o = pick(w, "wordId", "wordType", "wordTitle", "wordLogo", "emdNum", "orderEmd", "createTime");
        o.put("modifyTime", w.getLongValue("createTime"));
        o.put("followNum", w.getIntValue("followNum") + s.count("word", id));
        int data = s.where(w.getIntValue("wordType") == 2 ? "policies" : "wcontents", "wordId", id).size();
        o.put("dataNum", String.valueOf(data));
        o.put("orderNum", String.valueOf(w.getIntValue("orderNum") + s.paidCount(2, id)));
        o.put("youFollow", s.has("word", uid, id));
        o.put("youBuy", s.bought(uid, 2, id));
        return o;
    }

    static JSONObject content(Store s, JSONObject c, long uid) {
        Object id = c.get("contentId");
        JSONObject o = pick(c, "contentId", "contentTitle", "contentShort", "content", "contentImgs", "payNum", "getEmd", "createTime");
        o.put("modifyTime", c.getLongValue("createTime"));
        o.put("likeNum", c.getIntValue("likeNum") + s.count("likeContent", id));
        o.put("shareNum", c.getIntValue("shareNum") + c.getIntValue("shares"));
        o.put("youLike", s.has("likeContent", uid, id));
        o.put("youCollect", s.has("collectContent", uid, id));
        o.put("author", other(s, s.find("users", "userId", c.get("authorId")), uid));
        JSONObject w = s.find("words", "wordId", c.get("wordId"));
        o.put("word", w == null ? null : word(s, w, uid));
        return o;
    }

    static JSONObject policy(Store s, JSONObject p, long uid) {
        Object id = p.get("policyId");
        JSONObject o = pick(p, "policyId", "policyTitle", "policyUrl", "createTime");
        o.put("likeNum", p.getIntValue("likeNum") + s.count("likePolicy", id));
        o.put("youLike", s.has("likePolicy", uid, id));
        o.put("youCollect", s.has("collectPolicy", uid, id));
        return o;
    }

    static JSONArray jobs(Store s, JSONObject company, long uid) {
        JSONArray out = new JSONArray();
        for (Object j : company.getJSONArray("jobs")) {
            JSONObject o = pick((JSONObject) j, "jobId", "jobName", "jobSalary");
            o.put("apply", s.has("apply", uid, o.get("jobId")));
            out.add(o);
        }
        return out;
    }

    static JSONObject company(Store s, JSONObject c, long uid) {
        Object id = c.get("companyId");
        JSONObject o = pick(c, "companyId", "companyName", "fullName", "companyLogo", "companyIntro", "companyAddress", "companyCity",
                "companySize", "companyWebsite", "companyWelfare", "setupTime", "registCapital", "legalPerson");
        o.put("jobs", jobs(s, c, uid));
        o.put("jobNum", c.getJSONArray("jobs").size());
        o.put("followNum", c.getIntValue("followNum") + s.count("company", id));
        o.put("youFollow", s.has("company", uid, id));
        return o;
    }

    static JSONObject boss(Store s, JSONObject b, long uid) {
        Object id = b.get("bossId");
        JSONObject o = pick(b, "bossId", "bossName", "bossAvatar", "bossIntro", "bossIntroShort");
        o.put("followNum", b.getIntValue("followNum") + s.count("boss", id));
        o.put("youFollow", s.has("boss", uid, id));
        return o;
    }

    /** A hot item {type, word|company|boss}: type 1/2 = the word's type, 3 company, 4 boss. */
    static JSONObject hot(Store s, JSONObject row, long uid) {
        if (row.containsKey("wordId")) {
            return obj("type", row.getIntValue("wordType"), "word", word(s, row, uid));
        }
        if (row.containsKey("companyId")) {
            return obj("type", 3, "company", company(s, row, uid));
        }
        return obj("type", 4, "boss", boss(s, row, uid));
    }

    // ---- groups ----

    static JSONObject group(Store s, JSONObject g, long uid) {
        Object id = g.get("groupId");
        JSONObject o = pick(g, "groupId", "groupName", "groupCover");
        JSONObject c = s.find("courses", "courseId", g.get("courseId"));
        o.put("courseId", g.getString("courseId"));
        o.put("groupType", c == null ? 0 : c.getIntValue("courseType"));
        o.put("followNum", g.getIntValue("followNum") + s.count("group", id));
        o.put("youFollow", s.has("group", uid, id));
        return o;
    }

    static JSONObject post(Store s, JSONObject p, long uid) {
        Object id = p.get("contentId");
        String text = p.getString("content");
        JSONObject o = obj("contentId", p.getString("contentId"), "contentType", p.getIntValue("contentType"),
                "articleTitle", p.getString("title"), "articleContent", text,
                "showContent", p.getIntValue("contentType") == 2 && text.length() > 60 ? text.substring(0, 60) + "…" : text);
        JSONArray imgs = new JSONArray();
        for (Object u : p.getJSONArray("imgs")) {
            imgs.add(obj("imgUrl", u));
        }
        o.put("imgs", imgs);
        o.put("likeNum", p.getIntValue("likeNum") + s.count("likePost", id));
        o.put("commentNum", s.where("comments", "contentId", id).size());
        o.put("createTime", p.getLongValue("createTime"));
        o.put("youLike", s.has("likePost", uid, id));
        o.put("author", other(s, s.find("users", "userId", p.get("authorId")), uid));
        JSONObject g = s.find("groups", "groupId", p.get("groupId"));
        o.put("group", g == null ? null : group(s, g, uid));
        return o;
    }

    static JSONObject comment(Store s, JSONObject c) {
        JSONObject u = s.find("users", "userId", c.get("userId"));
        JSONObject replied = s.find("comments", "commentId", c.get("replyCommentId"));
        JSONObject ru = replied == null ? null : s.find("users", "userId", replied.get("userId"));
        return obj("commentId", c.getString("commentId"), "userId", c.getString("userId"), "name", u == null ? "" : u.getString("nickName"),
                "replyId", ru == null ? null : ru.getString("userId"), "replyName", ru == null ? null : ru.getString("nickName"),
                "comment", c.getString("comment"), "createTime", c.getLongValue("createTime"));
    }
}

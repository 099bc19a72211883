// Stand-in for the app's backend server (part): sign-in, profile, follows, messages, collections, resume, job applications, chain hashes.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Http.bad;
import static backend.Views.list;
import static backend.Views.obj;

final class UserApi {

    static final long CODE_LIFETIME = 5 * 60 * 1000L;
    static final long CODE_INTERVAL = 60 * 1000L;

    private final Store s;

    private UserApi(Store s) {
        this.s = s;
    }

    static void register(Map<String, BackendServer.Api> routes, Store s) {
        UserApi a = new UserApi(s);
        routes.put("user/getVcode.do", a::sendCode);
        routes.put("user/login.do", a::login);
        routes.put("user/wechatLogin.do", a::wechatLogin);
        routes.put("user/autoLogin.do", r -> Views.user(s, a.me(r), r.userId, r.token));
        routes.put("user/detail.do", r -> Views.user(s, a.me(r), r.userId, r.token));
        routes.put("user/modify.do", a::modify);
        routes.put("user/home.do", a::home);
        routes.put("user/follow.do", a::follow);
        routes.put("user/follow/list.do", a::followList);
        routes.put("my/group/follower/list.do", r -> a.others(s.users("user", r.uid()), r.userId));
        routes.put("user/msg/list.do", a::messages);
        routes.put("user/msg/newlines.do", a::unread);
        routes.put("user/getAllTag.do", r -> list(s.t("tags")));
        routes.put("user/updateUserTag.do", a::updateTags);
        routes.put("user/cert.do", a::cert);
        routes.put("user/collect/list.do", a::collections);
        routes.put("user/order/word/list.do", r -> Views.page(a.boughtWords(r), r.page()));
        routes.put("user/order/content/list.do", a::boughtContents);
        routes.put("my/info/modify/birthday.do", a::birthday);
        routes.put("my/info/modify/hometown.do", r -> {
            a.me(r).put("homeCity", r.need("hometown", "请填写家乡"));
            return "修改成功";
        });
        routes.put("my/info/edu/add.do", a::addEducation);
        routes.put("my/info/edu/delete.do", r -> a.deleteEntry(r, "edus", r.need("eduId", "缺少教育经历id")));
        routes.put("my/info/work/add.do", a::addWork);
        routes.put("my/info/work/delete.do", r -> a.deleteEntry(r, "works", r.need("workId", "缺少工作经历id")));
        routes.put("my/info/cv/upload.do", a::uploadCv);
        routes.put("my/info/cv/get.do", r -> a.me(r).getString("cvUrl") == null ? "" : a.me(r).getString("cvUrl"));
        routes.put("my/info/job/apply.do", a::jobStatus);
        routes.put("my/info/job/apply/commit.do", a::applyJob);
        routes.put("quiz/result/getStatus.do", r -> obj("status", a.quizStatus(r), "url", BackendServer.BASE + "/pages/quiz.html"));
        routes.put("test/result/getStatus.do", a::quizStatus);
        routes.put("others/chain/hash.do", a::chainHash);
        routes.put("others/chain/record.do", r -> {
            JSONObject rec = s.chain.get(r.need("pkHash", "缺少pkHash"));
            if (rec == null) {
                throw bad("链上没有这条记录");
            }
            return rec;
        });
    }

    JSONObject me(Http.Req r) {
        JSONObject u = s.find("users", "userId", r.uid());
        if (u == null) {
            throw new Http.Fail(401, "用户不存在，请重新登录");
        }
        return u;
    }

    private JSONObject userOf(Http.Req r, String field) {
        String id = r.str(field);
        return id.isEmpty() ? me(r) : s.need("users", "userId", id, "用户");
    }

    // ---- sign-in ----

    private Object sendCode(Http.Req r) {
        String phone = r.str("phone");
        if (!phone.matches("1\\d{10}")) {
            throw bad("请输入正确的手机号");
        }
        long now = System.currentTimeMillis();
        JSONObject last = lastSms(phone);
        if (last != null && now - last.getLongValue("time") < CODE_INTERVAL) {
            throw bad("验证码发送过于频繁，请" + ((CODE_INTERVAL - now + last.getLongValue("time")) / 1000 + 1) + "秒后再试");
        }
        // In this stub the code is only appended to the in-memory smsOutbox and never reaches the
        // phone, unlike a real sign-in backend, which texts it to the number; to log in, a client
        // or test has to read the code from smsOutbox.
        String code = String.format("%06d", s.random.nextInt(1000000));
        s.smsOutbox.add(obj("phone", phone, "code", code, "time", now, "used", false, "tries", 0,
                "text", "【示例APP】您的验证码是" + code + "，5分钟内有效，请勿泄露给他人。"));
        return "验证码已发送";
    }

    JSONObject lastSms(String phone) {
        for (int i = s.smsOutbox.size() - 1; i >= 0; i--) {
            if (phone.equals(s.smsOutbox.get(i).getString("phone"))) {
                return s.smsOutbox.get(i);
            }
        }
        return null;
    }

    private Object login(Http.Req r) {
        String phone = r.str("phone");
        if (!phone.matches("1\\d{10}")) {
            throw bad("请输入正确的手机号");
        }
        String code = r.need("vcode", "请输入验证码");
        JSONObject sms = lastSms(phone);
        if (sms == null) {
            throw bad("请先获取验证码");
        }
        if (sms.getBooleanValue("used") || System.currentTimeMillis() - sms.getLongValue("time") > CODE_LIFETIME) {
            throw bad("验证码已失效，请重新获取");
        }
        if (!code.equals(sms.getString("code"))) {
            sms.put("tries", sms.getIntValue("tries") + 1);
            if (sms.getIntValue("tries") >= 5) {
                sms.put("used", true);
                throw bad("验证码错误次数过多，请重新获取");
            }
            throw bad("验证码错误");
        }
        sms.put("used", true);
        JSONObject u = s.find("users", "phone", phone);
        long now = System.currentTimeMillis();
        if (u == null) {
            u = obj("userId", s.newId(), "phone", phone, "userName", phone, "nickName", "用户" + phone.substring(7),
                    "userHeadImg", BackendServer.BASE + "/files/img/avatar.png", "userDes", "", "homeCity", "",
                    "createTime", now, "modifyTime", now, "firstLogin", true, "works", new JSONArray(), "edus", new JSONArray());
            s.t("users").add(u);
        } else {
            u.put("firstLogin", false);
        }
        String openId = r.str("openId");
        if (!openId.isEmpty()) {
            for (JSONObject other : s.t("users")) {
                if (openId.equals(other.getString("openId"))) {
                    other.remove("openId");
                }
            }
            u.put("openId", openId);
        }
        u.put("vcodeSendTime", sms.getLongValue("time"));
        return signIn(u, r.str("pushId"));
    }

    private JSONObject signIn(JSONObject u, String pushId) {
        String token = s.randomHex(16);
        s.tokens.put(token, u.getLongValue("userId"));
        if (!pushId.isEmpty()) {
            u.put("pushId", pushId);
        }
        u.put("lastLoginTime", System.currentTimeMillis());
        return Views.user(s, u, u.getLongValue("userId"), token);
    }

    private Object wechatLogin(Http.Req r) {
        // This stub takes the openId from the in-memory wechatCodes map, so a code works once and
        // only if something put it there first, and the access and refresh tokens below are random
        // hex; it never exchanges the code with WeChat's OAuth service, as a real backend does.
        String openId = s.wechatCodes.remove(r.need("code", "缺少微信授权code"));
        if (openId == null) {
            throw bad("微信授权失败：code无效或已使用");
        }
        JSONObject wx = obj("openid", openId, "accessToken", s.randomHex(16), "refreshToken", s.randomHex(16), "expiresIn", 7200);
        JSONObject u = s.find("users", "openId", openId);
        if (u != null) {
            u.put("firstLogin", false);
        }
        return obj("wxLogin", wx, "user", u == null ? null : signIn(u, r.str("pushId")));
    }

    // ---- profile ----

    private Object modify(Http.Req r) {
        JSONObject u = me(r);
        String nick = r.str("nickName");
        Http.Part head = null;
        for (Http.Part p : r.files) {
            head = "headImg".equals(p.name) ? p : head;
        }
        if (nick.isEmpty() && head == null) {
            throw bad("没有要修改的内容");
        }
        if (nick.length() > 20) {
            throw bad("昵称不能超过20个字");
        }
        if (head != null) {
            u.put("userHeadImg", s.keepUpload(head));
        }
        if (!nick.isEmpty()) {
            u.put("nickName", nick);
        }
        u.put("modifyTime", System.currentTimeMillis());
        return "修改成功";
    }

    private Object birthday(Http.Req r) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        long t;
        try {
            t = f.parse(r.need("birthday", "请选择生日")).getTime();
        } catch (ParseException e) {
            throw bad("生日格式应为yyyy-MM-dd");
        }
        if (t > System.currentTimeMillis()) {
            throw bad("生日不能晚于今天");
        }
        me(r).put("birthday", t);
        return "修改成功";
    }

    private Object home(Http.Req r) {
        JSONObject u = userOf(r, "id");
        long id = u.getLongValue("userId");
        switch (r.integer("type", 1)) {
            case 1:
                JSONObject view = Views.user(s, u, r.userId, null);
                if (id != r.userId) {
                    view.remove("phone");
                    view.remove("openId");
                    view.remove("pushId");
                }
                return obj("user", view, "works", u.getJSONArray("works"), "edus", u.getJSONArray("edus"));
            case 2:
                JSONArray studys = new JSONArray();
                for (JSONObject c : s.t("courses")) {
                    if (s.bought(id, 1, c.get("courseId"))) {
                        JSONObject p = Views.progress(s, c, id);
                        p.put("courseId", c.get("courseId"));
                        p.put("courseInfo", Views.course(s, c, r.userId, false));
                        p.put("hasCert", p.getIntValue("ratePercent") == 100);
                        studys.add(p);
                    }
                }
                return obj("studys", studys);
            case 3:
                return obj("followers", others(s.users("user", id), r.userId));
            default:
                throw bad("未知的主页类型");
        }
    }

    private JSONArray others(List<String> ids, long viewer) {
        JSONArray out = new JSONArray();
        for (String id : ids) {
            JSONObject o = Views.other(s, s.find("users", "userId", id), viewer);
            if (o != null) {
                out.add(o);
            }
        }
        return out;
    }

    private Object follow(Http.Req r) {
        long me = r.uid();
        JSONObject u = s.need("users", "userId", r.str("id"), "用户");
        if (u.getLongValue("userId") == me) {
            throw bad("不能关注自己");
        }
        boolean on = r.on("type");
        s.set("user", me, u.get("userId"), on);
        return on ? "关注成功" : "已取消关注";
    }

    private Object followList(Http.Req r) {
        long me = r.uid();
        int type = r.integer("type", 0);
        if (type == 1) {
            JSONArray out = new JSONArray();
            for (String id : s.ids("lecturer", me)) {
                JSONObject t = s.find("teachers", "lecturerId", id);
                if (t != null) {
                    out.add(Views.teacher(s, t));
                }
            }
            return out;
        }
        if (type == 2) {
            return others(s.ids("user", me), me);
        }
        throw bad("type只能是1（讲师）或2（用户）");
    }

    // ---- messages ----

    private List<JSONObject> inbox(long me, int kind) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : s.t("messages")) {
            long to = m.getLongValue("userId");
            if (m.getIntValue("kind") == kind && (to == me || (to == 0 && kind == 1))) {
                out.add(0, m);
            }
        }
        return out;
    }

    private Object messages(Http.Req r) {
        long me = r.uid();
        int kind = r.integer("type", 1);
        if (kind != 1 && kind != 2) {
            throw bad("type只能是1（通知）或2（消息）");
        }
        JSONArray out = new JSONArray();
        for (JSONObject m : inbox(me, kind)) {
            JSONObject o = Views.pick(m, "msgId", "msgType", "outId", "msgTitle", "msgContent", "createTime");
            o.put("isRead", !s.set("read", me, m.get("msgId"), true));
            out.add(o);
        }
        return out;
    }

    private Object unread(Http.Req r) {
        long me = r.uid();
        int n = 0;
        for (int kind = 1; kind <= 2; kind++) {
            for (JSONObject m : inbox(me, kind)) {
                n += s.has("read", me, m.get("msgId")) ? 0 : 1;
            }
        }
        return String.valueOf(n);
    }

    private Object updateTags(Http.Req r) {
        JSONObject u = me(r);
        JSONArray ids = new JSONArray();
        for (String id : r.need("tagIds", "请选择标签").split(",")) {
            s.need("tags", "tagId", id.trim(), "标签" + id.trim());
            ids.add(Long.parseLong(id.trim()));
        }
        u.put("tagIds", ids);
        return "保存成功";
    }

    // ---- certificate, collections, bought ----

    private Object cert(Http.Req r) {
        JSONObject u = userOf(r, "id");
        long id = u.getLongValue("userId");
        JSONObject c = s.need("courses", "courseId", r.str("courseId"), "课程");
        JSONObject order = s.paidOrder(id, 1, c.get("courseId"));
        if (order == null || Views.progress(s, c, id).getIntValue("ratePercent") < 100) {
            throw bad("尚未完成该课程的学习，暂无证书");
        }
        String stuName = order.getString("stuName") != null ? order.getString("stuName") : u.getString("nickName");
        String path = "cert/" + c.get("courseId") + "-" + id + ".png";
        s.files.computeIfAbsent(path, k -> s.files.get("img/cert.png"));
        String hash = s.chainRecord(3, c.get("courseId") + "-" + id, "结业证书",
                obj("courseTitle", c.get("courseTitle"), "stuName", stuName, "userId", id));
        return obj("stuName", stuName, "certHash", hash, "certUrl", Store.fileUrl(path));
    }

    private Object collections(Http.Req r) {
        long me = r.uid();
        JSONArray courses = new JSONArray();
        JSONArray articles = new JSONArray();
        JSONArray contents = new JSONArray();
        JSONArray policies = new JSONArray();
        for (String id : s.ids("collectCourse", me)) {
            JSONObject c = s.find("courses", "courseId", id);
            if (c != null) {
                courses.add(Views.course(s, c, me, false));
            }
        }
        for (String id : s.ids("collectArticle", me)) {
            JSONObject a = s.find("articles", "articleId", id);
            if (a != null) {
                articles.add(Views.article(s, a));
            }
        }
        for (String id : s.ids("collectContent", me)) {
            JSONObject c = s.find("wcontents", "contentId", id);
            if (c != null) {
                contents.add(Views.content(s, c, me));
            }
        }
        for (String id : s.ids("collectPolicy", me)) {
            JSONObject p = s.find("policies", "policyId", id);
            if (p != null) {
                policies.add(Views.policy(s, p, me));
            }
        }
        return obj("courseList", courses, "articleList", articles, "contents", contents, "policies", policies);
    }

    private List<JSONObject> boughtWords(Http.Req r) {
        long me = r.uid();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : s.t("words")) {
            if (s.bought(me, 2, w.get("wordId"))) {
                out.add(Views.word(s, w, me));
            }
        }
        return out;
    }

    private Object boughtContents(Http.Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : boughtWords(r)) {
            for (JSONObject c : s.where("wcontents", "wordId", w.get("wordId"))) {
                out.add(Views.content(s, c, r.userId));
            }
        }
        out.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        return Views.page(out, r.page());
    }

    // ---- experience ----

    private Object addEducation(Http.Req r) {
        JSONObject u = me(r);
        String time = r.need("timePart", "请选择在校时间");
        String[] years = time.split("-");
        if (!time.matches("\\d{4}-\\d{4}") || years[0].compareTo(years[1]) > 0) {
            throw bad("在校时间格式应为yyyy-yyyy，且开始不晚于结束");
        }
        JSONObject e = obj("education", r.need("education", "请选择学历"), "schoolName", r.need("schoolName", "请填写学校名称"),
                "timePart", time, "eduDes", r.str("eduDes"));
        return saveEntry(u.getJSONArray("edus"), r.str("id"), e, "教育经历");
    }

    private Object addWork(Http.Req r) {
        JSONObject u = me(r);
        String join = r.need("joinTime", "请选择入职时间");
        String quit = r.need("quitTime", "请选择离职时间");
        if (!join.matches("\\d{4}\\.\\d{1,2}") || !(quit.equals("至今") || quit.matches("\\d{4}\\.\\d{1,2}"))) {
            throw bad("时间格式应为yyyy.M，离职时间可为“至今”");
        }
        if (!quit.equals("至今") && month(join) > month(quit)) {
            throw bad("离职时间不能早于入职时间");
        }
        if (r.str("workDes").length() > 200) {
            throw bad("工作描述不能超过200字");
        }
        JSONObject w = obj("jobType", r.need("jobType", "请选择职业状态"), "companyName", r.need("companyName", "请填写所在单位"),
                "post", r.need("post", "请填写职位"), "joinTime", join, "quitTime", quit, "workDes", r.str("workDes"));
        return saveEntry(u.getJSONArray("works"), r.str("id"), w, "工作经历");
    }

    private static int month(String yyyyM) {
        String[] p = yyyyM.split("\\.");
        return Integer.parseInt(p[0]) * 12 + Integer.parseInt(p[1]);
    }

    private Object saveEntry(JSONArray entries, String id, JSONObject entry, String what) {
        if (id.isEmpty()) {
            JSONObject e = obj("id", String.valueOf(s.newId()));
            e.putAll(entry);
            entries.add(e);
            return "保存成功";
        }
        for (Object o : entries) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                ((JSONObject) o).putAll(entry);
                return "保存成功";
            }
        }
        throw bad(what + "不存在");
    }

    private Object deleteEntry(Http.Req r, String key, String id) {
        JSONArray entries = me(r).getJSONArray(key);
        if (!entries.removeIf(o -> id.equals(((JSONObject) o).getString("id")))) {
            throw bad("该经历不存在");
        }
        return "删除成功";
    }

    // ---- resume and job applications ----

    private Object uploadCv(Http.Req r) {
        JSONObject u = me(r);
        Http.Part file = null;
        for (Http.Part p : r.files) {
            file = "file".equals(p.name) ? p : file;
        }
        if (file == null) {
            throw bad("请选择简历文件");
        }
        if (!file.fileName.toLowerCase().matches(".*\\.(doc|docx|pdf)")) {
            throw bad("简历只支持doc、docx、pdf格式");
        }
        String url = s.keepUpload(file);
        u.put("cvUrl", url);
        return url;
    }

    private Object jobStatus(Http.Req r) {
        JSONObject u = me(r);
        long me = u.getLongValue("userId");
        JSONObject c = s.need("courses", "courseId", r.str("courseId"), "课程");
        String cv = u.getString("cvUrl") == null ? "" : u.getString("cvUrl");
        if (!s.bought(me, 1, c.get("courseId"))) {
            return new Reply("购买课程后才能投递职位", obj("status", "4", "url", cv));
        }
        for (JSONObject a : s.where("applications", "userId", me)) {
            if (c.getString("courseId").equals(a.getString("courseId"))) {
                return new Reply("您已投递过该课程的职位，请等待企业联系", obj("status", "3", "url", cv));
            }
        }
        return cv.isEmpty() ? new Reply("请先上传简历再投递", obj("status", "2", "url", ""))
                : new Reply("请确认简历后投递", obj("status", "1", "url", cv));
    }

    private Object applyJob(Http.Req r) {
        JSONObject u = me(r);
        long me = u.getLongValue("userId");
        String jobId = r.need("jobId", "缺少职位id");
        JSONObject job = null;
        for (JSONObject co : s.t("companies")) {
            for (Object j : co.getJSONArray("jobs")) {
                job = jobId.equals(((JSONObject) j).getString("jobId")) ? (JSONObject) j : job;
            }
        }
        if (job == null) {
            throw bad("职位不存在");
        }
        if (u.getString("cvUrl") == null || u.getString("cvUrl").isEmpty()) {
            throw bad("请先上传简历");
        }
        if (!s.set("apply", me, jobId, true)) {
            throw bad("您已投递过该职位");
        }
        s.t("applications").add(obj("userId", me, "jobId", jobId, "courseId", r.str("courseId"), "cvUrl", u.getString("cvUrl"),
                "createTime", System.currentTimeMillis()));
        return "投递成功，请等待企业联系";
    }

    private Object quizStatus(Http.Req r) {
        String st = me(r).getString("quizStatus");
        return st == null ? "-1" : st;
    }

    // ---- chain ----

    private Object chainHash(Http.Req r) {
        int type = r.integer("infoType", 0);
        String centerId = r.str("centerId");
        if (type == 4 || type == 5) {
            JSONObject c = s.need("courses", "courseId", centerId, "课程");
            List<Object> lecturers = new ArrayList<>();
            for (Object id : c.getJSONArray("lecturerIds")) {
                lecturers.add(s.need("teachers", "lecturerId", id, "讲师").get("lecturerName"));
            }
            return s.chainRecord(type, centerId, String.valueOf(c.get("courseTitle")), obj("courseTitle", c.get("courseTitle"),
                    "courseFee", c.get("courseFee"), "lecturers", lecturers, "createTime", c.get("createTime")));
        }
        if (type == 1 || type == 2) {
            JSONObject u = userOf(r, "centerId");
            long id = u.getLongValue("userId");
            if (type == 1) {
                return s.chainRecord(1, String.valueOf(id), u.getString("nickName") + "的个人档案", obj("nickName", u.get("nickName"),
                        "homeCity", u.get("homeCity"), "works", u.get("works"), "edus", u.get("edus")));
            }
            JSONArray learning = new JSONArray();
            for (JSONObject c : s.t("courses")) {
                if (s.bought(id, 1, c.get("courseId"))) {
                    learning.add(obj("courseTitle", c.get("courseTitle"), "ratePercent", Views.progress(s, c, id).get("ratePercent")));
                }
            }
            return s.chainRecord(2, String.valueOf(id), u.getString("nickName") + "的学习记录", obj("nickName", u.get("nickName"), "courses", learning));
        }
        throw bad("未知的上链类型");
    }

    /** A successful reply whose msg the caller shows (job-apply status). */
    static final class Reply {
        final String msg;
        final Object data;

        Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }
}

// Stand-in for the app's backend server (part): lecture home, courses, course days and study, lives, lecturers, lessons, orders.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static backend.Http.bad;
import static backend.Views.obj;

final class CourseApi {

    private final Store s;

    private CourseApi(Store s) {
        this.s = s;
    }

    static void register(Map<String, BackendServer.Api> routes, Store s) {
        CourseApi a = new CourseApi(s);
        routes.put("home/index.do", a::home);
        routes.put("home/course/list.do", r -> a.courses(r.str("tagId"), r.str("lectureId"), r.userId));
        routes.put("home/article/list.do", r -> a.articles(r.str("tagId"), r.str("lectureId")));
        routes.put("home/article/details.do", a::articleDetails);
        routes.put("home/search.do", a::search);
        routes.put("course/collection.do", a::collect);
        routes.put("course/details.do", a::details);
        routes.put("course/lessons/receive.do", a::receive);
        routes.put("course/calendar.do", a::calendar);
        routes.put("course/study.do", r -> a.courseDay(r, true));
        routes.put("course/tryStudy.do", r -> a.courseDay(r, false));
        routes.put("course/signStudy.do", a::signStudy);
        routes.put("course/video/detail.do", a::videoDetail);
        routes.put("course/hours/canShare.do", a::canShare);
        routes.put("course/hours/share.do", a::share);
        routes.put("live/details.do", a::liveDetails);
        routes.put("live/appointment.do", a::appointment);
        routes.put("lecturer/follow.do", a::followLecturer);
        routes.put("lecturer/home.do", a::lecturerHome);
        routes.put("course/lessons/list.do", a::lessons);
        routes.put("course/lessons/detail.do", a::lessonDetail);
        routes.put("course/lessons/play.do", a::lessonPlay);
        routes.put("order/add.do", a::addOrder);
        routes.put("order/pay/tenpay/getPaySign.do", r -> a.paySign(r, "tenpay"));
        routes.put("order/pay/alipay/getPaySign.do", r -> a.paySign(r, "alipay"));
        routes.put("order/pay/free.do", a::payFree);
    }

    private static boolean hasId(JSONObject row, String key, String id) {
        JSONArray ids = row.getJSONArray(key);
        return id.isEmpty() || (ids != null && ids.stream().anyMatch(x -> id.equals(String.valueOf(x))));
    }

    private JSONObject course(Http.Req r) {
        return s.need("courses", "courseId", r.str("courseId"), "课程");
    }

    private void mustBuy(long uid, JSONObject course, String what) {
        if (!s.bought(uid, 1, course.get("courseId"))) {
            throw new Http.Fail(403, "购买课程后才能" + what);
        }
    }

    // ---- home, lists, search ----

    private Object home(Http.Req r) {
        JSONArray mine = new JSONArray();
        for (JSONObject c : s.t("courses")) {
            if (s.bought(r.userId, 1, c.get("courseId"))) {
                mine.add(Views.course(s, c, r.userId, false));
            }
        }
        return obj("courseList", courses("", "", r.userId), "articleList", articles("", ""), "haveCourse", mine);
    }

    private JSONArray courses(String tagId, String lecturerId, long uid) {
        JSONArray out = new JSONArray();
        for (JSONObject c : s.t("courses")) {
            if (hasId(c, "tagIds", tagId) && hasId(c, "lecturerIds", lecturerId)) {
                out.add(Views.course(s, c, uid, false));
            }
        }
        return out;
    }

    private JSONArray articles(String tagId, String lecturerId) {
        JSONArray out = new JSONArray();
        for (JSONObject a : s.t("articles")) {
            if (hasId(a, "tagIds", tagId) && (lecturerId.isEmpty() || lecturerId.equals(a.getString("lecturerId")))) {
                out.add(Views.article(s, a));
            }
        }
        return out;
    }

    private Object articleDetails(Http.Req r) {
        JSONObject a = s.need("articles", "articleId", r.str("articleId"), "文章");
        JSONObject t = s.find("teachers", "lecturerId", a.get("lecturerId"));
        JSONObject c = s.find("courses", "courseId", a.get("courseId"));
        return obj("articleObj", Views.article(s, a), "lecturerObj", t == null ? null : Views.teacher(s, t),
                "courseObj", c == null ? null : Views.course(s, c, r.userId, false), "isCollect", s.has("collectArticle", r.userId, a.get("articleId")));
    }

    private Object search(Http.Req r) {
        String k = r.need("keyword", "请输入搜索关键词");
        long uid = r.userId;
        JSONArray courses = new JSONArray();
        JSONArray articles = new JSONArray();
        JSONArray contents = new JSONArray();
        JSONArray policies = new JSONArray();
        JSONArray companies = new JSONArray();
        JSONArray bosses = new JSONArray();
        s.t("courses").stream().filter(c -> c.getString("courseTitle").contains(k)).forEach(c -> courses.add(Views.course(s, c, uid, false)));
        s.t("articles").stream().filter(a -> a.getString("articleTile").contains(k)).forEach(a -> articles.add(Views.article(s, a)));
        s.t("wcontents").stream().filter(c -> c.getString("contentTitle").contains(k)).forEach(c -> contents.add(Views.content(s, c, uid)));
        s.t("policies").stream().filter(p -> p.getString("policyTitle").contains(k)).forEach(p -> policies.add(Views.policy(s, p, uid)));
        s.t("companies").stream().filter(c -> (c.getString("companyName") + c.getString("fullName")).contains(k))
                .forEach(c -> companies.add(Views.company(s, c, uid)));
        s.t("bosses").stream().filter(b -> b.getString("bossName").contains(k)).forEach(b -> bosses.add(Views.boss(s, b, uid)));
        return obj("courseList", courses, "articleList", articles, "contents", contents, "policys", policies, "companys", companies, "bosses", bosses);
    }

    private Object collect(Http.Req r) {
        long uid = r.uid();
        String type = r.str("collectionType");
        String kind;
        if (type.equals("1")) {
            kind = "collectArticle";
            s.need("articles", "articleId", r.str("outId"), "文章");
        } else if (type.equals("2")) {
            kind = "collectCourse";
            s.need("courses", "courseId", r.str("outId"), "课程");
        } else {
            throw bad("collectionType只能是1（文章）或2（课程）");
        }
        boolean on = r.on("action");
        s.set(kind, uid, r.str("outId"), on);
        return new UserApi.Reply(on ? "收藏成功" : "已取消收藏", null);
    }

    // ---- course details, study ----

    private Object details(Http.Req r) {
        JSONObject c = course(r);
        long uid = r.userId;
        JSONArray lecturers = new JSONArray();
        for (Object id : c.getJSONArray("lecturerIds")) {
            lecturers.add(Views.teacher(s, s.need("teachers", "lecturerId", id, "讲师")));
        }
        JSONArray companies = new JSONArray();
        for (Object id : c.getJSONArray("companyIds")) {
            companies.add(Views.company(s, s.need("companies", "companyId", id, "公司"), uid));
        }
        return obj("isBuy", s.bought(uid, 1, c.get("courseId")), "isCollect", s.has("collectCourse", uid, c.get("courseId")),
                "groupId", c.getString("groupId"), "courseObj", Views.course(s, c, uid, true), "lecturerList", lecturers,
                "companyList", companies, "monitor", Views.member(s, c.get("monitorId")), "counsellor", Views.member(s, c.get("counsellorId")));
    }

    private Object receive(Http.Req r) {
        long uid = r.uid();
        JSONObject c = course(r);
        String name = r.need("stuName", "请填写姓名");
        String number = r.need("stuId", "请填写学号");
        Object id = c.get("courseId");
        if (s.bought(uid, 1, id)) {
            return true;
        }
        JSONObject stu = s.find("students", "stuId", number);
        if (c.getIntValue("courseType") == 1 || stu == null || !name.equals(stu.getString("stuName")) || !hasId(stu, "courseIds", String.valueOf(id))) {
            return new UserApi.Reply("学生信息与该课程不符", false);
        }
        for (JSONObject o : s.t("orders")) {
            if (number.equals(o.getString("stuId")) && String.valueOf(id).equals(o.getString("outId"))) {
                return new UserApi.Reply("该学号已领取过该课程", false);
            }
        }
        s.t("orders").add(obj("orderId", s.newId(), "userId", uid, "type", 1, "outId", String.valueOf(id), "totalFee", "0.00",
                "status", 1, "payType", "receive", "stuId", number, "stuName", name, "createTime", System.currentTimeMillis(),
                "payTime", System.currentTimeMillis()));
        return true;
    }

    /** {course, hour} of an hour id. */
    private JSONObject[] hour(Object hourId) {
        for (JSONObject c : s.t("courses")) {
            for (JSONObject h : Views.hours(c)) {
                if (String.valueOf(hourId).equals(h.getString("hourId"))) {
                    return new JSONObject[]{c, h};
                }
            }
        }
        throw bad("课时不存在");
    }

    /** {course, hour, content} of a course content id, or of the first content showing this video. */
    private JSONObject[] content(String key, String id) {
        for (JSONObject c : s.t("courses")) {
            for (JSONObject h : Views.hours(c)) {
                for (JSONObject x : Views.contents(h)) {
                    if (id.equals(x.getString(key))) {
                        return new JSONObject[]{c, h, x};
                    }
                }
            }
        }
        throw bad("学习内容不存在");
    }

    private Object courseDay(Http.Req r, boolean study) {
        JSONObject c = course(r);
        long uid = r.userId;
        List<JSONObject> hours = Views.hours(c);
        JSONObject h = null;
        if (!r.str("hourId").isEmpty()) {
            JSONObject[] found = hour(r.str("hourId"));
            if (found[0] != c) {
                throw bad("课时不属于该课程");
            }
            h = found[1];
        }
        if (study) {
            mustBuy(r.uid(), c, "学习全部课时");
            for (JSONObject x : hours) {
                h = h == null && !Views.finished(s, uid, x) ? x : h;
            }
            h = h == null && !hours.isEmpty() ? hours.get(hours.size() - 1) : h;
        } else {
            for (JSONObject x : hours) {
                h = h == null && x.getIntValue("tryStatus") == 1 ? x : h;
            }
            if (h != null && h.getIntValue("tryStatus") != 1 && !s.bought(uid, 1, c.get("courseId"))) {
                throw new Http.Fail(403, "该课时不支持试学，请购买课程");
            }
        }
        if (h == null) {
            throw bad("该课程没有可学习的课时");
        }
        JSONObject day = Views.day(s, c, h);
        JSONArray points = new JSONArray();
        for (Object p : h.getJSONArray("points")) {
            JSONArray items = new JSONArray();
            for (Object o : ((JSONObject) p).getJSONArray("contents")) {
                JSONObject x = (JSONObject) o;
                JSONObject item = obj("contentId", x.getString("contentId"), "contentType", x.getIntValue("contentType"),
                        "studyContent", obj("studyStatus", s.has("study", uid, x.get("contentId")) ? 1 : 0));
                if (x.getIntValue("contentType") == 2) {
                    JSONObject v = s.need("videos", "videoId", x.get("videoId"), "视频");
                    item.put("video", Views.pick(v, "videoId", "videoName"));
                } else {
                    item.put("article", Views.article(s, s.need("articles", "articleId", x.get("articleId"), "文章")));
                }
                items.add(item);
            }
            points.add(obj("pointName", ((JSONObject) p).getString("pointName"), "pointList", items));
        }
        day.put("pointArray", points);
        return day;
    }

    private Object signStudy(Http.Req r) {
        long uid = r.uid();
        JSONObject[] found = content("contentId", r.need("contentId", "缺少学习内容id"));
        if (found[1].getIntValue("tryStatus") != 1) {
            mustBuy(uid, found[0], "签到学习");
        }
        return s.set("study", uid, found[2].get("contentId"), true) ? "签到成功" : "已签到过";
    }

    private Object videoDetail(Http.Req r) {
        JSONObject[] found = content("videoId", r.need("videoId", "缺少视频id"));
        if (found[1].getIntValue("tryStatus") != 1) {
            mustBuy(r.uid(), found[0], "观看该视频");
        }
        return obj("videoPlayAuth", playAuth(s.need("videos", "videoId", found[2].get("videoId"), "视频").getString("vid"), r.userId));
    }

    private JSONObject playAuth(String vid, long uid) {
        long expire = System.currentTimeMillis() + 3600 * 1000L;
        return obj("vid", vid, "playAuth", Store.sha256(vid + "|" + uid + "|" + expire + "|" + s.randomHex(8)), "region", "cn-shanghai");
    }

    private Object canShare(Http.Req r) {
        long uid = r.uid();
        JSONObject[] found = hour(r.num("hourId", "缺少课时id"));
        return s.bought(uid, 1, found[0].get("courseId")) && Views.finished(s, uid, found[1])
                && !s.has("shareHour", uid, found[1].get("hourId"));
    }

    private Object share(Http.Req r) {
        long uid = r.uid();
        JSONObject[] found = hour(r.num("hourId", "缺少课时id"));
        mustBuy(uid, found[0], "打卡分享");
        if (!Views.finished(s, uid, found[1])) {
            throw bad("完成本课时的学习后才能打卡");
        }
        return s.set("shareHour", uid, found[1].get("hourId"), true) ? "打卡成功" : "今日已打卡";
    }

    private Object calendar(Http.Req r) {
        long uid = r.uid();
        JSONObject c = course(r);
        mustBuy(uid, c, "查看学习日历");
        JSONObject order = s.paidOrder(uid, 1, c.get("courseId"));
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(order.getLongValue("payTime"));
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = System.currentTimeMillis();
        JSONArray days = new JSONArray();
        for (JSONObject h : Views.hours(c)) {
            long start = day.getTimeInMillis();
            int status = s.has("shareHour", uid, h.get("hourId")) ? 3 : Views.finished(s, uid, h) ? 2
                    : today >= start && today < start + 86400000L ? 4 : today >= start ? 5 : 1;
            days.add(obj("studyDate", start, "studyStatus", status));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return obj("studyCourseObj", Views.progress(s, c, uid), "studyHoursList", days);
    }

    // ---- lives, lecturers, lessons ----

    private JSONObject liveOf(Http.Req r, long uid) {
        JSONObject l = s.need("lives", "liveId", r.str("liveId"), "直播");
        mustBuy(uid, s.need("courses", "courseId", l.get("courseId"), "课程"), "观看直播");
        return l;
    }

    private Object liveDetails(Http.Req r) {
        JSONObject l = liveOf(r, r.uid());
        JSONObject out = obj("liveObj", Views.pick(l, "liveId", "liveTitle", "liveCoverImg", "livePosterImg", "liveStatus"));
        if (l.getIntValue("liveStatus") == 2) {
            out.put("m3u8Url", l.getString("m3u8Url"));
        } else if (l.getIntValue("liveStatus") == 4 && l.containsKey("vid")) {
            out.put("videoPlayAuth", playAuth(l.getString("vid"), r.userId));
        }
        return out;
    }

    private Object appointment(Http.Req r) {
        long uid = r.uid();
        JSONObject l = liveOf(r, uid);
        if (l.getIntValue("liveStatus") != 1) {
            throw bad("直播已开始或已结束，无需预约");
        }
        return s.set("live", uid, l.get("liveId"), true) ? "预约成功" : "您已预约过该直播";
    }

    private Object followLecturer(Http.Req r) {
        long uid = r.uid();
        JSONObject t = s.need("teachers", "lecturerId", r.str("lecturerId"), "讲师");
        boolean on = r.on("isFollow");
        s.set("lecturer", uid, t.get("lecturerId"), on);
        return on ? "关注成功" : "已取消关注";
    }

    private Object lecturerHome(Http.Req r) {
        JSONObject t = s.need("teachers", "lecturerId", r.str("lecturerId"), "讲师");
        String id = t.getString("lecturerId");
        return obj("lecturerObj", Views.teacher(s, t), "isFollow", s.has("lecturer", r.userId, id),
                "courseList", courses("", id, r.userId), "articleList", articles("", id));
    }

    private Object lessons(Http.Req r) {
        JSONObject c = course(r);
        int type = r.integer("type", 0);
        JSONArray out = new JSONArray();
        for (JSONObject l : s.where("lessons", "courseId", c.get("courseId"))) {
            if (type == 0 || l.getIntValue("lessonType") == type) {
                out.add(Views.lesson(l));
            }
        }
        return out;
    }

    private Object lessonDetail(Http.Req r) {
        JSONObject l = s.need("lessons", "id", r.str("id"), "课程章节");
        l.put("pv", l.getIntValue("pv") + 1);
        if (s.bought(r.userId, 1, l.get("courseId")) && l.getIntValue("lessonType") == 1) {
            s.set("lessonSeen", r.userId, l.get("id"), true);
        }
        return Views.lesson(l);
    }

    private Object lessonPlay(Http.Req r) {
        long uid = r.uid();
        JSONObject l = s.need("lessons", "id", r.str("id"), "课程章节");
        mustBuy(uid, s.need("courses", "courseId", l.get("courseId"), "课程"), "观看该课时");
        if (!l.containsKey("vid")) {
            throw bad("该课时没有视频");
        }
        s.set("lessonSeen", uid, l.get("id"), true);
        return playAuth(l.getString("vid"), uid);
    }

    // ---- orders ----

    private Object addOrder(Http.Req r) {
        long uid = r.uid();
        int type = r.integer("type", 0);
        String outId = r.need("outId", "缺少商品id");
        String fee;
        if (type == 1) {
            JSONObject c = s.need("courses", "courseId", outId, "课程");
            fee = c.getString("courseFee");
            if (s.bought(uid, 1, outId)) {
                throw bad("您已购买该课程");
            }
        } else if (type == 2) {
            JSONObject w = s.need("words", "wordId", outId, "话题");
            fee = w.getString("orderEmd");
            if (s.bought(uid, 2, outId)) {
                throw bad("您已订阅该话题");
            }
        } else {
            throw bad("不支持的订单类型");
        }
        fee = new BigDecimal(fee == null || fee.isEmpty() ? "0" : fee).setScale(2).toPlainString();
        JSONObject order = null;
        for (JSONObject o : s.t("orders")) {
            if (o.getLongValue("userId") == uid && o.getIntValue("type") == type && outId.equals(o.getString("outId")) && o.getIntValue("status") == 0) {
                order = o;
            }
        }
        if (order == null) {
            order = obj("orderId", s.newId(), "userId", uid, "type", type, "outId", outId, "totalFee", fee, "status", 0,
                    "createTime", System.currentTimeMillis());
            s.t("orders").add(order);
        }
        order.put("totalFee", fee);
        return obj("orderObj", Views.pick(order, "orderId", "totalFee", "type", "outId", "status"));
    }

    private JSONObject unpaid(Http.Req r) {
        long uid = r.uid();
        JSONObject o = s.need("orders", "orderId", r.str("orderId"), "订单");
        if (o.getLongValue("userId") != uid) {
            throw bad("订单不存在");
        }
        if (o.getIntValue("status") == 1) {
            throw bad("订单已支付");
        }
        return o;
    }

    private Object paySign(Http.Req r, String provider) {
        JSONObject o = unpaid(r);
        if (new BigDecimal(o.getString("totalFee")).signum() == 0) {
            throw bad("免费订单无需支付");
        }
        String nonce = s.randomHex(16);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        o.put("payType", provider);
        JSONObject sign;
        if (provider.equals("tenpay")) {
            // The prepay id is made up here from random hex, whereas in WeChat Pay it comes back
            // from the merchant's unified order request.
            String prepay = "wx" + s.randomHex(14);
            o.put("prepayId", prepay);
            // appid and partnerid are fixed values in this stub, not an app's real WeChat Pay
            // credentials.
            sign = obj("payType", "tenpay", "orderId", o.get("orderId"), "appid", "wx_app_stub", "partnerid", "1900000109",
                    "prepayid", prepay, "package", "Sign=WXPay", "noncestr", nonce, "timestamp", time);
            // The sign is the first 32 characters of the SHA-256 of this JSON, upper-cased, and
            // uses no merchant key. WeChat Pay signs the sorted key=value fields together with the
            // merchant key (MD5 or HMAC-SHA256), so a real payment client would reject this sign.
            sign.put("sign", Store.sha256(sign.toJSONString()).substring(0, 32).toUpperCase());
        } else {
            String biz = obj("out_trade_no", o.get("orderId"), "total_amount", o.get("totalFee"), "subject", "订单" + o.get("orderId")).toJSONString();
            // app_id is fixed, the timestamp is in epoch seconds and biz_content goes in
            // unencoded. A real Alipay order string carries sign_type, URL-encodes its values and
            // uses a yyyy-MM-dd HH:mm:ss timestamp.
            String str = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + time + "&biz_content=" + biz;
            // The sign is a plain SHA-256 hex of the string, where Alipay expects an RSA2
            // signature made with the app's private key.
            sign = obj("payType", "alipay", "orderId", o.get("orderId"), "orderString", str + "&sign=" + Store.sha256(str));
        }
        return sign;
    }

    private Object payFree(Http.Req r) {
        JSONObject o = unpaid(r);
        if (new BigDecimal(o.getString("totalFee")).signum() != 0) {
            throw bad("该订单需要支付" + o.getString("totalFee") + "元");
        }
        o.put("status", 1);
        o.put("payType", "free");
        o.put("payTime", System.currentTimeMillis());
        return "领取成功";
    }
}

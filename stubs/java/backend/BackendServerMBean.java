// Stand-in for the app's backend server (part): what a test may ask of the running server, also from another class loader (through JMX).
package backend;

import java.util.List;
import java.util.Map;

public interface BackendServerMBean {

    /** The last verification code texted to this phone, or null (the test plays the phone). */
    String lastSmsCode(String phone);

    /** Marks an unpaid order paid (the billing host's answer); false when there is no such unpaid order. */
    boolean markOrderPaid(long orderId);

    /** Issues a single-use WeChat login code for this openid (the test plays the WeChat app). */
    String wechatCode(String openid);

    /** A copy of one store table (users, courses, orders, posts, comments, messages, applications...). */
    List<Map<String, Object>> table(String name);

    /** Whether a user carries a mark (kinds: user, lecturer, group, word, company, boss, likeContent, collectContent, likePolicy, collectPolicy, likePost, likeComment, collectCourse, collectArticle, study, shareHour, live, apply, lessonSeen, read). */
    boolean marked(String kind, long userId, String id);

    /** The bytes served at a /files/ path or absolute file URL, or null. */
    byte[] file(String pathOrUrl);

    /** A copy of the SMS outbox: {phone, code, text, time}. */
    List<Map<String, Object>> smsOutbox();

    /** Back to the seed data: what earlier calls changed, logins and texted codes are gone. */
    void reset();

    void stop();
}

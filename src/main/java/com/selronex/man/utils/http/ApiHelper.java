/*
 * Turns each server endpoint into a static call that takes plain arguments and reports to the
 * caller's callback. Every method except downloadWithProgress does three things: it fetches the
 * HttpApi service from the ApiClient singleton, builds an Observable from one endpoint, and passes
 * it with the callback to subscribeAsync. subscribeAsync runs the request on the io scheduler and
 * delivers results on the Android main thread. Along the way, boolean toggles become integer
 * flags, files become multipart bodies, and getCourseDay picks a URL path and a query map.
 * downloadWithProgress builds its own chain, which streams a response body into a file and reports
 * to a DownloadListener whose totalSize field links its stages.
 */
package com.selronex.man.utils.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.course.content.bean.CourseDayEntity;
import com.selronex.man.course.content.bean.LessonEntity;
import com.selronex.man.course.content.bean.TeacherEntity;
import com.selronex.man.course.content.bean.VideoAuthEntity;
import com.selronex.man.course.home.bean.ArticleEntity;
import com.selronex.man.course.home.bean.CourseEntity;
import com.selronex.man.course.home.bean.HomeEntity;
import com.selronex.man.home.bean.OtherEntity;
import com.selronex.man.home.bean.TestBean;
import com.selronex.man.home.bean.WiKiContentEntity;
import com.selronex.man.home.bean.WikiHotEntity;
import com.selronex.man.login.bean.PoiEntity;
import com.selronex.man.login.bean.WxLoginEntity;
import com.selronex.man.social.bean.SocialCircleEntry;
import com.selronex.man.social.bean.SocialContentEntry;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.user.info.bean.CertEntity;
import com.selronex.man.user.message.bean.MessageEntity;
import com.selronex.man.utils.http.callback.CallbackObserver;
import com.selronex.man.utils.http.callback.ApiObserver;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.wiki.policy.download.DownloadListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * All members are static and the class keeps no fields beyond its constants, so every call builds
 * its request from its arguments alone.
 */
public class ApiHelper {


    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;

    /**
     * With SOURCE retention the annotation is dropped at compilation, so nothing can read it at
     * runtime and it exists only for source-level checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestTag {
    }


    /**
     * 发起异步请求
     */
    public static void subscribeAsync(Observable observable, Observer observer) {
        // subscribeOn moves the subscription, and with it the network call, onto the io pool;
        // observeOn then hands every onNext, onError and onComplete to the main thread so
        // callbacks may touch views. The Disposable arrives only through the observer's
        // onSubscribe, since nothing is returned here. Both parameters are raw types, so the
        // pairing of payload and callback type is not checked at compile time.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The service is looked up again on every call instead of being cached in this class, so
     * whatever ApiClient currently returns is used.
     */
    private static HttpApi getService() {
        return ApiClient.getInstance().getApi();
    }

    /**
     * 微信授权登录
     *
     * @param code     code
     * @param pushId   the push registration id
     * @param callback 返回login实体类
     */
    public static void wxLogin(String code, String pushId, HttpCallback<WxLoginEntity> callback) {
        subscribeAsync(getService().wechatLogin(code, pushId), callback);
    }

    /**
     * 获取验证码
     *
     * @param phone    手机号
     * @param callback callback
     */
    public static void getVerificationCode(String phone, HttpCallback<String> callback) {
        subscribeAsync(getService().getVerificationCode(phone), callback);
    }

    /**
     * 登录、注册
     */
    public static void login(String phone, String pushId, String openId, String vcode,
                             String accessToken, String refreshToken, int expiresIn, HttpCallback<UserEntity> callback) {
        // The seven values are forwarded positionally in the order received, so swapping two
        // String arguments at a call site would compile and send the wrong fields.
        subscribeAsync(getService().login(phone, pushId, openId,
                vcode, accessToken, refreshToken, expiresIn), callback);
    }

    /**
     * 通过poi码获取标签
     *
     * @param callback callback
     */
    public static void getPoiList(HttpCallback<List<PoiEntity>> callback) {
        subscribeAsync(getService().getAllTags(), callback);
    }

    /**
     * 根据标签code和标签名更新用户标签
     *
     * @param userType user type (0 admin, 1 normal user)
     * @param tagIds   the tag ids
     * @param callback callback
     */
    public static void updateUserTags(int userType, String tagIds, HttpCallback<String> callback) {
        subscribeAsync(getService().updateUserTags(userType, tagIds), callback);
    }

    /**
     * 获取首页数据
     */
    public static void getHome(HttpCallback<HomeEntity> callback) {
        subscribeAsync(getService().getHomeIndex(), callback);
    }

    /**
     * 获取userinfo
     */
    public static void autoLogin(HttpCallback<UserEntity> callback) {
        subscribeAsync(getService().autoLogin(), callback);
    }

    /**
     * 首页课表
     */
    public static void getCourseList(Long lectureId, Long tagId, HttpCallback<List<CourseEntity>> callback) {
        subscribeAsync(getService().getHomeCourseList(lectureId, tagId), callback);
    }

    /**
     * 首页文章列表
     *
     * @param lectureId the lecture id
     * @param tagId     the tag id
     * @param callback  callback
     */
    public static void getArticleList(Long lectureId, Long tagId, HttpCallback<List<ArticleEntity>> callback) {
        subscribeAsync(getService().getArticleList(lectureId, tagId), callback);
    }

    /**
     * The details arrive as a string map rather than a typed entity, so callers read fields by
     * key.
     */
    public static void getArticleDetails(String articleId, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getArticleDetails(articleId), callback);
    }

    public static void collectCourse(String collectionType, String outId, boolean collect, HttpCallback<Map<String, String>> callback) {
        // The boolean becomes an int flag: collect true sends 1 and false sends 0.
        subscribeAsync(getService().collectCourse(collectionType, outId, collect ? 1 : 0), callback);
    }

    /**
     * 更新用户个人信息
     */
    public static void modifyUser(String nickName, File avatar, HttpCallback<String> callback) {
        // Only the parts that are present are added, so the map may hold zero, one or two entries.
        // With neither an avatar nor a nickname, the request is still sent with an empty map.
        Map<String, RequestBody> map = new HashMap<>(16);
        if (avatar != null) {
            RequestBody requestFile = RequestBody.create(avatar, MediaType.parse(avatar.getName()));
            // The key ends the part name with a quote and adds a filename attribute. Where the key
            // is written into a form-data header, the part also carries the file's name: an avatar
            // named a.jpg yields the key headImg"; filename="a.jpg.
            map.put("headImg\"; filename=\"" + avatar.getName(), requestFile);
        }
        // TextUtils.isEmpty covers both null and "", so either leaves the nickname unchanged by
        // omitting the part.
        if (!TextUtils.isEmpty(nickName)) {
            // Passing null as the media type sends the nickname as a part with no Content-Type.
            map.put("nickName", RequestBody.create(nickName, null));
        }
        subscribeAsync(getService().modifyUser(map), callback);
    }

    /**
     * 获取用户消息列表
     */
    public static void getMessages(int type, HttpCallback<List<MessageEntity>> callback) {
        subscribeAsync(getService().getMessageList(type), callback);
    }

    /**
     * 获取收藏列表
     */
    public static void getCollectList(HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getCollectList(), callback);
    }

    /**
     * 获取关注的老师
     */
    public static void getTeachers(HttpCallback<List<TeacherEntity>> callback) {
        // The fixed argument 1 is the only input; getOtherList passes 2 to a different endpoint.
        subscribeAsync(getService().getFollowedTeachers(1), callback);
    }

    /**
     * 获取我的关注的其他用户
     */
    public static void getOtherList(HttpCallback<List<OtherEntity>> callback) {
        subscribeAsync(getService().getFollowedOthers(2), callback);
    }

    /**
     * 我的粉丝列表
     */
    public static void getMyFollowers(HttpCallback<List<OtherEntity>> callback) {
        subscribeAsync(getService().getMyFollowers(), callback);
    }

    /**
     * 获取我的信息
     */
    public static void getCurrentUser(HttpCallback<UserEntity> callback) {
        subscribeAsync(getService().getUserDetail(), callback);
    }

    /**
     * id may be null and is forwarded unchanged; the endpoint receives it as is.
     */
    public static void getUserHome(int type, @Nullable String id, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getUserHome(type, id), callback);
    }

    /**
     * 获取老师详情
     */
    public static void getLecturerHome(long lecturerId, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getLecturerHome(lecturerId), callback);
    }


    /**
     * 搜索
     */
    public static void searchHome(String keyword, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().searchHome(keyword), callback);
    }

    /**
     * 获取课程详情
     */
    public static void getInfo(long id, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getCourseDetails(id), callback);
    }

    /**
     * 更新教师关注状态
     */
    public static void followLecturer(long lecturerId, boolean follow, HttpCallback<String> callback) {
        // Uses the same 1/0 encoding as collectCourse, not the 1/2 used by the wiki, group and user
        // toggles.
        subscribeAsync(getService().followLecturer(lecturerId, follow ? 1 : 0), callback);
    }

    /**
     * 获取课程详细目录
     * page 为 16 时走 study，否则走 tryStudy；sort 为 -1 时不传 hourId
     */
    public static void getCourseDay(int page, long not, long sort, HttpCallback<CourseDayEntity> callback) {
        // The map holds boxed Longs, and its entries become the request's query values. courseId
        // is always present, while hourId is optional.
        HashMap<String, Long> params = new HashMap<>();
        params.put("courseId", not);
        // Example: page 16, not 42, sort -1 calls path "study" with {courseId=42}. Page 3, not 42,
        // sort 7 calls "tryStudy" with {courseId=42, hourId=7}.
        if (sort != -1) {
            params.put("hourId", sort);
        }
        // Any page value other than exactly 16, including 0 or negatives, selects "tryStudy".
        subscribeAsync(getService().getCourseByPath(page == 16 ? "study" : "tryStudy", params), callback);
    }

    /**
     * 获取视频回看地址
     */
    public static void getByCode(String code, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getVideoDetail(code), callback);
    }

    /**
     * 直播预约
     */
    public static void makeLiveAppointment(long liveId, HttpCallback<String> callback) {
        subscribeAsync(getService().makeLiveAppointment(liveId), callback);
    }

    /**
     * 直播详情
     */
    public static void getLiveDetails(long liveId, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getLiveDetails(liveId), callback);
    }

    public static void getCourseCalendar(long courseId, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getCourseCalendar(courseId), callback);
    }

    /**
     * 提交订单
     */
    public static void getPagedList(String courseUuid, int mode, HttpCallback<Map<String, String>> callback) {
        // Despite the method's name, this calls addOrder and submits an order for the given course
        // uuid and mode.
        subscribeAsync(getService().addOrder(courseUuid, mode), callback);
    }

    /**
     * 唤起支付
     */
    public static void getWithCallback(String payId, long payType, CallbackObserver callback) {
        // Unlike the other wrappers, this takes a CallbackObserver rather than an HttpCallback and
        // hands the pay-sign response to it.
        subscribeAsync(getService().getPaySign(payId, payType), callback);
    }

    /**
     * The content id is forwarded unchanged, and the callback only receives a String result.
     */
    public static void signStudy(String contentId, HttpCallback<String> callback) {
        subscribeAsync(getService().signStudy(contentId), callback);
    }

    /**
     * 是否可以分享
     */
    public static void canShareHour(long hourId, HttpCallback<Boolean> callback) {
        // The Boolean result reaches the callback on the main thread, after subscribeAsync's
        // observeOn.
        subscribeAsync(getService().canShareHour(hourId), callback);
    }

    /**
     * 分享成功
     */
    public static void shareHour(long hourId, HttpCallback<String> callback) {
        subscribeAsync(getService().shareHour(hourId), callback);
    }

    /**
     * 获取微知库首页数据
     *
     * @param callback 回调
     */
    public static void getWikiHome(HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getWikiHome(), callback);
    }

    /**
     * 微知库搜索
     *
     * @param wordId   the word id (may be null)
     * @param page     page
     * @param callback 回调
     */
    public static void getWikiContentList(@Nullable String wordId, int page, HttpCallback<Map<String, String>> callback) {
        // A null wordId is passed through, so the endpoint receives the list without a word filter
        // if it treats null that way.
        subscribeAsync(getService().getWikiContentList(wordId, page), callback);
    }

    public static void getWikiWordHome(@NonNull String wordId, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getWikiWordHome(wordId), callback);
    }

    /**
     * Page comes before wordId here, the reverse of getWikiContentList, so argument order must
     * follow each signature.
     */
    public static void getWikiContent2List(int page, @NonNull String wordId, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getWikiContent2List(page, wordId), callback);

    }

    /**
     * 政策列表
     */
    public static void getWikiPolicyList(int page, @NonNull String wordId, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getWikiPolicyList(page, wordId), callback);

    }

    /**
     * 微知库词条详情
     */
    public static void getWikiContentHome(@NonNull String contentId, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getWikiContentHome(contentId), callback);

    }

    /**
     * 微知库问答点赞
     *
     * @param contentId 微知库问答id
     */
    public static void likeWikiContent(String contentId, boolean like, HttpCallback<String> callback) {
        // true sends 1 and false sends 2. This 1/2 pair is shared by every like, follow and
        // collect toggle in the wiki, group and user wrappers below.
        subscribeAsync(getService().likeWikiContent(contentId, like ? 1 : 2), callback);

    }

    /**
     * 微知库词条首页
     */
    public static void getWikiList(int type, int page, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getWikiList(type, page), callback);

    }

    /**
     * 主播详情
     */
    public static void getWikiBossHome(@NonNull String bossId, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getWikiBossHome(bossId), callback);

    }

    /**
     * 主播点赞
     */
    public static void followWikiBoss(@NonNull String bossId, boolean follow, HttpCallback<String> callback) {
        // Follow and unfollow use the shared 1/2 encoding described at likeWikiContent.
        subscribeAsync(getService().followWikiBoss(bossId, follow ? 1 : 2), callback);

    }

    /**
     * 主播/词条关注
     */
    public static void setFollowState(@NonNull String wordId, boolean follow, HttpCallback<String> callback) {
        subscribeAsync(getService().followWikiWord(wordId, follow ? 1 : 2), callback);

    }

    /**
     * 政策库赞成，收藏，转发
     *
     * @param policyId 政策库id
     */
    public static void likeWikiPolicy(@NonNull String policyId, boolean like, HttpCallback<String> callback) {
        // Liking and collecting a policy are separate endpoints, each with its own 1/2 flag, so
        // setting one leaves the other unchanged.
        subscribeAsync(getService().likeWikiPolicy(policyId, like ? 1 : 2), callback);

    }

    /**
     * 政策库赞成，收藏，转发
     *
     * @param policyId 政策库id
     */
    public static void collectWikiPolicy(@NonNull String policyId, boolean collect, HttpCallback<String> callback) {
        subscribeAsync(getService().collectWikiPolicy(policyId, collect ? 1 : 2), callback);

    }

    /**
     * 词条/收藏
     *
     * @param contentId 词条id
     */
    public static void collectWikiContent(@NonNull String contentId, boolean collect, HttpCallback<String> callback) {
        subscribeAsync(getService().collectWikiContent(contentId, collect ? 1 : 2), callback);

    }

    /**
     * 公司点赞，置顶
     *
     * @param companyId 公司id
     */
    public static void followWikiCompany(@NonNull String companyId, boolean follow, HttpCallback<String> callback) {
        subscribeAsync(getService().followWikiCompany(companyId, follow ? 1 : 2), callback);

    }

    /**
     * 公司详情
     *
     * @param companyId 公司id
     */
    public static void getWikiCompanyHome(@NonNull String companyId, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getWikiCompanyHome(companyId), callback);

    }

    /**
     * 品味圈列表页
     */
    public static void getFriendList(int page, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getFriendList(page), callback);

    }

    /**
     * 品味圈最佳回答
     */
    public static void getBestGroupList(int page, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getBestGroupList(page), callback);

    }

    public static void likeGroupContent(@NonNull String contentId, boolean like, HttpCallback<String> callback) {
        // Group content likes use the same 1/2 flag as the wiki toggles.
        subscribeAsync(getService().likeGroupContent(contentId, like ? 1 : 2), callback);

    }

    /**
     * 圈子主页
     */
    public static void getGroupHome(@NonNull String groupId, int page, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getGroupHome(groupId, page), callback);

    }

    /**
     * 关注/加入圈子
     */
    public static void followGroup(@NonNull String groupId, boolean follow, HttpCallback<String> callback) {
        subscribeAsync(getService().followGroup(groupId, follow ? 1 : 2), callback);

    }

    /**
     * 品味圈内容详情
     */
    public static void getGroupContentDetail(@NonNull String contentId, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getGroupContentDetail(contentId), callback);

    }

    /**
     * 提交评论 /回复
     */
    public static void addContentComment(String contentId, String commentId, String content, HttpCallback<String> callback) {
        // commentId and content are forwarded unchanged; one endpoint serves both top-level
        // comments and replies, depending on what commentId holds.
        subscribeAsync(getService().addContentComment(contentId, commentId, content), callback);

    }


    /**
     * 圈子首页
     */
    public static void getAllGroups(HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getAllGroups(), callback);

    }

    /**
     * 圈子发的内容
     */
    public static void publishPost(int type, String title, String content, String groupId, List<File> files,
                                   HttpCallback<String> callback) {
        // An empty array rather than null is passed when there are no files, so addGroupContent
        // always receives a non-null array.
        MultipartBody.Part[] parts;
        if (files == null || files.size() == 0) {
            parts = new MultipartBody.Part[0];
        } else {
            parts = new MultipartBody.Part[files.size()];
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                RequestBody requestFile = RequestBody.create(file, MediaType.parse(file.getName()));
                // Every file goes under the same part name "files" and keeps list order. Two files
                // a.png and b.png become parts[0] and parts[1], each named "files" with its own
                // filename.
                MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                parts[i] = body;
            }
        }
        // HashMap with initial capacity 16 holds the four text parts, and they are sent beside the
        // file parts in one multipart request.
        Map<String, RequestBody> multiPartMap = new HashMap<>(16);
        // type is sent as decimal text, so 3 becomes "3". All four text fields are always added,
        // unlike the optional fields in modifyUser.
        multiPartMap.put("type", RequestBody.create(String.valueOf(type), null));
        multiPartMap.put("title", RequestBody.create(title, null));
        multiPartMap.put("content", RequestBody.create(content, null));
        multiPartMap.put("groupId", RequestBody.create(groupId, null));
        // The text map and file array are sent together, so a post with no files still carries its
        // four text fields.
        subscribeAsync(getService().addGroupContent(multiPartMap, parts), callback);
    }

    /**
     * @param uid      用户id
     * @param isFollow 是否关注该用户  true:是；false：否
     * @param callback callback
     */
    public static void followUser(String uid, boolean isFollow, HttpCallback<String> callback) {
        // true follows and false unfollows, sent as 1 and 2.
        subscribeAsync(getService().followUser(uid, isFollow ? 1 : 2), callback);
    }

    public static void addWork(String id, String jobType, String companyName, String post, String joinTime,
                               String quitTime, String workDes, HttpCallback<String> callback) {
        // The seven strings are forwarded positionally in the order received; the same id, job
        // type and dates are not checked here.
        subscribeAsync(getService().addWork(id, jobType, companyName, post, joinTime, quitTime, workDes), callback);
    }


    public static void addEducation(String id, String education, String schoolName, String timePart, String eduDes, HttpCallback<String> callback) {
        subscribeAsync(getService().addEducation(id, education, schoolName, timePart, eduDes), callback);
    }


    public static void modifyHometown(String hometown, HttpCallback<String> callback) {
        subscribeAsync(getService().modifyHometown(hometown), callback);
    }

    public static void modifyBirthday(String birthday, HttpCallback<String> callback) {
        subscribeAsync(getService().modifyBirthday(birthday), callback);
    }

    public static void deleteWork(String workId, HttpCallback<String> callback) {
        subscribeAsync(getService().deleteWork(workId), callback);
    }

    public static void deleteEducation(String eduId, HttpCallback<String> callback) {
        subscribeAsync(getService().deleteEducation(eduId), callback);
    }

    /**
     * 圈子列表（转发）
     */
    public static void getCircleList(HttpCallback<List<SocialCircleEntry>> callback) {
        // Despite the name, the list comes from getMyFollowing.
        subscribeAsync(getService().getMyFollowing(), callback);
    }

    /**
     * 内容列表（转发）
     *
     * @param type     what to list (see HttpApi.getMyGroupContents)
     * @param page     页码
     * @param callback callback
     */
    public static void getContentList(int type, int page, HttpCallback<List<SocialContentEntry>> callback) {
        // type and page go straight to getMyGroupContents; no paging state is kept here, so
        // callers track the page number.
        subscribeAsync(getService().getMyGroupContents(type, page), callback);
    }

    /**
     * （圈子的）内容下删除|举报
     *
     * @param contentId 内容id
     */
    public static void deleteGroupContent(String contentId, HttpCallback<String> callback) {
        subscribeAsync(getService().deleteGroupContent(contentId), callback);
    }


    /**
     * 查询词条列表
     */
    public static void getOrderedWordList(int page, HttpCallback<List<WikiHotEntity>> callback) {
        subscribeAsync(getService().getOrderedWordList(page), callback);

    }

    /**
     * 查党词条下的内容
     */
    public static void getOrderedContentList(int page, HttpCallback<List<WiKiContentEntity>> callback) {
        subscribeAsync(getService().getOrderedContentList(page), callback);

    }

    /**
     * 查询词条列表
     */
    public static void getWikiFollowListByPath(@NonNull String path, HttpCallback<String> callback) {
        // The path string is forwarded unchanged, so the caller chooses which follow list is
        // fetched.
        subscribeAsync(getService().getWikiFollowListByPath(path), callback);

    }

    /**
     * 公告
     */
    public static void getNewMessageLines(HttpCallback<String> callback) {
        subscribeAsync(getService().getNewMessageLines(), callback);

    }

    /**
     * 微知库测试
     */
    public static void getQuizResultStatus(HttpCallback<TestBean> callback) {
        subscribeAsync(getService().getQuizResultStatus(), callback);

    }

    public static void reportContentShareSuccess(String contentId, HttpCallback<String> callback) {
        subscribeAsync(getService().reportContentShareSuccess(contentId), callback);

    }

    public static void setCompanyCommentLike(String commentId, boolean like, HttpCallback<String> callback) {
        subscribeAsync(getService().likeWikiCompanyComment(commentId, like ? 1 : 2), callback);

    }

    public static void getChainHash(String centerId, int infoType, HttpCallback<String> callback) {
        // infoType is forwarded unchanged as an int alongside centerId.
        subscribeAsync(getService().getChainHash(centerId, infoType), callback);

    }

    public static void getCv(HttpCallback<String> callback) {
        subscribeAsync(getService().getCv(), callback);
    }

    public static void getJobApply(String courseId, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getJobApply(courseId), callback);

    }

    public static void getAuthToken(String id, HttpCallback<String> callback) {
        // Despite the name, this calls payFreeOrder with the id and returns its String result.
        subscribeAsync(getService().payFreeOrder(id), callback);

    }

    /**
     * The list elements are raw Maps, so callers must cast the values they read.
     */
    public static void getWikiHot(HttpCallback<List<Map>> callback) {
        subscribeAsync(getService().getWikiHot(), callback);
    }

    /**
     * 课程列表
     */
    public static void getLessonList(String courseId,int type,HttpCallback<List<LessonEntity>> callback) {
        // courseId and type are forwarded to getLessonList unchanged.
        subscribeAsync(getService().getLessonList(courseId,type), callback);

    }

    /**
     * 课程详情
     */
    public static void getLessonDetail(String id, HttpCallback<LessonEntity> callback) {
        subscribeAsync(getService().getLessonDetail(id), callback);

    }

    /**
     * 职知汇，是否可以领取课程
     */
    public static void checkEnrolled(String token, String type, String key, HttpCallback<Boolean> callback) {
        // Despite the name, this calls receiveLesson with token, type and key, and passes the
        // Boolean answer to the callback.
        subscribeAsync(getService().receiveLesson(token, type, key), callback);

    }

    /**
     * 职知汇，播放视频
     */
    public static void getVideoAuth(String sort, HttpCallback<VideoAuthEntity> callback) {
        // The sort string is the only argument sent to getLessonPlay; the result is parsed into a
        // VideoAuthEntity.
        subscribeAsync(getService().getLessonPlay(sort), callback);

    }

    /**
     * 职知汇，获取证书
     */
    public static void getCertificate(String courseId, String openId, HttpCallback<CertEntity> callback) {
        subscribeAsync(getService().getCert(courseId, openId), callback);

    }

    /**
     * 职邦，职位申请
     */
    public static void commitJobApply(String jobId, String courseId, HttpCallback<String> callback) {
        subscribeAsync(getService().commitJobApply(jobId, courseId), callback);

    }

    /**
     * 职知汇，上传文件
     */
    public static void uploadFile(File file, HttpCallback<String> callback) {
        // file is used with no null check, unlike modifyUser's avatar, so callers must pass a
        // file. It is sent as a single part named "file".
        RequestBody requestFile = RequestBody.create(file, MediaType.parse(file.getName()));
        // The part name "file" and the file's own name go into the form-data header.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // The single part is sent to uploadCv, and its String result goes to the callback on the
        // main thread.
        subscribeAsync(getService().uploadCv(body), callback);
    }

    /**
     * 文件下载
     */
    public static void downloadWithProgress(@NonNull String url, @NonNull final File file, @NonNull final DownloadListener listener) {
        // onStart runs here, on the caller's thread; onProgress runs on the copying thread;
        // onComplete and onError run on the main thread.
        listener.onStart();
        // The chain has three stages on three schedulers. The request and header read run on io,
        // the copy to disk on computation, and the final callbacks on the main thread.
        getService().getFileByUrl(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody responseBody) throws Exception {
                        // -1 when the server sends no Content-Length.
                        listener.totalSize = responseBody.contentLength();
                        // The body's stream stays open when handed to the next stage; it is closed
                        // only in the copy loop's finally.
                        return responseBody.byteStream();
                    }
                }).observeOn(Schedulers.computation()).map(new Function<InputStream, File>() {
            @Override
            public File apply(InputStream inputStream) throws Exception {

                // sum counts bytes written so far, as a long so large files do not overflow it.
                long sum = 0;
                // An existing file is deleted and then recreated by FileOutputStream below. When
                // the file is absent, its parent directories are created first so the stream can
                // be opened.
                if (file.exists()) {
                    file.delete();
                } else {
                    file.getParentFile().mkdirs();
                }

                // The output stream is opened before the try, so its finally covers only a stream
                // that was actually opened.
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // Reads go through a 1024-byte buffer, and only the len bytes actually read
                    // are written each pass.
                    byte[] bytes = new byte[1024];
                    int len;
                    // last starts at -1 so the first computed percentage, even 0, is always
                    // reported.
                    int last = -1;
                    while ((len = inputStream.read(bytes)) != -1) {
                        fos.write(bytes, 0, len);
                        sum += len;
                        // Progress is known only with a Content-Length; each percent is reported once.
                        if (listener.totalSize > 0) {
                            // The product sum * 100 is computed in long before dividing. For
                            // example, with totalSize 2048, chunks of 1024 give 50 and then 100,
                            // each reported once.
                            int progress = (int) (sum * 100 / listener.totalSize);
                            if (progress != last) {
                                last = progress;
                                listener.onProgress(progress);
                            }
                        }
                    }
                } finally {
                    // Both streams are closed even when a read or write throws; the exception then
                    // travels down the chain to onError.
                    inputStream.close();
                    fos.close();
                }

                // Returning the same File sends it to onNext on the main thread, where completion
                // is signalled.
                return file;

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<File>() {
            @Override
            public void onNext(File s) {
                // ApiObserver's own onNext runs before the listener is told the download finished.
                super.onNext(s);
                listener.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // super.onError is not called here, so errors reach only the DownloadListener and
                // not ApiObserver's handling.
                listener.onError(e);
            }
        });
    }


}

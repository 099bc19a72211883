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

public class ApiHelper {


    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;

    /**
     * With SOURCE retention the annotation is dropped at compile time and cannot be read through
     * reflection at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestTag {
    }


    /**
     * 发起异步请求
     */
    public static void subscribeAsync(Observable observable, Observer zipObserver) {
        // Every wrapper in this class goes through here, so the scheduling of all requests is set
        // in this one chain. The raw Observable and Observer types let a callback of the wrong
        // result type compile, and the mismatch shows up only when a result is delivered.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(zipObserver);
    }

    /**
     * The API is fetched from the ApiClient singleton on every request rather than kept in a
     * field.
     */
    private static HttpApi getService() {
        return ApiClient.getInstance().getApi();
    }

    /**
     * 微信授权登录
     *
     * @param codeOrName   code
     * @param iconOrOpenid openid
     * @param callback     返回login实体类
     */
    public static void wxLogin(String codeOrName, String iconOrOpenid, HttpCallback<WxLoginEntity> callback) {
        subscribeAsync(getService().wechatLogin(codeOrName, iconOrOpenid), callback);
    }

    /**
     * 获取验证码
     *
     * @param phoneOrId 手机号
     * @param callback  callback
     */
    public static void fetchText(String phoneOrId, HttpCallback<String> callback) {
        subscribeAsync(getService().getVerificationCode(phoneOrId), callback);
    }

    /**
     * 登录、注册
     */
    public static void registerUser(String optionOrTitle, String nameOrType, String phoneOrText, String codeOrValue,
                                    String schoolOrIcon, String majorOrAlbum, int page, HttpCallback<UserEntity> callback) {
        // Arguments are forwarded strictly by position, and most are Strings, so reordering either
        // parameter list still compiles and silently sends fields under the wrong names.
        subscribeAsync(getService().login(optionOrTitle, nameOrType, phoneOrText,
                codeOrValue, schoolOrIcon, majorOrAlbum, page), callback);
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
     * @param nameOrId 标签名字(或者id)
     * @param code     标签code
     * @param callback callback
     */
    public static void getByTypeAndKey(int nameOrId, String code, HttpCallback<String> callback) {
        subscribeAsync(getService().updateUserTags(nameOrId, code), callback);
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
    public static void getUserInfo(HttpCallback<UserEntity> callback) {
        subscribeAsync(getService().autoLogin(), callback);
    }

    /**
     * 首页课表
     */
    public static void getCourseList(Long page, Long size, HttpCallback<List<CourseEntity>> callback) {
        subscribeAsync(getService().getHomeCourseList(page, size), callback);
    }

    /**
     * 首页文章列表
     *
     * @param page     页码
     * @param size     条数
     * @param callback callback
     */
    public static void getArticleList(Long page, Long size, HttpCallback<List<ArticleEntity>> callback) {
        subscribeAsync(getService().getArticleList(page, size), callback);
    }

    public static void getConfig(String id, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getArticleDetails(id), callback);
    }

    public static void getSettings(String id, String courseId, boolean status, HttpCallback<Map<String, String>> callback) {
        // Here true maps to 1 and false to 0, unlike the like, follow and collect wrappers below,
        // which send 2 for false. Keep each mapping as it is.
        subscribeAsync(getService().collectCourse(id, courseId, status ? 1 : 0), callback);
    }

    /**
     * 更新用户个人信息
     */
    public static void uploadAvatar(String icon, File album, HttpCallback<String> callback) {
        // Both entries are optional. With no file and a null or empty nickname, modifyUser still
        // runs with an empty map.
        Map<String, RequestBody> map = new HashMap<>(16);
        if (album != null) {
            RequestBody requestFile = RequestBody.create(album, MediaType.parse(album.getName()));
            // The embedded quotes end the part name early and add a filename attribute when the
            // key is written into name="…", so the server receives a file part named headImg that
            // carries the original file name.
            map.put("headImg\"; filename=\"" + album.getName(), requestFile);
        }
        if (!TextUtils.isEmpty(icon)) {
            // A null media type sends the nickname as text without a Content-Type of its own.
            map.put("nickName", RequestBody.create(icon, null));
        }
        subscribeAsync(getService().modifyUser(map), callback);
    }

    /**
     * 获取用户消息列表
     */
    public static void getMessages(int option, HttpCallback<List<MessageEntity>> callback) {
        subscribeAsync(getService().getMessageList(option), callback);
    }

    /**
     * 获取收藏列表
     */
    public static void getDefaults(HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getCollectList(), callback);
    }

    /**
     * 获取关注的老师
     */
    public static void getTeachers(HttpCallback<List<TeacherEntity>> callback) {
        subscribeAsync(getService().getFollowedTeachers(1), callback);
    }

    /**
     * 获取我的关注的其他用户
     */
    public static void getOtherList(HttpCallback<List<OtherEntity>> callback) {
        subscribeAsync(getService().getFollowedOthers(2), callback);
    }

    /**
     * 推荐列表
     */
    public static void getRecommendList(HttpCallback<List<OtherEntity>> callback) {
        subscribeAsync(getService().getMyFollowers(), callback);
    }

    /**
     * 获取我的信息
     */
    public static void getCurrentUser(HttpCallback<UserEntity> callback) {
        subscribeAsync(getService().getUserDetail(), callback);
    }

    public static void getCategoryItems(int lecturer, @Nullable String areaType, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getUserHome(lecturer, areaType), callback);
    }

    /**
     * 获取老师详情
     */
    public static void getDetail(long type, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getLecturerHome(type), callback);
    }


    /**
     * 搜索
     */
    public static void getByName(String limit, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().searchHome(limit), callback);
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
    public static void updateFlag(long id, boolean status, HttpCallback<String> callback) {
        // Uses the same 1/0 encoding as getSettings, not the 1/2 used by the wiki, group and user
        // toggles.
        subscribeAsync(getService().followLecturer(id, status ? 1 : 0), callback);
    }

    /**
     * 获取课程详细目录
     * page 为 16 时走 study，否则走 tryStudy；sort 为 -1 时不传 hourId
     */
    public static void getCourseDay(int page, long not, long sort, HttpCallback<CourseDayEntity> callback) {
        // The parameter not becomes courseId and is always present; only hourId is optional.
        HashMap<String, Long> params = new HashMap<>();
        params.put("courseId", not);
        if (sort != -1) {
            params.put("hourId", sort);
        }
        // Example: getCourseDay(16, 7, -1) requests "study" with only courseId=7, and
        // getCourseDay(3, 7, 12) requests "tryStudy" with courseId=7 and hourId=12. Any page other
        // than 16, including 0, takes tryStudy.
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
    public static void fetchById(long code, HttpCallback<String> callback) {
        subscribeAsync(getService().makeLiveAppointment(code), callback);
    }

    /**
     * 直播详情
     */
    public static void getStatsById(long id, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getLiveDetails(id), callback);
    }

    public static void getRecordById(long id, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getCourseCalendar(id), callback);
    }

    /**
     * 提交订单
     */
    public static void getPagedList(String courseUuid, int mode, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().addOrder(courseUuid, mode), callback);
    }

    /**
     * 唤起支付
     */
    public static void getWithCallback(String payId, long payType, CallbackObserver callback) {
        // This wrapper takes a CallbackObserver rather than an HttpCallback, so the payment-sign
        // result is reported through that observer type.
        subscribeAsync(getService().getPaySign(payId, payType), callback);
    }

    public static void deleteByKey(String uniqueOrZooId, HttpCallback<String> callback) {
        subscribeAsync(getService().signStudy(uniqueOrZooId), callback);
    }

    /**
     * 是否可以分享
     */
    public static void checkById(long id, HttpCallback<Boolean> callback) {
        subscribeAsync(getService().canShareHour(id), callback);
    }

    /**
     * 分享成功
     */
    public static void fetchStatus(long id, HttpCallback<String> callback) {
        subscribeAsync(getService().shareHour(id), callback);
    }

    /**
     * 获取微知库首页数据
     *
     * @param callback 回调
     */
    public static void getSettingsAll(HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getWikiHome(), callback);
    }

    /**
     * 微知库搜索
     *
     * @param limit    keyword
     * @param page     page
     * @param callback 回调
     */
    public static void searchByKeyword(@Nullable String limit, int page, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getWikiContentList(limit, page), callback);
    }

    public static void getDataByKey(@NonNull String key, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getWikiWordHome(key), callback);
    }

    public static void getByTypeName(int page, @NonNull String wikiBossId, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getWikiContent2List(page, wikiBossId), callback);

    }

    /**
     * 政策列表
     */
    public static void getPageOf(int count, @NonNull String callback, HttpCallback<Map<String, String>> callback1) {
        // The String parameter named callback is the second request argument; the result is
        // delivered to callback1.
        subscribeAsync(getService().getWikiPolicyList(count, callback), callback1);

    }

    /**
     * 微知库词条详情
     */
    public static void getTagInfo(@NonNull String wikiBossId, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getWikiContentHome(wikiBossId), callback);

    }

    /**
     * 微知库问答点赞
     *
     * @param wikiBossId 微知库问答id
     */
    public static void setCommentEnabled(String wikiBossId, boolean type, HttpCallback<String> callback) {
        // true sends 1 and false sends 2. This 1/2 pair is shared by every like, follow, collect
        // and pin toggle in the wiki, group and user wrappers below.
        subscribeAsync(getService().likeWikiContent(wikiBossId, type ? 1 : 2), callback);

    }

    /**
     * 微知库词条首页
     */
    public static void getRange(int sort, int page, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getWikiList(sort, page), callback);

    }

    /**
     * 主播详情
     */
    public static void getByCourse(@NonNull String name, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getWikiBossHome(name), callback);

    }

    /**
     * 主播点赞
     */
    public static void setLikeState(@NonNull String bossId, boolean type, HttpCallback<String> callback) {
        subscribeAsync(getService().followWikiBoss(bossId, type ? 1 : 2), callback);

    }

    /**
     * 主播/词条关注
     */
    public static void setFollowState(@NonNull String wikiId, boolean type, HttpCallback<String> callback) {
        subscribeAsync(getService().followWikiWord(wikiId, type ? 1 : 2), callback);

    }

    /**
     * 政策库赞成，收藏，转发
     *
     * @param policyId 政策库id
     */
    public static void setCollectState(@NonNull String policyId, boolean type, HttpCallback<String> callback) {
        subscribeAsync(getService().likeWikiPolicy(policyId, type ? 1 : 2), callback);

    }

    /**
     * 政策库赞成，收藏，转发
     *
     * @param policyId 政策库id
     */
    public static void setRepostState(@NonNull String policyId, boolean type, HttpCallback<String> callback) {
        subscribeAsync(getService().collectWikiPolicy(policyId, type ? 1 : 2), callback);

    }

    /**
     * 词条/收藏
     *
     * @param wikiId 词条id
     */
    public static void setPinState(@NonNull String wikiId, boolean type, HttpCallback<String> callback) {
        subscribeAsync(getService().collectWikiContent(wikiId, type ? 1 : 2), callback);

    }

    /**
     * 公司点赞，置顶
     *
     * @param companyId 公司id
     */
    public static void setTopState(@NonNull String companyId, boolean type, HttpCallback<String> callback) {
        subscribeAsync(getService().followWikiCompany(companyId, type ? 1 : 2), callback);

    }

    /**
     * 公司详情
     *
     * @param companyId 公司id
     */
    public static void getDetailByName(@NonNull String companyId, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getWikiCompanyHome(companyId), callback);

    }

    /**
     * 品味圈列表页
     */
    public static void getListByType(int type, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getFriendList(type), callback);

    }

    /**
     * 品味圈最佳回答
     */
    public static void getDetailByType(int circle, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getBestGroupList(circle), callback);

    }

    public static void likeGroupContent(@NonNull String groupId, boolean type, HttpCallback<String> callback) {
        subscribeAsync(getService().likeGroupContent(groupId, type ? 1 : 2), callback);

    }

    /**
     * 圈子主页
     */
    public static void getCommentsPage(@NonNull String sort, int page, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getGroupHome(sort, page), callback);

    }

    /**
     * 关注/加入圈子
     */
    public static void setBlockState(@NonNull String gpId, boolean type, HttpCallback<String> callback) {
        subscribeAsync(getService().followGroup(gpId, type ? 1 : 2), callback);

    }

    /**
     * 品味圈内容详情
     */
    public static void getByKeyword(@NonNull String gpId, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getGroupContentDetail(gpId), callback);

    }

    /**
     * 提交评论 /回复
     */
    public static void verifyCode(String sort, String pageSource, String type, HttpCallback<String> callback) {
        subscribeAsync(getService().addContentComment(sort, pageSource, type), callback);

    }


    /**
     * 圈子首页
     */
    public static void getDashboard(HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getAllGroups(), callback);

    }

    /**
     * 圈子发的内容
     */
    public static void publishPost(int month, String areaType, String content, String circleId, List<File> gotoNum,
                                   HttpCallback<String> callback) {
        MultipartBody.Part[] parts;
        // A null or empty list becomes a zero-length array, so addGroupContent always receives an
        // array and never null.
        if (gotoNum == null || gotoNum.size() == 0) {
            parts = new MultipartBody.Part[0];
        } else {
            parts = new MultipartBody.Part[gotoNum.size()];
            for (int i = 0; i < gotoNum.size(); i++) {
                File file = gotoNum.get(i);
                RequestBody requestFile = RequestBody.create(file, MediaType.parse(file.getName()));
                // Each file goes into its own part under the shared name "files", in list order,
                // with its own file name.
                MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                parts[i] = body;
            }
        }
        Map<String, RequestBody> multiPartMap = new HashMap<>(16);
        // month is sent as decimal text under "type", so 3 becomes "3", and areaType goes under
        // "title". All four text fields are always added, unlike the optional fields in
        // uploadAvatar.
        multiPartMap.put("type", RequestBody.create(String.valueOf(month), null));
        multiPartMap.put("title", RequestBody.create(areaType, null));
        multiPartMap.put("content", RequestBody.create(content, null));
        multiPartMap.put("groupId", RequestBody.create(circleId, null));
        subscribeAsync(getService().addGroupContent(multiPartMap, parts), callback);
    }

    /**
     * @param uid      用户id
     * @param isFollow 是否关注该用户  true:是；false：否
     * @param callback callback
     */
    public static void setPrivateState(String uid, boolean isFollow, HttpCallback<String> callback) {
        subscribeAsync(getService().followUser(uid, isFollow ? 1 : 2), callback);
    }

    public static void createOrder(String courseId, String name, String phone, String company, String period,
                                   String count, String from, HttpCallback<String> callback) {
        // All seven values are Strings forwarded by position, so a swap here compiles and sends
        // the wrong value.
        subscribeAsync(getService().addWork(courseId, name, phone, company, period, count, from), callback);
    }


    public static void submitForm(String periodItemId, String uid, String fromPhone, String gift, String coupon, HttpCallback<String> callback) {
        subscribeAsync(getService().addEducation(periodItemId, uid, fromPhone, gift, coupon), callback);
    }


    /**
     * These four order wrappers call endpoints whose names differ from their own. Trace behavior
     * from the HttpApi method, not from the wrapper name.
     */
    public static void cancelOrder(String orderId, HttpCallback<String> callback) {
        subscribeAsync(getService().modifyHometown(orderId), callback);
    }

    public static void refundOrder(String orderId, HttpCallback<String> callback) {
        subscribeAsync(getService().modifyBirthday(orderId), callback);
    }

    public static void confirmOrder(String orderId, HttpCallback<String> callback) {
        subscribeAsync(getService().deleteWork(orderId), callback);
    }

    public static void payOrder(String orderId, HttpCallback<String> callback) {
        subscribeAsync(getService().deleteEducation(orderId), callback);
    }

    /**
     * 圈子列表（转发）
     */
    public static void getCircleList(HttpCallback<List<SocialCircleEntry>> callback) {
        subscribeAsync(getService().getMyFollowing(), callback);
    }

    /**
     * 内容列表（转发）
     *
     * @param page     页码
     * @param size     条数
     * @param callback callback
     */
    public static void getContentList(int page, int size, HttpCallback<List<SocialContentEntry>> callback) {
        subscribeAsync(getService().getMyGroupContents(page, size), callback);
    }

    /**
     * （圈子的）内容下删除|举报
     *
     * @param gotoNum 内容id
     */
    public static void deleteGroupContent(String gotoNum, HttpCallback<String> callback) {
        subscribeAsync(getService().deleteGroupContent(gotoNum), callback);
    }


    /**
     * 查询词条列表
     */
    public static void getHotWikis(int type, HttpCallback<List<WikiHotEntity>> callback) {
        subscribeAsync(getService().getOrderedWordList(type), callback);

    }

    /**
     * 查党词条下的内容
     */
    public static void getWikiContents(int sort, HttpCallback<List<WiKiContentEntity>> callback) {
        subscribeAsync(getService().getOrderedContentList(sort), callback);

    }

    /**
     * 查询词条列表
     */
    public static void unbindAccount(@NonNull String wikiCategoryId, HttpCallback<String> callback) {
        subscribeAsync(getService().getWikiFollowListByPath(wikiCategoryId), callback);

    }

    /**
     * 公告
     */
    public static void getAgreement(HttpCallback<String> callback) {
        subscribeAsync(getService().getNewMessageLines(), callback);

    }

    /**
     * 微知库测试
     */
    public static void getTestData(HttpCallback<TestBean> callback) {
        subscribeAsync(getService().getQuizResultStatus(), callback);

    }

    public static void getSecret(String type, HttpCallback<String> callback) {
        subscribeAsync(getService().reportContentShareSuccess(type), callback);

    }

    public static void setCompanyCommentLike(String userId, boolean type, HttpCallback<String> callback) {
        subscribeAsync(getService().likeWikiCompanyComment(userId, type ? 1 : 2), callback);

    }

    public static void updateRating(String star, int type, HttpCallback<String> callback) {
        subscribeAsync(getService().getChainHash(star, type), callback);

    }

    public static void getStringData(HttpCallback<String> callback) {
        subscribeAsync(getService().getCv(), callback);
    }

    public static void getProfile(String type, HttpCallback<Map<String, String>> callback) {
        subscribeAsync(getService().getJobApply(type), callback);

    }

    public static void getAuthToken(String id, HttpCallback<String> callback) {
        subscribeAsync(getService().payFreeOrder(id), callback);

    }

    public static void getMapList(HttpCallback<List<Map>> callback) {
        subscribeAsync(getService().getWikiHot(), callback);
    }

    /**
     * 课程列表
     */
    public static void getLessonList(String type,int page,HttpCallback<List<LessonEntity>> callback) {
        subscribeAsync(getService().getLessonList(type,page), callback);

    }

    /**
     * 课程详情
     */
    public static void getLessonDetail(String type, HttpCallback<LessonEntity> callback) {
        subscribeAsync(getService().getLessonDetail(type), callback);

    }

    /**
     * 职知汇，是否可以领取课程
     */
    public static void checkEnrolled(String token, String type, String key, HttpCallback<Boolean> callback) {
        subscribeAsync(getService().receiveLesson(token, type, key), callback);

    }

    /**
     * 职知汇，播放视频
     */
    public static void getVideoAuth(String sort, HttpCallback<VideoAuthEntity> callback) {
        subscribeAsync(getService().getLessonPlay(sort), callback);

    }

    /**
     * 职知汇，获取证书
     */
    public static void getCertificate(String token, String type, HttpCallback<CertEntity> callback) {
        subscribeAsync(getService().getCert(token, type), callback);

    }

    /**
     * 职邦，职位申请
     */
    public static void bindPhone(String tagKey, String listID, HttpCallback<String> callback) {
        subscribeAsync(getService().commitJobApply(tagKey, listID), callback);

    }

    /**
     * 职知汇，上传文件
     */
    public static void uploadFile(File album, HttpCallback<String> callback) {
        // album is used with no null check, unlike uploadAvatar, so callers must pass a file. It
        // is sent as a single part named "file".
        RequestBody requestFile = RequestBody.create(album, MediaType.parse(album.getName()));
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", album.getName(), requestFile);
        subscribeAsync(getService().uploadCv(body), callback);
    }

    /**
     * 文件下载
     */
    public static void downloadWithProgress(@NonNull String groupId, @NonNull final File companyId, @NonNull final DownloadListener listener) {
        // The download URL arrives as groupId and the target file as companyId. onStart runs here,
        // on the caller's thread; onProgress runs on the copying thread; onComplete and onError
        // run on the main thread.
        listener.onStart();
        getService().getFileByUrl(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody responseBody) throws Exception {
                        // -1 when the server sends no Content-Length.
                        listener.totalSize = responseBody.contentLength();
                        return responseBody.byteStream();
                    }
                }).observeOn(Schedulers.computation()).map(new Function<InputStream, File>() {
            @Override
            public File apply(InputStream inputStream) throws Exception {

                long sum = 0;
                // An old file at the target path is removed first. The parent is created only when
                // the file is absent, because an existing file already has a parent.
                if (companyId.exists()) {
                    companyId.delete();
                } else {
                    companyId.getParentFile().mkdirs();
                }

                FileOutputStream fos = new FileOutputStream(companyId);
                try {
                    byte[] bytes = new byte[1024];
                    int len;
                    int last = -1;
                    while ((len = inputStream.read(bytes)) != -1) {
                        fos.write(bytes, 0, len);
                        sum += len;
                        // Progress is known only with a Content-Length; each percent is reported once.
                        if (listener.totalSize > 0) {
                            int progress = (int) (sum * 100 / listener.totalSize);
                            if (progress != last) {
                                last = progress;
                                listener.onProgress(progress);
                            }
                        }
                    }
                } finally {
                    inputStream.close();
                    fos.close();
                }

                // The File passed in is handed on unchanged, so onNext receives the target path.
                return companyId;

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<File>() {
            @Override
            public void onNext(File s) {
                super.onNext(s);
                listener.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }
        });
    }


}

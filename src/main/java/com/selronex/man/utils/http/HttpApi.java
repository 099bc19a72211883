/*
 * Declares the app's server endpoints as a Retrofit service; ApiClient turns it into an object
 * with Retrofit.create, so each call builds a request against the configured base URL and runs
 * through that client's OkHttp interceptor and cache. Every method returns an RxJava2 Observable,
 * and the HTTP call only starts when it is subscribed to. Apart from the raw file download, each
 * reply is JSON wrapped in BaseEntity and decoded by the FastJson converter. The payload is typed
 * as an entity class, a list, a String, or a Map<String, String> that the caller unpacks.
 */
package com.selronex.man.utils.http;

import com.selronex.man.course.content.bean.CourseDayEntity;
import com.selronex.man.course.content.bean.LessonEntity;
import com.selronex.man.course.content.bean.PayEntity;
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
import com.selronex.man.utils.http.bean.BaseEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpApi {

    /**
     * 主页数据
     *
     * @return {@link HomeEntity}
     */
    @POST("home/index.do")
    Observable<BaseEntity<HomeEntity>> getHomeIndex();

    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("user/wechatLogin.do")
    Observable<BaseEntity<WxLoginEntity>> wechatLogin(@Field("code") String code, @Field("pushId") String pushId);

    /**
     * 自动登录
     */
    @POST("user/autoLogin.do")
    Observable<BaseEntity<UserEntity>> autoLogin();

    /**
     * 课程列表
     */
    @FormUrlEncoded
    @POST("home/course/list.do")
    Observable<BaseEntity<List<CourseEntity>>> getHomeCourseList(@Field("lectureId") Long lectureId, @Field("tagId") Long tagId);

    /**
     * 课程收藏、取消收藏
     */
    @FormUrlEncoded
    @POST("course/collection.do")
    Observable<BaseEntity<String>> collectCourse(@Field("collectionType") String collectionType, @Field("outId") String outId, @Field("action") int action);

    /**
     * 专栏列表
     */
    @FormUrlEncoded
    @POST("home/article/list.do")
    Observable<BaseEntity<List<ArticleEntity>>> getArticleList(@Field("lectureId") Long lectureId, @Field("tagId") Long tagId);

    /**
     * 专栏详情
     */
    @FormUrlEncoded
    @POST("home/article/details.do")
    Observable<BaseEntity<Map<String, String>>> getArticleDetails(@Field("articleId") String articleId);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("user/getVcode.do")
    Observable<BaseEntity<String>> getVerificationCode(@Field("phone") String phone);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("user/login.do")
    Observable<BaseEntity<UserEntity>> login(@Field("phone") String phone, @Field("pushId") String pushId, @Field("openId") String openId, @Field("vcode") String vcode, @Field("accessToken") String accessToken,
                                             @Field("refreshToken") String refreshToken, @Field("expiresIn") int expiresIn);

    /**
     * 获取微信支付签名
     *
     * @param orderId
     * @param path    支付方式:alipayApp->支付宝支付,wechatApp->微信支付,wechat->微信公众号支付
     * @return {@link com.selronex.man.course.content.bean.PayEntity}
     */
    @FormUrlEncoded
    @POST("order/pay/{path}/getPaySign.do")
    Observable<BaseEntity<PayEntity>> getPaySign(@Path("path") String path, @Field("orderId") long orderId);

    /**
     * 生成订单
     *
     * @param outId 订单id
     * @param type  订单类型：1-支付课程；2-支付咨询；3-支付打赏
     */
    @FormUrlEncoded
    @POST("order/add.do")
    Observable<BaseEntity<Map<String, String>>> addOrder(@Field("outId") String outId, @Field("type") int type);

    /**
     * 免费订单支付
     *
     * @param orderId 订单id
     */
    @FormUrlEncoded
    @POST("order/pay/free.do")
    Observable<BaseEntity<String>> payFreeOrder(@Field("orderId") String orderId);

    /**
     * 课程详情
     *
     * @param courseId
     */
    @FormUrlEncoded
    @POST("course/details.do")
    Observable<BaseEntity<Map<String, String>>> getCourseDetails(@Field("courseId") long courseId);

    /**
     * 领取课程观看权限
     *
     * @param courseId
     */
    @POST("course/lessons/receive.do")
    @FormUrlEncoded
    Observable<BaseEntity<Boolean>> receiveLesson(@Field("courseId") String courseId, @Field("stuName") String stuName, @Field("stuId") String stuId);

    /**
     * 课程日历
     *
     * @param courseId
     */
    @FormUrlEncoded
    @POST("course/calendar.do")
    Observable<BaseEntity<Map<String, String>>> getCourseCalendar(@Field("courseId") long courseId);

    /**
     * 课程具体日
     *
     * @param path 值为：today（今日内容）；yesterday(昨日内容)； tomorrow(明日内容)； currendDate(按照日期查询内容)；
     */
    @FormUrlEncoded
    @POST("course/{path}.do")
    Observable<BaseEntity<CourseDayEntity>> getCourseByPath(@Path("path") String path, @FieldMap Map<String, Long> map);

    /**
     * 签到学习
     *
     * @param courseId
     */
    @FormUrlEncoded
    @POST("course/signStudy.do")
    Observable<BaseEntity<String>> signStudy(@Field("contentId") String courseId);

    /**
     * 直播详情
     *
     * @param liveId 直播ID
     */
    @FormUrlEncoded
    @POST("live/details.do")
    Observable<BaseEntity<Map<String, String>>> getLiveDetails(@Field("liveId") long liveId);

    /**
     * 预约直播
     *
     * @param liveId
     */
    @FormUrlEncoded
    @POST("live/appointment.do")
    Observable<BaseEntity<String>> makeLiveAppointment(@Field("liveId") long liveId);

    /**
     * 关注或取消关注讲师
     */
    @FormUrlEncoded
    @POST("lecturer/follow.do")
    Observable<BaseEntity<String>> followLecturer(@Field("lecturerId") long lecturerId, @Field("isFollow") int isFollow);

    /**
     * 关注的讲师列表
     *
     * @param type
     */
    @FormUrlEncoded
    @POST("user/follow/list.do")
    Observable<BaseEntity<List<TeacherEntity>>> getFollowedTeachers(@Field("type") int type);

    /**
     * 获取讲师主页数据
     *
     * @param lecturerId
     */
    @FormUrlEncoded
    @POST("lecturer/home.do")
    Observable<BaseEntity<Map<String, String>>> getLecturerHome(@Field("lecturerId") long lecturerId);

    /**
     * 关注群或取消
     */
    @FormUrlEncoded
    @POST("group/follow.do")
    Observable<BaseEntity<String>> followGroup(@Field("groupId") String groupId, @Field("type") int type);

    /**
     * 获取我的群列表
     *
     * @param type 显示类型，0-表示全部群圈列表；1-表示我的加入，包括关注和加入；2-表示管理列表
     */
    @FormUrlEncoded
    @POST("my/group/content/list.do")
    Observable<BaseEntity<List<SocialContentEntry>>> getMyGroupContents(@Field("type") int type, @Field("page") int page);

    /**
     * 获取群首页数据
     *
     * @param groupId
     * @param page
     */
    @FormUrlEncoded
    @POST("group/home.do")
    Observable<BaseEntity<Map<String, String>>> getGroupHome(@Field("groupId") String groupId, @Field("page") int page);

    /**
     * 群内容详情
     *
     * @param contentId 内容ID
     */
    @FormUrlEncoded
    @POST("group/content/detail.do")
    Observable<BaseEntity<Map<String, String>>> getGroupContentDetail(@Field("contentId") String contentId);

    /**
     * 发表群内容
     */
    @Multipart
    @POST("group/content/add.do")
    Observable<BaseEntity<String>> addGroupContent(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part[] parts);

    /**
     * 热文
     */
    @FormUrlEncoded
    @POST("wiki/policy/list.do")
    Observable<BaseEntity<Map<String, String>>> getWikiPolicyList(@Field("page") int page, @Field("wordId") String wordId);

    /**
     * 主题列表
     */
    @FormUrlEncoded
    @POST("wiki/content/list.do")
    Observable<BaseEntity<Map<String, String>>> getWikiContentList(@Field("wordId") String wordId, @Field("page") int page);

    /**
     * 主题列表，点赞和收藏，增加wordId
     */
    @FormUrlEncoded
    @POST("wiki/content2/list.do")
    Observable<BaseEntity<Map<String, String>>> getWikiContent2List(@Field("page") int page, @Field("wordId") String wordId);

    /**
     * 关注和取消关注
     *
     * @param wordId 关注词义ID
     * @param type   (1:话题;2:词义)
     */
    @FormUrlEncoded
    @POST("wiki/word/follow.do")
    Observable<BaseEntity<String>> followWikiWord(@Field("wordId") String wordId, @Field("type") int type);

    /**
     * 点赞和取消点赞.
     *
     * @param contentId 内容ID
     * @param type      (0:取消点赞 1:已点赞)
     */
    @FormUrlEncoded
    @POST("wiki/word/content/like.do")
    Observable<BaseEntity<String>> likeWikiContent(@Field("contentId") String contentId, @Field("type") int type);

    /**
     * 点赞和取消点赞
     *
     * @param policyId 政策文件ID
     * @param type     (0:取消点赞 1:已点赞)
     */
    @FormUrlEncoded
    @POST("wiki/word/policy/like.do")
    Observable<BaseEntity<String>> likeWikiPolicy(@Field("policyId") String policyId, @Field("type") int type);

    /**
     * 收藏和取消收藏
     *
     * @param policyId 政策文件ID
     * @param type     (0:取消收藏 1:已收藏)
     */
    @FormUrlEncoded
    @POST("wiki/word/policy/collect.do")
    Observable<BaseEntity<String>> collectWikiPolicy(@Field("policyId") String policyId, @Field("type") int type);

    /**
     * 收藏和取消收藏.
     *
     * @param contentId 内容ID
     * @param type      (0:取消收藏 1:已收藏)
     */
    @FormUrlEncoded
    @POST("wiki/word/content/collect.do")
    Observable<BaseEntity<String>> collectWikiContent(@Field("contentId") String contentId, @Field("type") int type);

    /**
     * 关注和取消关注
     *
     * @param bossId 关注大佬ID
     * @param type   (0:取消关注 1:已关注)
     */
    @FormUrlEncoded
    @POST("wiki/boss/follow.do")
    Observable<BaseEntity<String>> followWikiBoss(@Field("bossId") String bossId, @Field("type") int type);

    /**
     * 点赞
     *
     * @param contentId 点赞的内容ID
     * @param type      (0:取消点赞 1:已点赞)
     */
    @FormUrlEncoded
    @POST("group/content/like.do")
    Observable<BaseEntity<String>> likeGroupContent(@Field("contentId") String contentId, @Field("type") int type);

    /**
     * 发表评论
     *
     * @param contentId 内容ID
     * @param commentId 回复评论ID（有则传；无则不传）
     */
    @FormUrlEncoded
    @POST("group/content/comment/add.do")
    Observable<BaseEntity<String>> addContentComment(@Field("contentId") String contentId, @Field("commentId") String commentId, @Field("content") String content);

    /**
     * 上传简历
     */
    @Multipart
    @POST("my/info/cv/upload.do")
    Observable<BaseEntity<String>> uploadCv(@Part MultipartBody.Part multipartBodyPart);

    /**
     * 获取简历信息
     */
    @POST("my/info/cv/get.do")
    Observable<BaseEntity<String>> getCv();

    /**
     * 获取用户投递职位信息的编辑内容
     */
    @FormUrlEncoded
    @POST("my/info/job/apply.do")
    Observable<BaseEntity<Map<String, String>>> getJobApply(@Field("courseId") String courseId);

    /**
     * 用户投递职位信息
     */
    @FormUrlEncoded
    @POST("my/info/job/apply/commit.do")
    Observable<BaseEntity<String>> commitJobApply(@Field("jobId") String jobId, @Field("courseId") String courseId);

    /**
     * 用户维基关注
     *
     * @param path 1/2/3/4（普通用户）  5/6/7/8（创作者）
     */
    @POST("my/wiki/follow/list/{path}.do")
    Observable<BaseEntity<String>> getWikiFollowListByPath(@Path("path") String path);

    /**
     * 修改出生年月
     */
    @FormUrlEncoded
    @POST("my/info/modify/birthday.do")
    Observable<BaseEntity<String>> modifyBirthday(@Field("birthday") String birthday);

    /**
     * 修改家乡
     */
    @FormUrlEncoded
    @POST("my/info/modify/hometown.do")
    Observable<BaseEntity<String>> modifyHometown(@Field("hometown") String hometown);

    /**
     * 增加或编辑教育经历.
     *
     * @param id
     * @param education  教育背景
     * @param schoolName 学校名称
     * @param timePart   时间段
     * @param eduDes     周期描述
     */
    @FormUrlEncoded
    @POST("my/info/edu/add.do")
    Observable<BaseEntity<String>> addEducation(@Field("id") String id, @Field("education") String education, @Field("schoolName") String schoolName, @Field("timePart") String timePart,
                                                @Field("eduDes") String eduDes);

    /**
     * 删除教育经历
     *
     * @param eduId eduId
     */
    @FormUrlEncoded
    @POST("my/info/edu/delete.do")
    Observable<BaseEntity<String>> deleteEducation(@Field("eduId") String eduId);

    /**
     * 增加，编辑职业经历
     *
     * @param id          传空增加；不为空编辑
     * @param jobType     工作类型
     * @param companyName 所在公司
     * @param post        平台与职位
     * @param joinTime    入职时间(显示时间: yyyy-MM)
     * @param quitTime    离职时间(显示时间: yyyy-MM)
     * @param workDes     周期描述
     */
    @FormUrlEncoded
    @POST("my/info/work/add.do")
    Observable<BaseEntity<String>> addWork(@Field("id") String id, @Field("jobType") String jobType, @Field("companyName") String companyName, @Field("post") String post,
                                           @Field("joinTime") String joinTime, @Field("quitTime") String quitTime, @Field("workDes") String workDes);

    /**
     * 删除工作经历
     *
     * @param workId workId
     */
    @FormUrlEncoded
    @POST("my/info/work/delete.do")
    Observable<BaseEntity<String>> deleteWork(@Field("workId") String workId);

    /**
     * 删除群内容信息
     * 群主删除
     *
     * @param contentId
     */
    @FormUrlEncoded
    @POST("my/group/content/delete.do")
    Observable<BaseEntity<String>> deleteGroupContent(@Field("contentId") String contentId);

    @POST("test/result/getStatus.do")
    Observable<BaseEntity<String>> getTestResultStatus();

    /**
     * Same shape as getTestResultStatus, but under quiz/. The converter maps the JSON data onto
     * TestBean by property name, so renaming a TestBean property changes which key fills it. A key
     * with no matching property is simply not copied.
     */
    @POST("quiz/result/getStatus.do")
    Observable<BaseEntity<TestBean>> getQuizResultStatus();

    /**
     * 修改用户信息
     *
     * @param bodyParts 请求头
     * @return fileName 上传服务器中的图片名字，由服务器负责，没有则不传
     */
    @Multipart
    @POST("user/modify.do")
    Observable<BaseEntity<String>> modifyUser(@PartMap Map<String, RequestBody> bodyParts);

    /**
     * 获取用户主页数据
     *
     * @param type （0：他人主页；1:个人）
     * @param id   类型=0，id为用户openId；类型=1：id不需要
     */
    @FormUrlEncoded
    @POST("user/home.do")
    Observable<BaseEntity<Map<String, String>>> getUserHome(@Field("type") int type, @Field("id") String id);

    /**
     * 用户获取个人信息
     */
    @POST("user/detail.do")
    Observable<BaseEntity<UserEntity>> getUserDetail();

    /**
     * 视频播放权限
     *
     * @param videoId
     */
    @FormUrlEncoded
    @POST("course/video/detail.do")
    Observable<BaseEntity<Map<String, String>>> getVideoDetail(@Field("videoId") String videoId);

    /**
     * 用户评价讲师、关注帖子、回应年审
     *
     * @param id   其它用户ID
     * @param type 类型 0 关注帖子 1 回应年审 2 评价讲师
     */
    @FormUrlEncoded
    @POST("user/follow.do")
    Observable<BaseEntity<String>> followUser(@Field("id") String id, @Field("type") int type);

    /**
     * 用户获取他的关注或粉丝列表
     *
     * @param type type(0:关注，1:粉丝)
     */
    @FormUrlEncoded
    @POST("user/follow/list.do")
    Observable<BaseEntity<List<OtherEntity>>> getFollowedOthers(@Field("type") int type);

    /**
     * Takes no arguments, hence no form mark. The data is a JSON array whose elements are each
     * decoded as a Map<String, String>, so callers look values up by key rather than through an
     * entity class. Adding a typed entity here would change every caller that reads these maps.
     */
    @POST("wiki/hot.do")
    Observable<BaseEntity<List<Map<String, String>>>> getWikiHot();

    /**
     * 已订阅话题列表
     */
    @FormUrlEncoded
    @POST("user/order/word/list.do")
    Observable<BaseEntity<List<WikiHotEntity>>> getOrderedWordList(@Field("page") int page);

    /**
     * 已订阅话题文章列表
     */
    @FormUrlEncoded
    @POST("user/order/content/list.do")
    Observable<BaseEntity<List<WiKiContentEntity>>> getOrderedContentList(@Field("page") int page);

    /**
     * 问答中心
     */
    @POST("wiki/home.do")
    Observable<BaseEntity<Map<String, String>>> getWikiHome();

    /**
     * 问答中心 -> 话题详情
     */
    @FormUrlEncoded
    @POST("wiki/word/home.do")
    Observable<BaseEntity<Map<String, String>>> getWikiWordHome(@Field("wordId") String wordId);

    /**
     * 问答中心 -> 词义详情
     */
    @FormUrlEncoded
    @POST("wiki/word/content/home.do")
    Observable<BaseEntity<Map<String, String>>> getWikiContentHome(@Field("contentId") String contentId);

    /**
     * 问答中心 -> 人物详情
     */
    @FormUrlEncoded
    @POST("wiki/boss/home.do")
    Observable<BaseEntity<Map<String, String>>> getWikiBossHome(@Field("bossId") String bossId);

    /**
     * 点赞和取消点赞.
     *
     * @param commentId 评论ID
     * @param type      (0:取消点赞 1:已点赞)
     */
    @FormUrlEncoded
    @POST("wiki/company/comment/like.do")
    Observable<BaseEntity<String>> likeWikiCompanyComment(@Field("commentId") String commentId, @Field("type") int type);

    /**
     * 问答中心 -> 公司详情
     */
    @FormUrlEncoded
    @POST("wiki/company/home.do")
    Observable<BaseEntity<Map<String, String>>> getWikiCompanyHome(@Field("companyId") String companyId);

    /**
     * 关注公司
     */
    @FormUrlEncoded
    @POST("wiki/company/follow.do")
    Observable<BaseEntity<String>> followWikiCompany(@Field("companyId") String companyId, @Field("type") int type);

    /**
     * 获取所有的群圈章程列表
     */
    @POST("group/getAll.do")
    Observable<BaseEntity<Map<String, String>>> getAllGroups();

    /**
     * Lists messages filtered by the int type sent in the form; the server decides what each type
     * value selects, and the reply is decoded into MessageEntity objects. Because type is a
     * primitive it is always present in the body, even when zero.
     */
    @FormUrlEncoded
    @POST("user/msg/list.do")
    Observable<BaseEntity<List<MessageEntity>>> getMessageList(@Field("type") int type);

    @POST("user/msg/newlines.do")
    Observable<BaseEntity<String>> getNewMessageLines();
    /**
     * 获取所有标签集合
     */
    @POST("user/getAllTag.do")
    Observable<BaseEntity<List<PoiEntity>>> getAllTags();

    /**
     * 修改关注标签集合
     *
     * @param userType (0:管理员;1:普通用户)
     * @param tagIds
     */
    @FormUrlEncoded
    @POST("user/updateUserTag.do")
    Observable<BaseEntity<String>> updateUserTags(@Field("userType") int userType, @Field("tagIds") String tagIds);

    /**
     * Pages through the wiki list. Both type and page are primitives, so every request sends both
     * fields, with page starting wherever the caller counts from. The result stays a Map<String,
     * String> for the caller to unpack.
     */
    @FormUrlEncoded
    @POST("wiki/list.do")
    Observable<BaseEntity<Map<String, String>>> getWikiList(@Field("type") int type, @Field("page") int page);

    @FormUrlEncoded
    @POST("home/search.do")
    Observable<BaseEntity<Map<String, String>>> searchHome(@Field("keyword") String key);

    @GET
    @Streaming
    Observable<ResponseBody> getFileByUrl(@Url String url);

    // 提交分享成功
    @FormUrlEncoded
    @POST("wiki/word/content/shareSuccess.do")
    Observable<BaseEntity<String>> reportContentShareSuccess(@Field("contentId") String contentId);

    /**
     * The second form field is named id on the wire even though the Java parameter is openId, so
     * renaming the parameter changes nothing sent. The reply is decoded into CertEntity, and
     * passing null for either argument leaves that field out of the body.
     */
    @FormUrlEncoded
    @POST("user/cert.do")
    Observable<BaseEntity<CertEntity>> getCert(@Field("courseId") String courseId, @Field("id") String openId);

    // 我的收藏
    @POST("user/collect/list.do")
    Observable<BaseEntity<Map<String, String>>> getCollectList();

    // 课时分享成功
    @FormUrlEncoded
    @POST("course/hours/share.do")
    Observable<BaseEntity<String>> shareHour(@Field("hourId") long hourId);

    // 判断课时是否能分享
    @FormUrlEncoded
    @POST("course/hours/canShare.do")
    Observable<BaseEntity<Boolean>> canShareHour(@Field("hourId") long hourId);

    //获取Hash
    @FormUrlEncoded
    @POST("others/chain/hash.do")
    Observable<BaseEntity<String>> getChainHash(@Field("centerId") String centerId, @Field("infoType") int infoType);

    /**
     * Paged list of groups. page is a primitive int, so it is always sent, and the reply comes
     * back as a Map<String, String> rather than a typed list, leaving the caller to pull out the
     * entries.
     */
    @FormUrlEncoded
    @POST("group/best/list.do")
    Observable<BaseEntity<Map<String, String>>> getBestGroupList(@Field("page") int page);

    /**
     * Posts with no fields, so it has no form mark. The reply is a typed list of
     * SocialCircleEntry, unlike getMyFollowers below, which calls a sibling route and decodes
     * OtherEntity items.
     */
    @POST("my/group/follow/list.do")
    Observable<BaseEntity<List<SocialCircleEntry>>> getMyFollowing();

    /**
     * Mirror of getMyFollowing for the follower route. The OtherEntity element type is shared with
     * getFollowedOthers, so a change to that class affects how both replies are decoded.
     */
    @POST("my/group/follower/list.do")
    Observable<BaseEntity<List<OtherEntity>>> getMyFollowers();

    //获取我的课程列表
    @FormUrlEncoded
    @POST("course/lessons/list.do")
    Observable<BaseEntity<List<LessonEntity>>> getLessonList(@Field("courseId") String courseId, @Field("type") int type);

    //获取课程章节详情
    @FormUrlEncoded
    @POST("course/lessons/detail.do")
    Observable<BaseEntity<LessonEntity>> getLessonDetail(@Field("id") String id);

    //获取课时播放授权
    @FormUrlEncoded
    @POST("course/lessons/play.do")
    Observable<BaseEntity<VideoAuthEntity>> getLessonPlay(@Field("id") String id);

    /**
     * Paged friend list, sent as a single page field. As with the other group routes that return
     * Map<String, String>, the caller pulls the parts it needs out of the map.
     */
    @FormUrlEncoded
    @POST("group/friend/list.do")
    Observable<BaseEntity<Map<String, String>>> getFriendList(@Field("page") int page);

}

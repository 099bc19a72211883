/*
 * Builds the app's navigation Intents in one place, so callers never assemble screen extras
 * themselves. Each create method returns an Intent for one screen, either made directly from the
 * activity class or handed off to that activity's own static factory with the arguments passed
 * unchanged. A few builders choose the screen. createCourseIntent picks a details or school page
 * by course type. createPayIntent sends a user of the wrong type to the login screen and sets the
 * login flag on UserManager. The start helpers launch what the builders return: startByCourseClick
 * dispatches on a course-list row's item type, and startImageWithTransition adds a shared-element
 * animation.
 */
package com.selronex.man.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.course.content.CourseArticleActivity;
import com.selronex.man.course.content.CourseCalendarActivity;
import com.selronex.man.course.content.CourseDayActivity;
import com.selronex.man.course.content.CourseDetailsActivity;
import com.selronex.man.course.content.CourseSchoolActivity;
import com.selronex.man.course.content.SchoolLiveActivity;
import com.selronex.man.course.content.TeacherActivity;
import com.selronex.man.course.content.bean.BuyConfirmEntity;
import com.selronex.man.course.home.CourseItem;
import com.selronex.man.course.home.CourseListActivity;
import com.selronex.man.course.home.bean.ArticleEntity;
import com.selronex.man.course.home.bean.BannerEntity;
import com.selronex.man.course.home.bean.CourseEntity;
import com.selronex.man.course.video.CourseVideoActivity;
import com.selronex.man.course.video.LiveActivity;
import com.selronex.man.home.HomeActivity;
import com.selronex.man.login.IdentityActivity;
import com.selronex.man.login.PhoneActivity;
import com.selronex.man.login.PoiActivity;
import com.selronex.man.login.SchoolActivity;
import com.selronex.man.login.WelcomeActivity;
import com.selronex.man.login.WxLoginActivity;
import com.selronex.man.search.SearchActivity;
import com.selronex.man.social.CircleActivity;
import com.selronex.man.social.CreateArticleActivity;
import com.selronex.man.social.CreateDynamicActivity;
import com.selronex.man.social.SocialContentActivity;
import com.selronex.man.user.CertActivity;
import com.selronex.man.user.CircleListActivity;
import com.selronex.man.user.EditUserActivity;
import com.selronex.man.user.SettingActivity;
import com.selronex.man.user.UserActivity;
import com.selronex.man.user.UserDynamicActivity;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.buy.BoughtActivity;
import com.selronex.man.user.collect.CollectActivity;
import com.selronex.man.user.follow.FollowActivity;
import com.selronex.man.user.follow.FollowerActivity;
import com.selronex.man.user.info.EditExperienceActivity;
import com.selronex.man.user.info.EducationListActivity;
import com.selronex.man.user.info.OtherUserActivity;
import com.selronex.man.user.info.ResumeActivity;
import com.selronex.man.user.info.WorkListActivity;
import com.selronex.man.user.info.bean.EducationEntity;
import com.selronex.man.user.info.bean.WorkEntity;
import com.selronex.man.user.message.MessageActivity;
import com.selronex.man.utils.view.ImageActivity;
import com.selronex.man.utils.view.PayActivity;
import com.selronex.man.utils.view.ShareWebActivity;
import com.selronex.man.utils.view.WebActivity;
import com.selronex.man.utils.view.WebTestActivity;
import com.selronex.man.wallet.WalletActivity;
import com.selronex.man.wiki.WikiListActivity;
import com.selronex.man.wiki.company.CompanyActivity;
import com.selronex.man.wiki.entry.EntryActivity;
import com.selronex.man.wiki.entry.EntryContentActivity;
import com.selronex.man.wiki.master.MasterActivity;
import com.selronex.man.wiki.policy.PolicyActivity;
import com.selronex.man.wiki.policy.PolicyFileActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * 意图构建工具
 */
public class IntentUtils {

    /**
     * Course-type code that createCourseIntent maps to CourseDetailsActivity; every other value,
     * COURSE_SCHOOL_TYPE included, falls through to CourseSchoolActivity.
     */
    public static final int COURSE_DETAILS_TYPE   = 1;
    /**
     * createCourseIntent never compares against this value; it names the case that the else branch
     * handles.
     */
    public static final int COURSE_SCHOOL_TYPE   = 2;

    /**
     * Launches with the context as given. Android requires FLAG_ACTIVITY_NEW_TASK when the context
     * is not an Activity, and this method adds no flags, so callers holding an application context
     * must set it on the intent first.
     */
    public static void startIntent(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * Routes a tap on a course-list row by its item type. Title rows open a course list, but only
     * when the item is checked. A course row opens the page chosen by createCourseIntent. An
     * article row opens the article page together with the row's text. Any other item type falls
     * through the switch and starts nothing.
     */
    public static void startByCourseClick(Context context, CourseItem item) {
        switch (item.getItemType()) {
            case CourseItem.TYPE_COURSE_TITLE:
                if (item.isCheck()) {
                    startIntent(context, createCourseListIntent(context, CourseListActivity.TYPE_COURSE));
                }
                break;
            case CourseItem.TYPE_COURSE_ITEM:
                // The row's entity is dereferenced directly, so a row of this type must carry a
                // CourseEntity.
                CourseEntity courseEntity = item.getCourseEntity();
                startIntent(context,
                        createCourseIntent(context, courseEntity.getCourseId(), courseEntity.getCourseType()));
                break;
            case CourseItem.TYPE_ARTICLE_TITLE:
                if (item.isCheck()) {
                    // Uses list type 16 instead of CourseListActivity.TYPE_COURSE, so the article
                    // title row and the course title row open the same activity with different
                    // list types.
                    startIntent(context, createCourseListIntent(context, 16));
                }
                break;
            case CourseItem.TYPE_ARTICLE_ITEM:
                ArticleEntity articleEntity = item.getArticleEntity();
                // Uses the three-argument builder so the row's article text travels with the
                // intent; the one-argument overload would send an empty string instead.
                startIntent(context, createArticleIntent(context, articleEntity.getArticleId(), articleEntity.getArticleText()));
                break;
        }
    }

    /**
     * 跳转教师页面
     */
    public static void startTeacherPage(Context context, long teacherId) {
        startIntent(context, createTeacherIntent(context, teacherId));
    }

    /**
     * 构建Phone页面
     */
    public static Intent createPhoneIntent(Context context, int source) {
        return PhoneActivity.createIntent(context, source);
    }

    /**
     * 构建Home页面
     */
    public static Intent createHomeIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    /**
     * 构建选择身份页面
     */
    public static Intent createIdentityIntent(Context context) {
        return new Intent(context, IdentityActivity.class);
    }

    /**
     * 构建学生-专业选择页面
     */
    public static Intent createSchoolIntent(Context context) {
        return SchoolActivity.newIntent(context);
    }

    /**
     * 构建搜索页面
     */
    public static Intent createSearchIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    /**
     * 构建Poi页面
     */
    public static Intent createPoiIntent(Context context) {
        return new Intent(context, PoiActivity.class);
    }

    public static Intent createUserIntent(Context context, int type) {
        return UserActivity.newIntent(context, type);
    }

    public static Intent createMessageIntent(Context context) {
        return new Intent(context, MessageActivity.class);
    }

    public static Intent createFollowIntent(Context context) {
        return new Intent(context, FollowActivity.class);
    }

    public static Intent createCollectIntent(Context context) {
        return new Intent(context, CollectActivity.class);
    }

    public static Intent createSettingIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    public static Intent createCourseListIntent(Context context, int type) {
        return CourseListActivity.newIntent(context, type);
    }

    /**
     * Overload for callers that have no article text: it forwards an empty string as articleText
     * to the three-argument version.
     */
    public static Intent createArticleIntent(Context context, String articleId) {
        return createArticleIntent(context,articleId,"");
    }

    public static Intent createArticleIntent(Context context, String articleId,String articleText) {
        // articleId and articleText both pass unchanged to CourseArticleActivity's factory.
        return CourseArticleActivity.createIntent(context, articleId,articleText);
    }

    public static Intent createWxLoginIntent(Context context) {
        return new Intent(context, WxLoginActivity.class);
    }

    public static Intent createWxLoginIntentWithFlag(Context context,boolean needBack) {
        return new Intent(context, WxLoginActivity.class);
    }

    public static Intent createEditUserIntent(Context context) {
        return new Intent(context, EditUserActivity.class);
    }

    public static Intent createTeacherIntent(Context context, long teacherId) {
        return TeacherActivity.getStartIntent(context, teacherId);
    }

    /**
     * Example: courseType 1 returns CourseDetailsActivity.newIntent(context, courseId). Types 2,
     * 0, or any other value return CourseSchoolActivity.createIntent with the same courseId.
     */
    public static Intent createCourseIntent(Context context, long courseId, int courseType) {
        if (courseType == COURSE_DETAILS_TYPE) {
            return CourseDetailsActivity.newIntent(context, courseId);
        } else {
            return CourseSchoolActivity.createIntent(context, courseId);
        }
    }

    /**
     * @param type 课程的类型
     */
    public static Intent createBuyConfirmIntent(int type, BuyConfirmEntity entity, Context context) {
        // Same as createBuyConfirmIntentFull with isDown false. Context comes last here and in the
        // full version, unlike most builders in this class.
        return createBuyConfirmIntentFull(type, entity, false, context);
    }

    public static Intent createBuyConfirmIntentFull(int type, BuyConfirmEntity entity, boolean isDown, Context context) {
        // Both buy-confirm builders end at CourseDayActivity, with type, entity and isDown passed
        // through unchanged.
        return CourseDayActivity.createIntent(type, entity, isDown, context);
    }

    public static Intent createVideoIntent(Context context, String videoId) {
        // Uses the factory without a type; createVideoIntentWithType calls the overload that also
        // takes one.
        return CourseVideoActivity.newIntent(context, videoId);
    }

    public static Intent createVideoIntentWithType(Context context, String videoId, int type) {
        return CourseVideoActivity.newIntent(context, videoId, type);
    }

    public static Intent createLiveIntent(Context context, long liveId) {
        // LiveActivity's factory takes the id before the context, the reverse of this method's
        // parameter order.
        return LiveActivity.newIntent(liveId,context);
    }


    public static Intent createCalendarIntent(Context context, String title, long courseId) {
        // title and courseId are both handed to CourseCalendarActivity's factory.
        return CourseCalendarActivity.createIntent(context, title, courseId);
    }

    /**
     * Gates payment on the current user type. Any type other than 16 sets the need-login flag on
     * the UserManager singleton and returns the plain WxLoginActivity intent, which carries none
     * of the pay arguments. Example: user type 16 gets PayActivity with payType, payId and
     * originPrice; user type 0 gets the login intent, and the flag is set as a side effect of
     * merely building the intent.
     */
    public static Intent createPayIntent(Context context, int payType, String payId, String originPrice) {
        if (16 !=  UserManager.getInstance().getUserType()) {
            UserManager.getInstance().setNeedLogin(true);
            return createWxLoginIntent(context);
        }
        return PayActivity.newIntent(context, payType, payId, originPrice);
    }

    public static Intent createWebIntent(Context context, String url) {
        return WebActivity.newIntent(context, url);
    }

    public static Intent createWelcomeIntent(Context context) {
        return new Intent(context, WelcomeActivity.class);
    }

    public static Intent createWikiListIntent(Context context, int wikiType, int subType) {
        return WikiListActivity.newIntent(context, wikiType, subType);
    }

    public static Intent createMasterIntent(Context context, String bossId) {
        return MasterActivity.newIntent(context, bossId);
    }

    public static Intent createCompanyIntent(Context context, String companyId) {
        return CompanyActivity.newIntent(context, companyId);
    }

    public static Intent createEntryIntent(Context context, String wikiId) {
        return EntryActivity.newIntent(context, wikiId);
    }

    public static Intent createEntryContentIntent(Context context, String entryId) {
        return EntryContentActivity.createIntent(context, entryId);
    }

    public static Intent createCircleIntent(Context context, String groupId) {
        return CircleActivity.newIntent(context, groupId);
    }

    /**
     * A null articleId is forwarded unchanged to CreateArticleActivity's factory.
     */
    public static Intent createNewArticleIntent(Context context, @Nullable String articleId) {
        return CreateArticleActivity.newIntent(context, articleId);
    }

    public static Intent createFollowerIntent(Context context) {
        return FollowerActivity.createIntent(context);
    }

    public static Intent createBoughtIntent(Context context) {
        return BoughtActivity.newIntent(context);
    }

    public static Intent createCircleListIntent(Context context) {
        return CircleListActivity.buildIntent(context);
    }

    /**
     * type passes straight through to UserDynamicActivity.newIntent.
     */
    public static Intent createUserDynamicIntent(Context context, int type) {
        return UserDynamicActivity.newIntent(context, type);
    }

    public static Intent createSocialContentIntent(Context context, String dynamicId) {
        return SocialContentActivity.newIntent(context, dynamicId);
    }

    public static Intent createOtherUserIntent(Context context, String userId) {
        return OtherUserActivity.newIntent(context, userId);
    }

    /**
     * This and the next two builders share EditExperienceActivity through its overloaded factory:
     * by type alone, or prefilled from a WorkEntity or an EducationEntity.
     */
    public static Intent createEditExperienceIntent(Context context, int type) {
        return EditExperienceActivity.createIntent(context, type);
    }

    public static Intent createWorkExperienceIntent(Context context, WorkEntity workEntity) {
        return EditExperienceActivity.createIntent(context, workEntity);
    }

    public static Intent createEducationExperienceIntent(Context context, EducationEntity educationEntity) {
        return EditExperienceActivity.createIntent(context, educationEntity);
    }

    /**
     * A null groupId is forwarded unchanged to CreateDynamicActivity's factory.
     */
    public static Intent createNewDynamicIntent(Context context, @Nullable String groupId) {
        return CreateDynamicActivity.newIntent(context, groupId);
    }

    /**
     * current is the index within list of the first image shown. type (ImageActivity.TYPE_*) is
     * passed through unchanged.
     */
    public static Intent createImageIntent(Context context, ArrayList<String> list, int current, int type) {
        return ImageActivity.newIntent(context, list, current, type);
    }

    /**
     * Uri-based counterpart of createImageIntent; it takes no type argument and calls
     * ImageActivity's separate Uri factory.
     */
    public static Intent createUriImageIntent(Context context, ArrayList<Uri> list, int current) {
        return ImageActivity.newUriIntent(context, list, current);
    }

    public static Intent createPolicyIntent(Context context, String wikiId) {
        return PolicyActivity.newIntent(context, wikiId);
    }

    public static Intent createPolicyFileIntent(Context context, String url, String fileName) {
        return PolicyFileActivity.newIntent(context, url, fileName);
    }

    /**
     * Builds the viewer intent from the shared view's own context and starts it with page as the
     * first image index. It launches from activity with a scene transition that pairs v with the
     * transition name, so the image can animate between screens.
     * ActivityOptions.makeSceneTransitionAnimation requires API 21 or later.
     */
    public static void startImageWithTransition(Activity activity, int page, String name, View v, ArrayList<String> list, int type) {
        Intent intent = createImageIntent(v.getContext(), list, page, type);

        activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity,
                v, name).toBundle());
    }

    public static Intent createEducationListIntent(Context context, ArrayList<EducationEntity> list) {
        return EducationListActivity.newIntent(context, list);
    }

    public static Intent createWorkListIntent(Context context, ArrayList<WorkEntity> list) {
        return WorkListActivity.newIntent(context, list);
    }

    public static Intent createWalletIntent(Context context) {
        return WalletActivity.newIntent(context);
    }

    public static Intent createWebTestIntent(Context context, String url) {
        return WebTestActivity.newIntent(context, url);
    }

    public static Intent createResumeIntent(Context context) {
        // Calls ResumeActivity's no-argument newRemoteIntent factory; the builder below calls
        // newLocalIntent with url, jobId and courseId.
        return ResumeActivity.newRemoteIntent(context);
    }

    public static Intent createResumeIntentWithArgs(@NonNull Context context, @NonNull String url, @NonNull String jobId, @NonNull String courseId) {
        return ResumeActivity.newLocalIntent(context, url, jobId, courseId);
    }

    /**
     * ShareWebActivity shows a banner's link, or (below) the class page of a lesson given by its
     * id.
     */
    public static Intent createBannerShareIntent(Context context, BannerEntity entity) {
        return ShareWebActivity.newBannerIntent(context, entity);
    }

    public static Intent createShareWebIntent(Context context, String lessonId) {
        // lessonId is the only input; ShareWebActivity.newUrlIntent receives it as is.
        return ShareWebActivity.newUrlIntent(context, lessonId);
    }

    public static Intent createSchoolLiveIntent(Context context, String courseId, int liveType) {
        return SchoolLiveActivity.getStartIntent(context, courseId, liveType);
    }

    public static Intent createCertIntent(Context context, String courseId, String userId) {
        return CertActivity.buildIntent(context, courseId, userId);
    }

    /**
     * SOURCE retention means the compiler discards this annotation, so it can serve only
     * source-level checks and is never visible through reflection at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntentSource {
    }

}

package com.selronex.man.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.selronex.man.R;
import com.selronex.man.course.content.bean.BuyConfirmEntity;
import com.selronex.man.course.content.bean.PayEntity;
import com.selronex.man.course.home.CourseItem;
import com.selronex.man.course.home.adapter.CourseAdapter;
import com.selronex.man.course.home.bean.ArticleEntity;
import com.selronex.man.course.home.bean.CourseEntity;
import com.selronex.man.utils.dialog.AgreementDialog;
import com.selronex.man.utils.dialog.BuyCourseConfirmDialog;
import com.selronex.man.utils.http.callback.ApiObserver;
import com.selronex.man.wiki.fragment.bean.CompanyEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Helpers shared by the screens: sharing, payment, dates and numbers, list set-up, permissions,
 * camera and gallery, small dialogs.
 */
public class CommonUtils {

    private static final String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] CHINESE_UNITS = {"", "十", "百", "千"};
    /** Labels of CompanyEntity.companySize codes 1..6. */
    private static final String[] COMPANY_SIZES = {"少于15人", "15-50人", "50-150人", "150-500人", "500-2000人", "2000人以上"};

    // ---- share

    /**
     * Opens the share board for a web card; an empty image URL gives the app icon as thumbnail.
     */
    public static void shareWebPage(Activity activity, String title, String des, String imgUrl, String url, UMShareListener listener) {
        ShareUtils.shareWebToMedias(activity, url, title, des, imgUrl, R.mipmap.ic_launcher, AppConstants.shareMediaChannels, listener);
    }

    public static void share(Activity activity, String title, String des, String imgUrl, String url, UMShareListener listener) {
        shareWebPage(activity, title, des, imgUrl, url, listener);
    }

    /**
     * Opens the share board for a web card with a drawable as thumbnail (the app icon if none).
     */
    public static void shareWebPageWithIcon(Activity activity, String title, String des, @DrawableRes int icon, String url, UMShareListener listener) {
        ShareUtils.shareWebWithResThumb(activity, url, title, des, icon > 0 ? icon : R.mipmap.ic_launcher, AppConstants.shareMediaChannels, listener);
    }

    public static void shareText(Activity activity, String text, UMShareListener listener) {
        new ShareAction(activity)
                .withText(text)
                .setDisplayList(AppConstants.shareMediaChannels)
                .setCallback(listener)
                .open();
    }

    // ---- payment

    /**
     * Hands the order to the WeChat app. Its answer comes later to the app's WeChat pay callback;
     * the observer only learns whether the request reached a WeChat app.
     */
    public static void payWechat(Context context, PayEntity entity, ApiObserver<Boolean> observer) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, entity.getAppid(), false);
        api.registerApp(entity.getAppid());
        PayReq req = new PayReq();
        req.appId = entity.getAppid();
        req.partnerId = entity.getPartnerid();
        req.prepayId = entity.getPrepayid();
        req.packageValue = entity.getPackageValue();
        req.nonceStr = entity.getNoncestr();
        req.timeStamp = entity.getTimestamp();
        req.sign = entity.getSign();
        boolean sent = api.sendReq(req);
        if (!sent) {
            ToastUtils.showShortToast(context, "请先安装微信");
        }
        observer.onNext(sent);
    }

    /**
     * Hands the server's signed order string to Alipay off the main thread; its result map
     * reaches the observer on the main thread.
     */
    public static void payAlipay(final Activity activity, final PayEntity entity, final ApiObserver<Map<String, String>> observer) {
        Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                return new PayTask(activity).payV2(entity.getOrderString(), true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // ---- text

    /** HTML (a course description) as formatted text, without the line break its last paragraph ends with. */
    public static CharSequence fromHtml(String html) {
        CharSequence text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT);
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String formatTime(long time, String pattern) {
        return formatDate(time, pattern);
    }

    /**
     * "刚刚", "N分钟前", "N小时前", "N天前" within a week, else the date.
     */
    public static String formatRelativeTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < DateUtils.MINUTE_IN_MILLIS) {
            return "刚刚";
        } else if (diff < DateUtils.HOUR_IN_MILLIS) {
            return diff / DateUtils.MINUTE_IN_MILLIS + "分钟前";
        } else if (diff < DateUtils.DAY_IN_MILLIS) {
            return diff / DateUtils.HOUR_IN_MILLIS + "小时前";
        } else if (diff < DateUtils.WEEK_IN_MILLIS) {
            return diff / DateUtils.DAY_IN_MILLIS + "天前";
        }
        return formatDate(time, "yyyy-MM-dd");
    }

    /**
     * 1 → 一, 10 → 十, 21 → 二十一, 105 → 一百零五; numbers from 10000 up stay in digits.
     */
    public static String numberToChinese(int number) {
        if (number < 0 || number >= 10000) {
            return String.valueOf(number);
        }
        if (number == 0) {
            return CHINESE_DIGITS[0];
        }
        String digits = String.valueOf(number);
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            if (d == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                sb.append(CHINESE_DIGITS[0]);
                zero = false;
            }
            // 10..19 read 十, 十一..., not 一十
            if (!(d == 1 && unit == 1 && i == 0)) {
                sb.append(CHINESE_DIGITS[d]);
            }
            sb.append(CHINESE_UNITS[unit]);
        }
        return sb.toString();
    }

    /**
     * Makes an HTML fragment a page that fits the screen width.
     */
    public static String wrapHtml(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
                + "<style>body{margin:0;padding:0 4px;word-wrap:break-word;color:#333333;}"
                + "img{max-width:100%;height:auto;}</style></head><body>"
                + (body == null ? "" : body) + "</body></html>";
    }

    public static String getStringRes(Context context, @StringRes int id) {
        return context.getString(id);
    }

    public static String companySizeLabel(String size) {
        if (TextUtils.isEmpty(size)) {
            return "";
        }
        try {
            int code = Integer.parseInt(size.trim());
            if (code >= 1 && code <= COMPANY_SIZES.length) {
                return COMPANY_SIZES[code - 1];
            }
        } catch (NumberFormatException e) {
            // already a label
        }
        return size;
    }

    /**
     * "城市 | 规模" from what the company has.
     */
    public static String buildCompanyInfo(CompanyEntity company) {
        List<String> parts = new ArrayList<>();
        if (!TextUtils.isEmpty(company.getCompanyCity())) {
            parts.add(company.getCompanyCity());
        }
        String size = companySizeLabel(company.getCompanySize());
        if (!TextUtils.isEmpty(size)) {
            parts.add(size);
        }
        return TextUtils.join(" | ", parts);
    }

    /**
     * Shows a phone number check's hint and answers false unless the number is 11 digits from 1.
     */
    public static boolean validatePhone(Context context, String hint, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            ToastUtils.showShortToast(context, hint);
            return false;
        }
        return true;
    }

    // ---- lists and views

    /**
     * The rows of a course/article list: each non-empty part under its title row, with a divider
     * between the parts.
     */
    public static List<CourseItem> buildCourseArticleItems(CourseItem courseTitle, List<CourseEntity> courses,
                                                           CourseItem articleTitle, List<ArticleEntity> articles) {
        List<CourseItem> items = new ArrayList<>();
        if (courses != null && !courses.isEmpty()) {
            items.add(courseTitle);
            for (CourseEntity course : courses) {
                CourseItem item = new CourseItem(CourseItem.TYPE_COURSE_ITEM);
                item.setCourseEntity(course);
                items.add(item);
            }
        }
        if (articles != null && !articles.isEmpty()) {
            if (!items.isEmpty()) {
                items.add(new CourseItem(CourseItem.TYPE_DIVIDER));
            }
            items.add(articleTitle);
            for (ArticleEntity article : articles) {
                CourseItem item = new CourseItem(CourseItem.TYPE_ARTICLE_ITEM);
                item.setArticleEntity(article);
                items.add(item);
            }
        }
        return items;
    }

    /**
     * A tap on a row opens what it shows (IntentUtils.startByCourseClick).
     */
    public static void setupCourseItemClick(final Context context, CourseAdapter adapter) {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IntentUtils.startByCourseClick(context, (CourseItem) adapter.getData().get(position));
            }
        });
    }

    /**
     * An empty list shows the "no data" row.
     */
    public static void setEmptyLayout(BaseQuickAdapter adapter, RecyclerView recyclerView) {
        adapter.setEmptyView(R.layout.item_no_data, recyclerView);
    }

    /**
     * A follow button's text and look for followed or not.
     */
    public static void setFocusState(Context context, TextView view, boolean focused) {
        view.setText(focused ? "已关注" : "+ 关注");
        view.setSelected(focused);
        view.setAlpha(focused ? 0.6f : 1f);
    }

    public static void setupDefaultTabs(TabLayout tabLayout) {
        Context context = tabLayout.getContext();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabTextColors(context.getColor(R.color.title_normal), context.getColor(R.color.title_select));
        tabLayout.setSelectedTabIndicatorColor(context.getColor(R.color.tab_title_selected));
    }

    // ---- permissions, camera, gallery

    /**
     * Calls back onPermissionsGranted at once when all are granted, else asks for them with the
     * rationale; the answer reaches the callbacks through the activity's onRequestPermissionsResult.
     */
    public static void requestPermissions(Activity activity, int requestCode, String rationale,
                                          EasyPermissions.PermissionCallbacks callbacks, String... perms) {
        if (EasyPermissions.hasPermissions(activity, perms)) {
            callbacks.onPermissionsGranted(requestCode, Arrays.asList(perms));
        } else {
            EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);
        }
    }

    /**
     * Opens the camera to take a photo into the file (shared through the app's FileProvider,
     * authority "<package>.fileprovider").
     */
    public static void captureImage(Activity activity, File file, int requestCode) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast(activity, "没有可用的相机");
        }
    }

    /**
     * Opens the gallery to pick one image; the result carries its content Uri.
     */
    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast(activity, "没有可用的相册");
        }
    }

    // ---- dialogs

    public static void showAgreementDialog(FragmentManager fragmentManager) {
        new AgreementDialog().show(fragmentManager, "agreement");
    }

    public static void showBuyConfirmDialog(BuyConfirmEntity entity, FragmentManager fragmentManager) {
        BuyCourseConfirmDialog dialog = new BuyCourseConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY1", entity);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "KEY2");
    }
}

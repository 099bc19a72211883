/*
 * Shows a company wiki page: the activity reads a company id from its launching intent, fetches
 * one map of JSON strings for that id, and parses its "company", "products", "managers",
 * "comments" and "jobs" entries into separate page sections, hiding a section's views when its
 * entry is empty. The follow state that arrives with the company drives a toolbar menu icon and is
 * flipped locally only after the server accepts a follow request; comment likes are toggled the
 * same way, one item at a time. The recruiting button opens a bottom dialog listing the parsed
 * jobs, and reload() repeats the fetch, running the same binding again.
 */
package com.selronex.man.wiki.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.decoration.EmptyFirstItemDecoration;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.selronex.man.wiki.company.adapter.CommentAdapter;
import com.selronex.man.wiki.company.adapter.ManagerAdapter;
import com.selronex.man.wiki.company.adapter.ProductsAdapter;
import com.selronex.man.wiki.company.adapter.WelfareAdapter;
import com.selronex.man.wiki.company.bean.CompanyCommentEntity;
import com.selronex.man.wiki.company.bean.CompanyJobEntity;
import com.selronex.man.wiki.company.bean.CompanyManagerEntity;
import com.selronex.man.wiki.company.bean.CompanyProductEntity;
import com.selronex.man.wiki.company.dialog.CompanyBottomDialog;
import com.selronex.man.wiki.fragment.bean.CompanyEntity;
import com.selronex.man.wiki.master.MasterItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 公司百科
 */
public class CompanyActivity extends PaddingToolbarActivity {

    /**
     * The id travels under the "KEY1" extra, which setupRecyclerViews reads back, so both sides
     * must use the same key.
     */
    public static Intent newIntent(Context context, String id) {
        Intent intent = new Intent(context, CompanyActivity.class);
        intent.putExtra("KEY1", id);
        return intent;
    }

    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.rc_welfare)
    RecyclerView mRcWelfare;
    @BindView(R.id.rc_products)
    RecyclerView mRcProducts;
    @BindView(R.id.rc_manager)
    RecyclerView mRcManager;
    @BindView(R.id.tv_manager)
    View mTvManager;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.rl_comment)
    View mRlComment;
    @BindView(R.id.rc_comment)
    RecyclerView mRcComment;
    @BindView(R.id.tv_website)
    TextView mTvWebsite;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_company_time)
    TextView mTvCompanyTime;
    @BindView(R.id.tv_company_capital)
    TextView mTvCompanyCapital;
    @BindView(R.id.tv_company_person)
    TextView mTvCompanyPerson;
    @BindView(R.id.bt_recruit)
    Button mBtRecruit;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.tv_welfare)
    View mTvWelfare;
    @BindView(R.id.tv_products)
    View mTvProducts;
    @BindView(R.id.tv_industry_info)
    TextView mTvIndustryInfo;


    /**
     * Read from the intent before the first request; both the page request and the follow request
     * send it.
     */
    private String companyId;
    /**
     * Held as an ArrayList because it is handed to the dialog as a parcelable list; stays null
     * until a response carries a parsable jobs entry.
     */
    private ArrayList<CompanyJobEntity> jobs;
    /**
     * Created or looked up on the first open, then reused for later opens.
     */
    private CompanyBottomDialog bottomDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company;
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_GRAY;
    }

    @Override
    protected int getPaddingMode() {
        return MODE_NONE;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The lists are configured and companyId is read before loadData runs, because the request
        // sends companyId.
        super.initData(savedInstanceState);
        setupRecyclerViews();
        loadData();
    }

    private void setupRecyclerViews() {
        setImmersiveMode(true);
        companyId = getIntent().getStringExtra("KEY1");
        // 公司福利，服务项目
        mRcWelfare.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // All three horizontal lists get the same three decorations in the same order.
        mRcWelfare.addItemDecoration(new EmptyFirstItemDecoration(0));
        mRcWelfare.addItemDecoration(new EmptyLastItemDecoration(0));
        mRcWelfare.addItemDecoration(new MasterItemDecoration());

        mRcProducts.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRcProducts.addItemDecoration(new EmptyFirstItemDecoration(0));
        mRcProducts.addItemDecoration(new EmptyLastItemDecoration(0));
        mRcProducts.addItemDecoration(new MasterItemDecoration());

        // 公司高管
        mRcManager.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRcManager.addItemDecoration(new EmptyFirstItemDecoration(0));
        mRcManager.addItemDecoration(new EmptyLastItemDecoration(0));
        mRcManager.addItemDecoration(new MasterItemDecoration());

        // 用户评价
        mRcComment.setLayoutManager(new LinearLayoutManager(this));
    }


    /**
     * 加载结构数据
     */
    private void loadData() {
        // Only the success path binds; if the request fails, the views keep whatever they showed
        // before.
        ApiHelper.getWikiCompanyHome(companyId, new HttpCallback<Map<String, String>>(this) {
            @Override
            protected void onSuccess(Map<String, String> data) {
                bindData(data);
            }
        });
    }

    /**
     * 设置数据进行显示
     */
    private void bindData(Map<String, String> data) {
        // 公司简介
        CompanyEntity company = JSON.parseObject(data.get("company"), CompanyEntity.class);
        // When the company entry is missing and parses to null, the header, welfare and info
        // fields keep their previous contents, while the sections below still bind.
        if (company != null) {
            ImageLoaderUtils.loadImage(company.getCompanyLogo(), mIvImg);
            mTvCompany.setText(company.getCompanyName());
            mTvDes.setText(CommonUtils.buildCompanyInfo(company));
            // Stores the server's follow state; the toolbar icon shows it only once updateLikeIcon
            // runs.
            following = company.isYouFollow();

            // The icon refresh is deferred 300 ms and observed on the main thread, where views may
            // be touched.
            Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long tick) throws Exception {
                            // 延迟300毫秒后在主线程刷新收藏图标
                            updateLikeIcon();
                        }
                    });

            // 公司福利
            String welfareStr = company.getCompanyWelfare();
            if (!TextUtils.isEmpty(welfareStr)) {
                // Copies the split array into a list, so "A,B" gives two items; a string of only
                // commas such as ",," splits to an empty array, because trailing empty strings are
                // dropped, and that is the case that hides the list.
                ArrayList<String> welfares = new ArrayList<>(Arrays.asList(welfareStr.split(",")));
                if (welfares.size() == 0) {
                    mRcWelfare.setVisibility(View.GONE);
                } else {
                    mRcWelfare.setAdapter(new WelfareAdapter(welfares));
                }
            } else {
                // For an empty string only the heading is hidden; the list is left without an
                // adapter.
                mTvWelfare.setVisibility(View.GONE);
            }

            // 公司简介
            mTvIndustryInfo.setText(company.getCompanyIntro());

            // 公司信息
            mTvWebsite.setText(company.getCompanyWebsite());
            mTvAddress.setText(company.getCompanyAddress());

            mTvCompanyName.setText(company.getFullName());
            mTvCompanyTime.setText(company.getSetupTime());
            mTvCompanyCapital.setText(company.getRegistCapital());
            mTvCompanyPerson.setText(company.getLegalPerson());
            // The company's job count fills the placeholder of the in_the_recruitment string; a
            // count of 3, for example, is formatted into that text as 3.
            String text = String.format(getResources().getString(R.string.in_the_recruitment), company.getJobNum());
            mBtRecruit.setText(text);
        }

        // 服务项目
        List<CompanyProductEntity> products = JSON.parseArray(data.get("products"), CompanyProductEntity.class);
        // A missing or empty entry hides both the heading and the list; managers and comments
        // below follow the same rule.
        if (products == null || products.size() == 0) {
            mTvProducts.setVisibility(View.GONE);
            mRcProducts.setVisibility(View.GONE);
        } else {
            mRcProducts.setAdapter(new ProductsAdapter(products));
        }

        // 公司高管
        List<CompanyManagerEntity> managers = JSON.parseArray(data.get("managers"), CompanyManagerEntity.class);
        if (managers == null || managers.size() == 0) {
            mTvManager.setVisibility(View.GONE);
            mRcManager.setVisibility(View.GONE);
        } else {
            mRcManager.setAdapter(new ManagerAdapter(managers));
        }

        // 用户评论
        final List<CompanyCommentEntity> comments = JSON.parseArray(data.get("comments"),
                CompanyCommentEntity.class);
        if (comments == null || comments.size() == 0) {
            mRcComment.setVisibility(View.GONE);
            mRlComment.setVisibility(View.GONE);
        } else {
            // The heading counts only the comments in this response, so 4 entries format
            // all_comment with 4.
            mTvComment.setText(String.format(getString(R.string.all_comment), comments.size()));
            final CommentAdapter adapter = new CommentAdapter(comments);
            mRcComment.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adp, View view, int position) {
                    // The entity is looked up by position in the adapter's current data at click
                    // time.
                    final CompanyCommentEntity comment = (CompanyCommentEntity) adp.getData().get(position);
                    // Only the like area reacts; the request asks for the opposite of the current
                    // state, and the entity changes only after success.
                    if (view.getId() == R.id.rl_like) {
                        // 切换评论点赞状态
                        ApiHelper.setCompanyCommentLike(comment.getCommentId(), !comment.isYouLike(),
                                new HttpCallback(CompanyActivity.this, false) {
                                    @Override
                                    protected void onSuccess(Object o) {
                                        handleLike((String) o);
                                    }

                                    protected void handleLike(String result) {
                                        // Flips the flag first, then adjusts the count by the new
                                        // state: with youLike false and likeNum 5, the flag
                                        // becomes true and the count 6, and a second click sends
                                        // false and brings it back to 5.
                                        comment.setYouLike(!comment.isYouLike());
                                        comment.setLikeNum(comment.getLikeNum() + (!comment.isYouLike() ? -1 : 1));
                                        // Rebinds every row, not just the clicked one.
                                        adp.notifyDataSetChanged();
                                    }
                                });
                    }
                }
            });
        }

        // 正在招聘
        // A missing or empty entry parses to null, which leaves jobs null and the dialog closed.
        List<CompanyJobEntity> jobList = JSON.parseArray(data.get("jobs"), CompanyJobEntity.class);
        jobs = jobList == null ? null : new ArrayList<>(jobList);
    }

    @OnClick({R.id.bt_recruit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_recruit:
                showJobDialog();
                break;
        }
    }

    /**
     * 显示招聘
     */
    private void showJobDialog() {
        // Nothing opens while no jobs were parsed or the list is empty.
        if (jobs == null || jobs.size() == 0) {
            return;
        }
        if (bottomDialog == null && jobs != null) {
            // A dialog already registered under the "Company" tag, such as one restored by the
            // fragment manager, is reused instead of a second one being created.
            bottomDialog =
                    (CompanyBottomDialog) getSupportFragmentManager().findFragmentByTag("Company");
            if (bottomDialog == null) {
                bottomDialog = new CompanyBottomDialog();
                Bundle bundle = new Bundle();
                // Arguments are set only when the dialog is created here, so a reused dialog keeps
                // the job list it was built or restored with.
                bundle.putParcelableArrayList("KEY1", jobs);
                bottomDialog.setArguments(bundle);
            }
        }
        // The same tag is used for the lookup above and for show, which is what lets the lookup
        // find it.
        bottomDialog.show(getSupportFragmentManager(), "Company");
    }

    /**
     * 刷新数据
     */
    @Override
    protected void reload() {
        // Only the fetch is repeated; the list setup from initData is not, so decorations are not
        // stacked again.
        super.reload();
        loadData();
    }

    /***************************** 喜欢点赞相关 ******************************/

    private boolean following;

    /**
     * 状态刷新
     */
    private void updateLikeIcon() {
        // Relies on the first item of the wiki_like menu being the follow icon, and on the menu
        // already being inflated when this runs.
        mToolbar.getMenu().getItem(0).setIcon(following ? R.mipmap.like_selected :
                R.mipmap.like_normal);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wiki_like, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // 保存点赞收藏相关
        ApiHelper.followWikiCompany(companyId, !following, new HttpCallback(this, false) {
            @Override
            protected void onSuccess(Object o) {
                handleFavorite((String) o);
            }

            protected void handleFavorite(String result) {
                // The local state is flipped only after the server accepts; the icon is then
                // redrawn and a RefreshEvent is posted to EventBus subscribers.
                following = !following;
                updateLikeIcon();
                EventBus.getDefault().post(new RefreshEvent());
            }
        });
        // Every menu item selection sends the follow request, and the method returns the
        // superclass result at once, without waiting for the response.
        return super.onOptionsItemSelected(item);
    }


}

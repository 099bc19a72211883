/*
 * Shows every course or every article, with a horizontal bar of tags above the list that narrows
 * it. The launching intent's type extra decides which list is fetched and which title is shown.
 * The tag bar fills when the tag request succeeds. A tag tap updates the shared selectedTagId and
 * calls loadData again. loadData wraps each server entity in a CourseItem and hands the rows to
 * showItems, which refills the adapter already attached to mRcList. Because showItems reads that
 * adapter, initView attaches it before the first loadData call.
 */
package com.selronex.man.course.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity;
import com.selronex.man.course.home.adapter.CourseAdapter;
import com.selronex.man.course.home.adapter.CourseKeyAdapter;
import com.selronex.man.course.home.bean.ArticleEntity;
import com.selronex.man.course.home.bean.CourseEntity;
import com.selronex.man.login.bean.PoiEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.decoration.EmptyFirstItemDecoration;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class CourseListActivity extends ToolbarActivity {

    public static final int PAGE_SIZE = 16;
    /**
     * This is also the fallback when the intent has no type extra; any other value selects the
     * article list.
     */
    public static final int TYPE_COURSE = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ListType {
    }

    @BindView(R.id.rc_key)
    RecyclerView mRcKey;
    @BindView(R.id.rc_list)
    RecyclerView mRcList;


    private int type;

    /**
     * Null means no tag filter; both list requests receive this value, so it holds across a switch
     * of tag.
     */
    private Long selectedTagId = null;

    /**
     * Stores the type under the "TYPE" key that initView reads back.
     */
    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent(context, CourseListActivity.class);
        intent.putExtra("TYPE", type);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setImmersiveMode(true);
        initView();
    }

    private void initView() {
        type = getIntent().getIntExtra("TYPE", TYPE_COURSE);
        // Only the value TYPE_COURSE gives the course title; every other type value shows the
        // article title.
        mTvTitle.setText(type == TYPE_COURSE ? R.string.all_course : R.string.all_article);

        mRcKey.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRcKey.addItemDecoration(new EmptyFirstItemDecoration(0));
        mRcKey.setTag(R.id.emd_id, -1);

        // The tag bar has no adapter until this request succeeds, and a failed request leaves the
        // bar empty.
        ApiHelper.getPoiList(new HttpCallback<List<PoiEntity>>(this) {
            @Override
            protected void onSuccess(List<PoiEntity> data) {
                showTagList(data);
            }
        });

        mRcList.setLayoutManager(new LinearLayoutManager(this));
        mRcList.addItemDecoration(new EmptyLastItemDecoration());
        mRcList.addItemDecoration(new EmptyFirstItemDecoration());
        // The list starts empty, with the no-data view shown; showItems later refills this
        // adapter's data.
        CourseAdapter adapter = new CourseAdapter(new ArrayList<CourseItem>());
        adapter.setEmptyView(R.layout.item_no_data, mRcList);
        CommonUtils.setupCourseItemClick(this, adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                // Only the iv_chain child is handled, and CourseAdapter registers that child only
                // on course rows, so the cast and getCourseEntity here always see a course row.
                switch (view.getId()) {
                    case R.id.iv_chain:
                        CourseItem courseItem = (CourseItem) adapter.getData().get(position);
                        ApiHelper.getChainHash(String.valueOf(courseItem.getCourseEntity().getCourseId()),
                                5, new HttpCallback<String>(CourseListActivity.this, false) {
                                    @Override
                                    protected void onSuccess(String data) {
                                        // The string returned by the request is appended to the
                                        // chain_page_url string, and the result is opened in a web
                                        // page intent.
                                        openTransactionDetail(data);
                                    }

                                    protected void openTransactionDetail(String data) {
                                        CourseListActivity.this.startActivity(IntentUtils.createWebIntent(CourseListActivity.this,
                                                CourseListActivity.this.getString(R.string.chain_page_url) + data));
                                    }
                                });
                        break;
                }
            }
        });
        mRcList.setAdapter(adapter);
        loadData();
    }

    /**
     * Each successful tag response builds a fresh adapter over the returned tags, with none
     * checked except as the entities already report.
     */
    private void showTagList(List<PoiEntity> data) {
        CourseKeyAdapter adapter = new CourseKeyAdapter(data);
        mRcKey.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List list = adapter.getData();
                // Keeps at most one tag checked. With tags A, B and C and B checked, tapping B
                // unchecks it and clears the filter. Tapping C checks C, unchecks B and sets the
                // filter to C's id.
                for (int i = 0; i < list.size(); i++) {
                    PoiEntity e = (PoiEntity) list.get(i);
                    if (i == position) {
                        // Tapping the selected tag clears the filter
                        if (e.isCheck()) {
                            e.setCheck(false);
                            selectedTagId = null;
                            loadData();
                        } else {
                            e.setCheck(true);
                            // The tag id goes through its string form to a Long; a non-numeric id
                            // would throw NumberFormatException here.
                            selectedTagId = Long.parseLong(String.valueOf(e.getTagId()));
                            loadData();
                        }
                    } else {
                        e.setCheck(false);
                    }
                }
                // The whole bar is redrawn because up to two tags change state on one tap.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Each call issues a new request; with a null tag id the server list is unfiltered.
     */
    private void loadData() {
        if (type == TYPE_COURSE) {
            ApiHelper.getCourseList(null, selectedTagId, new HttpCallback<List<CourseEntity>>(this) {
                @Override
                protected void onSuccess(List<CourseEntity> data) {
                    // An empty response gives an empty row list, so showItems leaves the no-data
                    // view showing.
                    List<CourseItem> items = new ArrayList<>();
                    for (CourseEntity entity : data) {
                        CourseItem item = new CourseItem(CourseItem.TYPE_COURSE_ITEM);
                        item.setCourseEntity(entity);
                        items.add(item);
                    }
                    showItems(items);
                }
            });
        } else {
            ApiHelper.getArticleList(null, selectedTagId, new HttpCallback<List<ArticleEntity>>(this) {
                @Override
                protected void onSuccess(List<ArticleEntity> data) {
                    List<CourseItem> items = new ArrayList<>();
                    for (ArticleEntity entity : data) {
                        CourseItem item = new CourseItem(CourseItem.TYPE_ARTICLE_ITEM);
                        item.setArticleEntity(entity);
                        items.add(item);
                    }
                    showItems(items);
                }
            });
        }
    }

    /**
     * Replaces all rows by clearing and refilling the list returned by getData, then redraws the
     * whole list.
     */
    private void showItems(List<CourseItem> data) {
        CourseAdapter adapter = (CourseAdapter) mRcList.getAdapter();
        List<CourseItem> list = adapter.getData();
        list.clear();
        list.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_BLACK;
    }
}

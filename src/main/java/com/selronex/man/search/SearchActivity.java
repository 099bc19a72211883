/*
 * initData wires up the keyword box, the hot-tag flow layout and the result list, then loads the
 * tags once. Every text change runs updateInput, which can only switch back to the tags. The
 * result panel appears only when showResult runs after a search request succeeds. showResult
 * flattens the map of JSON strings into one SearchItem list of titles, dividers and rows. openItem
 * and openChain turn a clicked row back into a screen according to its item type.
 */
package com.selronex.man.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selronex.man.R;
import com.selronex.man.base.BaseActivity;
import com.selronex.man.course.home.bean.ArticleEntity;
import com.selronex.man.course.home.bean.CourseEntity;
import com.selronex.man.home.bean.WiKiContentEntity;
import com.selronex.man.login.bean.PoiEntity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.wiki.fragment.bean.CompanyEntity;
import com.selronex.man.wiki.fragment.bean.MasterEntity;
import com.selronex.man.wiki.policy.bean.PolicyEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Search: while the keyword is empty the hot tags (the server's tags) show and the right button
 * cancels; with a keyword it searches courses, articles, wiki contents, policies, companies and
 * people (home/search.do) and lists them by section.
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.et_key)
    EditText mEtKey;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.fl_tag)
    TagFlowLayout mFlTag;
    @BindView(R.id.rc_list)
    RecyclerView mRcList;
    @BindView(R.id.ll_hot)
    LinearLayout mLlHot;
    @BindView(R.id.ll_result)
    LinearLayout mLlResult;
    @BindString(R.string.cancel)
    String mCancel;
    @BindString(R.string.search)
    String mSearch;
    @BindString(R.string.related_course)
    String mCourseTitle;
    @BindString(R.string.related_article)
    String mArticleTitle;

    /**
     * Backing list of the tag adapter. loadHotTags refills it in place, so the adapter created
     * over it in initData keeps seeing the same list.
     */
    private final List<PoiEntity> hotTags = new ArrayList<>();
    /**
     * Created in initData. showResult replaces its whole data set on every successful search.
     */
    private SearchAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Every edit re-runs updateInput, including the setText calls made by a tag click or by
        // the clear button.
        mEtKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateInput();
            }
        });
        // The adapter shares hotTags rather than a copy, which is why loadHotTags only has to
        // notify it.
        mFlTag.setAdapter(new TagAdapter<PoiEntity>(hotTags) {
            @Override
            public View getView(FlowLayout parent, int position, PoiEntity tag) {
                View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_course_key, parent, false);
                ((CheckBox) view.findViewById(R.id.ck_key)).setText(tag.getTagName());
                return view;
            }
        });
        // A hot tag becomes the keyword and is searched at once.
        mFlTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String key = hotTags.get(position).getTagName();
                // Setting the text fires updateInput first; with a non-empty tag that only
                // switches the button to search. The selection then puts the cursor at the end
                // before the search starts.
                mEtKey.setText(key);
                mEtKey.setSelection(key.length());
                search(key);
                return true;
            }
        });

        adapter = new SearchAdapter(new ArrayList<SearchItem>());
        mRcList.setLayoutManager(new LinearLayoutManager(this));
        mRcList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Rows whose type is none of the six content types fall through to openItem's
                // default branch and open nothing.
                openItem((SearchItem) quickAdapter.getData().get(position));
            }
        });
        // The chain icon of a course row opens the course's chain record.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The click is handled only for the chain icon, and only when the row carries a
                // course.
                CourseEntity course = ((SearchItem) quickAdapter.getData().get(position)).getCourse();
                if (view.getId() == R.id.iv_chain && course != null) {
                    openChain(course);
                }
            }
        });
        loadHotTags();
    }

    private void loadHotTags() {
        // A failed request leaves the tag list as it was. On success, a null or empty reply clears
        // it.
        ApiHelper.getPoiList(new HttpCallback<List<PoiEntity>>(this, false) {
            @Override
            protected void onSuccess(List<PoiEntity> list) {
                hotTags.clear();
                if (list != null) {
                    hotTags.addAll(list);
                }
                mFlTag.getAdapter().notifyDataChanged();
            }
        });
    }

    private String keyword() {
        // The text is trimmed, so a keyword of only spaces counts as empty.
        return mEtKey.getText().toString().trim();
    }

    /**
     * An empty keyword shows the hot tags and turns the right button into cancel.
     */
    private void updateInput() {
        boolean empty = TextUtils.isEmpty(keyword());
        mTvRight.setText(empty ? mCancel : mSearch);
        // The clear icon goes by the raw length, so spaces alone still show it even though the
        // keyword counts as empty.
        mIvClose.setVisibility(mEtKey.length() == 0 ? View.GONE : View.VISIBLE);
        // A non-empty keyword does not show results here. The panels stay as they were until the
        // next search succeeds.
        if (empty) {
            mLlHot.setVisibility(View.VISIBLE);
            mLlResult.setVisibility(View.GONE);
        }
    }

    /**
     * The right button: searches the keyword, or closes the screen while it is empty.
     */
    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        String key = keyword();
        if (TextUtils.isEmpty(key)) {
            hideKeyboard();
            finishAfterTransition();
        } else {
            search(key);
        }
    }

    @OnClick(R.id.iv_close)
    public void onCleanInput() {
        // Clearing the text triggers the watcher, which shows the hot tags again and turns the
        // button back to cancel.
        mEtKey.setText("");
    }

    private void search(String key) {
        // The keyboard is hidden before the request. Nothing changes on screen until onSuccess, so
        // a failure leaves the previous panel showing.
        hideKeyboard();
        ApiHelper.searchHome(key, new HttpCallback<Map<String, String>>(this) {
            @Override
            protected void onSuccess(Map<String, String> result) {
                showResult(result);
            }
        });
    }

    private void showResult(Map<String, String> result) {
        // Sections are added in a fixed order: courses, articles, contents, policies, companies,
        // people. Each is added only when its list is non-empty.
        List<SearchItem> items = new ArrayList<>();
        List<CourseEntity> courses = parse(result, "courseList", CourseEntity.class);
        if (!courses.isEmpty()) {
            addTitle(items, mCourseTitle);
            for (CourseEntity course : courses) {
                items.add(new SearchItem(course));
            }
        }
        List<ArticleEntity> articles = parse(result, "articleList", ArticleEntity.class);
        if (!articles.isEmpty()) {
            addTitle(items, mArticleTitle);
            for (ArticleEntity article : articles) {
                items.add(new SearchItem(article));
            }
        }
        List<WiKiContentEntity> contents = parse(result, "contents", WiKiContentEntity.class);
        if (!contents.isEmpty()) {
            addTitle(items, "相关内容");
            for (WiKiContentEntity content : contents) {
                items.add(new SearchItem(content));
            }
        }
        List<PolicyEntity> policies = parse(result, "policys", PolicyEntity.class);
        if (!policies.isEmpty()) {
            addTitle(items, "相关政策");
            for (PolicyEntity policy : policies) {
                items.add(new SearchItem(policy));
            }
        }
        List<CompanyEntity> companies = parse(result, "companys", CompanyEntity.class);
        if (!companies.isEmpty()) {
            addTitle(items, "相关公司");
            for (CompanyEntity company : companies) {
                items.add(new SearchItem(company));
            }
        }
        List<MasterEntity> masters = parse(result, "bosses", MasterEntity.class);
        if (!masters.isEmpty()) {
            addTitle(items, "相关人物");
            for (MasterEntity master : masters) {
                items.add(new SearchItem(master));
            }
        }
        // When every section is empty, the list holds a single text row in place of results.
        if (items.isEmpty()) {
            items.add(new SearchItem("没有找到相关内容"));
        }
        adapter.setNewData(items);
        mLlHot.setVisibility(View.GONE);
        mLlResult.setVisibility(View.VISIBLE);
    }

    /** A section title, after a divider when a section comes before it. */
    private static void addTitle(List<SearchItem> items, String title) {
        // Example: courses then articles gives title, course rows, divider, title, article rows.
        // The first section gets no divider because the list is still empty at that point.
        if (!items.isEmpty()) {
            items.add(new SearchItem());
        }
        items.add(new SearchItem(title));
    }

    private static <T> List<T> parse(Map<String, String> result, String key, Class<T> type) {
        // Each value is itself a JSON array string. A null map, a missing key, an empty string or
        // a parse yielding null all become an empty list, so callers only need to check isEmpty.
        String json = result == null ? null : result.get(key);
        List<T> list = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, type);
        return list == null ? new ArrayList<T>() : list;
    }

    private void openItem(SearchItem item) {
        // Each case reads only the entity that matches the row's type, and the getters' results
        // are used without null checks.
        switch (item.getItemType()) {
            case SearchItem.TYPE_COURSE:
                CourseEntity course = item.getCourse();
                startActivity(IntentUtils.createCourseIntent(this, course.getCourseId(), course.getCourseType()));
                break;
            case SearchItem.TYPE_ARTICLE:
                ArticleEntity article = item.getArticle();
                startActivity(IntentUtils.createArticleIntent(this, article.getArticleId(), article.getArticleText()));
                break;
            case SearchItem.TYPE_CONTENT:
                startActivity(IntentUtils.createEntryContentIntent(this, item.getWikiContent().getContentId()));
                break;
            case SearchItem.TYPE_POLICY:
                PolicyEntity policy = item.getPolicy();
                startActivity(IntentUtils.createPolicyFileIntent(this, policy.getPolicyUrl(), policy.getPolicyTitle()));
                break;
            case SearchItem.TYPE_COMPANY:
                startActivity(IntentUtils.createCompanyIntent(this, item.getCompany().getCompanyId()));
                break;
            case SearchItem.TYPE_MASTER:
                startActivity(IntentUtils.createMasterIntent(this, item.getMaster().getBossId()));
                break;
            default:
                break;
        }
    }

    private void openChain(CourseEntity course) {
        // The course id is sent as a string. The returned hash is appended to the chain_page_url
        // string resource to form the address of the web page.
        ApiHelper.getChainHash(String.valueOf(course.getCourseId()), 5, new HttpCallback<String>(this, false) {
            @Override
            protected void onSuccess(String pkHash) {
                startActivity(IntentUtils.createWebIntent(SearchActivity.this, getString(R.string.chain_page_url) + pkHash));
            }
        });
    }
}

/*
 * Shows up to three hot items in a horizontal list, built from raw maps whose "type" entry picks
 * which entity is parsed. The constructor or setData stores the map list, and refreshList turns it
 * into WikiItem wrappers inside one list that the adapter receives once and is later refreshed
 * through notifyDataSetChanged. Clicking an item opens a detail screen chosen by entity kind. The
 * follow button sends the negated follow state and updates the entity only on success, and the
 * batch button refetches the maps and feeds them back through setData.
 */
package com.selronex.man.home.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.selronex.man.R;
import com.selronex.man.base.BaseItemView;
import com.selronex.man.home.adapter.WikiHotAdapter;
import com.selronex.man.home.adapter.WikiItem;
import com.selronex.man.home.bean.WikiHotEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.decoration.EmptyFirstItemDecoration;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.wiki.WikiListActivity;
import com.selronex.man.wiki.fragment.bean.CompanyEntity;
import com.selronex.man.wiki.fragment.bean.MasterEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @describe 首页热门视图封装
 */
public class HotsHolder extends BaseItemView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.rc_list)
    RecyclerView mRcList;
    /**
     * Raw server maps; null or empty hides the whole block.
     */
    private List<Map> data;
    /**
     * Built on the first refreshList and reused afterwards, so the click listeners are attached
     * only once.
     */
    private WikiHotAdapter adapter;
    /**
     * A single list instance for the holder's life, cleared and refilled on each refresh rather
     * than replaced, so the adapter built on it sees current rows.
     */
    private List<WikiItem> items;

    public HotsHolder(List<Map> data) {
        this.data = data;
    }

    @Override
    protected View createRootView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.wiki_home_hot, parent, false);
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(mContext.getResources().getString(R.string.recommended_course));
        mTvMore.setText(mContext.getResources().getString(R.string.see_more));
        // Decorations are added here, not in refreshList, because refreshList can run many times
        // and each addItemDecoration call would stack another one.
        mRcList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mRcList.addItemDecoration(new EmptyFirstItemDecoration(0, 10));
        mRcList.addItemDecoration(new EmptyLastItemDecoration(0, 10));

        refreshList();
    }

    /**
     * 刷新
     */
    private void refreshList() {
        // Null or empty data hides the root, but the code below still clears items, so stale rows
        // are not kept.
        if (data != null && data.size() != 0) {
            getRootView().setVisibility(View.VISIBLE);
        } else {
            getRootView().setVisibility(View.GONE);
        }

        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        // Only the first three maps are used: with two maps the loop adds two items, and with ten
        // it stops after three. Maps whose type is not 1 to 4 parse to null and are skipped, so
        // fewer rows can appear.
        for (int i = 0; i < 3; i++) {
            if (data != null && i < data.size()) {
                Object entity = parseItem(data.get(i));
                if (entity instanceof WikiHotEntity) {
                    items.add(new WikiItem((WikiHotEntity) entity));
                } else if (entity instanceof CompanyEntity) {
                    items.add(new WikiItem((CompanyEntity) entity));
                } else if (entity instanceof MasterEntity) {
                    items.add(new WikiItem((MasterEntity) entity));
                }
            }
        }
        // The first call builds the adapter and wires its listeners; later calls only notify,
        // because the adapter already holds the refilled items list.
        if (adapter == null) {
            adapter = new WikiHotAdapter(items);
            mRcList.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    // Of the child views, only the follow button is handled; clicks on other
                    // children are ignored.
                    if (view.getId() == R.id.bt_focus) {
                        toggleFollow((WikiItem) quickAdapter.getData().get(position));
                    }
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    openDetail((WikiItem) quickAdapter.getData().get(position));
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Replaces the map list, for example with a fresh batch, and rebuilds the rows on the existing
     * adapter.
     */
    public void setData(List<Map> data) {
        this.data = data;
        refreshList();
    }

    /**
     * Each map must hold a "type" key whose text parses to an integer; a missing key fails at
     * toString. Types 1 and 2 both read the "word" object, 3 reads "company" and 4 reads "boss".
     * Any other value returns null, which refreshList drops.
     */
    private Object parseItem(Map map) {
        switch (JSON.parseObject(map.get("type").toString(), Integer.class)) {
            case 1:
            case 2:
                return JSON.parseObject(map.get("word").toString(), WikiHotEntity.class);
            case 3:
                return JSON.parseObject(map.get("company").toString(), CompanyEntity.class);
            case 4:
                return JSON.parseObject(map.get("boss").toString(), MasterEntity.class);
        }
        return null;
    }

    private void setButtonState(Button button, boolean focused) {
        CommonUtils.setFocusState(mContext, button, focused);
    }

    /**
     * 打开详情
     */
    public void openDetail(WikiItem item) {
        WikiHotEntity hotEntity = item.getHotEntity();
        CompanyEntity companyEntity = item.getCompanyEntity();
        MasterEntity masterEntity = item.getMasterEntity();
        // Entities are checked in the order word, company, master, so the first non-null one
        // decides. A word with wordType 1 opens the entry screen and any other wordType opens the
        // policy screen; company and master items open their own screens by id.
        if (hotEntity != null) {
            if(hotEntity.getWordType()==1){
                mContext.startActivity(IntentUtils.createEntryIntent(mContext, hotEntity.getWordId()));
            }else {
                mContext.startActivity(IntentUtils.createPolicyIntent(mContext, hotEntity.getWordId()));
            }
        } else if (companyEntity != null) {
            mContext.startActivity(IntentUtils.createCompanyIntent(mContext, companyEntity.getCompanyId()));
        } else if (masterEntity != null) {
            mContext.startActivity(IntentUtils.createMasterIntent(mContext, masterEntity.getBossId()));
        }
    }

    /**
     * 关注/取消
     */
    public void toggleFollow(WikiItem item) {
        WikiHotEntity hotEntity = item.getHotEntity();
        CompanyEntity companyEntity = item.getCompanyEntity();
        MasterEntity masterEntity = item.getMasterEntity();
        // Each branch requests the opposite of the current follow state and changes local state
        // only in onSuccess. Example: followNum 5 with youFollow false sends true; on success
        // youFollow becomes true and followNum becomes 6. Nothing here changes the entity if
        // onSuccess is not called.
        if (hotEntity != null) {
            ApiHelper.setFollowState(hotEntity.getWordId(), !hotEntity.isYouFollow(), new HttpCallback<String>(mContext,false) {
                @Override
                protected void onSuccess(String s) {
                    hotEntity.setYouFollow(!hotEntity.isYouFollow());
                    // The sign is read after the flip, so following adds one and unfollowing
                    // subtracts one.
                    hotEntity.setFollowNum(hotEntity.getFollowNum() + (hotEntity.isYouFollow() ? 1 : -1));
                    // A whole-list refresh redraws the changed row's follow button and count.
                    adapter.notifyDataSetChanged();
                }
            });
        } else if (companyEntity != null) {
            ApiHelper.followWikiCompany(companyEntity.getCompanyId(), !companyEntity.isYouFollow(), new HttpCallback<String>(mContext,false) {
                @Override
                protected void onSuccess(String s) {
                    companyEntity.setYouFollow(!companyEntity.isYouFollow());
                    companyEntity.setFollowNum(companyEntity.getFollowNum() + (companyEntity.isYouFollow() ? 1 : -1));
                    adapter.notifyDataSetChanged();
                }
            });
        } else if (masterEntity != null) {
            ApiHelper.followWikiBoss(masterEntity.getBossId(), !masterEntity.isYouFollow(), new HttpCallback<String>(mContext,false) {
                @Override
                protected void onSuccess(String s) {
                    masterEntity.setYouFollow(!masterEntity.isYouFollow());
                    masterEntity.setFollowNum(masterEntity.getFollowNum() + (masterEntity.isYouFollow() ? 1 : -1));
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @OnClick({R.id.tv_batch, R.id.ll_hot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_batch:
                // Fetches a new hot batch; on success the maps go through setData, which reuses
                // the same adapter and items list.
                ApiHelper.getWikiHot(new HttpCallback<List<Map>>(mContext,false) {
                    @Override
                    protected void onSuccess(List<Map> maps) {
                        setData(maps);
                    }
                });
                break;
            case R.id.ll_hot:
                // Opens the full wiki list, passing 0 and TYPE_WIKI.
                mContext.startActivity(IntentUtils.createWikiListIntent(mContext, 0, WikiListActivity.TYPE_WIKI));
                break;
        }
    }
}

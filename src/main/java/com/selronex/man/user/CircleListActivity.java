/*
 * Lists the user's social circles in a two-column grid, and tapping a circle opens it by its group
 * id. initData builds the empty adapter, starts the fetch and attaches the click listener. The
 * fetch result replaces the adapter's data. A RefreshEvent only sets pendingRefresh, and reload
 * fetches the list again.
 */
package com.selronex.man.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.social.adapter.SocialCircleAdapter;
import com.selronex.man.social.bean.SocialCircleEntry;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.decoration.EmptyGridItemDecoration;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我关注的社交圈列表
 */
public class CircleListActivity extends PaddingToolbarActivity {
    @BindView(R.id.rc_list)
    RecyclerView mRcList;

    /**
     * Created in initList and shared by loadCircles and the click listener, so it is null until
     * initList has run.
     */
    private SocialCircleAdapter adapter;

    public static Intent buildIntent(Context context) {
        return new Intent(context, CircleListActivity.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // initList creates the adapter, so it must run before loadCircles and
        // setItemClickListener, which both use it.
        initList();
        loadCircles();
        setItemClickListener();
    }

    private void initList() {
        setImmersiveMode(true);



        mTvTitle.setTextColor(getColor(R.color.white));
        mTvTitle.setText(R.string.i_focus_social);
        // Two columns per row; EmptyGridItemDecoration is added to the same list.
        mRcList.setLayoutManager(new GridLayoutManager(this, 2));

        mRcList.addItemDecoration(new EmptyGridItemDecoration());

        // Starts with an empty list so the grid can render before the response arrives.
        adapter = new SocialCircleAdapter(R.layout.social_circle_list, new ArrayList<>());
        mRcList.setAdapter(adapter);
    }

    private void loadCircles() {
        ApiHelper.getCircleList(new HttpCallback<List<SocialCircleEntry>>(this) {
            @Override
            protected void onSuccess(List<SocialCircleEntry> socialCircleEntries) {
                // setNewData replaces the whole data set, so a reload shows the fresh list instead
                // of appending to the old one and duplicating entries.
                adapter.setNewData(socialCircleEntries);
            }
        });
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener gets the raw adapter type, so the entry is cast, and position
                // indexes the data currently in the adapter.
                SocialCircleEntry entity = (SocialCircleEntry) adapter.getData().get(position);
                startActivity(IntentUtils.createCircleIntent(CircleListActivity.this, entity.getGroupId()));
            }
        });
    }

    /**
     * A refresh event only marks a refresh as pending. Reloading happens in reload(), not here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        pendingRefresh = true;
    }

    /**
     * super.reload runs first, then the list is requested again from the server.
     */
    @Override
    protected void reload() {
        super.reload();
        loadCircles();
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_WHITE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_list;
    }

    @Override
    protected int getPaddingMode() {
        return MODE_APP_BAR;
    }


}

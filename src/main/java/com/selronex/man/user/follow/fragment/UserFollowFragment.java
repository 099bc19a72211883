/*
 * Lists the users the current user follows, building the RecyclerView, the first request and the
 * item click handler when the fragment first becomes visible. Each load replaces the adapter data
 * with the server list. Tapping a row opens that user's page by id. The rows use FollowerAdapter's
 * one-argument constructor, so no follow button is shown. A RefreshEvent only flags the list as
 * stale, and reload() fetches again.
 */
package com.selronex.man.user.follow.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.home.bean.OtherEntity;
import com.selronex.man.user.follow.adapter.FollowerAdapter;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.decoration.EmptyFirstItemDecoration;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFollowFragment extends BaseFragment {

    @BindView(R.id.rc_list)
    RecyclerView mRcList;

    /**
     * Created in initRecyclerView; loadFollowedUsers, setItemClickListener and reload all assume
     * it is set.
     */
    private FollowerAdapter followerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_follow;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        initRecyclerView();
        // The adapter exists before the request and the listener are set; the listener is set once
        // here, unlike TeacherFollowFragment, which sets it on every load.
        loadFollowedUsers();
        setItemClickListener();
    }

    private void initRecyclerView() {
        mRcList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcList.addItemDecoration(new EmptyFirstItemDecoration());
        mRcList.addItemDecoration(new EmptyLastItemDecoration());
        // The one-argument constructor leaves the follow button hidden in every row.
        followerAdapter = new FollowerAdapter(new ArrayList<>());
        mRcList.setAdapter(followerAdapter);
        CommonUtils.setEmptyLayout(followerAdapter, mRcList);
    }


    private void loadFollowedUsers() {
        ApiHelper.getOtherList(new HttpCallback<List<OtherEntity>>(getActivity(), false) {
            @Override
            protected void onSuccess(List<OtherEntity> list) {
                // Replaces the whole list, so a reload after a RefreshEvent drops users who are no
                // longer followed.
                followerAdapter.setNewData(list);
            }
        });
    }

    private void setItemClickListener() {
        followerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The cast holds because this adapter only holds OtherEntity; the position refers
                // to the data stored by the last successful load.
                OtherEntity entity = (OtherEntity) baseQuickAdapter.getData().get(position);
                startActivity(IntentUtils.createOtherUserIntent(getActivity(), entity.getUserId()));
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        Logger.d("onMessageEvent: ");
        // Only marks the list as stale; loadFollowedUsers runs again through reload().
        needsRefresh = true;
    }

    @Override
    protected void reload() {
        super.reload();
        loadFollowedUsers();
    }
}

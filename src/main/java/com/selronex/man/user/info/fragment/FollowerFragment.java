/*
 * Lists followers, loading them when the fragment first becomes visible and again on reload.
 * initView reads the user id and builds the adapter that loadFollowers and setListeners then use,
 * so that order must hold. A follow toggle flips the row locally only after the request succeeds,
 * then posts a RefreshEvent. On receiving one, onMessageEvent only sets needsRefresh for
 * BaseFragment to act on.
 */
package com.selronex.man.user.info.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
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
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the followers of the given user, or my own followers when no user id is given. Tapping a
 * row opens that user, and the follow button toggles following.
 */
public class FollowerFragment extends BaseFragment {

    /**
     * Filled by FollowerFragment_ViewBinding from the item_list layout; it is null before binding
     * and after unbind.
     */
    @BindView(R.id.rc_list)
    RecyclerView mRcList;

    /**
     * Read from the arguments in initView; null or empty selects my own followers.
     */
    private String userId;
    /**
     * Created in initView; every later method uses it, so none of them may run before initView.
     */
    private FollowerAdapter followerAdapter;

    /**
     * Public, so the FragmentManager can re-create the fragment on restore (its arguments come
     * back too). Otherwise instances come from newInstance, so the user id is always stored in the
     * arguments under "KEY1".
     */
    public FollowerFragment() {
    }

    /**
     * Stores the id under "KEY1", the key initView reads back; pass null or empty for my own
     * followers.
     */
    public static Fragment newInstance(String userId) {
        FollowerFragment followerFragment = new FollowerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY1", userId);
        followerFragment.setArguments(bundle);
        return followerFragment;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // initView must come first, since loadFollowers reads userId and both later calls need
        // followerAdapter.
        initView();
        loadFollowers();
        setListeners();
    }

    private void initView() {
        userId = getArguments().getString("KEY1");
        mRcList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty; a successful load replaces the whole list through setNewData.
        followerAdapter = new FollowerAdapter(true, new ArrayList<>());
        CommonUtils.setEmptyLayout(followerAdapter, mRcList);
        mRcList.setAdapter(followerAdapter);

        // Adds the extra decorations for the first and last rows once per initView call.
        mRcList.addItemDecoration(new EmptyFirstItemDecoration());
        mRcList.addItemDecoration(new EmptyLastItemDecoration());
    }

    private void loadFollowers() {
        // A null or empty user id loads my own followers instead of that user's. reload follows
        // the same rule.
        if (TextUtils.isEmpty(userId)) {
            // My own followers arrive already as a list and replace the adapter data whole.
            ApiHelper.getMyFollowers(new HttpCallback<List<OtherEntity>>(getActivity()) {
                @Override
                protected void onSuccess(List<OtherEntity> data) {
                    followerAdapter.setNewData(data);
                }
            });
        } else {
            // This is the same endpoint that LearningFragment calls with 2 and UserInfoFragment
            // calls with 1; here, with 3, the result map is read for "followers".
            ApiHelper.getUserHome(3, userId, new HttpCallback<Map<String, String>>(getActivity()) {
                @Override
                protected void onSuccess(Map<String, String> data) {
                    // Followers arrive as a JSON string under "followers". If that key is missing,
                    // followers is null.
                    List<OtherEntity> followers = com.alibaba.fastjson.JSON.parseArray(data.get("followers"), OtherEntity.class);
                    followerAdapter.setNewData(followers);
                }
            });
        }
    }

    /**
     * Registers both listeners on followerAdapter; positions index into the adapter's current
     * data.
     */
    private void setListeners() {
        followerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap anywhere else on the row opens that follower's profile by user id.
                OtherEntity otherEntity = (OtherEntity) adapter.getData().get(position);
                startActivity(IntentUtils.createOtherUserIntent(getActivity(), otherEntity.getUserId()));
            }
        });

        followerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OtherEntity clickedEntity = (OtherEntity) adapter.getData().get(position);

                // Only the follow button is handled; other child clicks are ignored.
                if (view.getId() == R.id.tv_focus) {
                    // Sends the inverse of the current state, e.g. isYouFollow true requests
                    // unfollowing.
                    ApiHelper.followUser(clickedEntity.getUserId(), !clickedEntity.isYouFollow(), new HttpCallback(getActivity(), false) {
                        @Override
                        protected void onSuccess(Object data) {
                            handleResult((String) data);
                        }

                        protected void handleResult(String data) {
                            // Flipped only from onSuccess, so the row keeps its old state when the
                            // request does not succeed.
                            clickedEntity.setYouFollow(!clickedEntity.isYouFollow());
                            // Redraws all rows, not just the clicked one.
                            followerAdapter.notifyDataSetChanged();

                            // Lets subscribed fragments mark themselves for refresh, including
                            // this one when it is registered.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs on the main thread and only sets needsRefresh; the refetch happens when BaseFragment
     * calls reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        needsRefresh = true;
        Logger.d("onMessageEvent: ");
    }

    @Override
    protected void reload() {
        // Base work first, then a refetch that follows the same user id rule as the first load.
        super.reload();
        loadFollowers();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain rc_list, which the view binding requires.
        return R.layout.item_list;
    }
}

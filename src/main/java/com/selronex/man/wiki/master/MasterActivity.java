/*
 * Shows one person's wiki profile, fetched by the id passed in the intent, with a header, a
 * horizontal list of jobs and a follow icon in the toolbar. initData builds the views, requests
 * the profile and hooks up the toolbar. bindBoss then parses the "boss" and "jobs" JSON strings
 * from the response map into the header and jobAdapter. The followed field is shared by bindBoss,
 * refreshLikeIcon and toggleFollow: it decides which icon shows and which value is sent when the
 * user toggles. reload repeats the profile request.
 */
package com.selronex.man.wiki.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.utils.decoration.EmptyFirstItemDecoration;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.selronex.man.wiki.fragment.bean.MasterEntity;
import com.selronex.man.wiki.fragment.bean.MasterJobEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MasterActivity extends PaddingToolbarActivity {

    /**
     * Created once in setupViews and refilled with setNewData on every profile load.
     */
    private MasterJobAdapter jobAdapter;
    @BindView(R.id.iv_img)
    CircleImageView mIvImg;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_work)
    TextView mTvWork;
    @BindView(R.id.rc_list)
    RecyclerView mRcList;

    /**
     * Read from the intent in setupViews and sent with both the profile request and the follow
     * request; it is null if the extra is absent.
     */
    private String bossId;
    /** Not followed until the profile says otherwise, as the toolbar icon first shows. */
    private Boolean followed = false;

    public static Intent newIntent(Context context, String id) {
        Intent intent = new Intent(context, MasterActivity.class);
        // setupViews reads the id back under the same "KEY1" key, so both places must change
        // together.
        intent.putExtra("KEY1", id);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_master;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: setupViews must set bossId and jobAdapter before loadBoss uses them.
        super.initData(savedInstanceState);
        setupViews();
        loadBoss();
        setupToolbar();
    }

    private void setupViews() {
        setImmersiveMode(true);
        bossId = getIntent().getStringExtra("KEY1");
        // Horizontal, so job cards scroll sideways; MasterItemDecoration adds its default 10 dp
        // gap between cards.
        mRcList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRcList.addItemDecoration(new EmptyFirstItemDecoration(0));
        mRcList.addItemDecoration(new EmptyLastItemDecoration(0));
        mRcList.addItemDecoration(new MasterItemDecoration());
        // Starts empty so the list is attached before the response arrives.
        jobAdapter = new MasterJobAdapter(new ArrayList<>());
        mRcList.setAdapter(jobAdapter);
    }

    private void loadBoss() {
        // Only onSuccess is overridden here; the response map carries the profile and the job list
        // as JSON strings under "boss" and "jobs".
        ApiHelper.getWikiBossHome(bossId, new HttpCallback<Map<String, String>>(MasterActivity.this) {
            @Override
            protected void onSuccess(Map<String, String> data) {
                bindBoss(data);
            }
        });
    }

    private void setupToolbar() {
        // The listener does not check which item was tapped, so every menu item click toggles the
        // follow state.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                toggleFollow();
                return true;
            }
        });
    }

    private void bindBoss(Map<String, String> data) {
        // If parsing gives no entity, the header keeps its current text and followed keeps its
        // last value.
        MasterEntity master = JSON.parseObject(data.get("boss"), MasterEntity.class);
        if (master != null) {
            ImageLoaderUtils.loadImage(master.getBossAvatar(), mIvImg);
            mTvName.setText(master.getBossName());
            mTvDes.setText(master.getBossIntroShort());
            mTvContent.setText(master.getBossIntro());
            followed = master.isYouFollow();
        }
        // isYouFollow can yield null; treating that as not followed keeps the unboxing in
        // refreshLikeIcon and toggleFollow from failing.
        if (followed == null) {
            followed = false;
        }
        // update the like icon once the toolbar menu has been inflated
        Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long tick) throws Exception {
                refreshLikeIcon();
            }
        });

        List<MasterJobEntity> jobs = JSON.parseArray(data.get("jobs"), MasterJobEntity.class);
        // A missing or empty job list hides the work heading and empties the list; a refresh
        // with jobs shows both again.
        if (jobs == null || jobs.size() == 0) {
            mTvWork.setVisibility(View.GONE);
        } else {
            mTvWork.setVisibility(View.VISIBLE);
        }
        jobAdapter.setNewData(jobs);
    }

    @Override
    protected int getPaddingMode() {
        return MODE_APP_BAR;
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_WHITE;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The like menu supplies item 0, which is the icon refreshLikeIcon updates.
        getMenuInflater().inflate(R.menu.wiki_like, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void refreshLikeIcon() {
        // Example: followed true shows like_selected, and false shows like_normal.
        mToolbar.getMenu().getItem(0).setIcon(followed ? R.mipmap.like_selected : R.mipmap.like_normal);
    }

    @OnClick(R.id.iv_chin)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_focus:
                toggleFollow();
                break;
            case R.id.iv_chin:

                break;
        }
    }

    private void toggleFollow() {
        // Sends the opposite of the current state, so followed false asks to follow. followed
        // flips only in onSuccess, so the icon stays as it was unless the request succeeds.
        ApiHelper.followWikiBoss(bossId, !followed, new HttpCallback(MasterActivity.this, false) {
            @Override
            protected void onSuccess(Object data) {
                // The reply is cast to String for onToggled, which does not use it.
                onToggled((String) data);
            }

            protected void onToggled(String data) {
                followed = !followed;
                refreshLikeIcon();
                // Posting RefreshEvent on the default EventBus lets any subscriber to that event
                // reload.
                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
            }
        });
    }

    @Override
    protected void reload() {
        super.reload();
        // After the base reload, the profile is requested again and bindBoss redraws the page.
        loadBoss();
    }
}

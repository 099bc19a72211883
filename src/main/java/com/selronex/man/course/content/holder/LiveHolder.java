/*
 * Builds one block of the course page for live sessions: a heading row whose icon and text depend
 * on whether the sessions are past, and a vertical list of them driven by LiveAdapter. Tapping a
 * row opens the live screen for that entry's id. Tapping its subscribe button marks the entry
 * subscribed, rebinds it and sends the appointment request.
 */
package com.selronex.man.course.content.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.BaseItemView;
import com.selronex.man.course.content.bean.CourseLiveEntity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.SimpleHttpCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class LiveHolder extends BaseItemView {
    @BindView(R.id.iv_icon)
    ImageView    mIvIcon;
    @BindView(R.id.tv_type)
    TextView     mTvType;
    @BindView(R.id.rc_list)
    RecyclerView mRcList;
    private List<CourseLiveEntity> entities;

    public LiveHolder(List<CourseLiveEntity> entities){
        this.entities = entities;
    }
    @Override
    protected View createRootView(ViewGroup viewGroup) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course_list_live_title, viewGroup,false);
    }

    /**
     * The adapter, heading and listeners are set up here, so mIvIcon, mTvType and mRcList must
     * already be bound when initViews runs.
     */
    @Override
    protected void initViews() {
        // Only the first entry's status decides the heading, so the list must not be empty: get(0)
        // on an empty list throws IndexOutOfBoundsException.
        int status = this.entities.get(0).getLiveStatus();
        // Statuses 3 and 4 count as past; any other value selects the upcoming icon and heading.
        boolean isHistory = status == 3 || status == 4;
        mIvIcon.setImageResource(isHistory ? R.mipmap.offline_icon : R.mipmap.online_icon);
        mTvType.setText(isHistory?R.string.before_live : R.string.live_events);
        LiveAdapter liveAdapter = new LiveAdapter(this.entities);
        liveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.bt_subscribe:
                        CourseLiveEntity courseLiveEntity = (CourseLiveEntity) adapter.getData().get(position);
                        // 订阅
                        courseLiveEntity.setOrderStatus(true);
                        adapter.notifyItemChanged(position);
                        ApiHelper.makeLiveAppointment(courseLiveEntity.getLiveId(),new SimpleHttpCallback(getRootView().getContext()));
                        break;
                }
            }
        });
        liveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseLiveEntity courseLiveEntity = (CourseLiveEntity) adapter.getData().get(position);
                IntentUtils.startIntent(mRcList.getContext(),
                        IntentUtils.createLiveIntent(mRcList.getContext(),courseLiveEntity.getLiveId()));
            }
        });
        mRcList.setAdapter(liveAdapter);
        mRcList.setLayoutManager(new LinearLayoutManager(mRcList.getContext()));
    }
}

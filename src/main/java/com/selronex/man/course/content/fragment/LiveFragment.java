/*
 * Shows two lesson lists, live and recorded, taken from arguments "KEY1" and "KEY2". Each section
 * is hidden when its list is null or empty; otherwise it gets its own LiveAdapter, with this
 * fragment as the item click listener. The ll_data view is made visible only when both lists are
 * empty. Tapping a section header starts the school-live screen for the first lesson's course id,
 * and tapping a row branches on the lesson's type.
 */
package com.selronex.man.course.content.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selronex.man.R;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.course.content.SchoolLiveActivity;
import com.selronex.man.course.content.bean.LessonEntity;
import com.selronex.man.course.video.CourseVideoActivity;
import com.selronex.man.utils.IntentUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class LiveFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.rc_live)
    RecyclerView mRcLive;
    @BindView(R.id.rc_recorded)
    RecyclerView mRcRecorded;
    @BindView(R.id.rl_live)
    RelativeLayout mRlLive;
    @BindView(R.id.rl_recorded)
    RelativeLayout mRlRecorded;
    @BindView(R.id.ll_data)
    LinearLayout mLlData;
    /**
     * Kept as fields because the header click handler reads them after onFirstVisible has filled
     * them in.
     */
    private ArrayList<LessonEntity> liveList;
    private ArrayList<LessonEntity> recordedList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_live;
    }

    /**
     * The order of the parameters decides the order of the keys: the first list goes under "KEY1"
     * (live) and the second under "KEY2" (recorded).
     */
    public static Fragment newInstance(ArrayList<LessonEntity> liveList, ArrayList<LessonEntity> recordedList) {
        LiveFragment liveFragment = new LiveFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("KEY1", liveList);
        bundle.putParcelableArrayList("KEY2", recordedList);
        liveFragment.setArguments(bundle);
        return liveFragment;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return false;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        Bundle bundle = getArguments();
        liveList = bundle.getParcelableArrayList("KEY1");
        if (liveList == null || liveList.size() == 0) {
            // Hiding the rl_live header when the list is empty keeps its click, which reads
            // liveList.get(0), from firing on an empty list.
            mRlLive.setVisibility(View.GONE);
        } else {
            mRcLive.setLayoutManager(new LinearLayoutManager(getActivity()));
            LiveAdapter liveAdapter = new LiveAdapter(liveList);
            mRcLive.setAdapter(liveAdapter);
            // Both adapters share this fragment as listener, and onItemClick tells them apart only
            // through the adapter argument it receives.
            liveAdapter.setOnItemClickListener(this);
        }

        recordedList = bundle.getParcelableArrayList("KEY2");
        if (recordedList == null || recordedList.size() == 0) {
            mRlRecorded.setVisibility(View.GONE);
        } else {
            mRcRecorded.setLayoutManager(new LinearLayoutManager(getActivity()));
            LiveAdapter liveAdapter = new LiveAdapter(recordedList);
            liveAdapter.setOnItemClickListener(this);
            mRcRecorded.setAdapter(liveAdapter);
        }

        // ll_data is made visible only when both lists are null or empty. With one list present,
        // its visibility is not changed here.
        if (liveList == null || liveList.size() == 0) {
            if (recordedList == null || recordedList.size() == 0) {
                mLlData.setVisibility(View.VISIBLE);
            }
        }
    }


    @OnClick({R.id.rl_live, R.id.rl_recorded})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_live:
                //跳转直播/录播
                startActivity(IntentUtils.createSchoolLiveIntent(getActivity(), liveList.get(0).getCourseId(), SchoolLiveActivity.LIVE_TYPE));
                break;
            case R.id.rl_recorded:
                // As with live, the course id comes from the first recorded lesson, and the second
                // argument selects the recorded mode.
                startActivity(IntentUtils.createSchoolLiveIntent(getActivity(), recordedList.get(0).getCourseId(), SchoolLiveActivity.RECORDED_TYPE));
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LessonEntity item = (LessonEntity) adapter.getData().get(position);
        // The lesson's own type decides the screen, not the list it sits in. A type that matches
        // neither constant opens nothing.
        int lessonType = item.getLessonType();
        if (lessonType == SchoolLiveActivity.LIVE_TYPE) {
            // A live lesson opens a web intent with the lesson id, and a recorded one opens the
            // video intent with FLAG_VIDEO.
            startActivity(IntentUtils.createShareWebIntent(getActivity(), item.getId()));
        } else if (lessonType == SchoolLiveActivity.RECORDED_TYPE) {
            startActivity(IntentUtils.createVideoIntentWithType(getActivity(), item.getId(), CourseVideoActivity.FLAG_VIDEO));
        }
    }
}

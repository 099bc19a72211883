/*
 * Shows the teachers list in a RecyclerView that is built and first filled only when the fragment
 * first becomes visible. loadTeachers requests the list, replaces the adapter data on success, and
 * sets the item click listener that opens a teacher's page. A RefreshEvent only sets needsRefresh,
 * and reload() fetches again. Both paths use teacherAdapter, so they depend on onFirstVisible
 * having run first. onDestroy unregisters this fragment from the default EventBus before the base
 * teardown.
 */
package com.selronex.man.user.follow.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.course.content.bean.TeacherEntity;
import com.selronex.man.user.follow.adapter.TeacherAdapter;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.decoration.EmptyFirstItemDecoration;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherFollowFragment extends BaseFragment {
    @BindView(R.id.rc_list)
    RecyclerView mRcList;
    /**
     * Created in initRecyclerView and null until then, which is why loading must follow
     * initialisation.
     */
    TeacherAdapter teacherAdapter;
    private boolean dataLoaded;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_follow;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // The order matters: loadTeachers dereferences teacherAdapter, which initRecyclerView
        // creates.
        initRecyclerView();
        loadTeachers();
    }

    private void initRecyclerView() {
        mRcList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcList.addItemDecoration(new EmptyFirstItemDecoration());
        mRcList.addItemDecoration(new EmptyLastItemDecoration());
        teacherAdapter = new TeacherAdapter(new ArrayList<>());
        mRcList.setAdapter(teacherAdapter);
        // The empty layout is attached while the list is still empty, so it shows until a
        // non-empty result arrives.
        CommonUtils.setEmptyLayout(teacherAdapter, mRcList);
    }


    private void loadTeachers() {
        ApiHelper.getTeachers(new HttpCallback<List<TeacherEntity>>(getActivity()) {
            @Override
            protected void onSuccess(List<TeacherEntity> list) {
                // setNewData replaces rather than appends, so a reload shows only the latest list.
                teacherAdapter.setNewData(list);
            }
        });
        // This runs on every load, so the listener is replaced each time rather than stacked.
        teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                // The position indexes the adapter's current data, the list stored by the last
                // successful load.
                TeacherEntity entity = (TeacherEntity) baseQuickAdapter.getData().get(position);
                IntentUtils.startTeacherPage(getActivity(), entity.getLecturerId());
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only marks the list as stale; the new request is made when reload() runs.
        needsRefresh = true;
    }

    @Override
    protected void reload() {
        super.reload();
        loadTeachers();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

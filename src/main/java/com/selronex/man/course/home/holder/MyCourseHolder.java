/*
 * Builds the My Courses header from a list of courses it is given. createRootView inflates the
 * layout and finds the list view, and initViews then gives that view a horizontal layout and a
 * MyCourseAdapter. A tap looks the course up in the adapter's data and opens it through
 * IntentUtils. initViews must run after createRootView, because mRcList is only assigned there.
 */
package com.selronex.man.course.home.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selronex.man.R;
import com.selronex.man.base.BaseItemView;
import com.selronex.man.course.home.adapter.MyCourseAdapter;
import com.selronex.man.course.home.bean.CourseEntity;
import com.selronex.man.utils.IntentUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * "My courses" header of the lecture home: the user's courses in a horizontal row; a tap opens
 * the course.
 */
public class MyCourseHolder extends BaseItemView {
    /**
     * The adapter keeps the same list reference, so changing this list changes what the row shows.
     */
    private final List<CourseEntity> courses;
    private RecyclerView mRcList;

    public MyCourseHolder(List<CourseEntity> courses) {
        this.courses = courses;
    }

    @Override
    protected View createRootView(ViewGroup parent) {
        // Passing false for attachToRoot lets the base class add the returned view itself, while
        // the parent still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_my_course, parent, false);
        mRcList = view.findViewById(R.id.rc_list);
        return view;
    }

    @Override
    protected void initViews() {
        // Uses mContext from the base class, so this method relies on that context already being
        // set.
        mRcList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        MyCourseAdapter adapter = new MyCourseAdapter(courses);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped course from the adapter's own data at the tapped position, so
                // the right course opens even if the adapter's list has changed.
                CourseEntity course = (CourseEntity) adapter.getData().get(position);
                IntentUtils.startIntent(mContext, IntentUtils.createCourseIntent(mContext, course.getCourseId(), course.getCourseType()));
            }
        });
        mRcList.setAdapter(adapter);
    }
}

/*
 * newInstance packs the title and the circle list into the fragment arguments. onCreateView
 * inflates and binds the views, then onViewCreated reads the arguments back and wires the list.
 * Any receiver learns the choice only through a SocialCircleEntry event on the default EventBus.
 */
package com.selronex.man.social.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selronex.man.R;
import com.selronex.man.base.BaseBottomDialogFragment;
import com.selronex.man.social.adapter.SelectCircleAdapter;
import com.selronex.man.social.bean.SocialCircleEntry;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet listing the circles passed in "KEY2" under the title "KEY1". The picked circle is
 * posted on EventBus, then the sheet closes.
 */
public class CircleBottomDialog extends BaseBottomDialogFragment {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rc_list)
    RecyclerView mRcList;

    /**
     * The data goes in the arguments rather than in fields, so it is restored when the system
     * recreates the fragment.
     */
    public static CircleBottomDialog newInstance(String title, ArrayList<SocialCircleEntry> circles) {
        CircleBottomDialog dialog = new CircleBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putString("KEY1", title);
        bundle.putParcelableArrayList("KEY2", circles);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_circle, container, false);
        // Binding must happen here because onViewCreated uses mTvTitle and mRcList right away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvTitle.setText(getArguments().getString("KEY1"));
        // This list becomes the adapter's data, so clicks below index into it.
        ArrayList<SocialCircleEntry> circles = getArguments().getParcelableArrayList("KEY2");
        mRcList.setLayoutManager(new LinearLayoutManager(getActivity()));
        SelectCircleAdapter adapter = new SelectCircleAdapter(circles);
        adapter.setOnItemClickListener((baseQuickAdapter, v, position) -> {
            // Posts the object at the tapped position of the adapter's current data. The dismiss
            // that follows closes the sheet right after the pick.
            EventBus.getDefault().post(baseQuickAdapter.getData().get(position));
            dismiss();
        });
        mRcList.setAdapter(adapter);
    }
}

// Stand-in for the Aliyun player UI module's ControlView: a bar with a play/pause button and a "more" button.
package com.aliyun.vodplayerview.view.control;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ControlView extends LinearLayout {
    public interface OnShowMoreClickListener {
        void showMore();
    }

    private final TextView playStateView;
    private final TextView moreView;

    public ControlView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        playStateView = new TextView(context);
        moreView = new TextView(context);
        moreView.setText("更多");
        addView(playStateView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(moreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setPlaying(false);
    }

    public TextView getPlayStateView() {
        return playStateView;
    }

    public TextView getMoreView() {
        return moreView;
    }

    /** Shows the button's next action: "暂停" while playing, "播放" otherwise. */
    public void setPlaying(boolean playing) {
        playStateView.setText(playing ? "暂停" : "播放");
    }
}

/*
 * Base activity that installs the bound Toolbar as the action bar and picks its back arrow from a
 * style that subclasses choose. It wires that arrow to ToolbarNavigationClickListener and passes
 * the custom title TextView to subclasses through onTitleBound.
 */
package com.selronex.man.base;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.selronex.man.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Content: Activity 标题栏
 */

public abstract class ToolbarActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.tv_title)
    protected TextView mTvTitle;

    @Retention(RetentionPolicy.SOURCE)
    @interface ToolbarStyle {
    }

    public static final int STYLE_WHITE = 1;
    public static final int STYLE_GRAY = 2;
    public static final int STYLE_BLACK = 3;

    @Override
    protected void initViews() {
        super.initViews();
        setSupportActionBar(mToolbar);

        // Any value other than the three style constants leaves the navigation icon unset.
        switch (getToolbarStyle()) {
            case STYLE_WHITE:
                mToolbar.setNavigationIcon(R.mipmap.white_back);
                break;
            case STYLE_GRAY:
                mToolbar.setNavigationIcon(R.mipmap.gray_back);
                break;
            case STYLE_BLACK:
                mToolbar.setNavigationIcon(R.mipmap.black_back);
                break;
        }

        mToolbar.setNavigationOnClickListener(new ToolbarNavigationClickListener(this));

        // Blanking the action bar title leaves mTvTitle as the only visible title.
        // getSupportActionBar is non-null here because setSupportActionBar ran above.
        getSupportActionBar().setTitle("");
        onTitleBound(mTvTitle);
    }

    /**
     * 标题绑定
     *
     * @param tvTitle TextView
     */
    protected void onTitleBound(TextView tvTitle) {

    }

    @ToolbarStyle
    protected int getToolbarStyle() {
        return STYLE_GRAY;
    }
}

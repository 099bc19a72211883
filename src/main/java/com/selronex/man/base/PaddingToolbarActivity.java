/*
 * Adds top padding for the system bar area to a toolbar screen. After initViews it registers a
 * one-shot global layout listener on mToolbar. The listener computes the gap between the content
 * view's top and the top of the visible display frame, then applies it, as chosen by
 * getPaddingMode, to the app bar, to the toolbar, or to the toolbar together with its height.
 */
package com.selronex.man.base;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.Window;

import butterknife.BindView;

import com.selronex.man.R;
import com.google.android.material.appbar.AppBarLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class PaddingToolbarActivity extends ToolbarActivity {
    /**
     * Expected to return one of the MODE_ constants; MODE_NONE or any other value leaves the
     * padding unchanged.
     */
    protected abstract int getPaddingMode();

    @Retention(RetentionPolicy.SOURCE)
    @interface PaddingMode {
    }

    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;

    public static final int MODE_NONE = 1;
    public static final int MODE_APP_BAR = 2;
    public static final int MODE_TOOLBAR = 3;
    public static final int MODE_TOOLBAR_HEIGHT = 4;

    @Override
    protected void initViews() {
        super.initViews();
        // Views are already bound here, because BaseActivity binds them before calling initViews.
        setupPadding();
    }


    protected void setupPadding() {
        mToolbar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        Window window = getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(rect);
                        // The top of the visible frame lies below the status bar when the bar is
                        // shown.
                        int statusBarHeight = rect.top;
                        int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
                        // Math.abs below makes the sign irrelevant. Example: statusBarHeight 72
                        // and contentViewTop 0 give -72, which becomes 72 pixels of padding.
                        int titleBarHeight = contentViewTop - statusBarHeight;

                        if (getPaddingMode() == MODE_APP_BAR) {
                            mAppBar.setPadding(0, Math.abs(titleBarHeight), 0, 0);
                        } else if (getPaddingMode() == MODE_TOOLBAR) {
                            mToolbar.setPadding(0, Math.abs(titleBarHeight), 0, 0);
                        } else if (getPaddingMode() == MODE_TOOLBAR_HEIGHT){
                            mToolbar.setPadding(0, Math.abs(titleBarHeight), 0, 0);
                            // Grows the stored height so the padding does not squeeze the
                            // toolbar's content. Example: 168 + 72 = 240. This assumes an explicit
                            // pixel height rather than a match or wrap constant.
                            mToolbar.getLayoutParams().height = mToolbar.getLayoutParams().height +
                                    Math.abs
                                    (titleBarHeight);

                        }
                        // Removed after the first run; otherwise every layout pass would add the
                        // padding again and keep growing the height in MODE_TOOLBAR_HEIGHT.
                        mToolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

    }


}

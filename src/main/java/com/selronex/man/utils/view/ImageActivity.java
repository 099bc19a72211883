/*
 * Shows a swipeable full-screen gallery of images given as file paths, URLs or Uris, with an
 * "n/total" title. Images arrive through intent extras: start position, type and list. initViews
 * builds the pager adapter from them, and initListeners pads the app bar and keeps the title and
 * current page in step. The shared-element enter transition is postponed until the start image has
 * loaded or failed. Tapping a photo posts a PageEvent, which onMessageEvent turns into showing or
 * hiding the app bar. Back handling depends on whether the user is still on the start page.
 */
package com.selronex.man.utils.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.BaseActivity;
import com.selronex.man.utils.event.PageEvent;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageActivity extends BaseActivity {

    /**
     * The adapter compares these types by equality, so a type outside this set loads no image into
     * the page.
     */
    public static final int TYPE_PATH = 1;
    public static final int TYPE_URL = 16;
    public static final int TYPE_URI = 256;

    private ImagePagerAdapter pagerAdapter;
    /**
     * The page opened first. Only this page gets the transition name and the Glide listener, and
     * back handling compares currentPosition against it.
     */
    private int startPosition;
    /**
     * Updated both by page selection and by photo taps.
     */
    private int currentPosition;
    /**
     * Kept so the page listener can rebuild the title without asking the adapter.
     */
    private int imageCount;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.vp_pager)
    ViewPager mVpPager;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Released in onDestroy if it is still active.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        // The transition is postponed before the pager exists. glideListener resumes it once the
        // start image settles, so the animation runs against the loaded picture instead of an
        // empty view.
        postponeEnterTransition();
        return R.layout.activity_image;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setImmersiveMode(true);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.black_back);

        Intent intent = getIntent();
        startPosition = intent.getIntExtra("KEY1", 0);
        currentPosition = startPosition;
        // A missing type falls back to TYPE_PATH, and a missing position falls back to the first
        // page.
        int type = intent.getIntExtra("KEY2", TYPE_PATH);
        ArrayList<String> images = intent.getStringArrayListExtra("KEY3");
        imageCount = images.size();
        // The title is one-based. For example, start position 2 in a list of 5 shows "3/5".
        mTvTitle.setText((currentPosition + 1) + "/" + imageCount);
        pagerAdapter = new ImagePagerAdapter(images, type);
        mVpPager.setAdapter(pagerAdapter);
    }

    private void initListeners() {
        mToolbar.setNavigationOnClickListener(new ImageNavigationClickListener(this));
        // Runs once after the first layout, when the window's frames have real sizes.
        mVpPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                Window window = getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(frame);
                // In immersive mode the visible frame starts below the status bar while the
                // content view starts at 0. For example, frame.top 63 and contentTop 0 give -63,
                // and Math.abs turns that into 63 pixels of top padding. This pushes the toolbar
                // out from under the status bar.
                int statusBarHeight = frame.top;
                int contentTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
                int titleBarHeight = contentTop - statusBarHeight;
                mAppBar.setPadding(0, Math.abs(titleBarHeight), 0, 0);
                // Removing the listener stops the padding from being recomputed on every later
                // layout pass.
                mVpPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mVpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                mTvTitle.setText((position + 1) + "/" + imageCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager ignores setCurrentItem while it has no adapter, so this jump relies on the
        // adapter already being set.
        mVpPager.setCurrentItem(startPosition);
    }

    /**
     * Writes the keys that initViews reads: "KEY1" holds the position, "KEY2" the type and "KEY3"
     * the list.
     */
    public static Intent newIntent(Context context, ArrayList<String> pathList, int position, @ImageType int type) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("KEY1", position);
        intent.putExtra("KEY2", type);
        intent.putStringArrayListExtra("KEY3", pathList);
        return intent;
    }


    /**
     * Uses the same keys as newIntent, with the type fixed to TYPE_URI so the adapter casts each
     * entry to Uri.
     */
    public static Intent newUriIntent(Context context, ArrayList<Uri> uriList, int position) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("KEY1", position);
        intent.putExtra("KEY2", TYPE_URI);
        intent.putParcelableArrayListExtra("KEY3", uriList);
        return intent;
    }


    /**
     * SOURCE retention means lint checks the int arguments at build time and nothing of the
     * annotation remains at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_PATH, TYPE_URL, TYPE_URI})
    public @interface ImageType {

    }

    /**
     * The list is raw because it holds Strings for TYPE_PATH and TYPE_URL but Uris for TYPE_URI.
     * Each entry is cast according to imageType.
     */
    class ImagePagerAdapter extends PagerAdapter {

        private List images;
        private int imageType;
        private RequestListener<Drawable> glideListener;

        public ImagePagerAdapter(List imageList, int type) {
            images = imageList;
            imageType = type;

            // Both callbacks resume the postponed transition, so a failed load does not leave the
            // screen stuck waiting. Returning false lets Glide still put the result or error into
            // the view.
            glideListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    startPostponedEnterTransition();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    startPostponedEnterTransition();
                    return false;
                }
            };

        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull final ViewGroup container, final int position) {

            LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
            // Each page is inflated without a parent and added by hand. The PhotoView itself is
            // returned as the page key, which isViewFromObject compares by identity and
            // destroyItem removes.
            PhotoView imgCover = (PhotoView) layoutInflater.inflate(R.layout.item_img, null);
            container.addView(imgCover);
            imgCover.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    // The position of the tapped page travels with the event; onMessageEvent
                    // stores it as currentPosition.
                    EventBus.getDefault().post(new PageEvent(position));
                }
            });

            // Only the start page carries the transition name, so the shared element matches the
            // image the user opened the gallery from.
            if (position == startPosition) {
                imgCover.setTransitionName(imgCover.getContext().getString(R.string.jump_key));
            }

            if (imageType == TYPE_PATH) {
                // Only the start page's load gets glideListener, so other pages never resume the
                // transition early.
                ImageLoaderUtils.loadFileWithListener((String) images.get(position), imgCover, startPosition == position ? glideListener : null);
            } else if (imageType == TYPE_URL) {
                ImageLoaderUtils.loadImageWithListener((String) images.get(position), imgCover, startPosition == position ? glideListener : null);
            } else if (imageType == TYPE_URI) {
                ImageLoaderUtils.loadImageWithListener((Uri) images.get(position), imgCover, startPosition == position ? glideListener : null);
            }

            return imgCover;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected boolean interceptBackPressed() {
        // On the start page, onBackPressed runs the return transition to the shared image. On any
        // other page, finish closes the screen directly. Returning true marks the press as
        // handled.
        if (currentPosition == startPosition) {
            onBackPressed();
        } else {
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
            this.disposable = null;
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because toggleAppBar changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PageEvent pageEvent) {
        toggleAppBar(pageEvent.getPosition());
    }

    private void toggleAppBar(int position) {
        currentPosition = position;
        // Only GONE becomes VISIBLE; any other state, including INVISIBLE, becomes GONE.
        if (mAppBar.getVisibility() == View.GONE) {
            mAppBar.setVisibility(View.VISIBLE);
        } else {
            mAppBar.setVisibility(View.GONE);
        }
    }
}

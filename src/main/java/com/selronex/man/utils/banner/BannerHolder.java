/*
 * Shows a banner list in a ViewPager whose inner PagerAdapter reads the holder's own list, and
 * turns pages with a Runnable posted on the main-thread Handler. Turning runs only while the pager
 * is attached and not paused: schedule() is the only place that starts the loop, and pause or
 * detach removes it. The first turn comes one interval after attach or resume. setData and the
 * Runnable use adapter and viewPager, so they need initViews to have run first.
 */
package com.selronex.man.utils.banner;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selronex.man.R;
import com.selronex.man.base.BaseItemView;
import com.selronex.man.course.home.bean.BannerEntity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.image.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner header: a pager of banner images that turns every few seconds while shown and not
 * paused. A tap opens the banner's page.
 */
public class BannerHolder extends BaseItemView {
    /**
     * Milliseconds both before the first turn and between later turns.
     */
    private static final long TURN_INTERVAL = 4000L;

    /**
     * The holder's own list: the constructor and setData copy the caller's elements into it.
     */
    private final List<BannerEntity> banners = new ArrayList<>();
    /**
     * Bound to the main looper so turnPage changes the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewPager viewPager;
    private BannerAdapter adapter;
    private boolean paused;
    private boolean attached;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // Read on every run, so a smaller list from setData is respected.
            int count = adapter.getCount();
            if (count > 1) {
                // Wraps past the end: with 3 banners, item 2 goes to (2 + 1) % 3 = 0; with 0 or 1
                // banner nothing moves.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            // Reposts itself even when no page moved, so only removeCallbacks stops the loop.
            handler.postDelayed(this, TURN_INTERVAL);
        }
    };

    public BannerHolder(List<BannerEntity> data) {
        // A null list leaves the holder empty, and initViews then hides the root.
        if (data != null) {
            banners.addAll(data);
        }
    }

    @Override
    protected View createRootView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.holder_banner, parent, false);
    }

    @Override
    protected void initViews() {
        viewPager = getRootView().findViewById(R.id.vp_banner);
        adapter = new BannerAdapter();
        viewPager.setAdapter(adapter);
        // Turns only while on screen, so a banner scrolled away or on a closed screen stops.
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Set before schedule(), which posts only when attached is true.
                attached = true;
                schedule();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                attached = false;
                handler.removeCallbacks(turnPage);
            }
        });
        getRootView().setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setData(List<BannerEntity> data) {
        banners.clear();
        if (data != null) {
            banners.addAll(data);
        }
        // Together with POSITION_NONE, this makes the pager drop and rebuild every page.
        adapter.notifyDataSetChanged();
        getRootView().setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(turnPage);
    }

    public void resume() {
        paused = false;
        schedule();
    }

    private void schedule() {
        // Clearing first keeps a single pending turn: two resume calls would otherwise queue two
        // runnables and turn twice per interval.
        handler.removeCallbacks(turnPage);
        if (attached && !paused) {
            handler.postDelayed(turnPage, TURN_INTERVAL);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView itself.
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Rebuilds every page on setData.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Kept final so the click listener opens this page's banner.
            final BannerEntity banner = banners.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setContentDescription(banner.getAdTitle());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.getContext().startActivity(IntentUtils.createBannerShareIntent(v.getContext(), banner));
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The image is requested after the view is added to the pager.
            ImageLoaderUtils.loadImage(banner.getAdImg(), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

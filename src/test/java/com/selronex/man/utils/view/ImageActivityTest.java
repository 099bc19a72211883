/*
 * Opens the image viewer from the second picture of a wiki item on the home list. It checks the
 * viewer receives the item's picture URLs and starts on the tapped page, and that the title counts
 * "position/total". A tap on the photo toggles the app bar, and the toolbar's back arrow finishes
 * the viewer.
 */
package com.selronex.man.utils.view;

import static com.selronex.man.Backend.await;
import static com.selronex.man.home.WikiHomeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.home.HomeActivity;
import com.selronex.man.home.LaunchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The image viewer, opened from a picture of a wiki content. */
@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    @Test
    public void pagesCountAndTapHidesTheBar() {
        HomeActivity home = LaunchTest.launchToHome();
        // iv_two is the item's second picture, which is why the viewer opens showing 2/2.
        row(home.findViewById(R.id.rc_list), "申请条件、材料与流程一览").findViewById(R.id.iv_two).performClick();
        ImageActivity viewer = Screens.next(home);
        TextView title = viewer.findViewById(R.id.tv_title);
        ViewPager pager = viewer.findViewById(R.id.vp_pager);
        // The content's two pictures, opened at the one tapped.
        String pictures = (String) Backend.server().table("wcontents").get(0).get("contentImgs");
        assertEquals(Arrays.asList(pictures.split(",")), viewer.getIntent().getStringArrayListExtra("KEY3"));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("2/2", title.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1/2", title.getText().toString());
        // The pager's first child is the PhotoView for page 1; its image loads asynchronously, so
        // the drawable is awaited before tapping.
        PhotoView photo = (PhotoView) pager.getChildAt(0);
        await(() -> photo.getDrawable() != null);

        View bar = viewer.findViewById(R.id.app_bar);
        photo.performClick();
        await(() -> bar.getVisibility() == View.GONE);
        photo.performClick();
        await(() -> bar.getVisibility() == View.VISIBLE);

        // The back arrow closes the viewer.
        Toolbar toolbar = viewer.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar, the navigation arrow among them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(viewer.isFinishing());
    }
}

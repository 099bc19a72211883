package com.selronex.man.home;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;

import org.junit.Test;

import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The way a first-time visitor goes in: the guide's last page, enter, skip the login, home
     * with the wiki tab open.
     */
    public static HomeActivity launchToHome() {
        Backend.server();
        Activity welcome = Screens.launch();
        ViewPager pager = welcome.findViewById(R.id.vp_view);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        Backend.await(() -> true);
        // Each guide page has the enter button; the last page shows it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View enter = pager.getChildAt(i).findViewById(R.id.bt_enter);
            if (enter.getVisibility() == View.VISIBLE) {
                enter.performClick();
            }
        }
        Activity phone = Screens.next(welcome);
        phone.findViewById(R.id.bt_skip).performClick();
        HomeActivity home = Screens.next(phone);
        RecyclerView list = home.findViewById(R.id.rc_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        return home;
    }

    @Test
    public void launcherLeadsToHomeWithWikiListFromServer() {
        HomeActivity home = launchToHome();
        // The hot topics of the wiki home come from the server's seed data.
        List<String> texts = Screens.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("长期护理保险"));
    }
}

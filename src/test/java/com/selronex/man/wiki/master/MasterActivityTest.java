/*
 * Tests the person page opened straight from an intent by id. For id 1 it waits for the job list,
 * checks the profile fields and the first job row, and checks that the follow button flips the
 * user's "boss" mark on the server. For the unknown id 999 it expects the not-found toast both on
 * load and again after the follow tap.
 */
package com.selronex.man.wiki.master;

import static com.selronex.man.Backend.await;
import static com.selronex.man.wiki.entry.EntryActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MasterActivityTest {
    private final BackendServer server = Backend.server();

    @Test
    public void masterPageShowsProfileAndFollows() {
        long uid = Backend.login("13800000003").getUserId();
        MasterActivity master = Screens.open(IntentUtils.createMasterIntent(RuntimeEnvironment.getApplication(), "1"));
        RecyclerView jobs = master.findViewById(R.id.rc_list);
        // The profile and the first row are read only after the list has laid out a child.
        await(() -> jobs.getChildCount() > 0);
        View root = master.getWindow().getDecorView();
        assertEquals("周院长", text(root, R.id.tv_name));
        assertEquals("康乐养老创始人", text(root, R.id.tv_des));
        assertEquals("康乐养老创始人，深耕养老行业二十年。", text(root, R.id.tv_content));
        assertEquals("康乐养老", text(jobs.getChildAt(0), R.id.tv_title));
        // Read before the tap, so the await passes on a flip in either direction.
        boolean followed = server.marked("boss", uid, "1");
        master.findViewById(R.id.like).performClick();
        await(() -> server.marked("boss", uid, "1") != followed);
    }

    @Test
    public void unknownMasterShowsMessage_followTapAsksServerAgain() {
        Backend.login("13800000003");
        MasterActivity master = Screens.open(IntentUtils.createMasterIntent(RuntimeEnvironment.getApplication(), "999"));
        await(() -> "人物不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts makes the second await pass only on a toast raised by the tap, not
        // on the one left from loading.
        ShadowToast.reset();
        master.findViewById(R.id.like).performClick();
        await(() -> "人物不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}

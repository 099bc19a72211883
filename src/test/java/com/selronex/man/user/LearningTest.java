/*
 * Tests the learning tab of a user's own page and the certificate screen it leads to, all for one
 * seeded user with a finished course and a course in progress. Each test reaches its screen from
 * the user tab and waits until both rows are bound and laid out before tapping views. The tap
 * helper waits until a tap has started an activity and returns that activity's intent. The
 * certificate tests also wait for the certificate number to load. The save test checks the
 * downloaded picture in two places: the app's Pictures folder and the gallery row written through
 * the content resolver.
 */
package com.selronex.man.user;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.course.content.CourseDetailsActivity;
import com.selronex.man.course.content.CourseSchoolActivity;
import com.selronex.man.utils.view.ImageActivity;
import com.selronex.man.utils.view.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LearningTest {
    /** 李四 finished course 1 (a certificate) and is a third into the school course 3. */
    static final String LISI = "13800000002";

    /** The learning tab of 李四's page, from the user tab's course count. */
    private static RecyclerView learningList(UserActivity page) {
        RecyclerView list = MyPages.tab(page).getView().findViewById(R.id.rc_list);
        // Both adapter count and child count are awaited, because getChildAt reads laid-out views,
        // which can lag behind the adapter data.
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        return list;
    }

    private static Intent tap(Activity screen, View view) {
        view.performClick();
        // Peeking leaves the intent queued, so the get below both returns and consumes it and the
        // next tap starts from an empty queue.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The certificate screen, opened from the finished course's certificate link. */
    private static CertActivity openCert() {
        UserActivity page = MyPages.fromUserTab(LISI, R.id.ll_course);
        View finished = learningList(page).getChildAt(0);
        // Row 0 is the finished course, and its certificate link opens the certificate screen.
        finished.findViewById(R.id.ll_cert).performClick();
        await(() -> true);
        CertActivity cert = Screens.next(page);
        TextView number = cert.findViewById(R.id.tv_number);
        // The number shows once the certificate has loaded; the chain URLs are later compared
        // against it.
        await(() -> number.getText().length() > 0);
        return cert;
    }

    @Test
    public void learningTabListsCoursesWithProgressAndOpensThem() throws Exception {
        UserActivity page = MyPages.fromUserTab(LISI, R.id.ll_course);
        RecyclerView list = learningList(page);
        // Texts in screen order, finished course first; the second row ends with a progress of
        // 33%, a third of the school course.
        assertEquals(List.of("居家养老护理基础", "系统学习居家照护老人的基本技能。", "证书", "|", "已结业",
                "养老服务专业实训", "面向在校学生的实训课程，凭学号领取。", "学习进度 33%"), Screens.texts(list));

        assertEquals(CourseDetailsActivity.class.getName(), tap(page, list.getChildAt(0)).getComponent().getClassName());
        // The same view id opens different screens on different rows: the school course row opens
        // the school course screen, and the finished row opens the certificate below.
        Intent school = tap(page, list.getChildAt(1).findViewById(R.id.ll_cert));
        assertEquals(CourseSchoolActivity.class.getName(), school.getComponent().getClassName());
        Intent cert = tap(page, list.getChildAt(0).findViewById(R.id.ll_cert));
        assertEquals(CertActivity.class.getName(), cert.getComponent().getClassName());
        Intent chain = tap(page, list.getChildAt(0).findViewById(R.id.iv_chain));
        assertEquals(WebActivity.class.getName(), chain.getComponent().getClassName());
        // The chain page URL carries a record hash, and chainTitle fetches that record from the
        // test server to show which record it points at.
        assertEquals("李四的学习记录", MyPages.chainTitle(chain.getStringExtra("KEY1")));
    }

    @Test
    public void certificateShowsNameHashAndOpensChainAndImage() throws Exception {
        CertActivity cert = openCert();
        assertEquals("李四", ((TextView) cert.findViewById(R.id.tv_name)).getText().toString());
        // Both the number text and the chain icon must open a chain page for the certificate
        // record.
        for (int id : new int[]{R.id.tv_number, R.id.iv_chin}) {
            Intent chain = tap(cert, cert.findViewById(id));
            assertEquals(WebActivity.class.getName(), chain.getComponent().getClassName());
            // The page URL must end with the certificate number shown on screen.
            assertTrue(chain.getStringExtra("KEY1").endsWith(((TextView) cert.findViewById(R.id.tv_number)).getText().toString()));
            assertEquals("结业证书", MyPages.chainTitle(chain.getStringExtra("KEY1")));
        }
        assertEquals(ImageActivity.class.getName(), tap(cert, cert.findViewById(R.id.iv_cert)).getComponent().getClassName());
    }

    @Test
    public void savingTheCertificateDownloadsItIntoTheGallery() throws Exception {
        CertActivity cert = openCert();
        ShadowContentResolver gallery = shadowOf(cert.getContentResolver());
        // The gallery row the resolver hands out first (no media provider runs here).
        ByteArrayOutputStream row = new ByteArrayOutputStream();
        gallery.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), row);

        cert.findViewById(R.id.bt_save).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已保存在相册Pictures文件夹下", ShadowToast.getTextOfLatestToast());
        // Exactly one file in the app's external Pictures folder, and it holds the server's
        // certificate bytes.
        File[] saved = cert.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        byte[] served = Backend.server().file("cert/1-2.png");
        assertArrayEquals(served, Files.readAllBytes(saved[0].toPath()));
        // One insert through the resolver: the gallery entry for the saved picture.
        assertEquals(1, gallery.getInsertStatements().size());
        // The gallery row received the same bytes the server served.
        assertArrayEquals(served, row.toByteArray());
    }
}

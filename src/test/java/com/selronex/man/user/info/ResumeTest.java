/*
 * Robolectric tests of the resume screen: showing a stored resume in the X5 reader, uploading and
 * replacing one through the system chooser, taking a document from a provider without a path
 * cursor, refusing other file types, and sending a job application. upload taps a toolbar item,
 * checks that a chooser was started for a result and answers it with a picked document's Uri.
 * cvUrl polls the server's user record until its cvUrl changes. assertShows waits for the reader
 * and the local cache entry, then compares the cached bytes with the server's file. Storage
 * permission is granted before every test.
 */
package com.selronex.man.user.info;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.user.MyPages;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.cache.PolicyFileCache;
import com.tencent.smtt.sdk.TbsReaderView;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
    /**
     * A minimal document that begins with the PDF header; the tests only need it to come back
     * unchanged from the server and the cache.
     */
    private static final byte[] PDF = "%PDF-1.4\n% 我的简历\n%%EOF\n".getBytes(StandardCharsets.UTF_8);

    @Before
    public void allowStorage() {
        // Granted before each test, so any runtime check for this permission passes when the
        // screen writes the downloaded file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The resume shown in the reader: the local file behind it, which must hold what the server keeps. */
    private static void assertShows(ResumeActivity resume, String url) throws Exception {
        // Waits for exactly one child of fl_layout, and for it to be the TbsReaderView. It also
        // waits for PolicyFileCache to hold an entry for the URL. Only then is the cached file
        // read and compared byte for byte with the server's copy.
        FrameLayout content = resume.findViewById(R.id.fl_layout);
        await(() -> content.getChildCount() == 1 && content.getChildAt(0) instanceof TbsReaderView
                && PolicyFileCache.getInstance().findByUrl(url) != null);
        File shown = new File(PolicyFileCache.getInstance().findByUrl(url).getPath());
        assertArrayEquals(Backend.server().file(url), Files.readAllBytes(shown.toPath()));
    }

    /** Taps the toolbar's upload or change item and answers the file picker with a document. */
    private static void upload(ResumeActivity resume, int item, String document, byte[] bytes) {
        MyPages.tapMenu(resume, item);
        // The screen must start the picker for a result, wrapped in an ACTION_CHOOSER intent; the
        // next started-for-result intent is taken from the shadow.
        ShadowActivity.IntentForResult chooser = shadowOf(resume).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // Answers the chooser with RESULT_OK and a Uri that MyPages.pickedDocument backs with the
        // given bytes under the given document URI.
        shadowOf(resume).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(MyPages.pickedDocument(resume, document, bytes)));
    }

    /**
     * Waits until the server's cvUrl is set and differs from before. With before null, any value
     * counts; after a replace, passing the first URL makes it wait for the new one.
     */
    private static String cvUrl(String phone, String before) {
        await(() -> MyPages.serverUser(phone).get("cvUrl") != null && !MyPages.serverUser(phone).get("cvUrl").equals(before));
        return (String) MyPages.serverUser(phone).get("cvUrl");
    }

    @Test
    public void resumeRowShowsTheDownloadedResume() throws Exception {
        ResumeActivity resume = MyPages.fromUserTab("13800000002", R.id.rl_resume);
        assertShows(resume, BackendServer.BASE + "/files/resume/lisi.pdf");
        // Opened from the user tab there is no job to apply to, so the submit button is removed
        // from layout.
        assertEquals(View.GONE, resume.findViewById(R.id.bt_submit).getVisibility());
    }

    @Test
    public void resumeUploadedThenReplaced() throws Exception {
        String phone = "13900100010";
        ResumeActivity resume = MyPages.fromUserTab(phone, R.id.rl_resume);
        FrameLayout content = resume.findViewById(R.id.fl_layout);
        // Before any upload the frame holds one child, the empty-state view whose text is checked
        // next.
        await(() -> content.getChildCount() == 1);
        assertTrue(Screens.texts(content).contains("暂无简历"));

        upload(resume, R.id.upload, "content://com.android.externalstorage.documents/document/primary%3ADownload%2F%E7%AE%80%E5%8E%86.pdf", PDF);
        await(() -> "简历上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String first = cvUrl(phone, null);
        // The stored URL ends with the picked file's name in its percent-encoded form, so the name
        // survives the upload.
        assertTrue(first, first.endsWith("/%E7%AE%80%E5%8E%86.pdf"));
        assertShows(resume, first);

        // These bytes are no real Word file; the upload is accepted for its .docx name.
        byte[] docx = "PK word".getBytes(StandardCharsets.UTF_8);
        upload(resume, R.id.change, "content://com.android.externalstorage.documents/document/primary%3ADownload%2Fcv.docx", docx);
        String second = cvUrl(phone, first);
        // The replacement's URL serves exactly the new bytes.
        assertArrayEquals(docx, Backend.server().file(second));
        assertShows(resume, second);
    }

    /** A provider that answers no cursor for the file's path: the document is copied and uploaded. */
    @Test
    public void documentWithoutPathCursorIsUploaded() throws Exception {
        String phone = "13900100013";
        ResumeActivity resume = MyPages.fromUserTab(phone, R.id.rl_resume);
        FrameLayout content = resume.findViewById(R.id.fl_layout);
        await(() -> content.getChildCount() == 1);
        MyPages.tapMenu(resume, R.id.upload);
        ShadowActivity.IntentForResult chooser = shadowOf(resume).getNextStartedActivityForResult();
        shadowOf(resume).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(MyPages.picked(resume, "content://com.example.files/cv.pdf", PDF)));
        assertShows(resume, cvUrl(phone, null));
    }

    @Test
    public void fileOfAnotherTypeIsRefused() {
        String phone = "13900100012";
        ResumeActivity resume = MyPages.fromUserTab(phone, R.id.rl_resume);
        // The bytes are a valid PDF, yet the .jpg name is refused, so the type check goes by the
        // file name and not the content.
        upload(resume, R.id.upload, "content://com.android.externalstorage.documents/document/primary%3ADownload%2Fme.jpg", PDF);
        await(() -> "简历只支持doc、docx、pdf格式".equals(ShadowToast.getTextOfLatestToast()));
        // A refused upload leaves the server's cvUrl unset.
        assertEquals(null, MyPages.serverUser(phone).get("cvUrl"));
    }

    @Test
    public void jobApplicationSentWithTheUploadedResume() throws Exception {
        // The course page opens this screen for a job of course 3 with the user's resume URL, here none yet.
        String phone = "13900100011";
        Backend.login(phone);
        // Opens the screen the way the course page does: an empty resume URL, job "j11" and course
        // "3".
        ResumeActivity resume = Screens.open(IntentUtils.createResumeIntentWithArgs(RuntimeEnvironment.getApplication(), "", "j11", "3"));
        upload(resume, R.id.upload, "content://com.android.externalstorage.documents/document/primary%3ADownload%2Fcv.pdf", PDF);
        String cv = cvUrl(phone, null);
        assertShows(resume, cv);
        // Opened for a job, the submit button shows once a resume is present.
        assertEquals(View.VISIBLE, resume.findViewById(R.id.bt_submit).getVisibility());

        resume.findViewById(R.id.bt_submit).performClick();
        await(resume::isFinishing);
        assertEquals("投递成功，请等待企业联系", ShadowToast.getTextOfLatestToast());
        boolean applied = false;
        // Scans every application row; |= keeps the flag set once any row matches job, course and
        // resume URL.
        for (Map<String, Object> a : Backend.server().table("applications")) {
            applied |= "j11".equals(a.get("jobId")) && "3".equals(a.get("courseId")) && cv.equals(a.get("cvUrl"));
        }
        assertTrue(applied);
    }
}

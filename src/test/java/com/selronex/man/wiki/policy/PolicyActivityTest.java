/*
 * Robolectric tests cover the policy page for word 3 and the file screen it opens for policy 31,
 * run against the local backend. openPolicy waits until the list adapter has data and a laid-out
 * row. openFile builds on it by clicking file 31's row, and answer then completes the storage
 * permission request that the file screen makes, either granting or denying it. The tests check
 * the page text and follow mark, the retry of a failed load-more, and like, collect, share and
 * open on a row. They also check the download into PolicyFileCache, reuse of the cached copy, the
 * settings dialog after a denial and a file missing on the server.
 */
package com.selronex.man.wiki.policy;

import static com.selronex.man.Backend.await;
import static com.selronex.man.wiki.entry.EntryActivityTest.failOnce;
import static com.selronex.man.wiki.entry.EntryActivityTest.loadMoreFailsThenRetries;
import static com.selronex.man.wiki.entry.EntryActivityTest.row;
import static com.selronex.man.wiki.entry.EntryActivityTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.cache.PolicyFileCache;
import com.selronex.man.wiki.policy.bean.PolicyFileEntity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {
    /**
     * The only permission the file screen is expected to ask for; answer asserts the request and
     * replies for it.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final BackendServer server = Backend.server();

    /** The policy entry page of word 3 (养老服务政策: files 31 and 32), its list loaded. */
    private static PolicyActivity openPolicy() {
        // Opened straight from an intent for word 3, not through an entry page.
        PolicyActivity policy = Screens.open(IntentUtils.createPolicyIntent(RuntimeEnvironment.getApplication(), "3"));
        RecyclerView list = policy.findViewById(R.id.rc_list);
        await(() -> !((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty()
                && list.getChildCount() > 0);
        return policy;
    }

    /** The file screen of policy 31 as the policy page opens it. */
    private static PolicyFileActivity openFile() {
        PolicyActivity policy = openPolicy();
        row(policy, "31").findViewById(R.id.rl_file).performClick();
        // Screens.next returns the screen that the row click started.
        return Screens.next(policy);
    }

    /** The system's answer to the storage request, as the user gives it. */
    private static void answer(PolicyFileActivity file, boolean grant) {
        // Asserts that the screen asked for exactly the storage permission before any reply is
        // delivered.
        assertArrayEquals(new String[]{WRITE}, shadowOf(file).getLastRequestedPermission().requestedPermissions);
        if (grant) {
            // Granting on the shadow application makes later permission checks see it; a denial
            // leaves it ungranted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        }
        // Robolectric shows no system dialog, so the result is delivered to the activity by hand.
        file.onRequestPermissionsResult(200, new String[]{WRITE},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void policyPageListsFilesAndFollows() {
        long uid = Backend.login("13800000003").getUserId();
        PolicyActivity policy = openPolicy();
        List<String> texts = Screens.texts(policy.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("养老服务政策"));
        // The counts line, such as "5人关注  2条内容  ", must name exactly the two files of word 3; the
        // follower count may be any number.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("\\d+人关注  2条内容  ")));
        assertEquals("养老机构管理办法", text(row(policy, "32"), R.id.tv_name));
        // Only the suffix is fixed; the upload time in front of it is not checked.
        assertTrue(text(row(policy, "31"), R.id.tv_time).endsWith(" 上传"));
        // Read before the tap, so the test works with the mark set or unset.
        boolean followed = server.marked("word", uid, "3");
        policy.findViewById(R.id.like).performClick();
        await(() -> server.marked("word", uid, "3") != followed);
    }

    @Test
    public void failedLoadMoreRetriesTheSamePage() throws Exception {
        // The first getWikiPolicyList call fails, and the returned list records the arguments of
        // each call.
        List<Object[]> calls = failOnce("getWikiPolicyList");
        loadMoreFailsThenRetries(openPolicy().findViewById(R.id.rc_list));
        // Two calls are the failed load-more and its retry; the retry's first argument of 2 shows
        // the failed page is asked for again rather than skipped.
        assertEquals(2, calls.size());
        assertEquals(2, calls.get(1)[0]);
    }

    @Test
    public void fileOpenLikeCollectShare() {
        long uid = Backend.login("13800000003").getUserId();
        PolicyActivity policy = openPolicy();
        boolean liked = server.marked("likePolicy", uid, "31");
        // The like count as shown before the tap, for example 5; the await below then expects 4 if
        // the user had liked the file and 6 if not.
        int likes = Integer.parseInt(text(row(policy, "31"), R.id.tv_like));
        row(policy, "31").findViewById(R.id.ll_like).performClick();
        await(() -> server.marked("likePolicy", uid, "31") != liked);
        await(() -> text(row(policy, "31"), R.id.tv_like).equals(String.valueOf(liked ? likes - 1 : likes + 1)));
        boolean collected = server.marked("collectPolicy", uid, "31");
        row(policy, "31").findViewById(R.id.iv_collect).performClick();
        await(() -> server.marked("collectPolicy", uid, "31") != collected);
        // Share: the link is the file itself.
        row(policy, "31").findViewById(R.id.ll_share).performClick();
        // Picks the first option of the share dialog, which starts the share checked next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        UMWeb web = (UMWeb) ShareAction.getLastShare().getMedia();
        assertEquals("关于推进养老服务发展的意见", web.getTitle());
        assertEquals(BackendServer.BASE + "/files/policy/p31.pdf", web.toUrl());
        // Open: the file screen gets the link and the title.
        row(policy, "31").findViewById(R.id.rl_file).performClick();
        // The started intent is only inspected here, not launched; the file screen gets the URL in
        // KEY1 and the title in KEY2.
        Intent open = shadowOf(policy).getNextStartedActivity();
        assertEquals(PolicyFileActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(BackendServer.BASE + "/files/policy/p31.pdf", open.getStringExtra("KEY1"));
        assertEquals("关于推进养老服务发展的意见", open.getStringExtra("KEY2"));
    }

    @Test
    public void fileDownloadsWithProgressThenOpensCachedCopy() throws Exception {
        String url = BackendServer.BASE + "/files/policy/p31.pdf";
        PolicyFileActivity file = openFile();
        assertEquals("关于推进养老服务发展的意见", text(file.getWindow().getDecorView(), R.id.tv_title));
        answer(file, true);
        // The cache entry appears only once the download is recorded, so waiting on it waits for
        // the download.
        await(() -> PolicyFileCache.getInstance().findByUrl(url) != null);
        PolicyFileEntity cached = PolicyFileCache.getInstance().findByUrl(url);
        File local = new File(cached.getPath());
        // The saved bytes must equal what the server holds for the URL, and the local name is the
        // document title with the .pdf ending.
        assertArrayEquals(server.file(url), Files.readAllBytes(local.toPath()));
        assertTrue(local.getPath(), local.getPath().endsWith("/关于推进养老服务发展的意见.pdf"));
        // The progress log reaching 100 shows that the download reported progress up to
        // completion.
        assertTrue(ShadowLog.getLogsForTag("PRETTY_LOGGER").stream().anyMatch(l -> l.msg.contains("onProgress: 100")));
        // The downloaded copy is handed to the document reader.
        assertEquals(1, ((android.view.ViewGroup) file.findViewById(R.id.fl_layout)).getChildCount());
        assertFalse(file.isFinishing());
        // Second open, permission kept: the cached copy, no new download.
        Files.write(local.toPath(), "cached".getBytes(StandardCharsets.UTF_8));
        // No answer is given here; the permission granted above is still held by the application.
        PolicyFileActivity again = openFile();
        Backend.await(() -> true);
        assertEquals(local.getPath(), PolicyFileCache.getInstance().findByUrl(url).getPath());
        assertEquals("cached", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
        assertFalse(again.isFinishing());
    }

    @Test
    public void file_deniedStorageOpensSettingsDialog_noDownload() {
        PolicyFileActivity file = openFile();
        answer(file, false);
        // After a denial the screen starts the EasyPermissions settings holder activity, and
        // opening it shows the dialog whose message is checked.
        Intent settings = shadowOf(file).getNextStartedActivity();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.getComponent().getClassName());
        Screens.open(settings);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("读写文件需要存储权限，请在设置中允许", text(dialog.getWindow().getDecorView(), android.R.id.message));
        Backend.await(() -> true);
        // No cache entry for file 31 shows that nothing was downloaded.
        assertNull(PolicyFileCache.getInstance().findByUrl(BackendServer.BASE + "/files/policy/p31.pdf"));
    }

    @Test
    public void file_missingOnServerSavesNothing() {
        // The server holds no file at this path, so the download is expected to fail.
        String url = BackendServer.BASE + "/files/policy/none.pdf";
        // Opened straight from an intent with the title 无, not through the policy page.
        PolicyFileActivity file = Screens.open(IntentUtils.createPolicyFileIntent(RuntimeEnvironment.getApplication(), url, "无"));
        answer(file, true);
        // The error callback's log line marks the end of the failed attempt.
        await(() -> ShadowLog.getLogsForTag("PRETTY_LOGGER").stream().anyMatch(l -> l.msg.contains("onError")));
        assertNull(PolicyFileCache.getInstance().findByUrl(url));
        // The reader container stays visible after the failure.
        assertEquals(View.VISIBLE, file.findViewById(R.id.fl_layout).getVisibility());
    }
}

/*
 * Tests the profile edit screen reached from the user's own page: changing the nickname, choosing
 * an avatar from the gallery or the camera, and picking a birthday. Each case is checked against
 * the user row the test server keeps. An avatar choice runs from the source dialog through a
 * started activity whose result the test answers itself. Tiny then compresses the picture into the
 * screen's private headImageFile, which the test reads by reflection and waits on before saving.
 * Saving goes through the toolbar menu and ends with a toast and the screen finishing, unless the
 * name is empty or refused.
 */
package com.selronex.man.user;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.zxy.tiny.Tiny;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class EditUserTest {

    /** My page (info tab) of the phone's user, then its edit button: the edit screen. */
    private static EditUserActivity openEditor(String phone) {
        // Clears FileProvider's static cache before the screen can share a camera file.
        MyPages.freshFileProvider();
        UserActivity page = MyPages.fromUserTab(phone, R.id.rl_user);
        MyPages.tab(page).getView().findViewById(R.id.tv_edit_info).performClick();
        await(() -> true);
        return Screens.next(page);
    }

    /** The avatar the screen will upload, once Tiny has answered. */
    private static File avatar(EditUserActivity edit) {
        return file(edit, "headImageFile");
    }

    private static File file(EditUserActivity edit, String field) {
        try {
            // The field is private on the activity, so it is read by reflection; a renamed field
            // surfaces as an AssertionError here.
            Field f = EditUserActivity.class.getDeclaredField(field);
            f.setAccessible(true);
            return (File) f.get(edit);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void pickAvatar(EditUserActivity edit, int source) {
        edit.findViewById(R.id.iv_head).performClick();
        // The latest dialog is the source chooser opened by the head image click, and the given id
        // picks which option is tapped.
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        await(() -> true);
    }

    private static void saveAndAwaitClose(EditUserActivity edit) {
        MyPages.tapMenu(edit, R.id.save);
        await(edit::isFinishing);
        // The toast is read only after the screen is finishing, so it is the last one shown.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    /** The server keeps the upload as the avatar: a JPEG, as Tiny wrote it. */
    private static void assertJpegAvatar(String phone) {
        String url = (String) MyPages.serverUser(phone).get("userHeadImg");
        assertTrue(url, url.startsWith(BackendServer.BASE + "/files/upload/"));
        byte[] kept = Backend.server().file(url);
        // 0xFF 0xD8 is the JPEG start-of-image marker. The test supplies a PNG, so a JPEG on the
        // server means it kept Tiny's output, not the picked bytes.
        assertEquals((byte) 0xFF, kept[0]);
        assertEquals((byte) 0xD8, kept[1]);
    }

    @Test
    public void editNameAndGalleryAvatarKeptByServer() throws Exception {
        EditUserActivity edit = openEditor("13900100002");
        ((EditText) edit.findViewById(R.id.et_nike)).setText("小明");
        // Granted before the tap; the next lines expect the pick intent to be the activity
        // started.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pickAvatar(edit, R.id.tv_xc);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the pick with a content Uri whose bytes are the test PNG, registered on the
        // screen's resolver.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(MyPages.picked(edit, "content://media/external/images/media/42", MyPages.png())));
        // Compression runs asynchronously, and the field stays null until Tiny has written the
        // file.
        await(() -> avatar(edit) != null);

        saveAndAwaitClose(edit);
        assertEquals("小明", MyPages.serverUser("13900100002").get("nickName"));
        assertJpegAvatar("13900100002");
    }

    @Test
    public void cameraAvatarKeptByServer() throws Exception {
        EditUserActivity edit = openEditor("13900100004");
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickAvatar(edit, R.id.tv_sxt);
        ShadowActivity.IntentForResult capture = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera writes its photo into the file the app shared with it.
        File photo = file(edit, "cameraImageFile");
        // The EXTRA_OUTPUT Uri ends in the cameraImageFile name, so the bytes written below are
        // the ones the screen later reads.
        assertEquals(photo.getName(), ((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write(MyPages.png());
        }
        // No result data is returned: with EXTRA_OUTPUT the photo sits in the shared file, not in
        // the returned intent.
        shadowOf(edit).receiveResult(capture.intent, Activity.RESULT_OK, null);
        await(() -> avatar(edit) != null);

        saveAndAwaitClose(edit);
        assertJpegAvatar("13900100004");
    }

    /** A camera left without a photo (cancelled, or OK with none written) adds no avatar: the name is saved. */
    @Test
    public void cameraWithoutPhotoSavesTheNameAlone() {
        EditUserActivity edit = openEditor("13900100004");
        ((EditText) edit.findViewById(R.id.et_nike)).setText("小红");
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two rounds, first cancelled and then OK with nothing written into the camera file;
        // neither may set an avatar.
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            pickAvatar(edit, R.id.tv_sxt);
            shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, result, null);
        }
        // Tiny answers in order: once a later request is answered, the screen's was too.
        boolean[] answered = new boolean[1];
        Tiny.getInstance().source(null).asFile().compress((ok, out, t) -> answered[0] = true);
        await(() -> answered[0]);
        // Checked only after the later Tiny request has answered, so no avatar from the screen's
        // own request can still arrive.
        assertEquals(null, avatar(edit));

        saveAndAwaitClose(edit);
        assertEquals("小红", MyPages.serverUser("13900100004").get("nickName"));
    }

    @Test
    public void emptyNameOrRefusedNameKeepsScreenOpen() {
        EditUserActivity edit = openEditor("13900100005");
        EditText nick = edit.findViewById(R.id.et_nike);
        // No new avatar and no name: refused before any call.
        nick.setText("  ");
        // No wait is needed here, because this refusal comes before any server call.
        MyPages.tapMenu(edit, R.id.save);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // A name the server refuses: its message, and the screen stays.
        nick.setText("一二三四五六七八九十一二三四五六七八九十一");
        MyPages.tapMenu(edit, R.id.save);
        await(() -> "昵称不能超过20个字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        // The server row still holds the seeded nickname after both attempts.
        assertEquals("用户0005", MyPages.serverUser("13900100005").get("nickName"));
    }

    @Test
    public void birthdayPickedIsSavedAtOnce() throws Exception {
        EditUserActivity edit = openEditor("13900100003");
        edit.findViewById(R.id.fl_birthday).performClick();
        await(() -> edit.getSupportFragmentManager().findFragmentByTag("DAY") != null);
        Fragment picker = edit.getSupportFragmentManager().findFragmentByTag("DAY");
        ((DatePicker) picker.getView().findViewById(R.id.dp_date)).updateDate(1995, 5, 15);
        picker.getView().findViewById(R.id.tv_confirm).performClick();

        // Parsed in the default time zone as that day's local midnight, the value expected in both
        // the server row and the local user.
        long day = new java.text.SimpleDateFormat("yyyy-MM-dd").parse("1995-06-15").getTime();
        // The row has no birthday until the server has taken the new one.
        await(() -> Long.valueOf(day).equals(MyPages.serverUser("13900100003").get("birthday")));
        assertEquals("1995-06-15", ((TextView) edit.findViewById(R.id.tv_birthday)).getText().toString());
        // The locally kept user carries the same millisecond value, not just the text on the row.
        assertEquals(day, UserManager.getInstance().getUser().getBirthday());
        // Unlike a save, a picked birthday leaves the edit screen open.
        assertFalse(edit.isFinishing());
    }
}

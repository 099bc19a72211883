/*
 * Lets the signed-in user edit their profile, starting from the cached user in UserManager. A new
 * avatar comes from the gallery or the camera after permissions are granted. It is copied to a
 * file if needed, compressed, shown and kept in headImageFile. A birthday picked in the bottom
 * dialog arrives as a BirthdayChangedEvent, is sent to the server right away and is stored locally
 * once the server accepts it. The menu action sends nickname and avatar, and the hometown in a
 * separate request. A success posts a RefreshEvent, and the profile submit also closes the screen.
 */
package com.selronex.man.user;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.AppConstants;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.ToastUtils;
import com.selronex.man.utils.dialog.WheelPickerBottomDialog;
import com.selronex.man.utils.event.BirthdayChangedEvent;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.http.callback.SimpleHttpCallback;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.orhanobut.logger.Logger;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class EditUserActivity extends ToolbarActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.et_nike)
    EditText mEtNickName;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.tv_birthday)
    EditText mTvBirthday;

    /**
     * Each of these codes serves as both a permission request code and an activity request code.
     * onPermissionsGranted and onActivityResult route on them, so the two values must stay
     * distinct.
     */
    public static final int REQUEST_LOCAL_IMAGE = 1;
    public static final int REQUEST_CAMERA = 16;
    /**
     * Compression sets this to the compressed file of the new avatar. It stays null when no new
     * avatar was chosen, which submitProfile checks.
     */
    private File headImageFile = null;
    /** The file the camera is asked to write its photo into; set before each capture. */
    private File cameraImageFile;
    @BindString(R.string.please_allow_read_local_pictures)
    String mLocalImg;
    @BindString(R.string.please_allow_to_use_camera)
    String mCamera;
    @BindString(R.string.edit_info)
    String mEditInfo;
    @BindString(R.string.nikename_cannot_be_empty)
    String mNickNameEmpty;
    @BindString(R.string.update_loading)
    String mUpdateLoading;
    @BindString(R.string.modify_success)
    String mModifySuccess;

    /**
     * Built on the first call to showAvatarDialog and then reused, so its listeners are wired only
     * once.
     */
    BottomSheetDialog avatarDialog;
    /**
     * Birthday in milliseconds. It is the picker's initial selection and is updated only after the
     * server accepts a change.
     */
    private long birthday;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setImmersiveMode(true);
        loadUserInfo();
    }

    /**
     * Prefills every field from the cached user. The birthday is shown with the yyyy-MM-dd
     * pattern, and the raw value is kept in the birthday field.
     */
    private void loadUserInfo() {
        mTvTitle.setText(mEditInfo);
        UserEntity userEntity = UserManager.getInstance().getUser();
        mEtNickName.setText(userEntity.getNickName());
        mEtAddress.setText(userEntity.getHomeCity());
        birthday = userEntity.getBirthday();
        mTvBirthday.setText(CommonUtils.formatDate(userEntity.getBirthday(), "yyyy-MM-dd"));

        ImageLoaderUtils.loadImage(userEntity.getUserHeadImg(), mIvHead);
    }

    @OnClick({R.id.iv_head, R.id.fl_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                showAvatarDialog();
                break;
            case R.id.fl_birthday:
                showBirthdayPicker();
                break;
        }
    }

    /**
     * The first call inflates the layout and wires gallery, camera and cancel. Later calls only
     * show the existing dialog.
     */
    private void showAvatarDialog() {
        if (avatarDialog == null) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.bottom_popwindow,null);
            dialogView.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAvatarSourceSelected(REQUEST_LOCAL_IMAGE);
                }
            });
            dialogView.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAvatarSourceSelected(REQUEST_CAMERA);
                }
            });
            dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    avatarDialog.dismiss();
                }
            });
            avatarDialog = new BottomSheetDialog(this);
            avatarDialog.setContentView(dialogView);
        }
        avatarDialog.show();
    }

    private void showBirthdayPicker() {
        // Only year, month and day are reset, so the lower bound is the start of 1970 at the
        // current time of day. The upper bound is now, and the current birthday is preselected.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1970);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        WheelPickerBottomDialog dialog = WheelPickerBottomDialog.newInstance("生日",
                calendar.getTimeInMillis(),
                System.currentTimeMillis(),
                birthday);
        dialog.show(getSupportFragmentManager(), "DAY");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * No item id is checked here, so selecting any item runs submitProfile.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        submitProfile();
        return super.onOptionsItemSelected(item);
    }

    /**
     * The text field changes at once, before the server replies. The cached user and the field are
     * updated only on success. finishWithUpdate(false) then posts a refresh but keeps the screen
     * open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BirthdayChangedEvent event) {
        final String birthday = CommonUtils.formatDate(event.getTime(), "yyyy-MM-dd");
        mTvBirthday.setText(birthday);

        ApiHelper.modifyBirthday(birthday, new HttpCallback(this, false) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((String) o);
            }

            protected void handleResult(String data) {
                final UserManager um = UserManager.getInstance();
                UserEntity userEntity = um.getUser();
                userEntity.setBirthday(event.getTime());
                // The local string birthday shadows the field, so the field is reached through
                // EditUserActivity.this.
                EditUserActivity.this.birthday = event.getTime();
                um.saveUser(userEntity);

                finishWithUpdate(false);
            }
        });
    }

    /**
     * The dialog is closed before the permission request. The camera path asks for CAMERA and
     * WRITE_EXTERNAL_STORAGE, and the gallery path asks for READ_EXTERNAL_STORAGE.
     */
    private void onAvatarSourceSelected(int requestCode) {
        avatarDialog.dismiss();
        switch (requestCode) {
            case REQUEST_CAMERA: //拍照
                CommonUtils.requestPermissions(this, REQUEST_CAMERA, mCamera, this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case REQUEST_LOCAL_IMAGE:
                //本地取图
                CommonUtils.requestPermissions(this, REQUEST_LOCAL_IMAGE, mLocalImg, this, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case REQUEST_CAMERA: {
                // A fresh file is made for each capture and kept in cameraImageFile, because
                // onActivityResult reads the photo back from that same file.
                cameraImageFile = newImageFile();
                CommonUtils.captureImage(this, cameraImageFile, REQUEST_CAMERA);
                break;
            }
            case REQUEST_LOCAL_IMAGE: {
                CommonUtils.pickImage(this, REQUEST_LOCAL_IMAGE);
                break;
            }
        }
    }

    @NonNull
    private File newImageFile() {
        // A random UUID name keeps each new image from overwriting an earlier one in the pictures
        // directory.
        return new File(getExternalFilesDir(AppConstants.picturesDirectory), UUID.randomUUID().toString() + ".jpg");
    }

    /**
     * The same settings dialog, with the camera rationale, is shown for both request codes.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        new AppSettingsDialog.Builder(this).setTitle(R.string.permissions_request)
                .setRationale(R.string.permissions_camera)
                .setPositiveButton(R.string.confirm)
                .setNegativeButton(R.string.cancel).build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a gallery result, the picked image is read through the content resolver into a file
        // before compression (its DATA column is null on Android 10+).
        if (requestCode == REQUEST_LOCAL_IMAGE && resultCode == RESULT_OK) {
            if (data != null) {
                Uri selectedImage = data.getData();
                File file = newImageFile();
                // The directory is created before FileOutputStream opens the file, because opening
                // fails if the parent is missing.
                file.getParentFile().mkdirs();
                try (InputStream in = getContentResolver().openInputStream(selectedImage);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    Logger.e(e, "onActivityResult: " + selectedImage);
                    // If the copy fails, the method returns without compressing, so the shown
                    // avatar and headImageFile stay as they were.
                    return;
                }
                compressAndShowAvatar(file);
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // For a camera result, the photo is in the cameraImageFile handed to the capture intent.
            compressAndShowAvatar(cameraImageFile);
        }
    }

    private void compressAndShowAvatar(File file) {
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        // The compressed copy goes to the downloads directory under a new UUID name, separate from
        // the source file, so the source is not overwritten.
        options.outfile = getExternalFilesDir(AppConstants.downloadsDirectory).getAbsolutePath()+"/"+UUID.randomUUID().toString()+".jpg";
        Tiny.getInstance().source(file).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile, Throwable t) {
                // A failed compression writes no output file: the avatar stays as it was.
                if (!isSuccess) return;
                // headImageFile is only set here, so a submit before compression finishes sends no
                // new avatar.
                headImageFile = new File(outfile);
                ImageLoaderUtils.loadHeadImage(EditUserActivity.this, headImageFile.getAbsolutePath(), mIvHead);
            }
        });
    }

    /**
     * The empty-nickname toast appears only when there is also no new avatar. For example, a
     * nickname of spaces trims to empty and, with no avatar chosen, shows the toast. With a new
     * avatar, the empty nickname is still sent.
     */
    private void submitProfile() {
        String nickName = mEtNickName.getText().toString().trim();
        if (headImageFile == null && TextUtils.isEmpty(nickName)) {
            ToastUtils.showShortToast(this, mNickNameEmpty);
        } else {
            ApiHelper.modifyUser(nickName, headImageFile, new HttpCallback(this) {
                @Override
                protected void onSuccess(Object o) {
                    handleResult((String) o);
                }
                protected void handleResult(String data) {
                    ToastUtils.showShortToast(EditUserActivity.this, mModifySuccess);
                    setResult(RESULT_OK);
                    finishWithUpdate(true);
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                }
            });
            // The hometown is sent in its own request right after modifyUser is started, without
            // waiting for it. An empty hometown is not sent.
            String home = mEtAddress.getText().toString().trim();
            if (!TextUtils.isEmpty(home)) {
                ApiHelper.modifyHometown(home, new SimpleHttpCallback(this, false));
            }
        }
    }

    /**
     * 结束页面，并发送刷新消息
     *
     * @param closeScreen 当返回false时不控制页面关闭
     */
    private void finishWithUpdate(boolean closeScreen) {
        // The RefreshEvent goes to every subscriber, such as CircleListActivity, which then marks
        // a refresh as pending.
        EventBus.getDefault().post(new RefreshEvent());
        if (closeScreen) finish();
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_BLACK;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user;
    }
}

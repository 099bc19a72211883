/*
 * Shows the user's resume file in an embedded TBS document reader and lets the user replace it by
 * picking and uploading a doc, docx or pdf file. The launch intent picks the mode: local mode
 * takes the resume URL from the intent and shows a submit button that applies for a job, while
 * remote mode fetches the URL from the server. In both modes refreshContent asks for storage
 * permission, and once it is granted showResume opens the cached copy, or downloads the file first
 * and then comes back to itself through saveResumeRecord. Picking a file runs onActivityResult,
 * then uploadResume, then saveResumeRecord, so the uploaded file is shown straight away.
 */
package com.selronex.man.user.info;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity;
import com.selronex.man.utils.AppConstants;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.ToastUtils;
import com.selronex.man.utils.cache.PolicyFileCache;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.ApiObserver;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.wiki.policy.bean.PolicyFileEntity;
import com.selronex.man.wiki.policy.download.DownloadListener;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.TbsReaderView;

import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ResumeActivity extends ToolbarActivity implements TbsReaderView.ReaderCallback
        , EasyPermissions.PermissionCallbacks {

    /**
     * MODE_DEFAULT and MODE_LOCAL share the value 1, and loadResume also falls back to 1 when KEY1
     * is missing, so only a value other than 1 leads to the remote path.
     */
    public static final int MODE_DEFAULT = 1;
    public static final int MODE_LOCAL   = 1;
    public static final int MODE_REMOTE  = 2;

    /**
     * Passed as EXTRA_MIME_TYPES in openFilePicker, which narrows the picker's wildcard type to
     * doc, docx and pdf documents.
     */
    public static final String[] MIME_TYPES = {
            "application/msword",
            "application/pdf",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
    };
    @BindView(R.id.bt_submit)
    Button mBtSubmit;
    @BindView(R.id.fl_layout)
    FrameLayout mFlLayout;
    /**
     * Rationale text handed to the storage permission request in refreshContent.
     */
    @BindString(R.string.allows_the_use_of_storage_please)
    String mStorage;

    /**
     * jobId and courseId are read back from KEY3/KEY4 in onViewClicked and sent to commitJobApply, so
     * the submit button depends on them.
     */
    public static Intent newLocalIntent(Context context, @Nullable String defaultUrl
            , @NonNull String jobId, @NonNull String courseId) {
        Intent intent = new Intent(context, ResumeActivity.class);
        // KEY1 selects the branch in loadResume. KEY2 may be null, and refreshContent then shows
        // the no-resume placeholder.
        intent.putExtra("KEY1", MODE_LOCAL);
        intent.putExtra("KEY2", defaultUrl);
        intent.putExtra("KEY3", jobId);
        intent.putExtra("KEY4", courseId);
        return intent;
    }

    /**
     * No URL is carried here; loadResume fetches it through getCv instead.
     */
    public static Intent newRemoteIntent(Context context) {
        Intent intent = new Intent(context, ResumeActivity.class);
        intent.putExtra("KEY1", MODE_REMOTE);
        return intent;
    }

    /**
     * loadResume sets resumeUrl once, and refreshContent, the permission callback and
     * onCreateOptionsMenu read it. Uploads pass their URL straight to showResume instead.
     */
    private String        resumeUrl;
    /**
     * Holds the latest reader so that onDestroy can stop it. openWithReader replaces it on each
     * call.
     */
    private TbsReaderView readerView;
    /**
     * Read in loadResume and used by showResume to show the submit button only in local mode.
     */
    private int mode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resume;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadResume();
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {

    }

    private void loadResume() {
        setImmersiveMode(true);
        mTvTitle.setText(R.string.my_resume);
        Intent intent = getIntent();
        mode = intent.getIntExtra("KEY1", MODE_LOCAL);
        if (mode == MODE_LOCAL) {
            resumeUrl = intent.getStringExtra("KEY2");
            refreshContent();
        } else {
            // The reply string is taken as the resume URL. An empty reply sends refreshContent to
            // the no-resume placeholder.
            ApiHelper.getCv(new HttpCallback<String>(this, false) {
                @Override
                protected void onSuccess(String s) {
                    handleResume(s);
                }

                protected void handleResume(String resume) {
                    resumeUrl = resume;
                    refreshContent();
                }
            });
        }
    }

    @OnClick(R.id.bt_submit)
    public void onViewClicked() {
        // The job and course ids come from the launching intent. On success a RefreshEvent is
        // posted and the screen closes, while onFailure has an empty body.
        Intent intent = getIntent();
        ApiHelper.commitJobApply(intent.getStringExtra("KEY3")
                , intent.getStringExtra("KEY4")
                , new HttpCallback<String>(this) {
                    @Override
                    protected void onSuccess(String s) {
                        onApplied(s);
                    }

                    protected void onApplied(String s) {
                        ToastUtils.showShortToast(ResumeActivity.this,s);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
                        finish();
                    }

                    @Override
                    protected void onFailure(String s) {
                    }
                });
    }

    /**
     * An empty or null URL adds the no-resume view to the frame. Otherwise request code 200 asks
     * for write access to external storage, and the content appears only after
     * onPermissionsGranted calls showResume.
     */
    private void refreshContent() {
        if (TextUtils.isEmpty(resumeUrl)) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_no_resume, null);
            mFlLayout.addView(view);
        } else {
            CommonUtils.requestPermissions(this, 200, mStorage, this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 打开docx、doc、pdf文件
     */
    private void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPES);
        try {
            startActivityForResult(Intent.createChooser(intent, "选择文件"), 1);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "没有文件管理器，请安装", Toast.LENGTH_SHORT).show();
        }
    }

    private void showResume(String url) {
        // The cache is keyed by URL. A missing record and a record whose file is gone both lead to
        // a fresh download. When it completes, saveResumeRecord stores the path and calls back
        // here, and that second pass finds the file and opens it.
        PolicyFileEntity policyFileEntity = PolicyFileCache.getInstance().findByUrl(url);
        // The submit button shows only in local mode, and the toolbar menu is rebuilt as
        // change_resume because a resume now exists.
        mBtSubmit.setVisibility(mode == MODE_LOCAL ? View.VISIBLE : View.GONE);
        Menu menu = mToolbar.getMenu();
        menu.clear();
        getMenuInflater().inflate(R.menu.change_resume, menu);
        if (policyFileEntity == null) {
            downloadResume(url);
        } else {
            File file = new File(policyFileEntity.getPath());
            if (!file.exists()) {
                downloadResume(url);
            } else {
                openWithReader(policyFileEntity.getPath());
            }
        }
    }

    private void downloadResume(String url) {
        // The extension is the text after the last dot of the URL, so a URL ending in cv.docx
        // gives docx. The file goes into a random subfolder 0 to 9 under the documents directory,
        // with the current time in milliseconds in its name, so each download gets a new name.
        String[] split = url.split("\\.");
        String end  = split[split.length - 1];
        File   file = new File(getExternalFilesDir(AppConstants.documentsDirectory)
                , (int) (Math.random() * 10) + "/我的简历" + System.currentTimeMillis() + "." + end);
        ApiHelper.downloadWithProgress(url, file, new DownloadListener() {

            @Override
            public void onStart() {
                Logger.d("onStart: 开始下载");
                super.onStart();
            }

            @Override
            public void onProgress(int progress) {
                Logger.i("onProgress: " + progress);
                super.onProgress(progress);
            }

            // Only onComplete records the file and shows it. The other callbacks log and then
            // defer to DownloadListener.
            @Override
            public void onComplete() {
                saveResumeRecord(file, url);
                Logger.i("onComplete: 下载结束");
            }

            @Override
            public void onError(Throwable error) {
                Logger.e(error, "onError: ");
                super.onError(error);
            }
        });
    }

    /**
     * Each call builds a new reader and clears the frame first, which removes the no-resume
     * placeholder or any earlier reader.
     */
    private void openWithReader(String path) {
        readerView = new TbsReaderView(this, this);
        mFlLayout.removeAllViews();
        mFlLayout.addView(readerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        // The reader gets a temp directory under the app cache, created here if missing, along
        // with the file path.
        File temp = new File(getCacheDir(), "TbsReaderTemp");
        temp.mkdirs();
        bundle.putString("tempPath", temp.getAbsolutePath());
        // The type given to preOpen is the file's extension (pdf, doc or docx). Its result is only
        // logged, and openFile runs either way.
        boolean result = readerView.preOpen(path.substring(path.lastIndexOf('.') + 1), false);
        Logger.i("loadFile: " + result + "\t" + path);
        readerView.openFile(bundle);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one openFilePicker uses. Cancelled picks and empty results are
        // ignored.
        if (requestCode == 1
                && resultCode == Activity.RESULT_OK
                && data != null) {

            Uri uri = data.getData();
            final String[] filePathColumn = {MediaStore.Images.Media.DATA};
            String filePath = null;
            // A provider may answer no cursor, or a cursor without a row: then there is no path.
            try (Cursor cursor = getContentResolver().query(uri,
                    filePathColumn, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    filePath = cursor.getString(cursor
                            .getColumnIndex(filePathColumn[0]));
                }
            }
            // The DATA column path is used directly only before Android 10 (Q). From Q on, or when
            // no path came back, the content is copied into app storage on a background thread and
            // that copy is uploaded.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !TextUtils.isEmpty(filePath)) {
                uploadResume(new File(filePath));
            } else {
                copyUriAsync(uri, new ApiObserver<File>() {
                    @Override
                    public void onNext(File file) {
                        handleFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "onError: ");
                    }

                    // Passes the file to ApiObserver's own onNext before the upload starts. Errors
                    // are only logged.
                    public void handleFile(File file) {
                        super.onNext(file);
                        uploadResume(file);
                    }
                });
            }
        }
    }

    private void uploadResume(File file) {
        // On success the server's reply is taken as the new URL. It is stored with the local file,
        // so showResume opens it from the cache without downloading.
        ApiHelper.uploadFile(file, new HttpCallback<String>(this, false) {

            @Override
            protected void onSuccess(String s) {
                onUploaded(s);
            }

            protected void onUploaded(String url) {
                saveResumeRecord(file, url);
                ToastUtils.showShortToastRes(ResumeActivity.this, R.string.resume_upload_succusee);
            }
        });
    }

    private void copyUriAsync(Uri uri, Observer<File> observer) {
        // The copy runs on the io scheduler and the observer is called on the main thread, so
        // uploadResume starts from the main thread.
        Observable.just(uri)
                .map(new Function<Uri, File>() {
                    @Override
                    public File apply(Uri uri) throws Exception {
                        return copyToFile(uri);
                    }

                    public File copyToFile(Uri uri) throws Exception {
                        InputStream inputStream = getContentResolver().openInputStream(uri);
                        // The name is the last segment of the URI path, so a path ending in
                        // /cv.pdf gives cv.pdf. The file lands in a random subfolder 0 to 9,
                        // created if needed.
                        String[] split = uri.getPath().split("/");
                        String name = split[split.length - 1];
                        File file = new File(getExternalFilesDir(AppConstants.documentsDirectory)
                                , (int) (Math.random() * 10) + "/" + name);
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        // Both streams are closed also when reading or writing fails.
                        try (inputStream; OutputStream outputStream = new FileOutputStream(file)) {
                            int len;
                            byte[] buffer = new byte[1024];
                            while ((len = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, len);
                            }
                        }
                        return file;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Records which local file holds a URL and then shows that URL. Both the download path and the
     * upload path end here.
     */
    private void saveResumeRecord(File file, String url) {
        PolicyFileEntity policyFileEntity = new PolicyFileEntity();
        policyFileEntity.setPath(file.getAbsolutePath());
        policyFileEntity.setUrl(url);
        PolicyFileCache.getInstance().save(policyFileEntity);
        showResume(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu depends on resumeUrl at the moment the system builds it: upload_resume when
        // there is none, change_resume otherwise. showResume later swaps in change_resume
        // directly.
        menu.clear();
        if (TextUtils.isEmpty(resumeUrl)) {
            getMenuInflater().inflate(R.menu.upload_resume, menu);
        } else {
            getMenuInflater().inflate(R.menu.change_resume, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_BLACK;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every menu item that reaches this method opens the picker and is reported as handled,
        // without calling super.
        openFilePicker();
        return true;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // requestCode is not checked. refreshContent is the only place in this class that makes
        // the request.
        showResume(resumeUrl);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial shows a dialog that leads to the app's system settings page, and the resume
        // stays hidden.
        new AppSettingsDialog.Builder(this)
                .setTitle(R.string.permissions_request)
                .setRationale(R.string.permissions_storage)
                .setPositiveButton(R.string.confirm)
                .setNegativeButton(R.string.cancel)
                .build().show();
    }

    @Override
    protected void onDestroy() {
        // readerView is null when no file was ever opened.
        if (readerView != null) {
            readerView.onStop();
        }
        super.onDestroy();
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODE_LOCAL, MODE_REMOTE})
    public @interface ResumeMode {}
}

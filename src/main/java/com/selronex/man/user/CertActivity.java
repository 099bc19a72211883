/*
 * Shows the completion certificate of one course for one user and lets the user save it, open its
 * chain page or view the image full screen. buildIntent packs the two ids as extras, initData
 * reads them back and requests the certificate, and bindCert fills the views. bindCert also stores
 * certUrl and certHash, which the click handler later uses for every action. Saving first
 * downloads the image into the app's own pictures directory, then registers that file with
 * MediaStore so it shows up in the gallery.
 */
package com.selronex.man.user;

import android.app.ActivityOptions;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.user.info.bean.CertEntity;
import com.selronex.man.utils.AppConstants;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.ToastUtils;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.selronex.man.wiki.policy.download.DownloadListener;
import com.selronex.man.utils.view.ImageActivity;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class CertActivity extends PaddingToolbarActivity  {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.iv_cert)
    ImageView mIvCert;


    /**
     * Stays null until bindCert runs after a successful request. It is the source for the
     * download, the full-screen viewer and the displayed image.
     */
    private String certUrl;
    /**
     * Shown as the certificate number and appended to the chain page URL in onViewClicked.
     */
    private String certHash;

    @BindString(R.string.jump_key)
    String mJumpString;
    @BindString(R.string.cert_name)
    String mCertName;
    /**
     * Filled by initCertViews from the launch intent. getStringExtra returns null when an extra is
     * absent, and the value is then passed to the request as it is.
     */
    private String courseId;
    private String userId;

    /**
     * The ids travel as extras "KEY1" and "KEY2". initCertViews reads them back under the same
     * keys, so renaming one side breaks the lookup.
     */
    public static Intent buildIntent(Context context, String courseId,String userId) {
        Intent intent = new Intent(context, CertActivity.class);
        intent.putExtra("KEY1", courseId);
        intent.putExtra("KEY2",userId);
        return intent;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // initCertViews must run first because it fills courseId and userId, which loadCert
        // sends in the request.
        initCertViews();
        loadCert();

    }

    private void initCertViews() {
        setImmersiveMode(true);
        mTvTitle.setText(R.string.completed_cert);
        Intent intent = getIntent();
        courseId = intent.getStringExtra("KEY1");
        userId = intent.getStringExtra("KEY2");
    }

    /**
     * Only the success path is handled here, and its result goes straight to bindCert.
     */
    private void loadCert() {
        ApiHelper.getCertificate(courseId,userId, new HttpCallback<CertEntity>(this, false) {
            @Override
            protected void onSuccess(CertEntity certEntity) {
                bindCert(certEntity);
            }
        });
    }

    /**
     * Stores the URL and hash in fields as well as showing them, because the click handler needs
     * them after this method returns.
     */
    private void bindCert(CertEntity certEntity) {
        mTvName.setText(certEntity.getStuName());  //设置姓名

        certHash = certEntity.getCertHash();
        mTvNumber.setText(certHash);//设置证书号

        certUrl = certEntity.getCertUrl();
        ImageLoaderUtils.loadImage(certUrl,mIvCert);//设置证书图片
    }

    /**
     * tv_number and iv_chin fall through to the same branch, so tapping either the number or the
     * chain icon opens the same page.
     */
    @OnClick({R.id.bt_save, R.id.iv_chin, R.id.tv_number, R.id.iv_cert})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_save:
                // The name embeds the current time in milliseconds, as in IMG_<millis>.jpg, so
                // each tap on save writes a new file instead of overwriting an earlier one.
                final File file = new File(this.getExternalFilesDir(AppConstants.picturesDirectory), "/IMG_"+System.currentTimeMillis()+".jpg");

                ApiHelper.downloadWithProgress(certUrl, file, new DownloadListener() {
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

                    // The gallery insert and the toast run only here, after the download has
                    // finished writing the file. Running them earlier would register a file that
                    // is incomplete or empty.
                    @Override
                    public void onComplete() {
                        Logger.d(file.getAbsolutePath() + "\t" + file.length());
                        saveImageToGallery(file);
                        ToastUtils.showShortToast(CertActivity.this, "已保存在相册"+AppConstants.picturesDirectory+"文件夹下");
                        Logger.i("onComplete: 下载结束");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e,"onError: ");
                        super.onError(e);
                    }
                });
                break;
            case R.id.iv_chin:
            case R.id.tv_number:
                // The page address is the chain_page_url string followed directly by certHash,
                // with no separator added.
                startActivity(IntentUtils.createWebIntent(CertActivity.this, CertActivity.this.getString(R.string.chain_page_url) +  certHash));
                break;
            case R.id.iv_cert:

                // The viewer takes a list and a start index, so the single URL is wrapped in a
                // one-element list and opened at index 0. The scene transition shares the tapped
                // view under the name held in mJumpString.
                ArrayList<String> urls = new ArrayList<>();
                urls.add(certUrl);
                startActivity(IntentUtils.createImageIntent(this, urls, 0, ImageActivity.TYPE_URL),
                        ActivityOptions.makeSceneTransitionAnimation(CertActivity.this, view, mJumpString).toBundle());
                break;
        }
    }

    /**
     * From Q on, MediaStore creates a new entry under DCIM/Pictures, and the downloaded bytes are
     * copied into it. Below Q, the DATA column points the entry at the existing file, so nothing
     * is copied. On both paths the downloaded file stays in the app directory.
     */
    public void saveImageToGallery(File imageFile){
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageFile.getName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Pictures");
        } else {
            values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
        }
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG");
        // insert can return null. Then no bytes are copied and nothing else happens.
        Uri row = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // From Q the row has no file of its own: the picture's bytes are written into it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && row != null) {
            try (InputStream in = new FileInputStream(imageFile);
                 OutputStream out = getContentResolver().openOutputStream(row)) {
                // Copies in 8 KB chunks until read returns -1 at end of stream. Only the first n
                // bytes of each read are written, because the last chunk is usually short.
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // A failed copy is only logged. The row inserted above is not removed, and the
                // success toast has already been scheduled by onComplete.
                Logger.e(e, "saveImageToGallery");
            }
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_cert;
    }

    @Override
    protected int getPaddingMode() {
        return MODE_APP_BAR;
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_BLACK;
    }

}

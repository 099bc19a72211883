/*
 * Subclass of CreateArticleActivity. initData runs the parent's setup, retitles the screen and
 * builds a three-column image grid. The grid adapter's data is the only record of picked pictures:
 * each entry holds a copied file path and its source uri, and an entry with no file is the add
 * tile. A pick goes out through CommonUtils.pickImage and comes back via onActivityResult into
 * addImage. Publishing reads the content field, the parent's selectedCircle and the files in the
 * grid.
 */
package com.selronex.man.social;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.social.adapter.DynamicImgAdapter;
import com.selronex.man.social.bean.QImageFileEntry;
import com.selronex.man.user.UserDynamicActivity;
import com.selronex.man.utils.AppConstants;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.ToastUtils;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Form for posting a dynamic (text and up to 9 pictures) to a circle. The circle list, its bottom
 * dialog and the preselection are CreateArticleActivity's; publishing sends type 1 with the picked
 * image files.
 */
public class CreateDynamicActivity extends CreateArticleActivity {
    private static final int REQUEST_IMAGE = 101;
    private static final int MAX_IMAGES = 9;

    @BindView(R.id.rc_img)
    RecyclerView mRcImg;

    private DynamicImgAdapter imgAdapter;

    /**
     * groupId may be null. When it matches a loaded group, that circle is preselected.
     */
    public static Intent newIntent(Context context, @Nullable String groupId) {
        Intent intent = new Intent(context, CreateDynamicActivity.class);
        // The extra is put even when groupId is null.
        intent.putExtra("KEY1", groupId);
        return intent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mTvTitle.setText("发布动态");
        setupImages();
    }

    /**
     * The dynamic has no title and no counters.
     */
    @Override
    void bindTextWatchers() {
    }

    /**
     * The grid ends with the "add" tile (an entry without a file) while fewer than 9 pictures are
     * picked.
     */
    private void setupImages() {
        mRcImg.setLayoutManager(new GridLayoutManager(this, 3));
        imgAdapter = new DynamicImgAdapter(new ArrayList<>());
        // The grid starts with only the add tile.
        imgAdapter.addData(new QImageFileEntry());
        mRcImg.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener((adapter, view, position) -> {
            QImageFileEntry entry = imgAdapter.getData().get(position);
            // Tiles with a file open the viewer over all picked uris. The grid position equals the
            // index among those uris because pictures always sit before the add tile.
            if (TextUtils.isEmpty(entry.getFile())) {
                CommonUtils.pickImage(this, REQUEST_IMAGE);
            } else {
                startActivity(IntentUtils.createUriImageIntent(this, pickedUris(), position));
            }
        });
        imgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_del) {
                // Removing a picture when 9 were picked leaves 8 with no add tile, so a new one is
                // appended. Otherwise the add tile is already last.
                imgAdapter.remove(position);
                if (!hasAddTile()) {
                    imgAdapter.addData(new QImageFileEntry());
                }
            }
        });
    }

    private boolean hasAddTile() {
        List<QImageFileEntry> data = imgAdapter.getData();
        // Only the last entry is checked, since addImage inserts pictures in front of the tile.
        return data.size() > 0 && TextUtils.isEmpty(data.get(data.size() - 1).getFile());
    }

    private ArrayList<Uri> pickedUris() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (QImageFileEntry entry : imgAdapter.getData()) {
            if (!TextUtils.isEmpty(entry.getFile())) {
                uris.add(Uri.parse(entry.getUri()));
            }
        }
        return uris;
    }

    private List<File> pickedFiles() {
        List<File> files = new ArrayList<>();
        for (QImageFileEntry entry : imgAdapter.getData()) {
            if (!TextUtils.isEmpty(entry.getFile())) {
                files.add(new File(entry.getFile()));
            }
        }
        return files;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a data uri, is ignored.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            addImage(data.getData());
        }
    }

    /**
     * Copies the picked picture into the app's pictures folder (the upload needs a file) and puts
     * it before the "add" tile, which goes once 9 pictures are picked.
     */
    private void addImage(Uri uri) {
        // A random name keeps copies of the same picture from overwriting each other.
        File file = new File(getExternalFilesDir(AppConstants.picturesDirectory), UUID.randomUUID().toString() + ".jpg");
        file.getParentFile().mkdirs();
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null; this is treated like a read failure.
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On failure the grid is left unchanged.
            ToastUtils.showShortToast(this, "图片读取失败");
            return;
        }
        QImageFileEntry entry = new QImageFileEntry();
        entry.setFile(file.getAbsolutePath());
        entry.setUri(uri.toString());
        List<QImageFileEntry> data = imgAdapter.getData();
        // Inserting at size - 1 puts the picture before the last entry, the add tile. Example: 8
        // pictures plus the tile make 9 entries; the insert makes 10, which is over MAX_IMAGES, so
        // the last entry, the tile, is dropped.
        data.add(data.size() - 1, entry);
        if (data.size() > MAX_IMAGES) {
            data.remove(data.size() - 1);
        }
        // The list was changed in place behind the adapter, so the whole adapter is notified.
        imgAdapter.notifyDataSetChanged();
    }

    /**
     * Any menu item publishes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        publishDynamic();
        return true;
    }

    private void publishDynamic() {
        String content = mEtContent.getText().toString().trim();
        // Trimmed, so whitespace-only content is refused.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast(this, "请输入内容");
            return;
        }
        // The limit counts chars of the trimmed text.
        if (content.length() > 20000) {
            ToastUtils.showShortToast(this, "内容过长");
            return;
        }
        // selectedCircle is set by the parent's circle picker.
        if (selectedCircle == null) {
            ToastUtils.showShortToast(this, "请选择圈子");
            return;
        }
        // The title is sent empty, and the files go in grid order.
        ApiHelper.publishPost(UserDynamicActivity.TYPE_DYNAMIC, "", content, selectedCircle.getGroupId(), pickedFiles(), new HttpCallback<String>(this) {
            @Override
            protected void onSuccess(String result) {
                // RefreshEvent lets other screens reload before this one closes. A failed request
                // keeps the form open.
                EventBus.getDefault().post(new RefreshEvent());
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_dynamic;
    }
}

/*
 * Displays one policy document inside a TbsReaderView, downloading it first when needed. initView
 * reads the URL and title and asks for storage permission. A grant leads to openFile, which uses
 * the PolicyFileCache entry for the URL when its file still exists, and otherwise calls
 * downloadFile. A finished download saves a new cache entry and then calls showFile. A denial
 * opens the app-settings dialog instead.
 */
package com.selronex.man.wiki.policy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindString;
import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity;
import com.selronex.man.utils.AppConstants;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.cache.PolicyFileCache;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.wiki.policy.bean.PolicyFileEntity;
import com.selronex.man.wiki.policy.download.DownloadListener;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * Acts as the reader's callback and as the permission callback for the request made in initView.
 */
public class PolicyFileActivity extends ToolbarActivity implements TbsReaderView.ReaderCallback, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
	
	/**
	 * 网络链接
	 */
	private String url;
	/**
	 * Shown as the title and used as the base name of a downloaded file.
	 */
	private String fileName;
	/**
	 * Created in showFile and stopped in onDestroy; it stays null if no file was ever shown.
	 */
	private TbsReaderView readerView;
	@BindString(R.string.allows_the_use_of_storage_please)
	String mStorage;
	@BindView(R.id.fl_layout)
	FrameLayout mFlLayout;
	
	public static Intent newIntent(Context packageContext, String url, String fileName) {
		Intent intent = new Intent(packageContext, PolicyFileActivity.class);
		intent.putExtra("KEY1", url);
		intent.putExtra("KEY2", fileName);
		return intent;
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		initView();
	}
	
	private void initView() {
		Intent intent = getIntent();
		url = intent.getStringExtra("KEY1");
		fileName = intent.getStringExtra("KEY2");
		mTvTitle.setText(fileName);
		// Opening waits for the storage permission result; onPermissionsGranted starts it.
		Logger.d("initView: " + fileName);
		// 请求权限
		CommonUtils.requestPermissions(this, 200, mStorage, this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}
	
	
	/**
	 * Reader actions are ignored.
	 */
	@Override
	public void onCallBackAction(Integer actionType, Object args, Object result) {
	
	}
	
	private void openFile() {
		Logger.d("startFile: ");
		// 获取链接地址查找本地资源存在的状态
		PolicyFileEntity local = PolicyFileCache.getInstance().findByUrl(url);
		// An empty URL stops here, with neither a download nor a display.
		if (TextUtils.isEmpty(url)) {
			Logger.d("startFile: 当前文件为空:" + url);
			return;
		}
		if (local == null) {
			// 网络请求下载本地文件
			downloadFile(url);
		} else {
			// 判断文件存在
			File file = new File(local.getPath());
			// A cache entry whose file has been deleted leads to a fresh download, and onComplete
			// then saves a new entry for the URL.
			if (!file.exists()) {
				// 文件不存在，需要下载
				downloadFile(url);
			} else {
				// 做展示文件的相关操作
				showFile(local);
			}
		}
	}
	
	private void showFile(PolicyFileEntity local) {
		// Each call builds a new reader and adds it to the frame.
		readerView = new TbsReaderView(this, this);
		mFlLayout.addView(readerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		Bundle bundle = new Bundle();
		bundle.putString("filePath", local.getPath());
		// The reader's scratch files go under the app's cache directory.
		bundle.putString("tempPath", new File(getCacheDir(), "TbsReaderTemp").getAbsolutePath());
		// The reader is prepared for the file's own type, the text after its last dot.
		String type = local.getPath().substring(local.getPath().lastIndexOf('.') + 1).toLowerCase();
		// preOpen's result is only logged, and openFile runs regardless.
		Logger.d("loadFile: " + readerView.preOpen(type, false) + "\t" + local.getPath());
		readerView.openFile(bundle);
	}
	
	private void downloadFile(final String url) {
		String[] split = url.split("\\.");
		// Picks a subdirectory from 0 to 9: a random value of 0.73 gives 7.
		int num = (int) Math.floor(Math.random() * 10);
		// The extension is the URL's last dot segment. For title "Rules" and URL ".../x.pdf", the
		// file is <documents dir>/7/Rules.pdf.
		final File file = new File(getExternalFilesDir(AppConstants.documentsDirectory), num + "/" + toFileNamePart(fileName) + "." + toFileNamePart(split[split.length - 1]));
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
			
			@Override
			public void onComplete() {
				// Records the URL-to-path mapping so that the next openFile finds the file
				// locally.
				PolicyFileEntity local = new PolicyFileEntity();
				local.setPath(file.getAbsolutePath());
				local.setUrl(url);
				PolicyFileCache.getInstance().save(local);
				showFile(local);
				Logger.i("onComplete: 下载结束");
			}
			
			@Override
			public void onError(Throwable e) {
				Logger.e(e, "onError: ");
				super.onError(e);
			}
		});
	}
	
	
	private static String toFileNamePart(String part) {
		// Slashes become underscores so that each part stays a single path segment: "a/b" becomes
		// "a_b". A null part becomes the text "null".
		return String.valueOf(part).replace('/', '_').replace('\\', '_');
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_policy_file;
	}
	
	@Override
	protected int getToolbarStyle() {
		return STYLE_WHITE;
	}
	
	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		// Any grant opens the file; the request code is not checked.
		openFile();
	}
	
	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		// Offers the system settings screen so that storage can be allowed there.
		new AppSettingsDialog.Builder(this).setTitle(R.string.permissions_request).setRationale(R.string.permissions_storage).setPositiveButton(R.string.confirm).setNegativeButton(R.string.cancel).build().show();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Lets the reader release the open document before the activity is destroyed.
		if (readerView != null) {
			readerView.onStop();
		}
		super.onDestroy();
		
	}
}

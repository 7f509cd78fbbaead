/*
 * Shows the current version of a document passed in as a DocInfo. onCreateView stores that
 * version's URL as filePath. When the file view's path listener fires, storage permission is
 * requested first. A path without an http prefix opens as a local file. Otherwise a cached copy is
 * shown, or OkHttp downloads the file on a background thread into a .part file that is then
 * renamed into the cache. Progress reaches the main thread as a percentage through MyHandler, and
 * the final display is posted with runOnUiThread.
 */
package com.brirerel.tbs.doc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.brirerel.jetpack.base.util.Utils;
import com.brirerel.tbs.R;
import com.brirerel.tbs.TLog;
import com.brirerel.tbs.utils.CircleProgressBar;
import com.brirerel.tbs.utils.LogUtil;
import com.brirerel.tbs.utils.Md5Tool;
import com.brirerel.tbs.utils.SuperFileView2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DocPreviewFragment extends Fragment {

	/**
	 * Bundle key under which newInstance stores the DocInfo and onCreate reads it back.
	 */
	private static final String _DOC_INFO = "_doc_info";
	private String TAG = "FileDisplayFragment";
	/**
	 * Set in onAttach and cleared in onDetach. The permission request, the handler's looper and
	 * the post-download display all read it.
	 */
	private Activity activity;
	SuperFileView2 mSuperFileView;
	private DocInfo docInfo;

	ImageView ivToolbarLeft;
	LinearLayout llToolbarLeft;
	TextView tvToolbarLeft;
	TextView tvToolbarTitle;

	private CircleProgressBar circleProgressBar;
	private TextView tv_empty;

	/**
	 * Taken from DocInfo.getName() and used as the readable part of the cache file name.
	 */
	private String fileName;  // 文件名
	private MyHandler myHandler;

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		activity = (Activity) context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			docInfo = (DocInfo) getArguments().getSerializable(_DOC_INFO);
		}

		// Built after onAttach has run, since its constructor takes the main looper from activity.
		myHandler = new MyHandler(this);
		if (docInfo != null) {
			fileName = docInfo.getName();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		TLog.d("FileDisplayActivity-->" + "onDestroy");
		// Checked first because the view exists only once onCreateView has run.
		if (mSuperFileView != null) {
			mSuperFileView.onStopDisplay();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		activity = null;
	}

	private void updateProgressBar(int progress) {
		circleProgressBar.setProgress(progress);
	}

	public static DocPreviewFragment newInstance(DocInfo docInfo) {

		Bundle args = new Bundle();
		DocPreviewFragment fragment = new DocPreviewFragment();
		// A null docInfo leaves the arguments empty, so onCreate keeps docInfo null and
		// onCreateView shows the empty text.
		if (docInfo != null) {
			args.putSerializable(_DOC_INFO, docInfo);
		}
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_doc_display, container, false);

		tv_empty = rootView.findViewById(R.id.tv_empty);
		circleProgressBar = rootView.findViewById(R.id.circleProgressBar);
		mSuperFileView = rootView.findViewById(R.id.mSuperFileView);
		mSuperFileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
			@Override
			public void onGetFilePath(SuperFileView2 mSuperFileView2) {
				getFilePathAndShowFile(mSuperFileView2);
			}
		});

		// If there is no DocInfo or the current-version URL is blank, tv_empty is shown and the
		// progress ring is hidden. filePath then stays null, so onGranted returns without
		// displaying anything.
		if (docInfo == null || TextUtils.isEmpty(docInfo.getCurrent_version().getUrl())) {
			circleProgressBar.setVisibility(View.GONE);
			tv_empty.setVisibility(View.VISIBLE);
		} else {
			circleProgressBar.setVisibility(View.VISIBLE);
			tv_empty.setVisibility(View.GONE);

			TLog.d(TAG, "文件path:" + docInfo.getCurrent_version().getUrl());
			// filePath must be set before the listener above fires, because getFilePathAndShowFile
			// reads the field instead of taking the URL as an argument.
			setFilePath(docInfo.getCurrent_version().getUrl());
		}

		mSuperFileView.show();
		return rootView;
	}

	private void getFilePathAndShowFile(final SuperFileView2 mSuperFileView2) {

		try {
			// Read and write storage are requested before any file access. onDenied does nothing,
			// so on denial no file is shown.
			PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{
							Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE},
					new PermissionsResultAction() {
						@Override
						public void onGranted() {
							if (getFilePath() == null) {
								return;
							}
							if (!getFilePath().startsWith("http") && !getFilePath().startsWith("https")) {
								// 不包含http头，本地显示
								circleProgressBar.setVisibility(View.GONE);
								LogUtil.e("PARTY_TBS_", "不包含http头,本地显示");
								mSuperFileView2.displayFile(new File(getFilePath()));
							} else { // 包含http头，需要从网络上下载
								LogUtil.e("PARTY_TBS_", "包含http头,需要从网络上下载并显示");
								downLoadFromNet(getFilePath(), mSuperFileView2);
							}
						}

						@Override
						public void onDenied(String permission) {

						}
					});
		} catch (Exception e) {
			// An exception from the request is only printed, and nothing is displayed.
			e.printStackTrace();
		}

	}

	String filePath;

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	private String getFilePath() {
		return filePath;
	}

	/**
	 * 从网络上下载文件，并显示
	 */
	private void downLoadFromNet(final String url, final SuperFileView2 mSuperFileView2) {
		//1.网络下载、存储路径、
		File cacheFile = getCacheFile(url, fileName);
		// A zero-length cache file is treated as left over from a failed attempt and deleted. A
		// non-empty one is shown at once without using the network.
		if (cacheFile.exists()) {  // 文件存在
			if (cacheFile.length() <= 0) {
				LogUtil.d("PARTY_TBS_", "删除空文件！！");
				//如果是空文件则是以前下载失败了,重新下载
				cacheFile.delete();
			} else {
				circleProgressBar.setVisibility(View.GONE);
				mSuperFileView2.displayFile(cacheFile);
				return;
			}
		}

		//2.下载
		Request request = new Request.Builder().url(url).method("GET", null).build();
		OkHttpClient client = new OkHttpClient();

		Call call = client.newCall(request);
		// enqueue runs the request off the main thread, and both callbacks run there too. That is
		// why view changes below go through the handler or runOnUiThread.
		call.enqueue(new Callback() {

			//下载失败的回调函数
			@Override
			public void onFailure(Call arg0, IOException arg1) {
				LogUtil.d("PARTY_TBS_", "文件下载失败");
				//删除缓存文件
				File cacheFile = getCacheFile(url, fileName);
				if (cacheFile.exists()) {
					LogUtil.d("PARTY_TBS_", "删除下载失败文件");
					cacheFile.delete();
				}
			}

			//下载成功的回调函数
			@Override
			public void onResponse(Call arg0, Response arg1) throws IOException {
				LogUtil.d("PARTY_TBS_", "下载文件-->onResponse");
				ResponseBody body = arg1.body();
				// On a non-2xx status the response is closed and nothing is written, so the
				// progress ring stays visible.
				if (!arg1.isSuccessful()) {
					LogUtil.d("PARTY_TBS_", "文件下载失败: " + arg1.code());
					arg1.close();
					return;
				}

				File dir = getCacheDir();
				// dir如果该存储目录不存在的话,新建

				if (!dir.exists()) {
					dir.mkdirs();
					LogUtil.d("PARTY_TBS_", "创建缓存目录： " + dir.toString());
				}

				final File fileCache = getCacheFile(url, fileName);
				LogUtil.d("PARTY_TBS_", "创建缓存文件： " + fileCache.toString());
				if (!fileCache.exists()) {
					// An empty placeholder sits at the cache path during the download. If the
					// rename never happens, the zero-length check on the next call deletes it.
					fileCache.createNewFile();
				}

				// Bytes go to a sibling .part file, and only the rename moves them to the cache
				// path. A cut-off download therefore never leaves a non-empty cache file.
				final File partFile = new File(fileCache.getPath() + ".part");
				BufferedInputStream bis = new BufferedInputStream(body.byteStream());
				BufferedOutputStream bos = null;
				try {
					bos = new BufferedOutputStream(
							new FileOutputStream(partFile));

					int len = 0;
					byte[] buffer = new byte[1024];
					long total = 0;
					long countLength = body.contentLength();

					while ((len = bis.read(buffer)) != -1) {
						// 每写入一块数据发送一次消息给主线程，主线程根据这个消息更新下载进度
						bos.write(buffer, 0, len);
						total += len;
						// Percentage of bytes received so far: 512 of 2048 bytes gives 0.25 * 100
						// = 25. An unknown length (contentLength -1) keeps reporting 0.
						int progress = countLength > 0 ? (int) ((total * 1.0f / countLength) * 100) : 0;

						Message message = new Message();
						// The percentage travels in what, which MyHandler reads back.
						message.what = progress;
						myHandler.sendMessage(message);
						LogUtil.d("PARTY_TBS_", "写入缓存文件" + fileCache.getName() + "jindu: " + progress);
					}
					// Closing here flushes the buffered bytes before the rename.
					bos.close();
					if (!partFile.renameTo(fileCache)) {
						throw new IOException("rename failed: " + partFile);
					}
					LogUtil.d("PARTY_TBS_", "文件下载成功,准备展示文件。");
					// Copied into a local so the null check and the call see the same value, even
					// if onDetach clears the field in between.
					final Activity host = activity;
					if (host != null) {
						host.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								circleProgressBar.setVisibility(View.GONE);
								mSuperFileView2.displayFile(fileCache);
							}
						});
					}
				} finally {
					// Runs on every exit, including a failed rename, so both streams and the
					// response are released.
					closeQuietly(bis);
					closeQuietly(bos);
					arg1.close();
				}
			}
		});
	}

	//自定义MyHandler的静态类，防止内存泄漏
	private static class MyHandler extends Handler {

		/**
		 * Once the fragment has been collected, get() returns null and incoming progress messages
		 * are dropped.
		 */
		WeakReference<DocPreviewFragment> mWeakFragment;

		public MyHandler(@NonNull DocPreviewFragment fragment) {
			// Bound to the main looper, so handleMessage and the progress update run on the UI
			// thread while messages are sent from the download thread.
			super(fragment.activity.getMainLooper());
			mWeakFragment = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			int progress = msg.what;
			DocPreviewFragment homeFragment = mWeakFragment.get();
			if (homeFragment != null) {
				//更新进度条
				homeFragment.updateProgressBar(progress);
			}
		}
	}

	private File getCacheDir() {
		// Same base path that getCacheFile prefixes and isInCacheDir checks against.
		return new File(Utils.PATH_DOWNLOAD_TBS);
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	private File getCacheFile(String url, String fileName) {

		// Candidates are tried in order. First the name is appended directly to the download path.
		// If its canonical form leaves the cache directory, as "../x.pdf" would, only the last
		// segment "x.pdf" is used. If that still leaves it, as ".." would, the url's hash is used
		// instead.
		File cacheFile = new File(Utils.PATH_DOWNLOAD_TBS + fileName);
		if (!isInCacheDir(cacheFile)) {
			cacheFile = new File(Utils.PATH_DOWNLOAD_TBS + new File(String.valueOf(fileName)).getName());
			if (!isInCacheDir(cacheFile)) {
				cacheFile = new File(Utils.PATH_DOWNLOAD_TBS + Md5Tool.hashKey(url));
			}
		}
		// The url's hash goes before the name, so a new version under the same name is another file.
		cacheFile = new File(cacheFile.getParentFile(), Md5Tool.hashKey(url) + "_" + cacheFile.getName());
		LogUtil.d("PARTY_TBS_", "缓存文件 = " + cacheFile.toString());
		return cacheFile;
	}

	private boolean isInCacheDir(File file) {
		try {
			String dir = getCacheDir().getCanonicalPath();
			// The trailing separator rejects the directory itself and any sibling whose name
			// starts the same way. An IOException while resolving also counts as outside.
			return file.getCanonicalPath().startsWith(dir + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private String getFileName(String url) {
		// For a url ending in "b.pdf", this yields the hash, a dot, then "pdf".
		return Md5Tool.hashKey(url) + "." + getFileType(url);
	}

	private String getFileType(String paramString) {
		if (TextUtils.isEmpty(paramString)) {
			LogUtil.d("PARTY_TBS_", "paramString---->null");
			return "";
		}

		LogUtil.d("PARTY_TBS_", "paramString:" + paramString);
		// Takes the last dot anywhere in the string, so "a/b.pdf" gives "pdf". With no dot at all,
		// it returns "".
		int i = paramString.lastIndexOf('.');
		if (i <= -1) {
			LogUtil.d("PARTY_TBS_", "i <= -1");
			return "";
		}

		String s = paramString.substring(i + 1);
		LogUtil.d("PARTY_TBS_", "paramString.substring(i + 1)------>" + s);
		return s;
	}
}

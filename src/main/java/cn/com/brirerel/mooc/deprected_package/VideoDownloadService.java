/*
 * Downloads one video per start request, moves it into the video folder and encrypts it in place.
 * Each stage is reported on the EventBus as an XVideoDownloadBean tagged with the caller's list
 * position. The file is first written under the temp path, named with the MD5 of the URL, then
 * moved to VIDEO_PATH with the suffix of the play URL added. downloadProgress sends progress
 * events, and a failed download or failed encryption posts the exception state. The service can
 * only be started; onBind gives no binding.
 */
package cn.com.brirerel.mooc.deprected_package;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.AppConstants;
import cn.com.brirerel.mooc.util.CryptoUtils;
import cn.com.brirerel.mooc.util.FileUtil;
import cn.com.brirerel.mooc.util.FileUtils;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.Md5Utils;
import cn.com.brirerel.mooc.xevent.XVideoDownloadBean;
import cn.com.brirerel.openlibrary.okhttputils.OkHttpUtils;
import cn.com.brirerel.openlibrary.okhttputils.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class VideoDownloadService extends Service {

    /**
     * Kept as a field and overwritten by each start request, so it holds the URL of the latest
     * request.
     */
    private String videoUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.log("VideoDownloadService", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.log("VideoDownloadService", "onStartCommand");
        // A null intent or a missing video_url starts nothing.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        videoUrl = intent.getStringExtra("video_url");
        final String videoPlayUrl = intent.getStringExtra("video_play_url");


        if (videoUrl == null || TextUtils.isEmpty(videoUrl)) {
            return super.onStartCommand(intent, flags, startId);
        }

        // The name is the MD5 of the URL before the token is added, so the same video keeps the
        // same file name whatever the token.
        final String fileName = Md5Utils.md5(videoUrl);
        String clientToken = ActivityHelper.getToken();
        // The token is joined with "&", so video_url must already carry a query string.
        videoUrl = videoUrl + "&token=" + clientToken;
        // -1 when the caller gave no position. The position is sent back in every event so
        // listeners can match the row.
        final int position = intent.getIntExtra("intent_video_position", -1);
        // The request is tagged with the URL that carries the token; FileCallback writes the body
        // to the temp path under fileName.
        OkHttpUtils.get(videoUrl).tag(videoUrl).execute(new FileCallback(AppConstants.DOWNLOAD_TEMP_PATH, fileName) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                handleDownloaded((File) o,call,response);
            }

            public void handleDownloaded(File response, Call call, Response response1) {
                LogUtils.log("VideoDownloadService", "finish");
                // Target in VIDEO_PATH: the hashed name followed by the suffix FileUtil takes from
                // video_play_url.
                File oldSwfFile = new File(AppConstants.VIDEO_PATH, fileName + FileUtil.getSuffix(videoPlayUrl));
                LogUtils.log("VideoDownloadService", AppConstants.VIDEO_PATH + fileName + FileUtil.getSuffix(videoPlayUrl));
                // mkdir creates only the last folder, so the parent of VIDEO_PATH must already
                // exist.
                if (!new File(AppConstants.VIDEO_PATH).exists()) {
                    new File(AppConstants.VIDEO_PATH).mkdir();
                }

                FileUtils.moveFile(response, oldSwfFile, new RequestCallback() {
                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onSuccess(Object result) {
                        try {
                            // Encrypts the moved file at the same path. This path is built by
                            // string concatenation, so VIDEO_PATH must end with a separator to
                            // match oldSwfFile.
                            CryptoUtils.encryptFile(AppConstants.VIDEO_PATH + fileName + FileUtil.getSuffix(videoPlayUrl));
                            LogUtils.log("VideoDownloadService", "加密成功");
                        } catch (Exception e) {
                            // A file that failed encryption is removed and reported as a failed
                            // download.
                            oldSwfFile.delete();
                            LogUtils.log("VideoDownloadService", "e:" + e);
                            e.printStackTrace();
                            EventBus.getDefault().post(new XVideoDownloadBean(XVideoDownloadBean.DownloadState.VIDEO_DOWNLOADEXCEPTION, position));
                            return;
                        }
                        // Reached only after encryption succeeds.
                        EventBus.getDefault().post(new XVideoDownloadBean(XVideoDownloadBean.DownloadState.VIDEO_DOWNLOADED, position));
                    }

                    @Override
                    public void onEmpty(Object result) {

                    }

                    @Override
                    public void onErrorCode(int code) {
                        // A failed move only logs; no event is posted, so listeners keep the last
                        // state they received.
                        LogUtils.log("VideoDownloadService", "移动失败");
                    }

                    @Override
                    public void onFailure(Exception e) {
                        LogUtils.log("VideoDownloadService", "e:" + e);
                    }
                });

            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                LogUtils.log("VideoDownloadService", progress + "");
                // A progress of 0.457 posts DOWNLOADING at 45%. Exactly 1 posts DOWNLOADED at 100
                // before the move and encryption, and a second DOWNLOADED follows once encryption
                // succeeds.
                if (progress < 1) {
                    EventBus.getDefault().post(new XVideoDownloadBean((int) (progress * 100), XVideoDownloadBean.DownloadState.VIDEO_DOWNLOADING, position));
                } else if (progress == 1) {
                    EventBus.getDefault().post(new XVideoDownloadBean((int) (progress * 100), XVideoDownloadBean.DownloadState.VIDEO_DOWNLOADED, position));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtils.log("VideoDownloadService", "Exception");
                // Any download error reports the exception state for this position.
                EventBus.getDefault().post(new XVideoDownloadBean(XVideoDownloadBean.DownloadState.VIDEO_DOWNLOADEXCEPTION, position));
            }
        });

        // Returns at once; the download goes on in the OkHttp callbacks after this call.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

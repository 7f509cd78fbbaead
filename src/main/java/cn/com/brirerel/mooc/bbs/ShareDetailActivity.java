/*
 * Shows one forum share and its comments. The share bean comes from the launching intent.
 * loadDetail fetches the detail through MissionApi, and showDetail and showMedia render it as text
 * plus either a picture grid or one video thumbnail. Comment pages arrive through BbsApi and are
 * appended to the shared discusses list, then a message to ActivityHandler makes showComments
 * rebuild the comment adapter from that whole list. onCreate must call readIntent, then initViews,
 * then the loads: the loads need shareBean, and reloadComments needs the scroll listener that
 * initCommentList creates.
 */
package cn.com.brirerel.mooc.bbs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.DataCallback;
import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.adapter.DataModelAdapter2;
import cn.com.brirerel.mooc.adapter.EndlessScrollListener;
import cn.com.brirerel.mooc.api.BbsApi;
import cn.com.brirerel.mooc.bbs.bean.BbsShareBean;
import cn.com.brirerel.mooc.bbs.bean.BbsShareCommentPark;
import cn.com.brirerel.mooc.bbs.bean.BbsShareDetailBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.imageloader.ImageLoadTask;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.DateUtil;
import cn.com.brirerel.mooc.util.FileUtils;
import cn.com.brirerel.mooc.util.MissionApi;
import cn.com.brirerel.mooc.util.ThumbnailUtil;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.view.HtmlImageGetter;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * Registers the activity with ARouter under this path. A caller must put a serialized BbsShareBean
 * under the extra key that readIntent reads.
 */
@Route(path = "/ui/bbs_share_detail")
public class ShareDetailActivity extends Activity {

    /**
     * The only message code ActivityHandler handles; it maps to showComments.
     */
    private static final int MSG_RELOAD_COMMENTS = 303;
    /**
     * Matched in onActivityResult to tell a return from BbsCommentActivity apart from other
     * results.
     */
    private static final int REQUEST_COMMENT = 300;
    /**
     * One listener is shared by the video preview button, the publish bar and the toolbar back
     * icon, and it dispatches on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_video_preview:
                    previewVideo();
                    break;
                case R.id.ll_share_publish:
                    openCommentEditor();
                    break;
                case R.id.iv_toolbar_back:
                    finish();
                    break;
            }
        }
    };
    /**
     * Holds comments from every loaded page. reloadComments empties it, each successful
     * loadComments appends to it, and showComments rebuilds the adapter from all of it.
     */
    private List<BbsShareCommentPark.Discuss> discusses = new ArrayList<>();
    private LinearLayout publishLayout;
    private TextView commentHeaderView;
    private BbsShareBean shareBean;
    private TextView titleView;
    private TextView nameDateView;
    private TextView contentView;
    private RecyclerView picRecyclerView;
    private DataModelAdapter2 picAdapter;
    private RelativeLayout videoLayout;
    private ImageView videoPicView;
    /**
     * Set only when the share's media is a single mp4, in loadVideoThumbnail; previewVideo plays
     * this value.
     */
    private String videoUrl;
    private RecyclerView commentRecyclerView;
    private DataModelAdapter2 commentAdapter;
    private String userId;
    private String deviceId;
    private EndlessScrollListener commentScrollListener;
    private Handler handler;
    /**
     * The server's total comment count, not the list size. It feeds the scroll listener's paging
     * limit and the comment header.
     */
    private int totalComments;
    private ImageView videoPreviewButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_detail);
        // Must run before the loads, because loadDetail and loadComments both do nothing while
        // shareBean is null.
        readIntent();
        userId = ActivityHelper.getUserId(HJApplication.getAppContext());
        deviceId = ActivityHelper.getDeviceId();
        // Created on the UI thread in onCreate, so showComments runs on that thread whatever
        // thread the comment callback used.
        handler = new ActivityHandler(this);

        // initViews must come before reloadComments, which calls reset on commentScrollListener;
        // that listener exists only after initCommentList runs.
        initViews();
        loadDetail();
        reloadComments();
    }

    @Override
    protected void onResume() {
        // Set on every resume and before super.onResume, so returning from another screen restores
        // rotation by the user's preference.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        super.onResume();
    }

    private void previewVideo() {
        // Drops repeated taps so a double tap does not open two players.
        if (cn.com.brirerel.openlibrary.picker.ucrop.util.FastClickUtil.isFastClick()) {
            return;
        }

        // Plays the URL returned by the app's video cache proxy for videoUrl rather than videoUrl
        // itself.
        String proxyUrl = HJApplication.getVideoCacheProxy(this).getProxyUrl(videoUrl);
        cn.com.brirerel.openlibrary.picker.lib.model.PictureSelector.getInstance().previewVideo(this, proxyUrl);
    }

    private void loadDetail() {
        if (shareBean == null)
            return;

        // Results that are not a BbsShareDetailBean are ignored. A failure shows the server's
        // message and an exception shows a generic load-failed toast.
        MissionApi.getShareDetail(HJApplication.getAppContext(), shareBean.getShareId(), userId,
                deviceId,
                new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        if (data instanceof BbsShareDetailBean) {
                            BbsShareDetailBean shareDetail = (BbsShareDetailBean) data;
                            showDetail(shareDetail);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        ToastUtil.getInstance().showToast(HJApplication.getAppContext(), errorMsg);
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.getInstance().showToast(HJApplication.getAppContext(), "加载失败");
                    }
                });
    }

    private void initViews() {
        RelativeLayout topView = (RelativeLayout) findViewById(R.id.layout_bbs_top_view);
        BaseActivity.setViewBgColor(topView, BaseActivity.colorBlue);

        // This local shadows the titleView field; it holds the toolbar title, while the field is
        // bound to the share title further down.
        TextView titleView = (TextView) findViewById(R.id.tv_toolbar_title);
        titleView.setText("分享详情");

        TextView clearView = (TextView) findViewById(R.id.tv_toolbar_clear);
        // The toolbar's clear view is optional in the layout, so it is null-checked; it is hidden
        // here.
        if (clearView != null) {
            clearView.setText("历史记录");
            clearView.setVisibility(View.GONE);
        }
        ImageView backView = (ImageView) findViewById(R.id.iv_toolbar_back);
        if (backView != null) {
            backView.setImageResource(R.drawable.icon_return_selector);
            backView.setOnClickListener(clickListener);
        }

        this.titleView = (TextView) findViewById(R.id.tv_share_title);
        nameDateView = (TextView) findViewById(R.id.tv_share_name_date);
        contentView = (TextView) findViewById(R.id.tv_share_content);

        initPicList();

        videoLayout = (RelativeLayout) findViewById(R.id.rl_video);
        videoPicView = (ImageView) findViewById(R.id.iv_viedo_pic);
        videoPreviewButton = (ImageView) findViewById(R.id.btn_video_preview);
        videoPreviewButton.setOnClickListener(clickListener);

        commentHeaderView = (TextView) findViewById(R.id.tv_comment_header);
        initCommentList();

        publishLayout = (LinearLayout) findViewById(R.id.ll_share_publish);
        publishLayout.setOnClickListener(clickListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resets paging and empties the list before loading, so a reload after posting a comment
     * starts over instead of appending duplicates. Ten is the page size, and the start position is
     * whatever currentPage holds after reset.
     */
    private void reloadComments() {
        commentScrollListener.reset();
        discusses.clear();
        int count = 10;
        loadComments(commentScrollListener.currentPage, count);
    }

    /**
     * Appends one page without clearing; only reloadComments clears. Both failure callbacks only
     * toast and leave the current list as it is.
     */
    private void loadComments(int startPosition, int count) {
        if (shareBean == null)
            return;

        BbsApi.getShareComments(this, shareBean.getShareId(), startPosition, count, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data instanceof BbsShareCommentPark) {
                    BbsShareCommentPark parkBean = (BbsShareCommentPark) data;
                    List<BbsShareCommentPark.Discuss> comments = parkBean.getDiscussList();
                    totalComments = parkBean.getTotalDiscuss();
                    // Gives the scroll listener the server total so it can tell when all pages are
                    // loaded.
                    commentScrollListener.setTotalCount(totalComments);
                    for (BbsShareCommentPark.Discuss comment : comments) {
                        discusses.add(comment);
                    }
                    // The list changes here, but the adapter is rebuilt only when the handler
                    // processes this message.
                    handler.obtainMessage(MSG_RELOAD_COMMENTS).sendToTarget();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), errorMsg);
            }

            @Override
            public void onError(Exception e) {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), "加载失败");
            }
        });
    }

    private void initCommentList() {
        commentRecyclerView = (RecyclerView) findViewById(R.id.rv_comment);
        // Vertical scrolling is turned off on this manager, so user drags never scroll the comment
        // RecyclerView itself.
        LinearLayoutManager lm = new LinearLayoutManager(HJApplication.getAppContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecyclerView.setLayoutManager(lm);

        commentAdapter = new DataModelAdapter2(this);
        commentRecyclerView.setAdapter(commentAdapter);
        commentScrollListener = new EndlessScrollListener(lm, this, commentRecyclerView) {
            @Override
            public void onLoadMore(int page, int totalCount) {
                // Posted to the view so the footer change runs outside the scroll callback that
                // triggered loading.
                commentRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        commentAdapter.showLoadingFooter();
                    }
                });
                // The listener's totalCount argument is used as the page size. For example, page 2
                // with size 10 starts at 20 and asks for 10 comments.
                int startPostion = page * totalCount;
                loadComments(startPostion, totalCount);
            }

            @Override
            public void onLoadStateChanged(final boolean loading) {
                // Whatever the new loading state, the footer is hidden once the posted runnable
                // runs.
                commentRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        commentAdapter.hideLoadingFooter();
                        if (loading) {

                        }
                    }
                });
            }
        };
        commentRecyclerView.addOnScrollListener(commentScrollListener);
    }

    private void initPicList() {
        picRecyclerView = (RecyclerView) findViewById(R.id.rv_pic);
        // Three columns; orientation 1 is StaggeredGridLayoutManager.VERTICAL. As with the comment
        // list, vertical scrolling is disabled.
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(3, 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        picRecyclerView.setLayoutManager(lm);

        picAdapter = new DataModelAdapter2(this);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                previewPicture(position);
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
    }

    /**
     * Sends every picture URL to the previewer and opens it at the tapped index. For example,
     * tapping the third of five pictures opens at index 2 with all five. If the tapped item is not
     * a picture model, the previewer gets an empty list.
     */
    private void previewPicture(int currentItem) {
        List<DataModel> list = picAdapter.getData();
        ArrayList<String> previewArray = new ArrayList<>();
        if (list.get(currentItem).type == DataModel.TYPE_BBS_SHARE_PIC_LIST) {
            for (int i = 0; i < list.size(); i++) {
                // The cast holds because showPicList fills this adapter only with
                // TYPE_BBS_SHARE_PIC_LIST models.
                BbsShareDetailBean.PicList pic = (BbsShareDetailBean.PicList) list.get(i).object;
                previewArray.add(pic.getPic());
            }
        }


        PhotoPreview.builder().setPhotos(previewArray).setCurrentItem(currentItem).setShowDeleteButton(false).start(this);
    }

    /**
     * Each field is written only when non-empty, so missing values leave the layout's defaults in
     * place.
     */
    private void showDetail(BbsShareDetailBean shareDetail) {
        if (shareDetail == null)
            return;
        if (!TextUtils.isEmpty(shareDetail.getContent())) {
            // img tags in the HTML load through HtmlImageGetter into contentView; no tag handler
            // is given.
            Spanned content = Html.fromHtml(shareDetail.getContent(), new HtmlImageGetter(contentView, HJApplication.appContext), null);
            contentView.setText(content);
        }
        if (!TextUtils.isEmpty(shareDetail.getTitle())) {
            titleView.setText(shareDetail.getTitle());
        }
        if (!TextUtils.isEmpty(shareDetail.getUserName()) && !TextUtils.isEmpty(shareDetail.getDate())) {
            // The date must be a numeric string of a long, which Long.parseLong requires; the text
            // reads as name/formatted date.
            nameDateView.setText(shareDetail.getUserName() + "/" + DateUtil.formatDate(Long.parseLong(shareDetail.getDate())));
        }
        showMedia(shareDetail);
    }

    /**
     * The video branch is taken only for exactly one item whose extension is mp4 in any case. For
     * example, [a.MP4] shows the video layout, and [a.mp4, b.jpg] shows both items in the grid. A
     * null or empty list leaves both views as they were.
     */
    private void showMedia(BbsShareDetailBean shareDetail) {
        List<BbsShareDetailBean.PicList> pics = shareDetail.getPicList();
        if (pics == null || pics.size() <= 0) {
            return;
        }
        // Only the first item's extension is checked; the size check on the next line keeps
        // multi-item lists in the grid.
        String format = FileUtils.getFileExtension(pics.get(0).getPic());
        if (pics.size() == 1 && format.equalsIgnoreCase("mp4")) {
            picRecyclerView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            loadVideoThumbnail(shareDetail);
        } else {
            picRecyclerView.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            showPicList(shareDetail);
        }
    }

    private void loadVideoThumbnail(BbsShareDetailBean shareDetail) {
        // A frame from the video is decoded by ThumbnailUtil through ImageLoadTask's custom
        // decoder and shown in videoPicView.
        videoUrl = shareDetail.getPicList().get(0).getPic();
        ImageLoadTask loadTask = new ImageLoadTask(videoPicView, HJApplication.getAppContext(), new ImageLoadTask.BitmapDecoder() {
            @Override
            public Bitmap decodeBitmap(String path) {
                return ThumbnailUtil.getThumbnail(path);
            }
        });
        loadTask.execute(videoUrl);
    }

    /**
     * Called only from showMedia after its non-empty check. The sort puts pictures in ascending
     * ord order and works on the bean's own list in place.
     */
    private void showPicList(BbsShareDetailBean shareDetail) {
        List<BbsShareDetailBean.PicList> pics = shareDetail.getPicList();
        Collections.sort(pics, new Comparator<BbsShareDetailBean.PicList>() {
            @Override
            public int compare(BbsShareDetailBean.PicList o1, BbsShareDetailBean.PicList o2) {
                return compareOrd(o1, o2);
            }

            public int compareOrd(BbsShareDetailBean.PicList pic1, BbsShareDetailBean.PicList pic2) {
                if (pic1.getOrd() > pic2.getOrd())
                    return 1;
                else if (pic1.getOrd() < pic2.getOrd())
                    return -1;
                else {
                    return 0;
                }
            }
        });

        List<DataModel> list = new ArrayList<>();
        if (pics != null && pics.size() > 0) {
            for (BbsShareDetailBean.PicList picList : pics) {
                DataModel model = new DataModel();
                model.type = DataModel.TYPE_BBS_SHARE_PIC_LIST;
                model.object = picList;
                list.add(model);
            }
        }

        // Replaces the grid's data wholesale, so a repeated detail load does not stack pictures.
        picAdapter.setData(list);
        picAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the whole comment adapter from discusses on each call, so the pages already loaded
     * stay in order.
     */
    private void showComments() {
        List<DataModel> list = new ArrayList<>();
        if (discusses != null && discusses.size() > 0) {
            for (BbsShareCommentPark.Discuss discuss : discusses) {
                DataModel model = new DataModel();
                model.type = DataModel.TYPE_BBS_SHARE_COMMENT;
                model.object = discuss;
                list.add(model);
            }
        }

        commentAdapter.setData(list);
        commentAdapter.notifyDataSetChanged();
        // The count in the header is the server total, so it can exceed the rows shown while pages
        // remain.
        commentHeaderView.setText("全部评论（" + totalComments + "）");
    }

    /**
     * Like previewVideo, it ignores fast repeat taps. The editor opens for a result so a
     * successful post can refresh the comments.
     */
    private void openCommentEditor() {
        if (cn.com.brirerel.openlibrary.picker.ucrop.util.FastClickUtil.isFastClick()) {
            return;
        }
        Intent commentIntent = BbsCommentActivity.newInstance(this, shareBean);
        // If no activity can handle the intent, a toast is shown instead of launching, which
        // avoids an exception from startActivityForResult.
        boolean canStartActivity = ActivityHelper.canStartActivity(this, commentIntent, false);
        if (canStartActivity) {
            startActivityForResult(commentIntent, REQUEST_COMMENT);
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        } else {
            ToastUtil.getInstance().showToast(
                    HJApplication.getAppContext(),
                    getString(R.string.str_cant_start_activity)
            );
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        // Reads the extra key under which the caller puts the share; if the extra is absent,
        // shareBean stays null and both loads are skipped.
        shareBean = (BbsShareBean) intent.getSerializableExtra("share_detail_info");
    }

    // Refreshes the comment list on the main thread once new comments have arrived.
    private static class ActivityHandler extends Handler {
        /**
         * A weak reference, so a message still queued does not keep a destroyed activity in
         * memory.
         */
        private final WeakReference<ShareDetailActivity> activityRef;

        private ActivityHandler(ShareDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShareDetailActivity activity = activityRef.get();
            // Drops the message once the activity has been garbage-collected.
            if (activity == null)
                return;

            switch (msg.what) {
                case MSG_RELOAD_COMMENTS:
                    activity.showComments();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the comment editor is acted on; cancelling returns nothing
        // to refresh.
        if (requestCode == REQUEST_COMMENT) {
            if (resultCode == RESULT_OK) {
                ToastUtil.getInstance().showToast(
                        HJApplication.getAppContext(),
                        "评论成功"
                );
                // Reloads from the first page so the new comment and the updated total both
                // appear.
                reloadComments();
            }
        }
    }
}

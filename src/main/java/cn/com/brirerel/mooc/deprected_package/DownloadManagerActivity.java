/*
 * Shows the course materials passed in the intent with checkboxes, lets the user choose some of
 * them, and on confirm queues the chosen EPUB and PDF files for download, then tracks per-item
 * progress. The function field switches the whole screen between a selecting mode, with checkboxes
 * and the bottom button bar, and a downloading mode, with progress views, and onBindViewHolder
 * reads it on every bind. The DownloadManager is fetched from DownLoadService by a Handler message
 * posted 50 ms after onCreate, and only then is the adapter created. Download tasks are tagged
 * with the MD5 of their URL, and progress DownloadEvents received through EventBus on the main
 * thread are matched back to materials by that tag.
 */
package cn.com.brirerel.mooc.deprected_package;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.BaseBean;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.download.library.DownLoadService;
import cn.com.brirerel.mooc.download.library.DownloadManager;
import cn.com.brirerel.mooc.download.library.core.task.DownloadTask;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.DividerItemDecoration;
import cn.com.brirerel.mooc.ItemActionListener;
import cn.com.brirerel.mooc.util.Md5Utils;
import cn.com.brirerel.mooc.view.RoundProgressBar;
import cn.com.brirerel.mooc.xevent.DownloadEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class DownloadManagerActivity extends BaseActivity{
    Context context;
    private RecyclerView recyclerView;
    private DownloadAdapter adapter;
    private ArrayList<MaterialBean> materials;
    private CourseBean course;
    private DownloadManager downloader;
    float density = 2.0f;
    public static final String STATUS_DOWNLOADING = "downloading";
    public static final String STATUS_SELECTING = "selecting";
    /**
     * Holds one of the two STATUS constants; it is only ever assigned those constant references,
     * which is why the == comparisons against them elsewhere hold.
     */
    public String function = STATUS_SELECTING;
    private Button selectButton, sureButton;
    private LinearLayout bottomLayout;
    /**
     * Receives row clicks, long clicks and checkbox changes from the adapter and keeps the
     * select-all button's text and tag in step with them.
     */
    private ItemActionListener itemListener = new ItemActionListener() {
        @Override
        public void onItemClick(View view, int position) {
            MaterialBean material = materials.get(position);
            // Toggles selection in either mode, but the list is only redrawn while selecting.
            material.selected = !material.selected;
            if (function == STATUS_SELECTING) {
                // Deselecting any single item means not everything is selected, so the button goes
                // back to offering select all.
                if (!material.selected) {
                    selectButton.setText(getResources().getString(R.string.str_select_all));
                    selectButton.setTag("select_all");
                }
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemLongClick(View v, int position) {
            // A long press returns from downloading mode to selecting mode and shows the bottom
            // bar again; the button is reset to select all without changing any item's selected
            // flag.
            function = STATUS_SELECTING;
            adapter.notifyDataSetChanged();
            selectButton.setText(getResources().getString(R.string.str_select_all));
            selectButton.setTag("select_all");
            bottomLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSelectChanged(boolean selected) {
            if (!selected) {
                selectButton.setText(getResources().getString(R.string.str_select_all));
                selectButton.setTag("select_all");
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_download_sure) {
                try {
                    // Unselected materials are gathered first and removed afterwards because
                    // removing from the list while iterating it with the enhanced for loop would
                    // throw ConcurrentModificationException.
                    ArrayList<MaterialBean> list = new ArrayList<>();
                    for (MaterialBean material : materials) {
                        if (!material.selected) {
                            list.add(material);
                        }
                    }
                    // This shrinks the list in place, so from here on the adapter and the progress
                    // handler only see the chosen materials; choosing 2 of 5, for example, leaves
                    // a list of 2.
                    materials.removeAll(list);
                    adapter.notifyDataSetChanged();

                    function = STATUS_DOWNLOADING;
                    bottomLayout.setVisibility(View.INVISIBLE);

                    // Only EPUB and PDF materials are queued; other types stay in the list but get
                    // no task. The MD5 of the download URL is the task tag, which
                    // downNotificationThread later compares with the task id.
                    for (MaterialBean material : materials) {
                        if (material.materialType == BaseBean.MaterialType.EPUB) {
                            String filePath = DownloadManager.buildPath(course.courseUrl, material.materialDownloadUrl, ".epub");
                            String tag = Md5Utils.md5(material.materialDownloadUrl);
                            if (downloader != null) {
                                downloader.addTask(tag, material.materialDownloadUrl, filePath);
                            }
                        } else if (material.materialType == BaseBean.MaterialType.PDF) {
                            // PDF files are placed by course and material id, whereas EPUB paths
                            // are built from the course URL and the download URL with an .epub
                            // suffix.
                            String filePath = DownloadManager.buildPdfPath(course.courseID, material.materialID);
                            String tag = Md5Utils.md5(material.materialDownloadUrl);
                            if (downloader != null) {
                                downloader.addTask(tag, material.materialDownloadUrl, filePath);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (id == R.id.btn_download_select) {
                // The tag, not the text, carries the toggle state: select_all marks every material
                // selected and flips the tag to unselect_all, and the reverse clears them all.
                String flag = (String) selectButton.getTag();
                if (flag.equalsIgnoreCase("select_all")) {
                    selectButton.setTag("unselect_all");
                    selectButton.setText(getResources().getString(R.string.str_unselect_all));
                    for (MaterialBean material : materials) {
                        material.selected = true;
                    }
                    adapter.notifyDataSetChanged();
                } else if (flag.equalsIgnoreCase("unselect_all")) {
                    selectButton.setTag("select_all");
                    selectButton.setText(getResources().getString(R.string.str_select_all));
                    for (MaterialBean material : materials) {
                        material.selected = false;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Any message triggers the setup below; onCreate sends one 50 ms after layout, so the adapter
     * is attached only then. The downloader may be null, in which case the adapter receives null
     * and confirming queues no tasks.
     */
    @Deprecated
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                downloader = DownLoadService.getDownloadManager(DownloadManagerActivity.this);
                if(downloader != null)
                    downloader.setEnabled(true);
                applyStatusBarPadding();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        context = this;
        density = getResources().getDisplayMetrics().density;

        // The check avoids registering twice, which EventBus rejects with an exception; onDestroy
        // mirrors it when unregistering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setupToolbar();
        // Fills course and materials before anything reads them; the adapter that uses materials
        // is created later from the handler.
        readIntentExtras();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        selectButton = (Button) findViewById(R.id.btn_download_select);
        sureButton = (Button) findViewById(R.id.btn_download_sure);

        bottomLayout = (LinearLayout) findViewById(R.id.ll_download_layout);

        // The initial tag must be select_all or unselect_all because the select button's handler
        // reads and compares it.
        selectButton.setTag("select_all");
        selectButton.setText(getResources().getString(R.string.str_select_all));

        sureButton.setOnClickListener(clickListener);
        selectButton.setOnClickListener(clickListener);

        handler.sendEmptyMessageDelayed(1,50);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void applyStatusBarPadding() {
        adapter = new DownloadAdapter(this, itemListener, downloader);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    private void setupToolbar() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_download_top_view);
        setViewBgColor(layout, colorBlue);
        TextView title = (TextView) findViewById(R.id.tv_toolbar_title);
        title.setText("下载管理");

        ImageView backImg = (ImageView) findViewById(R.id.iv_toolbar_back);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backImg.setImageResource(R.drawable.ic_return);
        TextView clear = (TextView) findViewById(R.id.tv_toolbar_clear);
        clear.setVisibility(View.INVISIBLE);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Keys must match those written by newInstance.
        course = (CourseBean) intent.getSerializableExtra("course_bean");
        materials = (ArrayList<MaterialBean>) intent.getSerializableExtra("resource_list");

    }

    public static Intent newInstance(Context from, CourseBean course, ArrayList<MaterialBean> list) {
        Intent intent = new Intent(from, DownloadManagerActivity.class);
        intent.putExtra("course_bean", course);
        intent.putExtra("resource_list", list);
        return intent;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downNotificationThread(DownloadEvent event) {
        String action = event.action;
        DownloadTask task = event.task;
        boolean success = event.success;
        // onStart is ignored and, of the remaining actions, only onProgress changes anything.
        if (!action.equalsIgnoreCase("onStart")) {
            if (action.equalsIgnoreCase("onProgress")) {
                for (MaterialBean material : materials) {
                    String md5Code = Md5Utils.md5(material.materialDownloadUrl);
                    // task.getTaskId() is compared with the MD5 hash used as the tag in addTask.
                    // Only the first matching material is updated.
                    if (md5Code.equalsIgnoreCase(task.getTaskId())) {
                        // Stores the task's progress on the material and refreshes the whole list.
                        material.progress = DownloadManager.getProgress(task);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }

            } else if (action.equalsIgnoreCase("onStop")) {

            } else if (action.equalsIgnoreCase("onStopAll")) {

            } else if (action.equalsIgnoreCase("onSuccess")) {

            } else if (action.equalsIgnoreCase("onError")) {

            } else if (action.equalsIgnoreCase("onDelete")) {

            } else if (action.equalsIgnoreCase("onPause")) {

            }
        }
    }

    /**
     * Reads the activity's materials list and function field directly, so both must be current
     * whenever the list is redrawn.
     */
    public class DownloadAdapter extends RecyclerView.Adapter {
        private Context context;
        private ItemActionListener listener;
        private DownloadManager downloader;
        /**
         * Holds whichever holder was created or bound most recently; each method assigns it before
         * use, so it carries no state between calls.
         */
        private DownloadViewHolder holder;

        public DownloadAdapter(Context context, ItemActionListener listener, DownloadManager downloader) {
            this.downloader = downloader;
            this.context = context;
            this.listener = listener;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View v = View.inflate(context, R.layout.item_download, null);
            holder = new DownloadViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
            holder = (DownloadViewHolder) vh;
            // Listeners are created on every bind and capture the position passed in, so a row's
            // click reports the position it had when last bound.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, position);
                }
            });
            holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onItemLongClick(view, position);
                    return true;
                }
            });

            final MaterialBean material = materials.get(position);
            if (!TextUtils.isEmpty(material.materialName)) {
                holder.title.setText(material.materialName);
            } else {
                holder.title.setText("");
            }

            // EPUB and PDF share the electronic book label and icon; PPT sets only the type text.
            if (material.materialType == BaseBean.MaterialType.EPUB || material.materialType == BaseBean.MaterialType.PDF) {
                holder.typeText.setText(R.string.str_ele_book);
                holder.icon.setImageResource(R.drawable.ic_book_info);
            } else if (material.materialType == BaseBean.MaterialType.MEDIA) {
                holder.typeText.setText(R.string.str_video);
                holder.icon.setImageResource(R.drawable.img_video_default);
            } else if (material.materialType == BaseBean.MaterialType.PPT) {
                holder.typeText.setText(R.string.str_ppt);
            }
            // The old listener is removed before setChecked so that reusing this row for another
            // material does not write the new checked state into the previous material or fire
            // onSelectChanged.
            holder.selectBox.setOnCheckedChangeListener(null);
            holder.selectBox.setChecked(material.selected);
            holder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    material.selected = checked;
                    if (listener != null) {
                        listener.onSelectChanged(checked);
                    }
                }
            });

            // The mode decides whether the checkbox or the progress views are visible; INVISIBLE
            // keeps their space so rows don't change height.
            if (function == STATUS_DOWNLOADING) {
                holder.selectBox.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.waitingIcon.setVisibility(View.VISIBLE);
            } else if (function == STATUS_SELECTING) {
                holder.selectBox.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.waitingIcon.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list, for instance when the extra is absent, yields an empty list.
            return materials == null ? 0 : materials.size();
        }

        class DownloadViewHolder extends RecyclerView.ViewHolder {
            private View rootView;
            private CircleImageView icon;
            private TextView title;
            private RoundProgressBar progressBar;
            private CheckBox selectBox;
            private ImageView waitingIcon;
            private TextView typeText;

            /**
             * Looks up every child view once per inflated row so binding only sets values.
             */
            public DownloadViewHolder(View view) {
                super(view);
                this.rootView = view;
                this.icon = (CircleImageView) rootView.findViewById(R.id.civ_download_icon);
                this.title = (TextView) rootView.findViewById(R.id.tv_download_title);
                this.progressBar = (RoundProgressBar) rootView.findViewById(R.id.rpb_download_progress);
                this.selectBox = (CheckBox) rootView.findViewById(R.id.cb_download_select);
                this.waitingIcon = (ImageView) rootView.findViewById(R.id.iv_doanload_waiting);
                this.typeText = (TextView) rootView.findViewById(R.id.tv_download_type);
            }
        }
    }
}

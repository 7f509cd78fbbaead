/*
 * Shows a partial-height sheet for choosing one of a teacher's tags and returns the choice to the
 * caller. The launching intent (built by newInstance) gives the height of a top spacer, a function
 * string and a ';'-separated list of already chosen tag ids; these are read by getExtraData before
 * any view is set up. Only in FUNCTION_EDIT_CURRI_TAG mode is the tag list loaded, through
 * CourseApi.getTeacherDetail, with the initial ids marked as selected. Saving builds three
 * parallel ';'-terminated strings (names, ids, ancestors) and returns them with RESULT_OK. Tapping
 * outside the sheet, or pressing back, clears the backgrounds and finishes with a slide-down
 * transition.
 */
package cn.com.brirerel.mooc.curriculum;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.adapter.TagAdapter;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.Tag;
import cn.com.brirerel.mooc.bean.Teacher;
import cn.com.brirerel.mooc.listener.ActionDispatcher;
import cn.com.brirerel.mooc.listener.ProgressListener;
import cn.com.brirerel.mooc.task.AnimationTask;
import cn.com.brirerel.mooc.task.TaskScheduler;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.ToastUtil;

import com.squareup.leakcanary.RefWatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CurriculumCreate2Activity extends Activity {

    /**
     * Function value that turns on tag loading in onCreate and tag collection on save; any other
     * value leaves the list empty and the save button unwired.
     */
    public static final String FUNCTION_EDIT_CURRI_TAG =
            "FUNCTION_EDIT_CURRI_TAG";

    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    /**
     * Extra keys. On input CONTENT carries the initial tag ids; in the result CONTENT holds the
     * selected names, CONTENT2 the ids and CONTENT3 the ancestors.
     */
    public static final String CONTENT2 = "content2";
    public static final String CONTENT3 = "content3";
    public static final String FUNCTION = "function";

    private RelativeLayout rootView;
    private LinearLayout spaceLayout;

    private Activity activity;

    /**
     * Height in pixels given to the spacer above the sheet; defaults to 200 when the extra is
     * absent.
     */
    private int spaceHeight;
    private String title;
    /**
     * ';'-separated tag ids from the caller, used only to preselect tags once the teacher loads.
     */
    private String initialTags;
    /**
     * e.g. FUNCTION_EDIT_CURRI_TAG
     */
    private String function;
    /**
     * Today's date from Calendar, with month zero-based as Calendar.MONTH returns it; endYear is
     * four years ahead, and savedMonth/savedDay start as copies of today.
     */
    int year;
    int endYear;
    int month;
    int day;
    int savedMonth;
    int savedDay;
    /**
     * Filled by collectSelectedTags just before they are put into the result intent.
     */
    private String selectedTagNames;
    private String selectedTagIds;
    private String selectedTagAncestors;
    private Teacher teacher;

    private RecyclerView recyclerView;
    private TagAdapter adapter;
    private Button saveButton;

    private List<CourseBean> courses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.activity = this;

        ActivityHelper.setStatusBarTransparent(this);

        setContentView(R.layout.activity_category_create);

        // Must run before the spacer height is applied and before loadTagsIfEdit reads function.
        getExtraData();

        rootView = (RelativeLayout)findViewById(R.id.root_View);

        spaceLayout = (LinearLayout) findViewById(R.id.ll_course_create_space);
        // The root view receives taps that fall outside the sheet's own views, and these are
        // treated as a back press.
        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismissByBack();
            }
        });

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        endYear = year + 4;
        savedMonth = month;
        savedDay = day;

        ViewGroup.LayoutParams layoutParams = spaceLayout.getLayoutParams();
        layoutParams = spaceLayout.getLayoutParams();
        layoutParams.height = spaceHeight;
        spaceLayout.setLayoutParams(layoutParams);

        /*
         * 延迟后逐步加深空白区域的背景色
         */
        spaceLayout.postDelayed(new Runnable() {
            @Override
            public void run() {

                TaskScheduler.getInstance().schedule(
                        new AnimationTask(new ProgressListener() {

                            @Override
                            public void onProgress(final int progress) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Alpha grows by 30 per progress step, e.g. progress 1
                                        // gives alpha 30 and progress 5 gives 150, over a fixed
                                        // grey. runOnUiThread keeps the view change on the UI
                                        // thread whatever thread the scheduler calls onProgress
                                        // from.
                                        spaceLayout.setBackgroundColor(Color.argb(progress * 30, 170, 170, 170));
                                    }
                                });
                            }

                            @Override
                            public void onFinish(int progress) { }
                        }, 5),
                        0L,
                        100L);
            }
        }, 500L);

        loadTagsIfEdit();
    }

    private void loadTagsIfEdit() {

        // function comes straight from the intent and is dereferenced here, so callers must always
        // supply it.
        if (function.equalsIgnoreCase(FUNCTION_EDIT_CURRI_TAG)) {
            setupTagList();
        }

    }

    /**
     * Single-choice selection. Tapping an unselected tag clears every flag and then selects that
     * one. Tapping the selected tag changes nothing, so a selection cannot be cleared, only moved.
     * Example: A selected, tap B → A false, B true; tap B again → unchanged. Being a field, it is
     * created with the activity, before onCreate uses it.
     */
    private ItemClickListener tagClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {

            boolean isSelected = adapter.getTags().get(position).selected;
            if (!isSelected) {
                for (Tag c : adapter.getTags()) {
                    c.selected = false;
                }

                adapter.getTags().get(position).selected = !isSelected;
            }
            adapter.notifyDataSetChanged();

        }

        @Override
        public void onItemLongClick(View v, int position) {

        }
    };


    private void setupTagList() {
        saveButton = (Button) findViewById(R.id.ib_curriculum_catogary_save);
        saveButton.setOnClickListener(saveListener);
        recyclerView = (RecyclerView) findViewById(R.id.rv_curriculum_catogary);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter starts without tags; loadTeacher fills it when the request succeeds.
        adapter = new TagAdapter(activity, null, tagClickListener);
        recyclerView.setAdapter(adapter);
        loadTeacher();
    }

    private void loadTeacher() {
        ActivityHelper.showLoading(activity);
        CourseApi.getTeacherDetail(activity, new RequestCallback() {
            @Override
            public void onSuccess(final Object object) {

                // The success payload is cast to Teacher, and its tag_list becomes the adapter's
                // backing list.
                teacher = (Teacher) object;
                final List<Tag> tagList = teacher.tag_list;

                // Clears any leftover selection flags so that only the caller's ids end up
                // selected.
                for (Tag cfg : tagList) {
                    cfg.selected = false;
                }

                String[] alreadyCollectedIds = new String[0];

                if (!TextUtils.isEmpty(initialTags)) {
                    // A trailing ';' gives no empty element, because String.split drops trailing
                    // empty strings: "3;7;" → ["3","7"].
                    alreadyCollectedIds = initialTags.split(";");
                }

                List<Tag> alreadyCollectedCfgs = new ArrayList<Tag>();

                if (alreadyCollectedIds != null && alreadyCollectedIds.length > 0) {
                    for (String collectedId : alreadyCollectedIds) {
                        // Blank entries such as the middle of "3;;7" are skipped; the rest are
                        // matched to tag ids without regard to case, and every matching tag is
                        // selected.
                        if (!TextUtils.isEmpty(collectedId.trim())) {
                            for (Tag cfg : tagList) {
                                if (cfg.id.equalsIgnoreCase(collectedId)) {
                                    cfg.selected = true;
                                }
                            }
                        }
                    }
                }

                /*
                 * 填充初始已经选中的标签
                 */
                adapter.setTags(tagList);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int errorCode) {
                teacher = null;
                // Only error code 3 is passed to ActivityHelper.handleError; other codes just
                // clear teacher.
                if (3 == errorCode) {
                    ActivityHelper.handleError(activity);
                }
            }

            @Override
            public void onError(Exception e) {
                teacher = null;
            }

            @Override
            public void onEmpty(Object object) {

            }

            @Override
            public void onNetworkUnavailable() {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), activity.getResources().getString(R.string.str_net_exception));
            }
        });

    }

    private void saveTagsIfEdit() {

        if (function.equalsIgnoreCase(FUNCTION_EDIT_CURRI_TAG)) {
            collectSelectedTags();
        }

    }

    private void collectSelectedTags() {

        StringBuilder builder = new StringBuilder();
        // Reads the adapter's current list, so this relies on setupTagList having run. The three
        // passes keep the adapter's order, which makes position n of each string refer to the same
        // tag. Example: one selected tag with name "Math", id "12" → "Math;" and "12;".
        List<Tag> configs = adapter.getTags();
        for (Tag c : configs) {
            if (c.selected) {
                builder.append(c.name);
                builder.append(";");
            }
        }

        selectedTagNames = builder.toString();

        builder = new StringBuilder();
        for (Tag c : configs) {
            if (c.selected) {
                builder.append(c.id);
                builder.append(";");
            }
        }

        selectedTagIds = builder.toString();

        builder = new StringBuilder();
        for (Tag c : configs) {
            if (c.selected) {
                builder.append(c.ancestors);
                builder.append(";");
            }
        }

        selectedTagAncestors = builder.toString();

        /*
         * no tag is selected
         */
        if (TextUtils.isEmpty(selectedTagIds)) {
            ToastUtil.getInstance().showToast(HJApplication.getAppContext(),
                    this.getResources().getString(R.string.str_category_not_selected));
        } else {
            Intent data = new Intent();
            data.putExtra(CONTENT, selectedTagNames);
            data.putExtra(CONTENT2, selectedTagIds);
            data.putExtra(CONTENT3, selectedTagAncestors);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Reacts only to the save button's id; clicks from any other view fall through to default and
     * do nothing.
     */
    class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ib_curriculum_catogary_save:

                    saveTagsIfEdit();

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created during construction, so it already exists when setupTagList attaches it to the save
     * button.
     */
    private SaveClickListener saveListener = new SaveClickListener();

    ActivityHandler handler = new ActivityHandler(this);

    /**
     * Static and holding only a WeakReference, so queued messages do not keep a destroyed activity
     * reachable; once it has been collected, messages are ignored. Codes 101 and 102 both lead to
     * onMessageAction.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<CurriculumCreate2Activity> activity;

        private ActivityHandler(CurriculumCreate2Activity activity) {
            this.activity = new WeakReference<CurriculumCreate2Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            CurriculumCreate2Activity tempActivity = activity.get();
            if (tempActivity != null) {
                switch (msg.what) {
                    case 101:
                        tempActivity.onMessageAction();
                        break;
                    case 102:
                        tempActivity.onMessageAction();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void onMessageAction() {
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Removes this instance from the app-wide ActivityRegistry. LeakCanary's RefWatcher is
        // then told to watch it, so it reports if the destroyed activity is not garbage-collected.
        ActivityRegistry.getInstance().unregister(this);

        RefWatcher refWatcher = HJApplication.getRefWatcher(activity);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }


    /*
     * 模拟一次返回键
     */
    private void dismissByBack() {

        // The synthetic key event is sent from the dispatcher's onProgress callback instead of
        // directly in the click handler. Instrumentation.sendKeyDownUpSync waits for the event to
        // be handled and cannot be called from the main thread. The resulting back press reaches
        // onBackPressed, and any failure is only printed.
        ActionDispatcher.getInstance().dispatch(
                new ProgressListener() {

                    @Override
                    public void onProgress(int progress) {

                        try {
                            Instrumentation inst = new Instrumentation();
                            inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFinish(int progress) {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        exitWithAnimation();
    }

    /**
     * Makes the spacer and root transparent first, so the dimmed backdrop is gone before the
     * slide-down exit plays. finish and the transition are posted to run after the color change.
     */
    private void exitWithAnimation() {

        spaceLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
        rootView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));

        rootView.post(new Runnable() {
            @Override
            public void run() {

                finish();
                activity.overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
            }
        });

    }

    /**
     * content should be the ';'-separated ids to preselect; title is stored but not displayed by
     * this screen.
     */
    public static Intent newInstance(Context context, int spaceHeightTemp, String title, String function, String content) {

        Intent intent = new Intent();
        intent.setClass(context, CurriculumCreate2Activity.class);
        intent.putExtra("space_height", spaceHeightTemp);
        intent.putExtra(TITLE, title);
        intent.putExtra(CONTENT, content);
        intent.putExtra(FUNCTION, function);

        return intent;
    }

    public void getExtraData() {

        spaceHeight = getIntent().getIntExtra("space_height", 200);
        title = getIntent().getStringExtra(TITLE);
        initialTags = getIntent().getStringExtra(CONTENT);
        function = getIntent().getStringExtra(FUNCTION);

    }

}

/*
 * Lets a teacher choose course category tags from a list and hands the choice back to the caller.
 * newInstance puts the title, the function and the already chosen ids (joined by semicolons) into
 * the intent. onCreate reads them and builds the toolbar, and only for the edit-tag function wires
 * up the list and fetches the teacher's info. The fetched tag_list is shown with the incoming ids
 * pre-selected, and each tap flips a tag's selected flag. Saving joins the selected names, ids and
 * ancestors into three strings and returns them with RESULT_OK.
 */
package cn.com.brirerel.mooc.curriculum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.adapter.TagAdapter;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.Tag;
import cn.com.brirerel.mooc.bean.Teacher;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程分类
 */
public class CurriculumCategoryActivity extends BaseActivity{

    /**
     * Public request code for callers that start this screen for a result; nothing in this class
     * reads it.
     */
    public static final int REQUEST_CODE_CURRI_TAG = 706; // 选择课程类别（老师）

    public static final String TITLE = "title";
    /**
     * On the way in CONTENT carries the preselected ids. On the way out it carries the selected
     * names, while CONTENT2 carries the ids and CONTENT3 the ancestors.
     */
    public static final String CONTENT = "content";
    public static final String CONTENT2 = "content2";
    public static final String CONTENT3 = "content3";
    public static final String FUNCTION = "function";
    public static final String FUNCTION_EDIT_CURRI_TAG = "FUNCTION_EDIT_CURRI_TAG"; // 编辑课程分类标签

    /**
     * Copied from the launch intent by readIntentExtras. content holds the preselected tag ids
     * separated by ';', or may be empty.
     */
    private String function;
    private String title;
    private String content;

    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView titleView;
    private TextView saveText;

    private Button saveButton;
    private RecyclerView recyclerView;
    private TagAdapter adapter;

    private Context context;
    private Teacher teacher;
    private ClickHandler clickListener = new ClickHandler();

    /**
     * Filled by submitSelection from the selected tags, and returned as the result extras.
     */
    private String selectedNames;
    private String selectedIds;
    private String selectedAncestors;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_curriculum_category);
        // The extras must be read first: the title is set from them next, and
        // applyStatusBarPadding checks function.
        readIntentExtras();

        toolbarLayout = (RelativeLayout) findViewById(R.id.layout_curriculum_category_toolbar);
        backButton = (ImageView) findViewById(R.id.iv_toolbar_back);
        backButton.setImageResource(R.drawable.ic_return);
        backButton.setOnClickListener(clickListener);

        titleView = (TextView) findViewById(R.id.tv_toolbar_title);
        titleView.setText(this.title);

        saveText = (TextView) findViewById(R.id.tv_confirm);
        saveText.setVisibility(View.VISIBLE);
        saveText.setText(R.string.str_save);
        // The confirm text ends up hidden, so in practice saving goes through saveButton from the
        // layout.
        saveText.setVisibility(View.GONE);
        saveText.setOnClickListener(clickListener);

        applyStatusBarPadding();
    }

    /**
     * Builds the tag list and starts the teacher request only for the edit-tag function. For any
     * other function the screen keeps just its toolbar.
     */
    private void applyStatusBarPadding()
    {
        // 编辑课程类别标签
        if (this.function.equalsIgnoreCase(FUNCTION_EDIT_CURRI_TAG) == true)
        {
            setupViews();
        }
    }

    private void setupViews()
    {
        saveButton = (Button) findViewById(R.id.ib_curriculum_catogary_save);
        saveButton.setOnClickListener(clickListener);

        recyclerView = (RecyclerView) findViewById(R.id.rv_curriculum_catogary);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; loadTeacher's onSuccess fills it. tagListener handles
        // taps on rows.
        adapter = new TagAdapter(context, null, tagListener);
        recyclerView.setAdapter(adapter);
        loadTeacher();
    }

    private void loadTeacher()
    {
        ActivityHelper.prepareRequest(context);
        RequestCallback callback = new RequestCallback()
        {
            @Override
            public void onNetworkError()
            {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onSuccess(Object object)
            {
                teacher = (Teacher) object;
                List<Tag> tags = teacher.tag_list;
                // 老师课程分类列表
                for (Tag tag : tags)
                {
                    tag.selected = false;
                }

                String[] selectedTags = new String[] {};

                if (TextUtils.isEmpty(content) == false)
                {
                    // Example: content "12;15;" splits to {"12","15"}, because split drops the
                    // trailing empty piece. The tags with ids 12 and 15 then get selected.
                    selectedTags = content.split(";");
                }

                List<Tag> selTags = new ArrayList<Tag>();

                if (selectedTags != null && selectedTags.length > 0)
                {
                    for (String selTag : selectedTags)
                    {
                        // Blank pieces such as " " are skipped. Other pieces are compared
                        // untrimmed and case-insensitively against every tag id, so a repeated id
                        // just selects the same tag again.
                        if (TextUtils.isEmpty(selTag.trim()))
                        {
                            continue;
                        }

                        for (Tag tag : tags)
                        {
                            if (tag.id.equalsIgnoreCase(selTag))
                            {
                                tag.selected = true;
                            }
                        }
                    }
                }

                adapter.setData(tags);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code)
            {
                // Any error clears teacher and leaves the list empty. Code 3 is also handed to
                // ActivityHelper as an invalid user.
                teacher = null;

                if (3 == code)
                {
                    ActivityHelper.handleInvalidUser(CurriculumCategoryActivity.this);
                }
            }

            @Override
            public void onException(Exception e)
            {
                teacher = null;
            }

            @Override
            public void onComplete(Object o)
            {

            }
        };
        CourseApi.getTeacherInfo(context, callback);
    }

    /**
     * Saving does nothing unless the screen was opened for the edit-tag function.
     */
    private void onConfirm()
    {
        // 编辑课程类别标签
        if (this.function.equalsIgnoreCase(FUNCTION_EDIT_CURRI_TAG) == true)
        {
            submitSelection();
        }
    }

    private void submitSelection()
    {
        // Three passes over the adapter's list build the result strings. Names and ids get a ';'
        // after each entry, while ancestors are concatenated as they are, with no separator added.
        // Example: selected tags (A, 3) and (B, 7) give "A;B;" and "3;7;".
        StringBuilder stringBuilderTmp = new StringBuilder();
        List<Tag> tags = adapter.getData();

        for (Tag tag : tags)
        {
            if (tag.selected == true)
            {
                stringBuilderTmp.append(tag.name).append(";");
            }
        }

        selectedNames = stringBuilderTmp.toString();
        StringBuilder idsBuilderTmp = new StringBuilder();

        for (Tag tag : tags)
        {
            if (tag.selected == true)
            {
                idsBuilderTmp.append(tag.id).append(";");
            }
        }

        selectedIds = idsBuilderTmp.toString();
        StringBuilder ancesBuilderTmp = new StringBuilder();

        for (Tag tag : tags)
        {
            if (tag.selected == true)
            {
                ancesBuilderTmp.append(tag.ancestors);
            }
        }

        selectedAncestors = ancesBuilderTmp.toString();

        // selectedIds is empty exactly when no tag is selected. In that case the user gets a toast
        // and the screen stays open.
        if (TextUtils.isEmpty(selectedIds) == true)
        {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_category_not_selected));
            return;
        }

        Intent data = new Intent();
        data.putExtra(CONTENT, selectedNames);
        data.putExtra(CONTENT2, selectedIds);
        data.putExtra(CONTENT3, selectedAncestors);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    class ClickHandler implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            int vId = view.getId();

            // Back finishes without setting a result, so the caller receives RESULT_CANCELED. Both
            // save controls lead to onConfirm.
            switch (vId)
            {
                case R.id.iv_toolbar_back:
                    finish();
                    break;
                case R.id.ib_curriculum_catogary_save:
                case R.id.tv_confirm:
                    onConfirm();
                default:
                    break;
            }
        }
    }


    private void readIntentExtras()
    {
        this.title = getIntent().getStringExtra(TITLE);
        this.content = getIntent().getStringExtra(CONTENT);
        this.function = getIntent().getStringExtra(FUNCTION);
    }

    /**
     * Builds the launch intent. content should be the preselected ids separated by ';', or empty
     * for none.
     */
    public static Intent newInstance(Context c, String title, String function, String content)
    {
        Intent intent = new Intent(c, CurriculumCategoryActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(CONTENT, content);
        intent.putExtra(FUNCTION, function);
        return intent;
    }

    private ItemClickListener tagListener = new ItemClickListener()
    {
        @Override
        public void onItemClick(View view, int position)
        {
            // Flips the flag in the adapter's own list, which is the same list submitSelection
            // reads later.
            boolean tamp = adapter.getData().get(position).selected;
            adapter.getData().get(position).selected = !tamp;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemLongClick(View view, int position)
        {

        }
    };
}

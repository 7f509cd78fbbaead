/*
 * Lets the user tick one or more course categories from a list handed in through the launching
 * Intent, then returns the picks as an Activity result. onCreate reads the list, builds the
 * toolbar and the RecyclerView, and then wraps each category in a DataModel for DataModelAdapter.
 * That order matters because populateList needs both the list and the adapter. Tapping a row flips
 * the selected flag on the CourseTypeBean itself, so the selection lives in those shared objects.
 * The save button calls applyStatusBarPadding, which joins the selected entries into strings, sets
 * RESULT_OK and finishes, or shows a toast when nothing is selected.
 */
package cn.com.brirerel.mooc.course_recording;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.adapter.DataModelAdapter;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.openlibrary.picker.lib.decoration.DividerDecoration;
import cn.com.brirerel.openlibrary.picker.ucrop.util.DensityUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程分类
 */
@Route(path = "/ui/course_category")
public class CourseCategoryActivity extends BaseActivity
{
    /**
     * 课程分类请求码
     */
    public static final int REQUEST_CODE_COURSE_CATEGORY = 700;

    /**
     * 课程分类对象
     */
    public static final String _COURSE_TYPE = "course_type";

    /**
     * 课程分类名字
     */
    public static final String _COURSE_TYPE_NAMES = "course_type_names";

    /**
     * 课程分类拼接后的id
     */
    public static final String _COURSE_TYPE_IDS = "course_type_ids";

    public static final String _COURSE_TYPE_POSITION = "course_type_ancestor";

    /**
     * 分类的ids
     */
    public static final String _COURSE_TYPE_ANCESTORS = "course_type_ancestors";

    private Context context;

    /**
     * 返回按钮
     */
    private ImageView backButton;

    /**
     * 确认按钮
     */
    private TextView confirmButton;

    /**
     * TopBar标题
     */
    private TextView titleView;

    /**
     * 课程分类列表
     */
    private List<CourseTypeBean> courseTypes;

    private RecyclerView recyclerView;

    /**
     * Holds one DataModel per category, in the same order as courseTypes. The item listener and
     * applyStatusBarPadding both read this list back through getDataList.
     */
    private DataModelAdapter adapter;

    private String userId;
    private String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_curriculum_category);

        context = this;

        // Must run before populateList, which iterates courseTypes; initViews must also come first
        // because it creates the adapter that populateList fills.
        loadIntentData();

        userId = ActivityHelper.getUserId(HJApplication.getAppContext());
        token = ActivityHelper.getToken();

        initViews();

        populateList();
    }

    /**
     * 数据传递
     */
    private void loadIntentData()
    {
        // The caller must put a serializable List of CourseTypeBean under _COURSE_TYPE. The cast
        // is unchecked, so a wrong element type only fails later, where items are cast to
        // CourseTypeBean.
        courseTypes = (List<CourseTypeBean>) getIntent().getSerializableExtra(_COURSE_TYPE);
    }

    /**
     * 控件初始化
     */
    private void initViews()
    {
        View toolbar = findViewById(R.id.layout_curriculum_category_toolbar);

        backButton = (ImageView) toolbar.findViewById(R.id.iv_toolbar_back);
        backButton.setImageResource(R.drawable.ic_return);
        backButton.setOnClickListener(clickListener);

        confirmButton = (TextView) toolbar.findViewById(R.id.tv_confirm);
        // The toolbar's confirm view is hidden; selection is confirmed with the separate save
        // button in the layout.
        confirmButton.setVisibility(View.INVISIBLE);

        titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        titleView.setText("课程分类");

        recyclerView =  (RecyclerView) findViewById(R.id.rv_curriculum_catogary);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);

        adapter = new DataModelAdapter(this);
        adapter.setItemClickable(true);
        adapter.setOnItemClickListener(adapterListener);

        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider height is 0.5dp converted to pixels for the screen density, drawn in light
        // grey.
        recyclerView.addItemDecoration(new DividerDecoration(this,
                1,
                DensityUtil.dip2px(this, 0.5f),
                Color.parseColor("#DBDBDB")));

        Button mCreate =  (Button) findViewById(R.id.ib_curriculum_catogary_save);

        // Shares clickListener with the back button; the listener tells them apart by view id.
        mCreate.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            int id = view.getId();

            switch (id)
            {
                case R.id.iv_toolbar_back:

                    finish();

                 break;

                case R.id.ib_curriculum_catogary_save:

                    // The save button collects the selected categories and ends the screen with a
                    // result, or shows a toast.
                    applyStatusBarPadding();

                  break;
            }
        }
    };

    private ItemClickListener adapterListener = new ItemClickListener()
    {
        @Override
        public void onItemClick(View view, int position)
        {
            // The position indexes the adapter's list, which populateList built in courseTypes
            // order.
            DataModel model = adapter.getDataList().get(position);
            // 303: 课程分类条目
            if (model.type == DataModel.TYPE_COURSE_TYPE_BEAN && model.object instanceof CourseTypeBean)
            {
                CourseTypeBean courseCategory = (CourseTypeBean ) model.object;
                // A second tap deselects the row. notifyDataSetChanged redraws every row so the
                // adapter can show the new state.
                courseCategory.selected = !courseCategory.selected;

                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemLongClick(View view, int position)
        {

        }
    };

    /**
     * 添加课程分类
     */
    private void populateList()
    {
        List<DataModel> models = new ArrayList<>();
        for (int i = 0; i < courseTypes.size(); i++)
        {
            CourseTypeBean courseCategory = courseTypes.get(i);

            DataModel model = new DataModel();
            model.object = courseCategory;
            model.type = DataModel.TYPE_COURSE_TYPE_BEAN;

            models.add(model);
        }

        // setDataList replaces any earlier list; the notify call is needed so the RecyclerView
        // draws the new rows.
        adapter.setDataList(models);
        adapter.notifyDataSetChanged();
    }

    /*
     * 点击确定按钮
     */
    private void applyStatusBarPadding()
    {
        List<DataModel> models = adapter.getDataList();

        StringBuilder courseTypeNames = new StringBuilder();
        StringBuilder courseTypeIds = new StringBuilder();
        StringBuilder courseTypeAncestors = new StringBuilder();

        for (int i = 0; i < models.size(); i++)
        {
            // Every model came from populateList, so each object is a CourseTypeBean and this cast
            // holds.
            CourseTypeBean category = (CourseTypeBean) models.get(i).object;
            if (category.selected)
            {
                // Each selected entry adds a trailing ";". Example: selected names A and B with
                // ids 3 and 7 give names "A;B;" and ids "3;7;".
                courseTypeNames.append(category.getName()).append(";");
                courseTypeIds.append(category.getId()).append(";");
                // Ancestors are appended with no separator, unlike names and ids.
                courseTypeAncestors.append(category.getAncestors());
            }
        }

        String names = courseTypeNames.toString();
        String ids = courseTypeIds.toString();
        String ancestors = courseTypeAncestors.toString();

        // ids is non-empty exactly when at least one row is selected, because each selected row
        // adds at least ";". This check therefore means "something was chosen".
        if (!TextUtils.isEmpty(ids))
        {
            Intent intent = new Intent();
            intent.putExtra(_COURSE_TYPE_NAMES, names);
            intent.putExtra(_COURSE_TYPE_IDS, ids);
            intent.putExtra(_COURSE_TYPE_ANCESTORS,ancestors);
            setResult(RESULT_OK, intent);

            finish();
        }
        else
        {
            // Nothing selected: the screen stays open and only a toast is shown.
            ToastUtil.getInstance().showToast(HJApplication.getAppContext(),"请选择课程分类");
        }
    }
}

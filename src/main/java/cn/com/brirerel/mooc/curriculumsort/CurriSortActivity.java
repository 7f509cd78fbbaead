/*
 * Shows the course materials passed in through the intent as a vertical RecyclerView list that can
 * be reordered by touch, and uploads the resulting order for the course when the save text in the
 * toolbar is tapped. onCreate reads and numbers the materials first, then builds the adapter from
 * that list and attaches an ItemTouchHelper whose callback wraps the same adapter. The save path
 * asks the adapter for its sorted materials and passes them, with the course read from the intent,
 * to BbsApi.saveMaterials, reporting the outcome as toasts.
 */
package cn.com.brirerel.mooc.curriculumsort;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.api.BbsApi;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.ToastUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class CurriSortActivity extends BaseActivity {

    /**
     * Intent extra keys written by newInstance and read back in applyStatusBarPadding; both sides
     * must use the same constants.
     */
    public static final String MATERIAL_DATAS = "MATERIAL_DATA";
    public static final String COURSE_BEAN = "COURSE_BEAN";
    private List<MaterialBean> materials;
    private CourseBean course;
    MaterialSortAdapter adapter;
    private Context context;
    private RecyclerView recyclerView;

    /**
     * One listener instance serves every toolbar view, and onClick dispatches on the clicked
     * view's id.
     */
    private SortClickListener clickListener = new SortClickListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curri_sort);
        context = this;
        // Must run before the adapter is built below, because it fills the materials field that
        // the adapter receives; with the order swapped the adapter would get null.
        applyStatusBarPadding();
        setupToolbar();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new MaterialSortAdapter(materials);
        recyclerView.setAdapter(adapter);
        // The ItemTouchHelper forwards drag and swipe gestures on the list to this callback, which
        // is built around the same adapter shown in the list.
        SortItemTouchCallback itemTouchCallback = new SortItemTouchCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(itemTouchCallback);
        helper.attachToRecyclerView(recyclerView);
    }

    /**
     * 页面初始化时调用
     * 读取该课件关联的资料数据并编号
     */
    private void applyStatusBarPadding() {
        // Expects both extras to be present, as put there by newInstance; the unchecked casts rely
        // on that.
        materials = (List<MaterialBean>) getIntent().getSerializableExtra(MATERIAL_DATAS);
        course = (CourseBean) getIntent().getSerializableExtra(COURSE_BEAN);
        numberMaterials();
    }

    /**
     * 给课件资料数据添加临时编号
     */
    private void numberMaterials() {
        // Assigns 1-based positions in the current list order, so a list of three materials gets
        // temp_index 1, 2 and 3; any values set earlier are overwritten.
        Iterator<MaterialBean> iterator = materials.iterator();
        int index = 1;
        while (iterator.hasNext()) {
            MaterialBean building = iterator.next();
            building.temp_index = index;
            index++;
        }
    }

    /**
     * 设置title
     */
    private void setupToolbar() {
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.layout_curriculum_sort_toolbar);
        setViewBgColor(titleLayout, colorBlue);
        ImageView backImage = (ImageView) titleLayout.findViewById(R.id.iv_toolbar_back);
        ImageView moreImage = (ImageView) titleLayout.findViewById(R.id.iv_toolbar_more);
        moreImage.setVisibility(View.GONE);

        TextView titleText = (TextView) titleLayout.findViewById(R.id.tv_toolbar_title);
        TextView sureText = (TextView) titleLayout.findViewById(R.id.tv_confirm);
        sureText.setText(R.string.str_save);
        sureText.setVisibility(View.VISIBLE);
        sureText.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        moreImage.setOnClickListener(clickListener);
        titleText.setOnClickListener(clickListener);

        backImage.setImageResource(R.drawable.ic_return);
        titleText.setText("资料排序");
    }

    public static Intent newInstance(Context context, List<MaterialBean> materials, CourseBean course) {
        Intent intent = new Intent(context, CurriSortActivity.class);
        // The cast requires a Serializable List implementation such as ArrayList; any other list
        // type throws ClassCastException here.
        intent.putExtra(MATERIAL_DATAS, (Serializable) materials);
        intent.putExtra(COURSE_BEAN, course);
        return intent;
    }

    private class SortClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.iv_toolbar_back:
                    finish();
                    break;
                case R.id.iv_toolbar_more:
                    break;
                case R.id.tv_confirm:
                    // The list sent is the one the adapter returns at the moment of the tap,
                    // together with the course read from the intent.
                    List<MaterialBean> materials = adapter.getSortedMaterials();
                    BbsApi.saveMaterials(context, materials, course, new RequestCallback() {
                        @Override
                        public void onResponse(Object obj) {
                        }

                        @Override
                        public void onError() {
                            // Network errors and exceptions (see onException) show the same
                            // network-exception string.
                            ToastUtil.getInstance().show(context, context.getResources().getString(R.string.str_net_exception));
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            ToastUtil.getInstance().show(context, context.getResources().getString(R.string.str_op_success));
                        }

                        @Override
                        public void onCodeError(int code) {
                            // Codes 2 to 5 each map to a fixed message; any other code produces no
                            // toast.
                            if (2 == code) {
                                ToastUtil.getInstance().show(context, "没有获取到token或course_id");
                            } else if (3 == code) {
                                ToastUtil.getInstance().show(context, "无此用户");
                            } else if (4 == code) {
                                ToastUtil.getInstance().show(context, "无此讲师");
                            } else if (5 == code) {
                                ToastUtil.getInstance().show(context, "无此课程");
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            ToastUtil.getInstance().show(context, context.getResources().getString(R.string.str_net_exception));
                        }
                    });
                    break;
            }
        }
    }

}

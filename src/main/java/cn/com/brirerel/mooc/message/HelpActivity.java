/*
 * Shows help topics grouped by category in a RecyclerView. Each resume requests the help list from
 * CourseApi. The success callback stores the categories and posts message 100, and HelpHandler
 * then calls applyStatusBarPadding to flatten them into DataModel rows for DataModelAdapter2. The
 * adapter must already exist by then, and initRecyclerView creates it in onCreate, which runs
 * before any resume.
 */
package cn.com.brirerel.mooc.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.adapter.DataModelAdapter2;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.HelpBean;
import cn.com.brirerel.mooc.bean.HelpCategoryBean;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Title: 帮助
 */
public class HelpActivity extends BaseActivity implements OnClickListener
{
    private Activity activity;

    /**
     * Null until the first successful response, and replaced by each later one.
     */
    List<HelpCategoryBean> categories;
    DataModelAdapter2 adapter;

    public static boolean flag = false;

    /**
     * Created during construction on the main thread, so its messages are handled there.
     */
    private HelpHandler handler = new HelpHandler(this);

    /**
     * Holds the activity weakly. Message 100 rebuilds the list, and a message arriving after the
     * activity is gone does nothing.
     */
    private static class HelpHandler extends Handler
    {
        private final WeakReference<HelpActivity> activityRef;

        private HelpHandler(HelpActivity activity)
        {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            HelpActivity activity = activityRef.get();
            if (activity != null)
            {
                switch (msg.what)
                {
                case 100:
                    activity.applyStatusBarPadding();
                    break;
                }
            }
        }
    }

    /**
     * A tap only logs the type of the DataModel at that position; long clicks do nothing.
     */
    private ItemClickListener itemListener = new ItemClickListener()
    {
        @Override
        public void onItemClick(View v, int position)
        {
            DataModel dm = adapter.getData().get(position);
            LogUtils.debug("交通云教育_", "dm :: " + dm.type);
        }

        @Override
        public void onItemLongClick(View v, int position)
        {

        }
    };

    /**
     * Flattens categories into rows: each category becomes a TYPE_HELP_TITLE row followed by one
     * TYPE_HELP_ITEM row per help entry. For example, categories with 3 and 1 helps give 2 + 3 + 1
     * = 6 rows. A null or empty list yields a single TYPE_EMPTY row carrying placeholder text. The
     * adapter then gets the whole new list and a full refresh.
     */
    private void applyStatusBarPadding()
    {
        List<DataModel> models = new ArrayList<>();
        if (categories == null || categories.size() <= 0)
        {
            DataModel dataModle = new DataModel();
            dataModle.type = DataModel.TYPE_EMPTY;
            dataModle.object = "暂无数据";
            models.add(dataModle);
        }
        else
        {
            for (HelpCategoryBean category : categories)
            {
                DataModel dataModle = new DataModel();
                dataModle.type = DataModel.TYPE_HELP_TITLE;
                dataModle.object = category;
                models.add(dataModle);

                // category.helps is iterated directly, so it must not be null.
                for (HelpBean help : category.helps)
                {
                    DataModel dataModle2 = new DataModel();
                    dataModle2.type = DataModel.TYPE_HELP_ITEM;
                    dataModle2.object = help;
                    models.add(dataModle2);
                }
            }
        }
        adapter.setData(models);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_my_help);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout top = (RelativeLayout) findViewById(R.id.layout_help_top_view);
        BaseActivity.setViewBgColor(top, colorBlue);

        TextView toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        // Each toolbar view is null-checked before use, so a layout without one still opens.
        if (toolbarTitle != null)
        {
            toolbarTitle.setText(R.string.str_help);
        }
        TextView toolbarClear = (TextView) findViewById(R.id.tv_toolbar_clear);
        if (toolbarClear != null)
        {
            toolbarClear.setText(R.string.str_action_clear);
            toolbarClear.setVisibility(View.GONE);
        }
        ImageView toolbarBack = (ImageView) findViewById(R.id.iv_toolbar_back);
        if (toolbarBack != null)
        {
            toolbarBack.setImageResource(R.drawable.icon_return_selector);
            toolbarBack.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    HelpActivity.this.finish();
                }
            });
        }
        initRecyclerView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Failures and exceptions are ignored, so the list keeps whatever it last showed.
        RequestCallback listener = new RequestCallback()
        {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(final Object result)
            {
                categories = (List<HelpCategoryBean>) result;

                // The rows are rebuilt through the handler rather than inside this callback, so
                // adapter updates run on the handler's thread.
                handler.obtainMessage(100).sendToTarget();

            }

            @Override
            public void onFailure(int errorCode) {}

            @Override
            public void onException(Exception e) {}

            @Override
            public void onProgress(Object obj) {}
        };

        CourseApi.getHelpList(activity, listener);
    }

    /**
     * Sets up a vertical list backed by DataModelAdapter2. It runs from onCreate so the adapter
     * exists before applyStatusBarPadding uses it.
     */
    private void initRecyclerView()
    {
        RecyclerView helpListView = (RecyclerView) findViewById(R.id.rv_help);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        helpListView.setLayoutManager(linearLayoutManager);
        adapter = new DataModelAdapter2(activity);
        adapter.setOnItemClickListener(itemListener);
        helpListView.setAdapter(adapter);
    }

    public static Intent newInstance(Context context)
    {
        return new Intent(context, HelpActivity.class);
    }

    /**
     * Does nothing; the toolbar back button has its own listener.
     */
    @Override
    public void onClick(View v)
    {
    }
}

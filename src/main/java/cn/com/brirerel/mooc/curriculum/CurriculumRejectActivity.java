/*
 * Shows the reason a course was rejected, on a read-only screen. A caller builds the launch intent
 * with newInstance, which stores the reason under REASON. onCreate reads it back through
 * readIntentExtras, then sets up the toolbar and fills the text view. The back arrow finishes the
 * screen, and the confirm slot is given a label but hidden.
 */
package cn.com.brirerel.mooc.curriculum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.main.BaseActivity;

/**
 * 课程驳回页面
 */

public class CurriculumRejectActivity extends BaseActivity{

    /**
     * Extra key written by newInstance and read by readIntentExtras, so both sides must use this
     * same constant.
     */
    public static String REASON = "REASON";

    private String reason;
    private TextView rejectView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curri_reject);
        // Must run before the text view is filled below, otherwise reason would still be null.
        readIntentExtras();
        RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.layout_curriculum_reject_toolbar);
        ImageView ivBack = (ImageView) toolbar.findViewById(R.id.iv_toolbar_back);
        ivBack.setImageResource(R.drawable.ic_return);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvRight = (TextView) toolbar.findViewById(R.id.tv_confirm);
        tvRight.setText("上架");
        // INVISIBLE keeps the toolbar's slot in the layout while hiding the button, so the title
        // position does not shift.
        tvRight.setVisibility(View.INVISIBLE);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        tvTitle.setText("驳回原因");
        rejectView = (TextView) findViewById(R.id.tv_reject);
        // A null or empty reason leaves whatever text the layout defines for the reject view.
        if (!TextUtils.isEmpty(reason)) {
            rejectView.setText(reason);
        }
    }

    private void readIntentExtras() {
        reason = CurriculumRejectActivity.this.getIntent().getStringExtra(CurriculumRejectActivity.REASON);
    }

    public static Intent newInstance(Context context, String reason) {
        Intent intent = new Intent(context, CurriculumRejectActivity.class);
        intent.putExtra(REASON, reason);
        return intent;
    }
}

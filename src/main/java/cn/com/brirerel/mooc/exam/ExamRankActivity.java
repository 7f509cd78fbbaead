/*
 * Shows one exam's ranking as a screen of its own. newInstance packs the exam into the intent
 * under "examine", and onCreate reads it back under the same key, uses its name as the title and
 * fills the whole content area with ExamineRankFragment.
 */
package cn.com.brirerel.mooc.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.brirerel.mooc.bean.ExamineBean;
import cn.com.brirerel.mooc.exam_update.fragment.ExamineRankFragment;
import cn.com.brirerel.mooc.main.BaseActivity;

/** The ranking of an exam, as a screen of its own (the detail page of the older exam screens). */
public class ExamRankActivity extends BaseActivity {

    public static Intent newInstance(Context context, ExamineBean examine) {
        Intent intent = new Intent(context, ExamRankActivity.class);
        intent.putExtra("examine", examine);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, so the title is cleared and the fragment gets a null exam.
        // onCreate runs again on recreation, so the fragment is replaced each time.
        ExamineBean examine = (ExamineBean) getIntent().getSerializableExtra("examine");
        setTitle(examine == null ? null : examine.examineName);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, ExamineRankFragment.newInstance(examine, null))
                .commit();
    }
}

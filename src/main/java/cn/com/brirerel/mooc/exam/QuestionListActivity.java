/*
 * Shows an answer-card grid with right and wrong totals, a collected marker and a position
 * indicator, all taken from the intent extras that newInstance packs. Picking a grid cell returns
 * that cell's index to the caller as the "userchoice" result and closes the screen with a
 * slide-out animation. readIntent must run before bindViews, because bindViews reads extras and
 * currentPosition.
 */
package cn.com.brirerel.mooc.exam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.exam.adapter.QuestionGridAdapter;
import cn.com.brirerel.mooc.exam.model.AnswerCardData;

public class QuestionListActivity extends Activity implements AdapterView.OnItemClickListener{

	public static Intent newInstance(Context context, String isCollected,
			int rightAnswerNum, int wrongAnswerNum, int currentPosition) {
		Intent ii = new Intent(context, QuestionListActivity.class);
		ii.putExtra("isCollected", isCollected);
		ii.putExtra("rightAnswerNum", rightAnswerNum);
		ii.putExtra("wrongAnswerNum", wrongAnswerNum);
		ii.putExtra("currentPosition", currentPosition);
		return ii;
	}

    private GridView gridView;
	private int currentPosition;
	private Bundle extras;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_list);
		readIntent();
		bindViews();

		// currentPosition is one-based (the fifth of twenty shows as 5/20), so the adapter gets 4,
		// the zero-based index.
		gridView.setAdapter(new QuestionGridAdapter(currentPosition -1));
		gridView.setOnItemClickListener(this);
    }

	private void readIntent() {
		extras = getIntent().getExtras();
		// Defaults to 1 when the extra is missing.
		currentPosition = extras.getInt("currentPosition", 1);
	}

	private void bindViews() {
		try {

			gridView = (GridView) findViewById(R.id.gv_question_list);
			ImageView collectIcon = (ImageView) findViewById(R.id.iv_collect);
			// Only the string "1", in any case, selects the collected icon; any other value, or a
			// missing extra, shows the plain icon.
			if (extras.getString("isCollected", "0").equalsIgnoreCase("1")) {
				collectIcon
						.setImageResource(R.drawable.answermodel_collect_collected);
			} else {
				collectIcon.setImageResource(R.drawable.answermodel_collect);
			}

			TextView rightAnswerNum = (TextView) findViewById(R.id.tv_right_answer);
			rightAnswerNum.setText(String.valueOf(extras.getInt(
					"rightAnswerNum", 0)));

			TextView wrongAnswerNum = (TextView) findViewById(R.id.tv_wrong_answer);
			wrongAnswerNum.setText(String.valueOf(extras.getInt(
					"wrongAnswerNum", 0)));

			TextView tvAnswerMenuNum = (TextView) findViewById(R.id.tv_answer_menu_num);
			tvAnswerMenuNum
					.setText(currentPosition + "/" + AnswerCardData.cards.size());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent();
		// The grid position is zero-based and is returned unchanged.
		intent.putExtra("userchoice", position);
		setResult(RESULT_OK, intent);

		doFinish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, R.anim.exam_trans_out);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_question_list:
			doFinish();
			break;
		default:
			break;
		}
	}

	/**
	 * The exit animation is applied right after finish, so this screen slides out the same way it
	 * does on back.
	 */
	public void doFinish() {
		finish();
		overridePendingTransition(0, R.anim.exam_trans_out);
	}
}

/*
 * Full-screen activity with three tabs (contents, bookmarks, notes) that places one fragment into
 * fl_content per tab. It opens on the tab given by pager_position and looks up the book's
 * Container by the id passed in from newInstance. A leftward swipe of more than 50 pixels, or
 * Back, closes it with a slide-out animation.
 */
package cn.com.brirerel.mooc.reader_deserted;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.reader_deserted.fragment.BookMarksFragment;
import cn.com.brirerel.mooc.reader_deserted.fragment.BookMenuFragment;
import cn.com.brirerel.mooc.reader_deserted.fragment.BookNotesFragment;
import cn.com.brirerel.mooc.reader_deserted.util.ContainerHolder;

import org.readium.sdk.android.Container;
import org.readium.sdk.android.components.navigation.NavigationTable;

public class ReadSettingActivity extends FragmentActivity implements View.OnClickListener {
	private ImageView iv_bookmark, iv_bookmenu, iv_booknote;
	private int position;
	public Long containerId;
	public Container mContainer;
	public NavigationTable navigationTable;
	/**
	 * Indexes 0, 1 and 2 are contents, bookmarks and notes, matching setSelected and onClick. Each
	 * fragment is created once and reused on every switch.
	 */
	private Fragment[] fragments;
	private float startX, endX;
	public MaterialBean materialBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_read_setting);
		// initView must run before initFragment, because initFragment calls setSelected, which
		// uses the image views.
		initData();
		initView();
		initFragment();
	}

	private void initData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		materialBean = (MaterialBean) intent.getSerializableExtra("material");
		// Without extras, position stays 0 and the contents tab opens.
		if (bundle != null) {
			position = bundle.getInt("pager_position");
			bundle.getString("bookname");
			// getLong returns 0 when the key is absent.
			this.containerId = bundle.getLong("container_id");
			mContainer = ContainerHolder.getInstance().get(containerId);
			if (mContainer == null) {
				// finish only schedules closing, so onCreate still goes on to run initView and
				// initFragment.
				finish();
				return;
			}
			navigationTable = mContainer.getDefaultPackage().getTableOfContents();

		}
	}

	private void initFragment() {
		fragments = new Fragment[3];
		fragments[0] = new BookMenuFragment();
		fragments[1] = new BookMarksFragment();
		fragments[2] = new BookNotesFragment();

		// position must be 0 to 2, or indexing the fragments array throws.
		OncheckedChange(position);
		setSelected(position);
	}

	private void initView() {
		BaseActivity.setViewBgColor((RelativeLayout) findViewById(R.id.rl_setting_top), BaseActivity.colorBlue);
		iv_bookmark = (ImageView) findViewById(R.id.iv_bookmark);
		iv_bookmenu = (ImageView) findViewById(R.id.iv_bookmenu);
		iv_booknote = (ImageView) findViewById(R.id.iv_booknote);
		iv_bookmark.setOnClickListener(this);
		iv_booknote.setOnClickListener(this);
		iv_bookmenu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_bookmark:
			setSelected(1);
			OncheckedChange(1);
			break;
		case R.id.iv_bookmenu:
			setSelected(0);
			OncheckedChange(0);
			break;
		case R.id.iv_booknote:
			setSelected(2);
			OncheckedChange(2);
			break;
		}
	}

	private void OncheckedChange(int position) {
		FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
		tx.replace(R.id.fl_content, fragments[position]);
		tx.commit();
	}

	public void setSelected(int position) {
		// Clears all three icons first so that exactly one ends up selected; an out-of-range
		// position leaves none selected.
		initSelectedStatus();
		switch (position) {
		case 0:
			iv_bookmenu.setSelected(true);
			break;
		case 1:
			iv_bookmark.setSelected(true);
			break;
		case 2:
			iv_booknote.setSelected(true);
			break;
		default:
			break;
		}
	}

	private void initSelectedStatus() {
		iv_bookmark.setSelected(false);
		iv_bookmenu.setSelected(false);
		iv_booknote.setSelected(false);
	}

	public static Intent newInstance(Context context, String bookname, Container container, int pager_position,
			MaterialBean materialBean) {
		Intent intent = new Intent(context, ReadSettingActivity.class);
		// A null or empty name is stored as the empty string. These keys must match the ones read
		// in initData.
		intent.putExtra("bookname", TextUtils.isEmpty(bookname) ? "" : bookname);
		intent.putExtra("material", materialBean);
		// The container is passed as its native pointer, which initData then uses as the lookup
		// key, so container must not be null.
		intent.putExtra("container_id", container.getNativePtr());
		intent.putExtra("pager_position", pager_position);
		return intent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity receives only touches that no view consumed, so swipes handled by a
		// fragment's views are not counted here.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX(); // 获取手指第一次的坐标
			Log.d("ReadSettingActivity", "startX:" + startX);
			break;
		case MotionEvent.ACTION_UP:
			endX = event.getX();
			int dx = (int) (endX - startX); // 水平滑动距离

			Log.d("ReadSettingActivity", "endX:" + endX);
			Log.d("ReadSettingActivity", "dx:" + dx);
			// Only a leftward swipe longer than 50 pixels closes the activity. A down at 300 and
			// an up at 200 give dx -100 and finish it, while an up at 270 gives -30 and it stays
			// open.
			if (dx < -50) {
				finish();
				overridePendingTransition(0, R.anim.account_out_left);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// While startX is still 0, the first move supplies the start position; this case has
			// no break, so it falls through to default.
			if (startX == 0) {
				startX = event.getX(); // 获取手指第一次的坐标
			}
			endX = event.getX();
			Log.d("ReadSettingActivity", "endX:" + endX);
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applies the same exit animation that the swipe close uses.
		overridePendingTransition(0, R.anim.account_out_left);
	}

}

/*
 * Shows a paged course list in which the user ticks courses, and hands the ticked set back to the
 * caller under the "DATA" result extra. Each sort, tag, score or search choice is written as
 * extras onto the activity's own intent, and a MESSAGE_SORT broadcast then makes MessageReceiver
 * call loadCourses. loadCourses re-reads those extras through readIntentArgs and then calls
 * requestCourses. Network replies are appended to loadedCourses, and message 100 to
 * ActivityHandler rebuilds the adapter on the thread that created the activity. A query counter
 * discards replies from superseded queries, and both broadcast receivers exist only between
 * onResume and onPause.
 */
package cn.com.brirerel.mooc.mission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.ItemActionListener;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.adapter.DataModelAdapter;
import cn.com.brirerel.mooc.adapter.EndlessScrollListener;
import cn.com.brirerel.mooc.adapter.SearchHistoryAdapter;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.CourseBeanPack;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.ScoreTag;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.main_update.ListDividerDecoration;
import cn.com.brirerel.mooc.record.RecyclerWindowService;
import cn.com.brirerel.mooc.searchhistory.SearchHistoryDao;
import cn.com.brirerel.mooc.sqlite.beans.SearchBean;
import cn.com.brirerel.mooc.sqlite.beans.TagBean;
import cn.com.brirerel.mooc.tags.TagDao;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.MissionApi;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.xevent.XUpdateEvent;
import cn.com.brirerel.openlibrary.text.SpanTextBuilder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.squareup.leakcanary.RefWatcher;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <code>课程选择</code>
 *
 */
@Route(path = "/ui/course_select")
public class CourseSelectActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Three header tabs (general sort, category, score). Each tab's click goes through
	 * createAssetManager to open its panel, and updateSortPanelStyles sets each tab's colour,
	 * arrow and label.
	 */
	private RelativeLayout generalSortItem;
	private TextView generalSortText;
	private ImageView generalSortIcon;
	private RelativeLayout categorySortItem;
	private TextView categorySortText;
	private ImageView categorySortIcon;
	private RelativeLayout scoreSortItem;
	private TextView scoreSortText;
	private ImageView scoreSortIcon;
	/**
	 * Holds the three drop-down panels and also acts as the dim layer; a click on it collapses the
	 * open panel. Its visibility is set by expandSortPanel and collapseSortPanel.
	 */
	private ViewAnimator sortSwitcher;
	private RelativeLayout generalSortPanel;   //布局一 综合排序
	/**
	 * Rows of the general sort panel; updateSortOptionStyles highlights only the row that matches
	 * sortKey.
	 */
	private RelativeLayout defaultSortItem;
	private View defaultSortIcon;
	private TextView defaultSortText;
	private RelativeLayout hotSortItem;
	private View hotSortIcon;
	private TextView hotSortText;
	private RelativeLayout newestSortItem;
	private View newestSortIcon;
	private TextView newestSortText;
	private RelativeLayout lowToHighSortItem;
	private View lowToHighSortIcon;
	private TextView lowToHighSortText;
	private RelativeLayout highToLowSortItem;
	private View highToLowSortIcon;
	private TextView highToLowSortText;
	private LinearLayout categoryPanel;       //布局二 课程分类
	private RecyclerView categoryRecycler;
	private GridView categoryGrid;
	private CategoryAdapter categoryAdapter;
	private TagAdapter tagAdapter;
	private RelativeLayout scorePanel;       //布局三 课程积分
	private TextView scoreReselectText;
	private TextView scoreSelectText;
	private GridView scoreGrid;
	private ScoreAdapter scoreAdapter;
	private LinearLayout searchHistoryPanel;   //布局四 搜索界面
	private RecyclerView searchHistoryRecycler;
	private TextView clearHistoryText;
	private SearchHistoryAdapter searchHistoryAdapter;
	private RelativeLayout searchHistoryMore;
	/**
	 * Keywords read from SearchHistoryDao; replaced on every MESSAGE_SEARCH_ACTION broadcast and
	 * shown by showSearchHistory.
	 */
	private List<SearchBean> searchHistoryList;
	private RelativeLayout searchLayout;
	private ImageView searchBack;
	private RelativeLayout toolbarLayout;
	private ImageView toolbarBack;
	private TextView toolbarConfirm;
	private TextView toolbarTitle;
	private RelativeLayout footerLayout;
	private TextView sureText;
	private TextView selectedNumberText;
	private RecyclerView courseRecycler;
	private DataModelAdapter courseAdapter;
	private EndlessScrollListener loadMoreListener;
	private RelativeLayout statisLayout;
	private TextView courseNumberText;
	/**
	 * Sort column sent to MissionApi, set together with descending in readIntentArgs; -1 goes with
	 * the recommended order.
	 */
	private int sortField;
	private Context context;
	/**
	 * Search text. It is a field, so after a search it is kept through later sorts and filters and
	 * requestCourses keeps sending it until a new search replaces it.
	 */
	private String keyword;
	/**
	 * Courses ticked by the user. It starts from the incoming "DATA" extra and is returned as the
	 * result. addSelect keeps it to one entry per case-insensitive courseID.
	 */
	public List<CourseBean> courseBeanList = new ArrayList<>();
	private EditText searchEdit;
	private ImageView searchClear;
	private ImageView searchIcon;
	private TextView searchButton;
	/**
	 * Row action callback from DataModelAdapter; every action id toggles the row, and unlike
	 * courseItemListener it does not check the row type.
	 */
	private ItemActionListener selectListener = new ItemActionListener() {
		@Override
		public void onClick(int actionId, int position) {
			toggleCourseSelect(position);
		}
	};
	/*动态广播接收者*/
	private MessageReceiver sortReceiver;
	/*动态广播接收者*/
	private MessageReceiver2 searchReceiver;
	/**
	 * sortKey is the active sort option and is re-read from the SORT extra on every load.
	 * fallbackSortKey holds the sort the screen was opened with: SORT_DEFAULT maps through it, and
	 * startSearch restores it.
	 */
	private String sortKey = SORT_HOT;
	private String fallbackSortKey = SORT_DEFAULT;
	/**
	 * Query mode, re-read from the CATAGORY extra. loadCourses sends the same request for the
	 * score, tag and general modes, needs a non-null keyword in search mode, and sends nothing in
	 * auto-search mode.
	 */
	private String category = CATAGORY_GENERAL;
	/**
	 * sortType names the open header panel and is one of the SORT_TYPE_ values. sortUnfold becomes
	 * true only when the expand animation ends, and false when the collapse animation ends or the
	 * empty type is applied.
	 */
	public String sortType = SORT_TYPE_EMPTY;
	public boolean sortUnfold = false;
	/**
	 * Every course fetched for the current query. Each new query clears it, and requestCourses
	 * appends to it one page at a time.
	 */
	private List<CourseBean> loadedCourses = new ArrayList<>();
	private int descending = 1;
	private int pageOffset = 0;
	private int pageStart = 0;
	/**
	 * sendSortBroadcast increments this before each query. requestCourses captures it so that a
	 * reply arriving after a newer query has started is dropped. It is volatile so that a read on
	 * another thread sees the latest count.
	 */
	private volatile int queryGeneration = 0;
	/**
	 * Active score range. It starts as defaultScoreTag and persists across later queries, so every
	 * requesting mode filters by it.
	 */
	public ScoreTag mScoreTag = null;
	/**
	 * Active category tag. Its tag_id becomes the branch filter in requestCourses, and an empty id
	 * means no category filter.
	 */
	private TagBean selectedTagBean = null;
	/**
	 * topTags are the first-level tags, with a leading 全部 entry whose id is empty. subTags are the
	 * children of the chosen parent. CategoryAdapter and TagAdapter read these lists directly.
	 */
	private List<TagBean> topTags = new ArrayList<>();
	private List<TagBean> subTags = new ArrayList<>();
	/**
	 * Fixed ranges from initScoreTags. The grid click clears every other entry, so at most one
	 * range is selected.
	 */
	private List<ScoreTag> scoreTags = new ArrayList<>();
	/**
	 * defaultScoreTag covers 0 to 5000000 and is used when no range is chosen. allTag is the 全部
	 * top tag, and each reloadTopTags rebuilds it.
	 */
	private ScoreTag defaultScoreTag;
	private TagBean allTag;
	/*handle*/
	public static final int MSG_CATEGORY_UPDATE = 104;
	/**
	 * Shares the value 104 with MSG_CATEGORY_UPDATE, so a message sent with either constant
	 * reaches updateSortOptionStyles.
	 */
	public static final int MSG_FAILED = 104;
	public static final int MSG_1ST_UPDATE = 102;
	public static final int MSG_1ST_SWITCH = 103;
	/**
	 * Created while the activity is constructed, so its messages run on that thread's looper;
	 * background callbacks use it to reach the views.
	 */
	private ActivityHandler handler = new ActivityHandler(this);
	/**
	 * Holds the activity only weakly, so messages still queued do not keep a finished activity
	 * alive. Each what value maps to one method: 100 for a course batch, 101 for header styles,
	 * 102 for the first top tag, 103 for sub tags, 104 for sort rows.
	 */
	private static class ActivityHandler extends Handler {
		private final WeakReference<CourseSelectActivity> activityRef;

		private ActivityHandler(CourseSelectActivity activity) {
			activityRef = new WeakReference<CourseSelectActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CourseSelectActivity activity = activityRef.get();
			// A cleared reference means the activity has been collected, and the message is then
			// ignored.
			if (activity != null) {
				if (msg.what == 100) {
					activity.onCourseBatchLoaded(msg);
				} else if (msg.what == 101) {
					activity.updateSortPanelStyles();
				} else if (msg.what == MSG_1ST_UPDATE) {
					activity.selectFirstTopTag();
				} else if (msg.what == MSG_1ST_SWITCH) {
					activity.loadSubTags(msg);
				} else if (msg.what ==MSG_FAILED) {
					activity.updateSortOptionStyles();
				}
			}
		}
	}
	/**
	 * arg1 is loadedCourses' size minus one, taken before the batch was appended. Error replies
	 * leave it at 0, since obtainMessage does not set it. updateCourseList redraws from the whole
	 * list.
	 */
	private void onCourseBatchLoaded(Message msg) {
		int positionStart = msg.arg1;
		updateCourseList(positionStart);
	}

	/**
	 * 切换课程时，更新底部相关UI
	 * @param position 选择的课程位置索引
	 */
	private void toggleCourseSelect(int position) {
		// The row's model must hold a CourseBean. Whether a course is ticked is decided by
		// membership in courseBeanList, not by the row, so this toggles membership.
		DataModel model = courseAdapter.getDataList().get(position);
		CourseBean courseBean = (CourseBean) model.object;
		if (ifSelect(courseBean)) {
			deleteSelect(courseBean);
		} else {
			addSelect(courseBean);
		}

		// {has} is filled with the number of ticked courses; for example, three ticks give 已选： 3.
		String str = "已选： {has}";
		CharSequence charSequence = SpanTextBuilder.from(new SpannableStringBuilder(str))
				.put("has", courseBeanList.size()).build();
		selectedNumberText.setText(charSequence);

		// The adapter is not told which position changed, so every row is redrawn.
		courseAdapter.notifyDataSetChanged();
	}

	/**
	 * 判断是否是已经选择的课程
	 */
	public boolean ifSelect(CourseBean bean) {
		// Linear scan that compares courseID without regard to case, so "ab1" and "AB1" count as
		// the same course.
		for (CourseBean item : courseBeanList) {
			if (item.courseID.equalsIgnoreCase(bean.courseID)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 删除已经选择的课程
	 */
	public void deleteSelect(CourseBean bean) {
		try {
			// Matches are collected first and removed afterwards, because removing from
			// courseBeanList inside the for-each loop would throw ConcurrentModificationException.
			// Every entry with the id, in any case, goes.
			List<CourseBean> courses = new ArrayList<>();
			for (CourseBean item : courseBeanList) {
				if (item.courseID.equalsIgnoreCase(bean.courseID)) {
					courses.add(item);
				}
			}
			courseBeanList.removeAll(courses);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加课程到已选列表
	 */
	public void addSelect(CourseBean bean) {
		try {
			// Returns early when the id is already present, keeping at most one entry per
			// case-insensitive courseID.
			for (CourseBean item : courseBeanList) {
				if (item.courseID.equalsIgnoreCase(bean.courseID)) {
					return;
				}
			}
			courseBeanList.add(bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_select);

		//默认隐藏软键盘
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		/*接收已选的课程数据*/
		Intent newIntent = getIntent();
		// The caller's current picks arrive as a serializable list and are copied in, so ticks
		// made earlier stay ticked. An absent or empty extra leaves the selection empty.
		List courseList = (List)newIntent.getSerializableExtra("DATA");
		if (courseList != null && courseList.size() >0) {
			courseBeanList.addAll(courseList);
		}

		/*初始化*/
		initToolbar();
		// Binds the footer whose confirm button returns the selection to the caller.
		applyStatusBarPadding();
		// context must be set before initSearchViews and initCourseList, which build layout
		// managers and adapters from it. readIntentArgs must run after initSearchViews because it
		// may read searchEdit.
		context = this;
		initSearchViews();
		readIntentArgs();
		// Remembers the launch sort. On the readIntentArgs call just above, fallbackSortKey was
		// still SORT_DEFAULT, so a launch with SORT_DEFAULT itself uses the recommended order.
		fallbackSortKey = sortKey;
		initCourseList();
		initSortItems();
		initSortViews();
		// initScoreTags runs after readIntentArgs and resets mScoreTag to the default. A score
		// read from TAG_SCORE at launch returns only when the next loadCourses re-reads the
		// intent.
		initScoreTags();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 1000);
		// Starts with every panel hidden and the header tabs in the neutral style; getTags then
		// fills the category panel in the background.
		createAssetManager(SORT_TYPE_EMPTY);
		getTags();
	}

	/**
	 * 初始化底部确认栏
	 */
	private void applyStatusBarPadding() {
		footerLayout = (RelativeLayout)findViewById(R.id.rl_course_select_footer);
		sureText = (TextView)findViewById(R.id.tv_course_select_sure);
		selectedNumberText = (TextView)findViewById(R.id.tv_course_select_number);
		sureText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				//回传数据
				Intent intent = new Intent();
				// courseBeanList is an ArrayList, which is serializable. It is returned whole
				// under the same "DATA" key it was received with.
				intent.putExtra("DATA", (Serializable)courseBeanList);
				CourseSelectActivity.this.setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * 初始化自定义ToolBar
	 */
	private void initToolbar() {
		toolbarLayout = (RelativeLayout)findViewById(R.id.layout_course_select_toolbar);
		/*返回键*/
		toolbarBack = (ImageView)toolbarLayout.findViewById(R.id.iv_toolbar_back);
		toolbarBack.setImageResource(R.drawable.ic_return);
		toolbarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// While the search history overlay is open, back only leaves search mode
					// instead of closing the screen.
					if (searchHistoryPanel.getVisibility() == View.VISIBLE) {
						hideSearchInput(searchEdit);
						resetSearchButton();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
			}
		});
        toolbarConfirm = (TextView)toolbarLayout.findViewById(R.id.tv_confirm);
        toolbarConfirm.setText("+");
		// The confirm slot shows "+" but is invisible, so it keeps its space in the toolbar
		// without responding to taps.
		toolbarConfirm.setVisibility(View.INVISIBLE);
		/*toolbar中间标题*/
		toolbarTitle = (TextView)toolbarLayout.findViewById(R.id.tv_toolbar_title);
		toolbarTitle.setText("选择课程");
	}

	/**
	 * 实现点击课程事件
	 */
	private ItemClickListener courseItemListener = new ItemClickListener() {
		@Override
		public void onItemClick(View parent, int position) {
			// Taps toggle only in the listed modes and only on rows of the selectable-course type,
			// so the no-data placeholder and other row types ignore them.
			if ((category.equalsIgnoreCase(CATAGORY_TAGID)
					|| category.equalsIgnoreCase(CATAGORY_GENERAL)
					|| category.equalsIgnoreCase(CATAGORY_SCORE)
					|| category.equalsIgnoreCase(CATAGORY_TYPE_SEARCH)
					|| category.equalsIgnoreCase(CATAGORY_TYPE_SEARCH_AUTO))
					&& courseAdapter.getDataList().get(position).type == DataModel.TYPE_COURSE_CANSELECT) {
				toggleCourseSelect(position);
			}
		}

		@Override
		public void onItemLongClick(View view, int position) {
		}
	};

	/**
	 * 初始化顶部三组主要按钮点击事件
	 */
	private void initSortItems() {
		generalSortItem = (RelativeLayout)findViewById(R.id.rl_sort_general);
		generalSortText = (TextView)findViewById(R.id.tv_sort_general);
		generalSortIcon = (ImageView)findViewById(R.id.iv_sort_general);
		categorySortItem = (RelativeLayout)findViewById(R.id.rl_sort_category);
		categorySortText = (TextView)findViewById(R.id.tv_sort_category);
		categorySortIcon = (ImageView)findViewById(R.id.iv_sort_category);
		scoreSortItem = (RelativeLayout)findViewById(R.id.rl_sort_score);
		scoreSortText = (TextView)findViewById(R.id.tv_sort_score);
		scoreSortIcon = (ImageView)findViewById(R.id.iv_sort_score);
		// All three tabs go to this activity's onClick, which calls createAssetManager with the
		// matching panel type.
		generalSortItem.setOnClickListener(this);
		categorySortItem.setOnClickListener(this);
		scoreSortItem.setOnClickListener(this);
	}

	/**
	 * 搜索历史条目点击事件
	 */
	private ItemClickListener historyItemListener = new ItemClickListener() {
		@Override
		public void onItemClick(View parent, int position) {
			// The overlay is closed first; a history entry with an empty keyword does nothing
			// more.
			resetSearchButton();
			SearchBean bean = searchHistoryAdapter.getDataList().get(position);
			String searchKeyword = bean.keyword;
			if (!TextUtils.isEmpty(searchKeyword)) {
				// Putting the stored keyword in the box with the cursor at its end makes it the
				// text that performSearch reads.
				searchEdit.setText(searchKeyword);
				searchEdit.setSelection(searchKeyword.length());
				performSearch();
			}
		}

		@Override
		public void onItemLongClick(View view, int position) {
		}
	};

	/**
	 * 删除搜索历史
	 */
	private ItemActionListener historyDeleteListener = new ItemActionListener() {
		@Override
		public void onClick(int which, int position) {
			// Only action 110 from a history row deletes it. The broadcast that follows makes
			// MessageReceiver2 reload the list from SearchHistoryDao.
			if (which == 110) {
				SearchBean bean = searchHistoryAdapter.getDataList().get(position);
				String searchKeyword = bean.keyword;
				if (!TextUtils.isEmpty(searchKeyword)) {
					SearchHistoryDao.deleteKeyword(HJApplication.getAppContext(), searchKeyword);
					Intent intent = new Intent("cn.com.brirerel.mooc.MESSAGE_SEARCH_ACTION");
					context.sendBroadcast(intent);
				}
			}
		}
	};

	/**
	 * 处理一级标签切换，加载其二级标签
	 * @param msg 携带一级标签的消息
	 */
	private void loadSubTags(Message msg) {
		// The parent comes from the bundle built in CategoryAdapter. The synthetic 全部 entry copies
		// the parent's id, so choosing it filters by the parent tag itself.
		TagBean parentBean  = (TagBean)msg.getData().getSerializable("TAG_BEAN");
		TagBean allSubTag = new TagBean();
		allSubTag.tag_name  = "全部";
		allSubTag.tag_id = parentBean.tag_id;
		allSubTag.father_id = parentBean.father_id;
		allSubTag.hassons = parentBean.hassons;
		allSubTag.token = parentBean.token;
		allSubTag.level = parentBean.level;
		allSubTag.selected = true;

		// 全部 is prepended only when children exist, so a parent without children leaves the
		// second-level grid empty.
		subTags = TagDao.getSubTags(HJApplication.getAppContext(), parentBean.tag_id);
		if (subTags !=null && subTags.size() >0) {
			subTags.add(0, allSubTag);
		}
		tagAdapter.notifyDataSetChanged();
	}

	/**
	 * 默认选中第一个
	 */
	private void selectFirstTopTag() {
		// Runs on message 102 after reloadTopTags, which put the 全部 entry at index 0.
		if (topTags.size() > 0) {
			topTags.get(0).selected = true;
			categoryAdapter.notifyDataSetChanged();
			String tag_id = topTags.get(0).tag_id;
			// subTags becomes a new empty list, which clears the second-level grid until a parent
			// that has children is chosen.
			subTags = new ArrayList<TagBean>();
			if (subTags !=null && subTags.size() >0) {
				TagBean allSubTag = new TagBean();
				allSubTag.tag_name  = "全部";
				allSubTag.tag_id = topTags.get(0).tag_id;
				allSubTag.father_id = topTags.get(0).father_id;
				allSubTag.hassons = topTags.get(0).hassons;
				allSubTag.token = topTags.get(0).token;
				allSubTag.level = topTags.get(0).level;
				allSubTag.selected = topTags.get(0).selected;
				tagAdapter.notifyDataSetChanged();
			} else {
				tagAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 初始化搜索模式View
	 */
	private void initSearchViews() {
		searchLayout = (RelativeLayout)findViewById(R.id.tags_course_search);
		searchButton = (TextView)findViewById(R.id.tv_toolbar_search);
		searchEdit = (EditText)findViewById(R.id.et_toolbar_edit);
		searchClear = (ImageView)findViewById(R.id.iv_toolbar_clear);
		searchBack = (ImageView)findViewById(R.id.iv_back);
		searchIcon = (ImageView)findViewById(R.id.iv_toolbar_search);

		searchButton.setOnClickListener(this);
		searchClear.setOnClickListener(this);
		searchBack.setOnClickListener(this);
		searchBack.setVisibility(View.INVISIBLE);
		// The keyboard's search action runs the search and consumes the event; other actions are
		// left to the default handling.
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					performSearch();
					return true;
				}
				return false;
			}
		});
		searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					//获取焦点时，自动弹起软键盘
					searchEdit.post(new Runnable() {
						@Override
						public void run() {
							InputMethodManager manager = (InputMethodManager) searchEdit.getContext()
									.getSystemService(INPUT_METHOD_SERVICE);
							manager.showSoftInput(searchEdit, 0);
						}
					});
					searchEdit.setSelection(searchEdit.getText().length());
					//展示搜索历史
					showSearchHistory();
				} else {
					//失去焦点时，自动收起软键盘
					InputMethodManager manager = (InputMethodManager) searchEdit.getContext()
							.getSystemService(INPUT_METHOD_SERVICE);
					manager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
					//收起搜索历史界面
					resetSearchButton();
				}
			}
		});

		// Caps the search text at 32 characters. No edit or hint view is passed, so the watcher
		// only trims the text and switches the clear and search icons.
		searchEdit.addTextChangedListener(new LengthLimitWatcher(32,null,null));

		searchEdit.setOnClickListener(this);
		searchHistoryPanel = (LinearLayout)findViewById(R.id.rl_search_history);
		searchHistoryPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//防透明蒙层点击事件
			}
		});
		// Starts out of search mode: the button reads search, the overlay is hidden and the
		// keyboard is closed. keyword is still null here, so the box stays empty.
		resetSearchButton();
		hideSearchInput(searchEdit);

		searchHistoryRecycler = (RecyclerView)findViewById(R.id.rv_search_history);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		searchHistoryRecycler.setLayoutManager(linearLayoutManager);

		// History is read once here; later changes arrive through MessageReceiver2.
		searchHistoryList = SearchHistoryDao.getSearchHistory(HJApplication.getAppContext());
		searchHistoryAdapter = new SearchHistoryAdapter(context,searchHistoryList, historyItemListener, historyDeleteListener);
		searchHistoryRecycler.setAdapter(searchHistoryAdapter);
		clearHistoryText = (TextView)findViewById(R.id.tv_search_clear_all);
		clearHistoryText.setOnClickListener(this);
		searchHistoryMore = (RelativeLayout)findViewById(R.id.rl_search_history_more);
	}

	private void initScoreTags() {
		if (scoreTags == null) {
			scoreTags = new ArrayList<>();
		}
		// The list is rebuilt from scratch, so calling this again drops any selection.
		scoreTags.clear();
		ScoreTag tag = null;
		tag = new ScoreTag();
		tag.scoreTagDesc  = "免费";
		tag.selected = false;
		tag.min = 0;
		tag.max = 0;
		scoreTags.add(tag);
		tag = new ScoreTag();
		tag.scoreTagDesc  = "50积分以下";
		tag.selected = false;
		// Ranges as written: free is 0 to 0, then 1 to 50, 50 to 100, 100 to 200, 200 to 500, and
		// 500 to 5000000. Neighbouring ranges share their edge values.
		tag.min = 1;
		tag.max = 50;
		scoreTags.add(tag);
		tag = new ScoreTag();
		tag.scoreTagDesc  = "50～100积分";
		tag.selected = false;
		tag.min = 50;
		tag.max = 100;
		scoreTags.add(tag);
		tag = new ScoreTag();
		tag.scoreTagDesc  = "100～200积分";
		tag.selected = false;
		tag.min = 100;
		tag.max = 200;
		scoreTags.add(tag);
		tag = new ScoreTag();
		tag.scoreTagDesc  = "200～500积分";
		tag.selected = false;
		tag.min = 200;
		tag.max = 500;
		scoreTags.add(tag);
		tag = new ScoreTag();
		tag.scoreTagDesc  = "500积分以上";
		tag.selected = false;
		tag.min = 500;
		tag.max = 5000000;
		scoreTags.add(tag);
		// The default spans the whole range, the same bounds requestCourses uses when no score tag
		// is given.
		defaultScoreTag = new ScoreTag();
		defaultScoreTag.scoreTagDesc  = "积分筛选";
		defaultScoreTag.min = 0;
		defaultScoreTag.max = 5000000;
		mScoreTag = defaultScoreTag;
	}

	/*
	 * 获取课程的标签
	 */
	public void getTags(){
		// The request runs on a shared pool. Every outcome except onEmpty rebuilds the top tags
		// from TagDao, so tags are shown even when the request fails; a network error also shows a
		// toast.
		HjMainActivity.getFixedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				CourseApi.requestTags(null, new RequestCallback() {
					@Override
					public void onNetworkError() {
						ToastUtil.getInstance().show(HJApplication.getAppContext(),
								context.getResources().getString(R.string.str_net_exception));
						reloadTopTags();
					}

					@Override
					public void onSuccess(Object pack) {
						reloadTopTags();
					}

					@Override
					public void onCodeError(int code) {
						reloadTopTags();
					}

					@Override
					public void onException(Exception e) {
						reloadTopTags();
					}

					@Override
					public void onEmpty(Object pack) {
					}
				});
			}
		});
	}

	private void reloadTopTags() {
		// The old list is cleared before it is replaced by the TagDao result. The 全部 entry, with
		// an empty id, goes first and selected. Message 102 then applies the selection and
		// refreshes the adapters on the handler's thread.
		topTags.clear();
		topTags = TagDao.getTopTags();
		allTag = new TagBean();
		allTag.tag_id = "";
		allTag.tag_name  = "全部";
		allTag.selected = true;
		topTags.add(0, allTag);
		//获取到1级标签再交给Handler处理
		handler.obtainMessage(MSG_1ST_UPDATE).sendToTarget();
	}



	private void initSortViews() {
		sortSwitcher = (ViewAnimator) findViewById(R.id.switcher);
        // A click that lands on the switcher itself collapses the open panel.
        sortSwitcher.setOnClickListener(this);
		sortSwitcher.setVisibility(View.GONE);
		generalSortPanel = (RelativeLayout)findViewById(R.id.rl_sort_general_impl);
		generalSortPanel.setVisibility(View.GONE);
        defaultSortItem = (RelativeLayout)findViewById(R.id.rl_sort_general_impl_default);
		defaultSortItem.setOnClickListener(this);
		hotSortItem = (RelativeLayout)findViewById(R.id.rl_sort_general_impl_hot_high);
		hotSortItem.setOnClickListener(this);
		newestSortItem = (RelativeLayout)findViewById(R.id.rl_sort_genernal_impl_newest_high);
		newestSortItem.setOnClickListener(this);
		lowToHighSortItem = (RelativeLayout)findViewById(R.id.rl_sort_general_impl_score_low2high);
		lowToHighSortItem.setOnClickListener(this);
		highToLowSortItem = (RelativeLayout)findViewById(R.id.rl_sort_general_impl_score_high2low);
		highToLowSortItem.setOnClickListener(this);
		defaultSortIcon = findViewById(R.id.view_sort_general_impl_default_pic);
		defaultSortText = (TextView)findViewById(R.id.tv_sort_general_impl_default_name);
		hotSortIcon = findViewById(R.id.view_sort_general_impl_hot_high_pic);
		hotSortText = (TextView)findViewById(R.id.tv_sort_general_impl_hot_high_name);
		newestSortIcon = findViewById(R.id.view_sort_genernal_impl_newest_high_pic);
		newestSortText = (TextView)findViewById(R.id.tv_sort_genernal_impl_newest_high_name);
		lowToHighSortIcon = findViewById(R.id.view_sort_general_impl_score_low2high_pic);
		lowToHighSortText = (TextView)findViewById(R.id.tv_sort_general_impl_score_low2high_name);
		highToLowSortIcon = findViewById(R.id.view_sort_general_impl_score_high2low_pic);
		highToLowSortText = (TextView)findViewById(R.id.tv_sort_general_impl_score_high2low_name);

		categoryPanel = (LinearLayout)findViewById(R.id.ll_sort_category_impl);
		categoryPanel.setVisibility(View.GONE);
        categoryRecycler = (RecyclerView)findViewById(R.id.rv_category);
		categoryGrid = (GridView)findViewById(R.id.gv_category);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		categoryRecycler.setLayoutManager(linearLayoutManager);
		categoryAdapter = new CategoryAdapter();
		categoryRecycler.setAdapter(categoryAdapter);

		tagAdapter = new TagAdapter(HJApplication.getAppContext());
		categoryGrid.setAdapter(tagAdapter);
		categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Every entry whose tag_id equals the clicked one is marked and all others are
				// cleared. The clicked tag then becomes the filter, and a new query starts at
				// once.
				TagBean selectedTag = subTags.get(position);
				for (TagBean bean : subTags) {
					if (!bean.tag_id.equalsIgnoreCase(selectedTag.tag_id)) {
						bean.selected = false;
					} else {
						bean.selected = true;
					}
				}
				selectedTagBean = selectedTag;
				tagAdapter.notifyDataSetChanged();
				//查询
				sortTagId(selectedTagBean);
			}
		});

        scorePanel = (RelativeLayout)findViewById(R.id.rl_sort_score_impl);
		scorePanel.setVisibility(View.GONE);
		scoreReselectText = (TextView)findViewById(R.id.tv_sort_score_reselect);
		scoreSelectText = (TextView)findViewById(R.id.tv_sort_score_select);
		scoreReselectText.setVisibility(View.INVISIBLE);
		scoreReselectText.setOnClickListener(this);
		scoreSelectText.setOnClickListener(this);
		scoreGrid = (GridView)findViewById(R.id.gv_score);
		scoreAdapter = new ScoreAdapter(HJApplication.getAppContext());
		scoreGrid.setAdapter(scoreAdapter);
		scoreGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Tapping a selected range deselects it and leaves none chosen; tapping another
				// range selects it and clears the rest. The choice takes effect only when the
				// select button calls applyScoreFilter.
				ScoreTag tag = scoreTags.get(position);
				tag.selected = !tag.selected;
				//取反的时候，默认修改为单选的设计
				for (ScoreTag item : scoreTags) {
					if (item != tag) {
						item.selected = false;
					}
				}
				scoreAdapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * Shows the panel for the given header type. SORT_TYPE_EMPTY instead hides every panel at once
	 * without animation. Each call ends by restyling the header through message 101 and closing
	 * the keyboard.
	 */
	private void createAssetManager(String type) {
		sortType = type;
		if (sortType.equalsIgnoreCase(SORT_TYPE_GENERAL)) {    //综合
			/*综合排序*/
			generalSortPanel.setVisibility(View.VISIBLE);
			categoryPanel.setVisibility(View.GONE);
			scorePanel.setVisibility(View.GONE);
			// If a panel is already unfolded, expandSortPanel does nothing and only the visible
			// child changes. Switching tabs swaps the content, and tapping the open tab leaves it
			// open.
			expandSortPanel();
		} else if (sortType.equalsIgnoreCase(SORT_TYPE_CATEGORY)) {
			/*课程分类*/
			generalSortPanel.setVisibility(View.GONE);
			categoryPanel.setVisibility(View.VISIBLE);
			scorePanel.setVisibility(View.GONE);
			expandSortPanel();
		} else if (sortType.equalsIgnoreCase(SORT_TYPE_SCORE)) {
			/*课程积分*/
			generalSortPanel.setVisibility(View.GONE);
			categoryPanel.setVisibility(View.GONE);
			scorePanel.setVisibility(View.VISIBLE);
			expandSortPanel();
		} else if (sortType.equalsIgnoreCase(SORT_TYPE_EMPTY)){
			/*还原初始状态*/
			generalSortPanel.setVisibility(View.GONE);
			categoryPanel.setVisibility(View.GONE);
			scorePanel.setVisibility(View.GONE);
			sortSwitcher.setVisibility(View.GONE);
			// No collapse animation runs on this path, so sortUnfold is cleared directly.
			sortUnfold = false;
		}

		handler.obtainMessage(101).sendToTarget();
		ActivityHelper.hideSoftInput(context, searchEdit);
	}

	private void initCourseList(){
		/*课程Recycler列表*/
		courseRecycler = (RecyclerView)findViewById(R.id.rv_course_more);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		courseRecycler.setLayoutManager(linearLayoutManager);

		courseAdapter = new DataModelAdapter(context);
		courseAdapter.setOnItemClickListener(courseItemListener);
		courseRecycler.setAdapter(courseAdapter);
		courseRecycler.addItemDecoration(new ListDividerDecoration(
				context, 1));

		/*设置分页加载监听器*/
		loadMoreListener = new EndlessScrollListener(linearLayoutManager, context,
				courseRecycler) {
			@Override
			public void onLoadMore(int page, int totalItemsCount) {
				// Adapter changes are posted because RecyclerView rejects structural updates made
				// while it is scrolling or laying out, and this callback comes from its scroll
				// listener.
				courseRecycler.post(new Runnable() {
					@Override
					public void run() {
						courseAdapter.addLoadingItem();
					}
				});
				// page and totalItemsCount go to requestCourses, which turns page into an offset
				// of page times 10.
				loadCourses(page, totalItemsCount);
			}
			@Override
			public void onLoadFinished(final boolean hasMore) {
				// Also posted. The loading row is removed and, when the listener reports more, a
				// footer row is added.
				courseRecycler.post(new Runnable() {
					@Override
					public void run() {
						courseAdapter.removeLoadingItem();
						if (hasMore) {
							courseAdapter.addFooterItem();
						}
					}
				});

			}
		};
		courseRecycler.addOnScrollListener(loadMoreListener);

		/*课程统计*/
		statisLayout = (RelativeLayout)findViewById(R.id.rl_course_number_statis);
		courseNumberText = (TextView)findViewById(R.id.tv_course_number);
		statisLayout.setVisibility(View.GONE);
		// Row actions go to selectListener, while whole-row taps go to courseItemListener; both
		// end in toggleCourseSelect.
		courseAdapter.setOnItemActionListener(selectListener);
	}

	/**
	 * Rebuilds the query state from the intent extras. Every loadCourses calls it again, which is
	 * how the extras written by the sort and filter methods take effect. The SORT and CATAGORY
	 * extras must be present, since both are compared without a null check.
	 */
	private void readIntentArgs() {
		/*初始化排序状态*/
		Intent intent = getIntent();
		sortKey = intent.getStringExtra(CourseSelectActivity.SORT);
		category = intent.getStringExtra(CourseSelectActivity.CATAGORY);
		// SORT_DEFAULT maps through the launch sort. Opened with SORT_HOT, a later choice of the
		// default row gives descending 1 and sortField 1, the same as hot. Opened with
		// SORT_DEFAULT, fallbackSortKey is also SORT_DEFAULT, so the recommended order applies:
		// descending 0 and sortField -1.
		if (sortKey.equalsIgnoreCase(SORT_DEFAULT)) {
			if (fallbackSortKey.equalsIgnoreCase(CourseSelectActivity.SORT_NEWEST)) {
				descending = 1;
				sortField = 0;
			} else if (fallbackSortKey.equalsIgnoreCase(CourseSelectActivity.SORT_HOT)) {
				descending = 1;
				sortField = 1;
			} else if (fallbackSortKey.equalsIgnoreCase(CourseSelectActivity.SORT_LOW2HIGH)) {
				descending = 0;
				sortField = 2;
			} else if (fallbackSortKey.equalsIgnoreCase(CourseSelectActivity.SORT_HIGH2LOW)) {
				descending = 1;
				sortField = 2;
			} else {
				//默认推荐
				descending = 0;
				sortField = -1;
			}
		} else if (sortKey.equalsIgnoreCase(CourseSelectActivity.SORT_NEWEST)) {
			// Mapping: newest is field 0 and hot is field 1, both descending. Both score orders
			// use field 2, with descending 0 for low to high and 1 for high to low.
			descending = 1;
			sortField = 0;
		} else if (sortKey.equalsIgnoreCase(CourseSelectActivity.SORT_HOT)) {
			descending = 1;
			sortField = 1;
		} else if (sortKey.equalsIgnoreCase(CourseSelectActivity.SORT_LOW2HIGH)) {
			descending = 0;
			sortField = 2;
		} else if (sortKey.equalsIgnoreCase(CourseSelectActivity.SORT_HIGH2LOW)) {
			descending = 1;
			sortField = 2;
		} else {
			//默认推荐
			descending = 0;
			sortField = -1;
		}
		// Only the extra for the current mode is read. The other fields keep what earlier calls
		// left, so the tag, score and keyword filters carry over between modes.
		if (category.equalsIgnoreCase(CATAGORY_TAGID)) {
			//根据课程分类查询
			selectedTagBean = (TagBean)intent.getSerializableExtra(TAG_BEAN);
		} else {
			if (category.equalsIgnoreCase(CATAGORY_TYPE_SEARCH)) {
				keyword = intent.getStringExtra(KEYWORD);
				// An absent keyword becomes "", which the check below then replaces with the text
				// in the search box.
				if (TextUtils.isEmpty(keyword)) {
					keyword = "";
				}
			} else if (category.equalsIgnoreCase(CATAGORY_TYPE_SEARCH_AUTO)) {
				//自动补全查询
			} else {
				if (category.equalsIgnoreCase(CATAGORY_SCORE)) {
					//根据课程积分筛选
					mScoreTag = (ScoreTag)intent.getSerializableExtra(CourseSelectActivity.TAG_SCORE);
				} else if (category.equalsIgnoreCase(CATAGORY_GENERAL)) {
					//综合排序
				}
			}
		}
		// A keyword that was never set stays null. A set but empty keyword is refilled from the
		// trimmed text of the search box.
		if (keyword != null) {
			if (TextUtils.isEmpty(keyword)) {
				keyword = searchEdit.getText().toString().trim();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered only while resumed, paired with onPause, so XUpdateEvent posts reach
		// changeDownloadThread only during that window.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// The receivers exist only until onPause, so sort broadcasts sent while paused are not
		// handled.
		registerMessageReceiver();
		registerMessageReceiver2();

		//先取消焦点，再允许触摸时获取焦点
		searchEdit.setFocusable(false);
		searchEdit.setFocusableInTouchMode(true);

		// In either search mode the current query is sent again on each resume. The broadcast
		// below reloads the history list.
		refreshSearchResults();
		//刷新搜索历史
		Intent searhIntent = new Intent("cn.com.brirerel.mooc.MESSAGE_SEARCH_ACTION");
		context.sendBroadcast(searhIntent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When LeakCanary's watcher is available, it is told to watch the destroyed activity.
		RefWatcher refWatcher = HJApplication.getRefWatcher(context);
		if (refWatcher != null) {
			refWatcher.watch(this);
		}
		stopService(new Intent(context, RecyclerWindowService.class));
	}

	private void refreshSearchResults() {
		// Other modes keep their loaded list. The two search modes write the same mode back, reset
		// paging and the loaded list, and start a fresh query.
		if (category.equalsIgnoreCase(CATAGORY_TYPE_SEARCH_AUTO)) {
			collapseSortPanel();
			getIntent().putExtra(CATAGORY, CATAGORY_TYPE_SEARCH_AUTO);
			loadMoreListener.reset();
			loadedCourses.clear();
			sendSortBroadcast();
		} else if (category.equalsIgnoreCase(CATAGORY_TYPE_SEARCH)) {
			collapseSortPanel();
			getIntent().putExtra(CATAGORY, CATAGORY_TYPE_SEARCH);
			loadMoreListener.reset();
			loadedCourses.clear();
			sendSortBroadcast();
		}

	}

	@Override
	protected void onPause() {
		// Unregisters before super.onPause. The helpers catch the exception unregisterReceiver
		// throws for a receiver that is not registered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		unRegisterMessageReceiver();
		unRegisterMessageReceiver2();
		super.onPause();
	}

	/**
	 * Resets all five sort rows to a white background, a hidden tick and grey text, then
	 * highlights only the row for sortKey. An unrecognised key leaves no row highlighted. Each
	 * loadCourses reaches this through message 104.
	 */
	private void updateSortOptionStyles() {
		defaultSortItem.setBackgroundColor(getResources().getColor(R.color.white));
		hotSortItem.setBackgroundColor(getResources().getColor(R.color.white));
		newestSortItem.setBackgroundColor(getResources().getColor(R.color.white));
		lowToHighSortItem.setBackgroundColor(getResources().getColor(R.color.white));
		highToLowSortItem.setBackgroundColor(getResources().getColor(R.color.white));
		defaultSortIcon.setVisibility(View.GONE);
		hotSortIcon.setVisibility(View.GONE);
		newestSortIcon.setVisibility(View.GONE);
		lowToHighSortIcon.setVisibility(View.GONE);
		highToLowSortIcon.setVisibility(View.GONE);
		defaultSortText.setTextColor(getResources().getColor(R.color.colorGrey6));
		hotSortText.setTextColor(getResources().getColor(R.color.colorGrey6));
		newestSortText.setTextColor(getResources().getColor(R.color.colorGrey6));
		lowToHighSortText.setTextColor(getResources().getColor(R.color.colorGrey6));
		highToLowSortText.setTextColor(getResources().getColor(R.color.colorGrey6));
		if (sortKey.equalsIgnoreCase(SORT_DEFAULT)) {
			defaultSortItem.setBackgroundColor(getResources().getColor(R.color.colorSortBg));
			defaultSortIcon.setVisibility(View.VISIBLE);
			defaultSortText.setTextColor(getResources().getColor(R.color.colorAssessActionPass));
		} else if (sortKey.equalsIgnoreCase(SORT_HOT)) {
			hotSortItem.setBackgroundColor(getResources().getColor(R.color.colorSortBg));
			hotSortIcon.setVisibility(View.VISIBLE);
			hotSortText.setTextColor(getResources().getColor(R.color.colorAssessActionPass));
		} else if (sortKey.equalsIgnoreCase(SORT_NEWEST)) {
			newestSortItem.setBackgroundColor(getResources().getColor(R.color.colorSortBg));
			newestSortIcon.setVisibility(View.VISIBLE);
			newestSortText.setTextColor(getResources().getColor(R.color.colorAssessActionPass));
		} else if (sortKey.equalsIgnoreCase(SORT_HIGH2LOW)) {
			highToLowSortItem.setBackgroundColor(getResources().getColor(R.color.colorSortBg));
			highToLowSortIcon.setVisibility(View.VISIBLE);
			highToLowSortText.setTextColor(getResources().getColor(R.color.colorAssessActionPass));
		} else if (sortKey.equalsIgnoreCase(SORT_LOW2HIGH)) {
			lowToHighSortItem.setBackgroundColor(getResources().getColor(R.color.colorSortBg));
			lowToHighSortIcon.setVisibility(View.VISIBLE);
			lowToHighSortText.setTextColor(getResources().getColor(R.color.colorAssessActionPass));
		}
	}

	/**
	 * 排序上方控制菜单栏UI状态更新函数
	 *
	 */
	private void updateSortPanelStyles() {
		// Reached through message 101. The tab for sortType is coloured, with an up arrow while
		// unfolded and a down arrow otherwise. With SORT_TYPE_EMPTY every tab is neutral, and an
		// unfolded panel is collapsed.
		if (sortType.equalsIgnoreCase(SORT_TYPE_EMPTY)) {
			generalSortText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
			generalSortIcon.setImageResource(R.drawable.screen_unselected_down);
			categorySortText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
			categorySortIcon.setImageResource(R.drawable.screen_unselected_down);
			scoreSortText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
			scoreSortIcon.setImageResource(R.drawable.screen_unselected_down);

			if (sortUnfold) {
				collapseSortPanel();
			}
		} else if (sortType.equalsIgnoreCase(SORT_TYPE_GENERAL)) {
			if (sortUnfold) {
				generalSortIcon.setImageResource(R.drawable.screen_selected_up);
			} else {
				generalSortIcon.setImageResource(R.drawable.screen_selected_down);
			}
			generalSortText.setTextColor(getResources().getColor(R.color.colorAssessActionPass));
			categorySortText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
			categorySortIcon.setImageResource(R.drawable.screen_unselected_down);
			scoreSortText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
			scoreSortIcon.setImageResource(R.drawable.screen_unselected_down);
		} else if (sortType.equalsIgnoreCase(SORT_TYPE_CATEGORY)) {
			if (sortUnfold) {
				categorySortIcon.setImageResource(R.drawable.screen_selected_up);
			} else {
				categorySortIcon.setImageResource(R.drawable.screen_selected_down);
			}
			generalSortText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
			generalSortIcon.setImageResource(R.drawable.screen_unselected_down);
			categorySortText.setTextColor(getResources().getColor(R.color.colorAssessActionPass));
			scoreSortText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
			scoreSortIcon.setImageResource(R.drawable.screen_unselected_down);
		} else if (sortType.equalsIgnoreCase(SORT_TYPE_SCORE)) {
			if (sortUnfold) {
				scoreSortIcon.setImageResource(R.drawable.screen_selected_up);
			} else {
				scoreSortIcon.setImageResource(R.drawable.screen_selected_down);
			}
			generalSortText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
			generalSortIcon.setImageResource(R.drawable.screen_unselected_down);
			categorySortText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
			categorySortIcon.setImageResource(R.drawable.screen_unselected_down);
			scoreSortText.setTextColor(getResources().getColor(R.color.colorAssessActionPass));
		}
		//文案描述
		if (sortKey.equalsIgnoreCase(CourseSelectActivity.SORT_DEFAULT)) {
			generalSortText.setText(getString(R.string.str_sort_general));
		} else if (sortKey.equalsIgnoreCase(CourseSelectActivity.SORT_HOT)) {
			generalSortText.setText(getString(R.string.str_sort_hot));
		} else if (sortKey.equalsIgnoreCase(CourseSelectActivity.SORT_NEWEST)) {
			generalSortText.setText(getString(R.string.str_newest_high));
		} else if (sortKey.equalsIgnoreCase(CourseSelectActivity.SORT_LOW2HIGH)) {
			generalSortText.setText(getString(R.string.str_sort_low2high));
		} else if (sortKey.equalsIgnoreCase(CourseSelectActivity.SORT_HIGH2LOW)) {
			generalSortText.setText(getString(R.string.str_sort_high2low));
		}
		//积分与分类的文案描述
		if (mScoreTag != null) {
			if (!TextUtils.isEmpty(mScoreTag.scoreTagDesc)) {
				scoreSortText.setText(mScoreTag.scoreTagDesc);
			}
		}
		if (selectedTagBean != null) {
			if (!TextUtils.isEmpty(selectedTagBean.tag_name)) {
				// A 全部 sub tag carries its parent's id, so its label is looked up as the parent's
				// name. If the lookup finds no named tag, the generic category label is shown
				// instead.
				if (!selectedTagBean.tag_name.equalsIgnoreCase("全部")) {
					categorySortText.setText(selectedTagBean.tag_name);
				} else {
					TagBean bean = TagDao.getTag(HJApplication.getAppContext(), selectedTagBean.tag_id);
					if (bean != null && !TextUtils.isEmpty(bean.tag_name)) {
						categorySortText.setText(bean.tag_name);
					} else {
						categorySortText.setText(getResources().getString(R.string.str_sort_category));
					}
				}
			}
		}
	}


	/**
	 * Redraws the whole adapter from loadedCourses on every batch instead of inserting the new
	 * range. With nothing loaded, a single TYPE_EMPTY row with the no-data text replaces the list.
	 * Otherwise every course becomes a selectable row, and the total from the latest reply is
	 * shown.
	 */
	private void updateCourseList(int positionStart) {
		courseAdapter.removeLoadingItem();
		if (loadedCourses == null || loadedCourses.size() <= 0) {
			statisLayout.setVisibility(View.GONE);
			List<DataModel> dataModels = new ArrayList<>();
			DataModel dataModel = new DataModel();
			dataModel.type = DataModel.TYPE_EMPTY;
			dataModel.object = context.getResources().getString(R.string.str_no_datum);
			dataModels.add(dataModel);
			courseAdapter.setDataList(dataModels);
			courseAdapter.notifyDataSetChanged();
		} else {
			List<DataModel> newModels = buildDataModels();
			courseAdapter.setDataList(newModels);
			courseAdapter.notifyDataSetChanged();
			String text = String.format(getResources().getString(R.string.str_course_total_num),
					loadMoreListener.getTotalCount());
			courseNumberText.setText(text);
		}
		EventBus.getDefault().post(new XUpdateEvent(XUpdateEvent.ACTION.UPDATE));
	}

	/**
	 * <code>接收更新事件，仅打印日志。</code>
	 *
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void changeDownloadThread(XUpdateEvent updateEvent) {
		LogUtils.info("交通云教育_练习测试__", "练习下载完成后，强行刷新界面。");
	}


	/**
	 * 将对象数据转化为列表可用数据
	 */
	private List<DataModel> buildDataModels() {
		// Each loaded course becomes a TYPE_COURSE_CANSELECT row, the only type that
		// courseItemListener toggles.
		List<DataModel> dataModels = new ArrayList<>();
		for (final CourseBean course : loadedCourses) {
			DataModel dataModel = new DataModel();
			dataModel.type = DataModel.TYPE_COURSE_CANSELECT;
			dataModel.object = course;
			dataModels.add(dataModel);
		}
		return dataModels;
	}
	/**
	 * Called from the sort receiver with the current page and 10, or from scrolling with the
	 * listener's own values. The intent is re-read first so the latest extras apply, and message
	 * 104 restyles the sort rows. The score, tag and general modes send the same request with all
	 * three filters, so a tag and a score range combine.
	 */
	private void loadCourses(int page, int totalItemsCount) {
		readIntentArgs();
		handler.obtainMessage(MSG_FAILED).sendToTarget();
		//按课程积分筛选
		if (category.equalsIgnoreCase(CATAGORY_SCORE)) {
			requestCourses(page,totalItemsCount,keyword, mScoreTag, selectedTagBean);
		} else if (category.equalsIgnoreCase(CATAGORY_TAGID)) {
			//通过课程分类来筛选课程
			requestCourses(page,totalItemsCount,keyword, mScoreTag, selectedTagBean);
		} else if (category.equalsIgnoreCase(CATAGORY_GENERAL)) {
			//通过课程排序来排序课程
			requestCourses(page,totalItemsCount,keyword, mScoreTag, selectedTagBean);
		} else if (category.equalsIgnoreCase(CATAGORY_TYPE_SEARCH)) {
			// Search mode needs a non-null keyword; auto-search mode sends no request.
			if (keyword != null) {
				requestCourses(page,totalItemsCount,keyword, mScoreTag, selectedTagBean);
			}
		} else if (category.equalsIgnoreCase(CATAGORY_TYPE_SEARCH_AUTO)) {
		}
	}

	/**
	 * 查询课程列表
	 */
	private void requestCourses(int page, int totalItemsCount, final String keyword, final ScoreTag scoreTag, TagBean bean) {
		// The generation is captured now and compared when the reply arrives. If sendSortBroadcast
		// has started a newer query in between, the page is dropped.
		final String token = ActivityHelper.getToken();
		final int generation = queryGeneration;
		RequestCallback callback = new RequestCallback() {
			@Override
			public void onNetworkError() {
				ToastUtil.getInstance().show(HJApplication.getAppContext(),
						context.getResources().getString(R.string.str_net_exception));
			}

			@Override
			public void onSuccess(Object pack) {
				if (generation != queryGeneration) {
					return;
				}
				CourseBeanPack beanPack = (CourseBeanPack) pack;
				List<CourseBean> courses = beanPack.courseBeanList;
				loadMoreListener.setTotalCount(beanPack.num);
				// Taken before appending: with 10 courses already loaded it is 9, and with none it
				// is -1.
				int positionStart = -1;
				positionStart = loadedCourses.size() -1;
				for (CourseBean course: courses) {
					loadedCourses.add(course);
				}
				Message msg = handler.obtainMessage(100);
				msg.arg1 = positionStart;
				handler.sendMessage(msg);
				// Each successful page also stores the keyword in the search history and
				// broadcasts so the history list reloads.
				SearchHistoryDao.saveKeyword(null, keyword);
				Intent intent = new Intent("cn.com.brirerel.mooc.MESSAGE_SEARCH_ACTION");
				context.sendBroadcast(intent);
			}

			@Override
			public void onCodeError(int code) {
				// On an error code or an exception no courses are added, but message 100 still
				// runs. The loading row is then removed, and an empty list shows the no-data row.
				handler.obtainMessage(100).sendToTarget();
			}

			@Override
			public void onException(Exception e) {
				handler.obtainMessage(100).sendToTarget();
			}

			@Override
			public void onEmpty(Object pack) {

			}
		};

		// The offset counts pages of 10, so page 2 starts at item 20. totalItemsCount is passed
		// unchanged as the next argument.
		int start = 0;
		start = page * 10;
		// Without a score tag the range is 0 to 5000000, the same as defaultScoreTag. Without a
		// tag id the branch filter is "".
		int min = 0,max = 5000000;
		if (scoreTag != null) {
			min = scoreTag.min;
			max = scoreTag.max;
		}
		String branch = "";
		if (bean != null) {
			if (!TextUtils.isEmpty(bean.tag_id)) {
				branch = bean.tag_id;
			}
		}
		// The keyword is passed in two argument positions.
		MissionApi.getCourseList(context, token,
				start, totalItemsCount, descending,
				sortField, 3, keyword,
				keyword, 2, min, max, branch, callback);
	}

	/*屏幕切换回调事件*/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * <code>课程排序</code>
	 * @param context CONTEXT
	 * @param sort 排序方式
	 * @return Intent
	 */
	public static Intent newInstance(Context context,
									 String catagory,
									 String sort,
									 TagBean bean,
									 String keyword) {
		// Builds the launch intent. readIntentArgs requires the CATAGORY and SORT extras, while
		// the tag and keyword extras are added only when non-null. onCreate also reads a "DATA"
		// list, which this builder does not set.
		Intent firstIntent = new Intent(context, CourseSelectActivity.class);
		firstIntent.putExtra(CourseSelectActivity.CATAGORY, catagory);
		firstIntent.putExtra(CourseSelectActivity.SORT, sort);
		if (bean != null) {
			firstIntent.putExtra(CourseSelectActivity.TAG_BEAN, bean);
		}
		if (keyword != null) {
			firstIntent.putExtra(CourseSelectActivity.KEYWORD, keyword);
		}
		return firstIntent;
	}

	public static Intent newInstance(Context context,
									 String catagory,
									 String sort) {
		// Shorter form with only the mode and the sort, for modes that need no tag or keyword.
		Intent intent = new Intent(context, CourseSelectActivity.class);
		intent.putExtra(CourseSelectActivity.CATAGORY, catagory);
		intent.putExtra(CourseSelectActivity.SORT, sort);
		return intent;
	}

	/**
	 * SORT_TYPE_ values name the open header panel, the other SORT_ values are sort options, and
	 * SORT is the extra key that holds one of them.
	 */
	public static final String SORT_TYPE_EMPTY = "SORT_TYPE_EMPTY";
	public static final String SORT_TYPE_GENERAL = "SORT_TYPE_GENERAL";
	public static final String SORT_TYPE_CATEGORY = "SORT_TYPE_CATEGORY";
	public static final String SORT_TYPE_SCORE = "SORT_TYPE_SCORE";
	public static final String SORT_DEFAULT = "SORT_DEFAULT";
	public static final String SORT_HOT = "SORT_HOT";
	public static final String SORT_NEWEST = "SORT_NEWEST";
	public static final String SORT_LOW2HIGH = "SORT_LOW2HIGH";
	public static final String SORT_HIGH2LOW = "SORT_HIGH2LOW";
	public static final String SORT = "sort";

	/**
	 * CATAGORY_ values are query modes stored under the CATAGORY key. KEYWORD, TAG_BEAN and
	 * TAG_SCORE are the keys for each mode's argument.
	 */
	public static final String CATAGORY_TYPE_SEARCH = "CATAGORY_TYPE_SEARCH";
	public static final String CATAGORY_TYPE_SEARCH_AUTO = "CATAGORY_TYPE_SEARCH_AUTO";
	public static final String CATAGORY_TAGID = "CATAGORY_TAGID";
	public static final String CATAGORY_GENERAL = "CATAGORY_GENERAL";
	public static final String CATAGORY_SCORE = "CATAGORY_SCORE";
	public static final String CATAGORY = "catagory";
	public static final String KEYWORD = "KEYWORD";

	public static final String TAG_ID = "TAG_ID";
	public static final String TAG_BEAN = "TAG_BEAN";
	public static final String TAG_SCORE = "TAG_SCORE";

	@Override
	public void onClick(View view) {
         switch(view.getId()) {
         case R.id.et_toolbar_edit:
			 showSearchInput((EditText) view);
			 break;
         case R.id.switcher:     //点击蒙层收起排序面板
            collapseSortPanel();
         	break;
		 case R.id.iv_back:
			 // Back from the search screen first closes the history overlay and finishes the
			 // screen only when no overlay is shown.
			 if (searchHistoryPanel.getVisibility() == View.VISIBLE) {
				 hideSearchInput(searchEdit);
				 resetSearchButton();
			 } else {
				 finish();
			 }
			 break;
		 // Emptying the box also makes the length watcher hide the clear icon.
		 case R.id.iv_toolbar_clear:
			 searchEdit.setText("");
			 break;
         case R.id.rl_sort_general:
			 createAssetManager(SORT_TYPE_GENERAL);
        	 break;
         case R.id.rl_sort_category:
			 createAssetManager(SORT_TYPE_CATEGORY);
        	 break;
         case R.id.rl_sort_score:
			 createAssetManager(SORT_TYPE_SCORE);
        	 break;
         case R.id.rl_sort_general_impl_default:
             sortByDefault();
        	 break;
         case R.id.rl_sort_general_impl_hot_high:
			 sortByHot();
        	 break;
		 case R.id.rl_sort_genernal_impl_newest_high:
		 	 sortByNewest();
			 break;
		 case R.id.rl_sort_general_impl_score_low2high:
			 sortByScoreAsc();
        	 break;
         case R.id.rl_sort_general_impl_score_high2low:
        	 sortByScoreDesc();
        	 break;
         // Reselect only clears the grid; the filter changes when select is pressed.
         case R.id.tv_sort_score_reselect:
			 for (ScoreTag tag : scoreTags) {
				 tag.selected = false;
			 }
			scoreAdapter.notifyDataSetChanged();
        	 break;
         case R.id.tv_sort_score_select:
			 // The first selected range is applied, or the unfiltered default when none is
			 // selected.
			 ScoreTag selectedTag = null;
			 for (ScoreTag stag : scoreTags) {
				 if (stag.selected) {
					 selectedTag = stag;
					 break;
				 }
			 }
			 if (selectedTag != null) {
				 applyScoreFilter(selectedTag);
			 } else {
				 applyScoreFilter(defaultScoreTag);
			 }
        	 break;
         case R.id.tv_toolbar_search:
			 // The button's tag, not its text, records the mode: showSearchHistory sets it to the
			 // cancel string and resetSearchButton to the search string. Cancel goes through the
			 // back icon's click, which closes the overlay while it is visible.
			 if (((String)searchButton.getTag()).equalsIgnoreCase(getResources().getString(R.string.str_cancel))) {
				 searchBack.performClick();
				 hideSearchInput(searchEdit);
			 } else if (((String)searchButton.getTag()).equalsIgnoreCase(getResources().getString(R.string.str_search))) {
				 showSearchInput(searchEdit);
			 }
        	 break;
		 case R.id.tv_search_clear_all:
			 // After the history is cleared, the broadcast makes MessageReceiver2 show an empty
			 // list and hide the more row.
			 SearchHistoryDao.clearHistory(HJApplication.getAppContext());
			 Intent intent1 = new Intent("cn.com.brirerel.mooc.MESSAGE_SEARCH_ACTION");
			 context.sendBroadcast(intent1);
			 break;
         }
	}

	private void performSearch() {
		ActivityHelper.hideSoftInput(context, searchEdit);
		// The text is trimmed, so surrounding spaces are dropped, and an empty box still searches
		// with "".
		String searchKeyword = searchEdit.getText().toString().trim();
		resetSearchButton();
		startSearch(searchKeyword);
		//回到列表顶部
		courseRecycler.smoothScrollToPosition(0);

		handler.obtainMessage(101).sendToTarget();
	}

	private void startSearch(String keyword) {
		/*搜索复位*/
		mScoreTag = defaultScoreTag;
		for (ScoreTag s : scoreTags) {
			s.selected = false;
		}
		scoreAdapter.notifyDataSetChanged();
		selectedTagBean = allTag;
		// reloadTopTags builds a new allTag after selectedTagBean was set to the old one. Both
		// have an empty id, so neither applies a category filter.
		reloadTopTags();
		sortKey = fallbackSortKey;

		//恢复初始布局
		collapseSortPanel();
		// These extras are written before sendSortBroadcast so that readIntentArgs, in the
		// loadCourses that follows, picks them up.
		getIntent().putExtra(CATAGORY, CATAGORY_TYPE_SEARCH);
		getIntent().putExtra(SORT, sortKey);
		getIntent().putExtra(KEYWORD, keyword);
		loadMoreListener.reset();
		loadedCourses.clear();
		sendSortBroadcast();
	}

	public void sortTagId(TagBean bean) {
		/*恢复初始布局*/
		collapseSortPanel();
		getIntent().putExtra(CATAGORY, CATAGORY_TAGID);
		getIntent().putExtra(TAG_BEAN, bean);
		loadMoreListener.reset();
		loadedCourses.clear();
		sendSortBroadcast();
	}

	private void sortByScoreDesc() {
		/*恢复初始布局*/
		collapseSortPanel();
		getIntent().putExtra(CATAGORY, CATAGORY_GENERAL);
		getIntent().putExtra(SORT, SORT_HIGH2LOW);
		loadMoreListener.reset();
		loadedCourses.clear();
		sendSortBroadcast();
	}

	private void sortByScoreAsc() {
		/*恢复初始布局*/
		collapseSortPanel();
		getIntent().putExtra(CATAGORY, CATAGORY_GENERAL);
		getIntent().putExtra(SORT, SORT_LOW2HIGH);
		loadMoreListener.reset();
		loadedCourses.clear();
		sendSortBroadcast();
	}

	private void sortByNewest() {
		/*恢复初始布局*/
		collapseSortPanel();
		getIntent().putExtra(CATAGORY, CATAGORY_GENERAL);
		getIntent().putExtra(SORT, SORT_NEWEST);
		loadMoreListener.reset();
		loadedCourses.clear();
		sendSortBroadcast();
	}

	private void applyScoreFilter(ScoreTag scoreTag) {
		/*恢复初始布局*/
		collapseSortPanel();
		getIntent().putExtra(TAG_SCORE, scoreTag);
		getIntent().putExtra(CATAGORY, CATAGORY_SCORE);
		loadMoreListener.reset();
		loadedCourses.clear();
		sendSortBroadcast();
	}

	private void sortByDefault() {
		/*恢复初始布局*/
		collapseSortPanel();
		getIntent().putExtra(SORT, SORT_DEFAULT);
		getIntent().putExtra(CATAGORY, CATAGORY_GENERAL);
		loadMoreListener.reset();
		loadedCourses.clear();
		sendSortBroadcast();
	}

	private void sortByHot() {
		/*恢复初始布局*/
		collapseSortPanel();
		getIntent().putExtra(SORT, SORT_HOT);
		getIntent().putExtra(CATAGORY, CATAGORY_GENERAL);
		loadMoreListener.reset();
		loadedCourses.clear();
		sendSortBroadcast();
	}

	/**
	 * 排序窗口拉下展开
	 */
	private void expandSortPanel() {
		// Scales the switcher vertically from zero to full height over 100 ms. It becomes visible
		// when the animation starts, but sortUnfold and the header restyle change only at the end,
		// so another call during the animation starts it again.
		if (!sortUnfold) {
			Animation animation = new ScaleAnimation(1,1,0,1);
			animation.setDuration(100);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					sortSwitcher.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					sortUnfold = true;
					handler.obtainMessage(101).sendToTarget();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			sortSwitcher.startAnimation(animation);
		}
	}

	/**
	 * 拉上排序折叠上去
	 */
	private void collapseSortPanel() {
		// Acts only when unfolded. The switcher hides, and sortUnfold clears, only at the end of
		// the 100 ms shrink, so a collapse asked for during an expand is ignored.
		if (sortUnfold) {
			Animation animation = new ScaleAnimation(1,1,1,0);
			animation.setDuration(100);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					sortSwitcher.setVisibility(View.GONE);
					sortUnfold = false;
					handler.obtainMessage(101).sendToTarget();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			sortSwitcher.startAnimation(animation);
		}
	}

	public void unRegisterMessageReceiver2(){
		try {
			if (searchReceiver != null) {
				unregisterReceiver(searchReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void registerMessageReceiver2(){
		// A new receiver is made on each resume, and onPause unregisters the previous one, so only
		// one is registered at a time.
		searchReceiver = new MessageReceiver2();
		IntentFilter filter = new IntentFilter();
		// Priority matters only for ordered broadcasts; the senders here use sendBroadcast.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("cn.com.brirerel.mooc.MESSAGE_SEARCH_ACTION");
		registerReceiver(searchReceiver, filter);
	}

	/**
	 * <code>筛选动作</code>
	 * 动态注册广播接收器
	 */
	public void registerMessageReceiver(){
		// Registered on each resume. While the activity is paused, no receiver handles
		// MESSAGE_SORT.
		sortReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("cn.com.brirerel.mooc.MESSAGE_SORT");
		registerReceiver(sortReceiver, filter);
	}

	public void unRegisterMessageReceiver(){
		try {
			if (sortReceiver != null) {
				unregisterReceiver(sortReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * <code>接收广播类</code>
	 *
	 */
	public class MessageReceiver extends BroadcastReceiver {

		/**
		 * Loads from the scroll listener's current page, with 10 as the count.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("cn.com.brirerel.mooc.MESSAGE_SORT".equals(action)) {
				loadCourses(loadMoreListener.currentPage, 10);
			}
		}
	}

	private void sendSortBroadcast(){
		// Incrementing the counter before the broadcast makes any reply still in flight for the
		// previous query stale.
		queryGeneration++;
		Intent sortIntent = new Intent("cn.com.brirerel.mooc.MESSAGE_SORT");
		this.sendBroadcast(sortIntent);
	}

	/**
	 * 搜索模块重置
	 */
	private void resetSearchButton() {
		searchButton.setText(getResources().getString(R.string.str_search));
		// The tag mirrors the label so that onClick can tell which mode the button is in.
		searchButton.setTag(getResources().getString(R.string.str_search));
		searchHistoryPanel.setVisibility(View.GONE);
	}

	/**
	 * 展示搜索历史
	 */
	private void showSearchHistory() {
		searchButton.setText(getResources().getString(R.string.str_cancel));
		searchButton.setTag(getResources().getString(R.string.str_cancel));
		//隐藏返回按钮
		searchBack.setVisibility(View.INVISIBLE);

		// The overlay opens even with no history; in that case only the more row is hidden.
		if (searchHistoryList != null && searchHistoryList.size() >0) {
			searchHistoryPanel.setVisibility(View.VISIBLE);
			searchHistoryMore.setVisibility(View.VISIBLE);
			searchHistoryAdapter.setDataList(searchHistoryList);
			searchHistoryAdapter.notifyDataSetChanged();
		} else {
			searchHistoryPanel.setVisibility(View.VISIBLE);
			searchHistoryMore.setVisibility(View.GONE);
			searchHistoryAdapter.setDataList(new ArrayList<SearchBean>());
			searchHistoryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 收起搜索模式，转换状态
	 * @param editText
	 */
	private void hideSearchInput(EditText editText) {
		editText.setGravity(Gravity.START);
		editText.clearFocus();

		//收起键盘
		InputMethodManager manager = (InputMethodManager)editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);

		resetSearchButton();
		// Puts the last searched keyword back in the box, replacing any abandoned typing. With no
		// keyword, the typed text stays.
		if (!TextUtils.isEmpty(keyword)) {
			searchEdit.setText(keyword);
			searchEdit.setSelection(keyword.length());
		}
	}

	/**
	 * 弹出软键盘，弹出搜索历史
	 */
	private void showSearchInput(final EditText editText) {
		// Requesting focus also fires the focus listener, which shows the keyboard and the history
		// overlay on its own.
		editText.requestFocus();
		editText.setGravity(Gravity.START);
		editText.post(new Runnable() {
			@Override
			public void run() {
				InputMethodManager manager = (InputMethodManager)editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
				manager.showSoftInput(editText, 0);
			}
		});

		//光标移到文本末尾
		editText.setSelection(editText.getText().length());
		showSearchHistory();
	}

	@Override
	public void onBackPressed() {
		// An open history overlay takes the back press and closes search mode; otherwise the
		// screen closes as usual.
		if (searchHistoryPanel.getVisibility() == View.VISIBLE) {
			hideSearchInput(searchEdit);
			resetSearchButton();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 搜索历史更新广播接收类
	 */
	public class MessageReceiver2 extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("cn.com.brirerel.mooc.MESSAGE_SEARCH_ACTION".equals(action)) {
				// A null or empty result becomes an empty list and hides the more row, so the
				// adapter never receives null.
				searchHistoryList = SearchHistoryDao.getSearchHistory(HJApplication.getAppContext());
				if (searchHistoryList == null || searchHistoryList.size() <= 0) {
					searchHistoryList = new ArrayList<>();
					searchHistoryAdapter.setDataList(searchHistoryList);
					searchHistoryMore.setVisibility(View.GONE);
					searchHistoryAdapter.notifyDataSetChanged();
				} else  {
					searchHistoryAdapter.setDataList(searchHistoryList);
					searchHistoryMore.setVisibility(View.VISIBLE);
					searchHistoryAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 判断搜索字符串长度，超过最大长度将删除多余字符
	 */
	public class LengthLimitWatcher implements TextWatcher {
		private EditText inputEdit;
		private TextView hintText;
		private int maxLength;
		/**
		 * End of the most recent insertion, set in onTextChanged; trimming in afterTextChanged
		 * starts from here.
		 */
		private int cursor = 0;
		public LengthLimitWatcher(int max,EditText edit,TextView text) {
			setMaxLength(max);
			inputEdit = edit;
			hintText = text;
		}
		public final void setMaxLength(int max) {
			// A negative limit is stored as 0, which would make the watcher empty the box.
			if (max  >= 0) {
				maxLength = max;
			} else {
				maxLength = 0;
			}
		}
		/**
		 * Overridable, so a subclass can measure length in another way; here it counts chars.
		 */
		protected int countLength(CharSequence charSequence) {
			return charSequence.length();
		}
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			// start + count is the index just past the text that was inserted.
			cursor = start + count;
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Extra characters are deleted one at a time, moving back from the cursor. The tail of
			// the new input is dropped, and text after it survives. With max 32, pasting 3
			// characters onto 31 gives cursor 34; deletions at 33 and then 32 leave 32 characters.
			while (countLength(editable)> maxLength) {
				cursor --;
				editable.delete(cursor, cursor + 1);
			}
			// The remaining-count hint runs only when both views were given.
			if (inputEdit != null && hintText != null) {
				String content = inputEdit.getText().toString();
				hintText.setText("还可以输入 " + String.valueOf(maxLength - content.length()) + "字");
			}
			//判断输入框是否为空
			if (countLength(editable)  == 0) {
				// An empty box hides the clear icon and greys the search icon; any text shows the
				// clear icon.
				searchClear.setVisibility(View.INVISIBLE);
				searchIcon.setImageResource(R.drawable.searchbar_icon_search_default);
			} else {
				searchClear.setVisibility(View.VISIBLE);
				searchIcon.setImageResource(R.drawable.searchbar_icon_search);
			}
		}
	}

	/**
	 *一级标签视图
	 *
	 */
	static class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		/**
		 * Holds one first-level tag row; only its background responds to clicks.
		 */
		public TextView nameText;
		public View icon;
		public RelativeLayout background;
		public ViewClickListener clickListener;
		public View divider;

		public CategoryViewHolder(View itemView, ViewClickListener listener) {
			super(itemView);
			this.clickListener = listener;
			background = (RelativeLayout)itemView.findViewById(R.id.rl_category_background);
			icon = itemView.findViewById(R.id.iv_category_image);
			nameText = (TextView)itemView.findViewById(R.id.tv_category_name);
			divider = itemView.findViewById(R.id.dv_category_divider);
			background.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			if (clickListener != null) {
				// getPosition passes the row index to the adapter's click handler.
				clickListener.onClick(view, getPosition());
			}
		}
	}

	/**
	 * 一级标签按钮点击事件
	 */
	interface ViewClickListener {
		void onClick(View view, int position);
	}

	/**
	 * 课程一级标签
	 */
	private class CategoryAdapter extends RecyclerView.Adapter {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(context).inflate(
					R.layout.item_category_1st, parent, false);
			CategoryViewHolder viewHolder = new CategoryViewHolder(itemView, new ViewClickListener() {
				@Override
				public void onClick(View view, int position) {
					// Single choice: every top tag is cleared, then the clicked one is selected.
					for (TagBean bean : topTags) {
						bean.selected = false;
					}
					TagBean topItem = topTags.get(position);
					topItem.selected = true;
					notifyDataSetChanged();
					// A real tag loads its children through message 103 without starting a query.
					// The 全部 entry has an empty id, so it queries every course at once and empties
					// the second-level grid.
					if (!TextUtils.isEmpty(topItem.tag_id)) {
						Message msg = handler.obtainMessage(MSG_1ST_SWITCH);
						Bundle bundle = new Bundle();
						bundle.putSerializable(TAG_BEAN, topItem);
						msg.setData(bundle);
						handler.sendMessage(msg);
					} else {
						/*<第一个全部>查询时，查询父Tag的课程，级别也是最高的*/
						//查询当前分类下的课程
						try {
							selectedTagBean = topItem;
							sortTagId(selectedTagBean);
							subTags.clear();
							tagAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryViewHolder viewHolder = (CategoryViewHolder)holder;
			TagBean topItem = topTags.get(position);
			// BaseActivity's colour helpers are tried first; when a helper returns false, the
			// resource colour is applied instead.
			if (topItem.selected) {
				viewHolder.icon.setVisibility(View.VISIBLE);
				if (!BaseActivity.setViewBgColor(viewHolder.icon, BaseActivity.colorBlue)) {
					viewHolder.icon.setBackgroundResource(R.color.colorBlue);
				}
				if (!BaseActivity.setViewColor(viewHolder.nameText, BaseActivity.colorBlue)) {
					viewHolder.nameText.setTextColor(getResources().getColor(R.color.colorBlue));
				}
                viewHolder.background.setBackgroundColor(getResources().getColor(R.color.colorSortBg));
			} else {
				viewHolder.icon.setVisibility(View.GONE);
                viewHolder.background.setBackgroundColor(context.getResources().getColor(R.color.colorCategory));
				if (!BaseActivity.setViewColor(viewHolder.nameText, context.getResources().getColor(R.color.colorTabTextGrey))) {
					viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.colorTabTextGrey));
				}
			}
			viewHolder.nameText.setText(topItem.tag_name);

			//最后一个item不展示分割线
			if (position == getItemCount() -1) {
				viewHolder.divider.setVisibility(View.GONE);
			} else {
				viewHolder.divider.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public int getItemCount() {
			return topTags.size();
		}

		@Override
		public long getItemId(int position) {
			return super.getItemId(position);
		}
	}

	/**
	 * Second-level tag grid that reads subTags directly. getItem returns the position, and taps
	 * are handled by the grid listener in initSortViews.
	 */
	class TagAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		TagAdapter(Context c) {
			this.context = c;
			inflater = LayoutInflater.from(c);
		}
		@Override
		public int getCount() {
			return subTags.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class TagViewHolder {
			TextView nameText;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TagViewHolder holder;
			View view;
			// Reuses convertView when given one, keeping its holder in the view's tag so the label
			// is not searched for again.
			if (convertView == null) {
				holder = new TagViewHolder();
				view = inflater.inflate(R.layout.item_category_2st, null);
				holder.nameText = (TextView)view.findViewById(R.id.tv_category_name);
				view.setTag(holder);
			} else {
				holder = (TagViewHolder)convertView.getTag();
				view = convertView;
			}
			TagBean subItem = subTags.get(position);
			holder.nameText.setText(subItem.tag_name);
			// A selected tag gets the highlight colour; all others get the title colour.
			if (subItem.selected) {
				holder.nameText.setTextColor(getResources().getColor(R.color.colorAssessActionPass));
			} else {
				holder.nameText.setTextColor(getResources().getColor(R.color.colorTextItemTitle));
			}
			return view;
		}
	}

	/**
	 * Score range grid that reads scoreTags directly. getItem returns the position, and selection
	 * is toggled by the grid listener in initSortViews.
	 */
	class ScoreAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		ScoreAdapter(Context c) {
			this.context = c;
			inflater = LayoutInflater.from(c);
		}
		@Override
		public int getCount() {
			return scoreTags.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ScoreViewHolder {
			TextView nameText;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ScoreViewHolder holder;
			View view;
			if (convertView == null) {
				holder = new ScoreViewHolder();
				view = inflater.inflate(R.layout.item_score, null);
				holder.nameText = (TextView)view.findViewById(R.id.tv_score_name);
				view.setTag(holder);
			} else {
				holder = (ScoreViewHolder)convertView.getTag();
				view = convertView;
			}
			ScoreTag subItem = scoreTags.get(position);
			holder.nameText.setText(subItem.scoreTagDesc);
			// A selected range switches both its text colour and its background drawable.
			if (subItem.selected) {
				holder.nameText.setTextColor(getResources().getColor(R.color.colorAssessActionPass));
				holder.nameText.setBackgroundResource(R.drawable.score_bg_selected);
			} else {
				holder.nameText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
				holder.nameText.setBackgroundResource(R.drawable.score_bg_unselect);
			}
			return view;
		}
	}

}

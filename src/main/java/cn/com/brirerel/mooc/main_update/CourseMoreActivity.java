/*
 * Shows a paged list of courses that the user can narrow by sort order, by a two-level tag
 * category, by a credit range or by a search keyword, and keeps a local search history. The
 * activity's own launch Intent holds the current filter. Each filter action writes its choice into
 * the extras, resets the endless-scroll listener, clears the course list and sends a
 * SORT_TYPE_DEFAULT_ACTION broadcast. MessageReceiver turns that broadcast into loadCourses, which
 * re-reads the extras through readIntentExtras and calls CourseApi.requestCourseList. Results are
 * appended to courses and passed through ActivityHandler, whose message codes route UI refreshes
 * onto the handler's thread, while both receivers and the EventBus subscription live only between
 * onResume and onPause.
 */
package cn.com.brirerel.mooc.main_update;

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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.com.brirerel.mooc.course.CourseParticularsActivity;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.record.RecyclerWindowService;
import cn.com.brirerel.mooc.searchhistory.SearchHistoryDao;
import cn.com.brirerel.mooc.share.LoadingDialog;
import cn.com.brirerel.mooc.sqlite.beans.SearchBean;
import cn.com.brirerel.mooc.sqlite.beans.TagBean;
import cn.com.brirerel.mooc.tags.TagDao;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.DisplayUtil;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.xevent.XUpdateEvent;

import com.squareup.leakcanary.RefWatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：[CourseMoreActivity] 〈查看更多〉
 */
public class CourseMoreActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Set to the activity itself in onCreate and used as the Context for the dialog, adapters,
   * broadcasts and activity starts.
   */
  private Context activityContext;
  //排序方式
  private String sortOption = SORT_HOT;
  /**
   * Holds the sort the screen opened with; onCreate copies sortOption into it after the first
   * readIntentExtras. readIntentExtras maps SORT_DEFAULT through it, and searchKeyword restores
   * sortOption from it.
   */
  private String previousSort = SORT_DEFAULT;
  /**
   * These five strings are the values of the "sort" extra. readIntentExtras maps each one to a
   * sortField/sortMode pair, and updateSortHighlight and updateSortLabels match on them
   * case-insensitively.
   */
  public static final String SORT_DEFAULT = "SORT_DEFAULT";
  public static final String SORT_HOT = "SORT_HOT";
  public static final String SORT_NEWEST = "SORT_NEWEST";
  public static final String SORT_LOW2HIGH = "SORT_LOW2HIGH";
  public static final String SORT_HIGH2LOW = "SORT_HIGH2LOW";
  //课程分类
  private String category = CATAGORY_GENERAL;
  /**
   * Values of the "catagory" extra. The value decides which extra readIntentExtras reloads
   * (TAG_BEAN, KEYWORD or TAG_SCORE) and whether loadCourses sends a request at all.
   */
  public static final String CATAGORY_TAGID = "CATAGORY_TAGID";
  public static final String CATAGORY_GENERAL = "CATAGORY_GENERAL";
  public static final String CATAGORY_SCORE = "CATAGORY_SCORE";
  public static final String CATAGORY_TYPE_SEARCH = "CATAGORY_TYPE_SEARCH";
  public static final String CATAGORY_TYPE_SEARCH_AUTO = "CATAGORY_TYPE_SEARCH_AUTO";
  public static final String TAG_SCORE = "TAG_SCORE";
  public static final String KEYWORD = "KEYWORD";
  public static final String TAG_BEAN = "TAG_BEAN";
  public static final String TAG_ID = "TAG_ID";
  //排序面板
  public static final String SORT_TYPE_GENERAL = "SORT_TYPE_GENERAL";
  /**
   * Names the filter panel that is open; createAssetManager sets it and updateSortLabels colours
   * the matching button. SORT_TYPE_EMPTY means every panel is hidden.
   */
  public static final String SORT_TYPE_CATEGORY = "SORT_TYPE_CATEGORY";
  public static final String SORT_TYPE_SCORE = "SORT_TYPE_SCORE";
  public static final String SORT_TYPE_EMPTY = "SORT_TYPE_EMPTY";
  public String sortType = SORT_TYPE_EMPTY;
  /**
   * Becomes true only after the expand animation ends and false after the collapse animation ends.
   * expandSortPanel and collapseSortPanel check it so that each animation starts only from the
   * opposite state.
   */
  public boolean sortUnfold = false;
  //UI
  private ViewAnimator sortSwitcher;
  private RelativeLayout generalSortPanel, defaultSortItem, hotSortItem, newestSortItem;
  private RelativeLayout highToLowItem, lowToHighItem; //高→低, 低→高
  private View defaultSortPic, hotSortPic, newestSortPic, lowToHighPic, highToLowPic;
  private TextView defaultSortName, hotSortName, newestSortName, lowToHighName, highToLowName;
  private LinearLayout categoryPanel;
  private RecyclerView categoryRecycler;
  private GridView categoryGrid;
  private CategoryAdapter categoryAdapter;
  private TagAdapter tagAdapter;
  private RelativeLayout scorePanel;
  private TextView scoreReselect, scoreConfirm;
  private GridView scoreGrid;
  private ScoreAdapter scoreAdapter;
  /**
   * Codes read by ActivityHandler. 0X66 is 102 and 0X67 is 103, so MSG_1ST_UPDATE reaches
   * applyStatusBarPadding and MSG_1ST_SWITCH reaches loadSubTags. 0X68 is 104, and both MSG_FAILED
   * and MSG_CATEGORY_UPDATE carry that value.
   */
  public static final int MSG_1ST_UPDATE = 0X66;
  public static final int MSG_1ST_SWITCH = 0X67;
  public static final int MSG_FAILED = 0X68;
  public static final int MSG_CATEGORY_UPDATE = 0X68;
  /**
   * Runs UI refreshes posted from callbacks and listeners. It holds the activity through a
   * WeakReference, so a queued message does not keep a destroyed activity alive; if the activity
   * has already been collected, the message is dropped.
   */
  private static class ActivityHandler extends Handler {
    private final WeakReference<CourseMoreActivity> activityRef;
    private ActivityHandler(CourseMoreActivity act) {
      activityRef = new WeakReference<>(act);
    }
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      CourseMoreActivity act = activityRef.get();
      if (act != null) {
        // 100 carries a finished course page and 101 refreshes the filter button labels. Both are
        // posted with the literal numbers, not with named constants.
        if (msg.what == 100) {
          act.handleCourseUpdate(msg);
        } else if (msg.what == 101) {
          act.updateSortLabels();
        } else if (msg.what == 102) {
          act.applyStatusBarPadding();
        } else if (msg.what == 103) {
          act.loadSubTags(msg);
        } else if (msg.what == MSG_FAILED) {
          act.updateSortHighlight();
        }
      }
    }
  }
  private RelativeLayout categorySortButton, scoreSortButton, generalSortButton;
  private TextView categorySortText, scoreSortText, generalSortText;
  private ImageView categorySortIcon, scoreSortIcon, generalSortIcon;
  private RecyclerView courseRecycler;
  //课程列表
  private DataModelAdapter courseAdapter;
  private EndlessScrollListener endlessScrollListener;
  private RelativeLayout courseCountPanel;
  private TextView courseCountText;
  /**
   * Collects every course loaded so far, across pages. Each successful response appends to it, and
   * each filter change clears it before the reload broadcast.
   */
  private List<CourseBean> courses = new ArrayList<>();
  //排序方式
  private int sortField = 1;
  /**
   * sortField and sortMode go unchanged into requestCourseList, and readIntentExtras always sets
   * them as a pair. For example, SORT_HOT gives field 1 and mode 1, and SORT_LOW2HIGH gives field
   * 0 and mode 2.
   */
  private int sortMode;
  //分页
  private int pageOffset = 0;
  private int pageCounter = 0;
  //搜索框
  private String keyword;
  private RelativeLayout searchContainer;
  private TextView searchButton;
  private EditText searchEdit;
  private ImageView clearButton;
  private ImageView backButton;
  private ImageView searchIcon;
  //积分筛选
  public ScoreTag mScoreTag = null; //积分面板中被点亮的ScoreTag
  /**
   * Catch-all credit range from 0 to 5000000, labelled "积分筛选". It is used when the score panel is
   * confirmed with nothing selected and when a new search resets the filters.
   */
  private ScoreTag allScoreTag; //积分标签 - "全部"
  //分类筛选
  private TagBean selectedTag = null; //分类面板中被点亮的TagBean
  /**
   * Left-menu entry "全部" with an empty tag_id; every loadTags call creates it anew. Selecting it
   * sends an empty tagId, which means no tag filter.
   */
  private TagBean allTag; //分类标签 - “全部”
  /**
   * loadTags reassigns categoryTags, and loadSubTags and applyStatusBarPadding reassign subTags.
   * The adapters read these fields on every call, so replacing the list object before notifying is
   * enough.
   */
  private List<TagBean> categoryTags = new ArrayList<>(); //左侧菜单
  private List<TagBean> subTags = new ArrayList<>(); //右侧菜单
  //积分筛选
  private List<ScoreTag> scoreTags = new ArrayList<>();
  //搜索记录
  private LinearLayout searchHistoryPanel;
  private RecyclerView searchHistoryRecycler;
  private TextView clearHistoryText;
  private SearchHistoryAdapter searchHistoryAdapter;
  private List<SearchBean> searchHistory;
  private RelativeLayout searchHistoryMore;
  //课程点击监听
  private ItemClickListener courseItemListener = new ItemClickListener() {
    @Override
    public void onItemClick(View view, int position) {
      //DataModel多类型选择性判断
      if (category.equalsIgnoreCase(CATAGORY_TAGID)
          || category.equalsIgnoreCase(CATAGORY_GENERAL)
          || category.equalsIgnoreCase(CATAGORY_SCORE)
          || category.equalsIgnoreCase(CATAGORY_TYPE_SEARCH)
          || category.equalsIgnoreCase(CATAGORY_TYPE_SEARCH_AUTO)) {
        // Looks up the row by adapter position in the adapter's own data list, so empty and
        // loading rows are covered too. Only type 25 rows, built by buildCourseModels, hold a
        // CourseBean and open the detail page.
        DataModel dataModel = courseAdapter.getDataList().get(position);
        int modelType = dataModel.type;
        //DataModel类型判断
        if (modelType == 25) {
          CourseBean courseBean = (CourseBean) dataModel.object;
          Intent intent = CourseParticularsActivity.newInstance(activityContext, courseBean, null, 99);
          // When no activity can handle the intent, a toast is shown instead of starting it.
          if (ActivityHelper.canStartActivity(activityContext, intent, false)) {
            ActivityHelper.startActivity(activityContext, intent);
          } else {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), activityContext.getString(R.string.str_cant_start_activity));
          }
        }
      }
    }
    @Override
    public void onItemLongClick(View view, int position) {}
  };
  /**
   * Tapping a history row copies its keyword into the search box, moves the cursor to the end and
   * runs submitSearch as if the user had typed it. Rows with an empty keyword are ignored.
   */
  private ItemClickListener historyItemListener = new ItemClickListener() {
    @Override
    public void onItemClick(View view, int position) {
      resetSearchButton();
      SearchBean bean = searchHistoryAdapter.getDataList().get(position);
      String keyword = bean.keyword;
      if (!TextUtils.isEmpty(keyword)) {
        searchEdit.setText(keyword);
        searchEdit.setSelection(keyword.length());
        submitSearch();
      }
    }
    @Override
    public void onItemLongClick(View view, int position) {}
  };
  /**
   * Menu id 110 removes that keyword from the local history. The broadcast that follows makes
   * MessageReceiver2 reload the list from the database, so the adapter is never edited directly.
   */
  private ItemActionListener historyActionListener = new ItemActionListener() {
    @Override
    public void onClick(int menuId, int position) {
      if (menuId == 110) {
        SearchBean bean = searchHistoryAdapter.getDataList().get(position);
        String keyword = bean.keyword;
        if (!TextUtils.isEmpty(keyword)) {
          SearchHistoryDao.delete(HJApplication.getAppContext(), keyword);
          //搜索记录更新后通知界面刷新
          Intent intentLocal = new Intent(MESSAGE_SEARCH_ACTION);
          activityContext.sendBroadcast(intentLocal);
        }
      }
    }
  };
  //自定义输入过滤器
  public class LengthLimitWatcher implements TextWatcher {
    /**
     * Caps the text at maxLength characters by deleting backwards from the end of the inserted
     * text. It also switches the clear button and search icon between the empty and non-empty
     * states. Here it is built with 32 and no counter view.
     */
    private int maxLength = 0;
    private int cursorPosition = 0;
    // 提示控件
    private EditText editText = null;
    private TextView tvLeftCount = null;
    public LengthLimitWatcher(int maxLength, EditText editText, TextView leftCount) {
      setMaxLength(maxLength);
      this.editText = editText;
      this.tvLeftCount = leftCount;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Records the index just after the inserted text; afterTextChanged deletes backwards from
      // this point.
      cursorPosition = start + count;
    }
    @Override
    public void afterTextChanged(Editable s) {
      // Removes one character before the cursor on each pass until the text fits. Example with
      // maxLength 32: pasting 3 characters at index 10 into 32 characters gives cursorPosition 13
      // and length 35. The loop then deletes at 12, 11 and 10, leaving the original 32 characters.
      while (countLength(s) > maxLength) {// 当输入字符个数超过限制的大小时，进行截断操作
				s.delete(--cursorPosition, cursorPosition + 1);
      }
      // Runs only when both views were supplied. The activity passes null for both, so the
      // remaining-count label is not set here.
      if (editText != null && tvLeftCount != null) {
        String realEditText = editText.getText().toString();
        tvLeftCount.setText("还可以输入 " + String.valueOf(maxLength - realEditText.length()) + "字");
      }
      // Empty text hides the clear button and shows the default search icon; any text shows the
      // clear button and the active icon. This also runs after the clear button calls setText("").
      if (countLength(s) == 0) {
        clearButton.setVisibility(View.INVISIBLE);
        searchIcon.setImageResource(R.drawable.searchbar_icon_search_default);
      } else {
        clearButton.setVisibility(View.VISIBLE);
        searchIcon.setImageResource(R.drawable.searchbar_icon_search);
      }
    }
    /**
     * Measures length for the limit as the plain char count, so a character outside the Basic
     * Multilingual Plane counts as two.
     */
    protected int countLength(CharSequence sequence) {
      return sequence.length();
    }
    /**
     * A negative limit is clamped to 0, and with a limit of 0 afterTextChanged deletes every
     * character typed.
     */
    public final void setMaxLength(int maxLength) {
      if (maxLength >= 0) {
        this.maxLength = maxLength;
      } else {
        this.maxLength = 0;
      }
    }
  }
  //搜索记录变更广播
  private static final String MESSAGE_SEARCH_ACTION = "cn.com.brirerel.mooc.MESSAGE_SEARCH_ACTION";
  //重新加载课程广播
  private static final String SORT_TYPE_DEFAULT_ACTION = "cn.com.brirerel.mooc.MESSAGE_SORT";
  /**
   * Both receivers are created anew on each onResume and unregistered in onPause.
   */
  private MessageReceiver2 searchReceiver;
  private MessageReceiver sortReceiver;
  /**
   * Call order matters here. initSearchViews runs before readIntentExtras because readIntentExtras
   * may read searchEdit. initSortViews must run before createAssetManager, which shows and hides
   * the panels that initSortViews binds.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_course_more);
    //上下文
    activityContext = CourseMoreActivity.this;
    // Created before any request can run, so startProgress always has a dialog to show.
    progressDialog = new LoadingDialog(activityContext);
    //搜索
    initSearchViews();
    //参数
    readIntentExtras();
    //排序
    previousSort = sortOption;
    //列表
    initCourseList();
    //按钮
    initSortButtons();
    //UI
    initSortViews();
    //初始化积分标签
    initScoreTags();
    // The first load goes through the broadcast path. sortReceiver is registered in onResume,
    // which runs after onCreate returns, so the send is delayed by 200 ms instead of being made at
    // once.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        sendSortBroadcast();
      }
    }, 200);
    initExtraViews();
    // Starts with every filter panel hidden and the switcher folded; this also posts 101 to draw
    // the button labels.
    createAssetManager(SORT_TYPE_EMPTY);
    //构建标签
    getTags();
  }
  /**
   * Binds the toolbar search views and the search history list, and wires their listeners.
   */
  private void initSearchViews() {
    searchContainer = (RelativeLayout) findViewById(R.id.tags_course_search);
    searchButton = (TextView) findViewById(R.id.tv_toolbar_search);
    searchEdit = (EditText) findViewById(R.id.et_toolbar_edit);
    clearButton = (ImageView) findViewById(R.id.iv_toolbar_clear);
    backButton = (ImageView) findViewById(R.id.iv_back);
    searchIcon = (ImageView) findViewById(R.id.iv_toolbar_search);
    //清空搜索
    searchButton.setOnClickListener(this);
    clearButton.setOnClickListener(this);
    backButton.setOnClickListener(this);

    //EditText的监听器，当软键盘被点击后的内容监听
    searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action submits; any other action returns false so the default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          submitSearch();
          return true;
        }
        return false;
      }
    });
    searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus opens the keyboard and the history panel; losing focus hides the keyboard
        // and restores the search button. Focus is therefore what leaves search mode when the user
        // taps elsewhere.
        if (hasFocus) {
          //延迟弹出软键盘
          searchEdit.post(new Runnable() {
            // Posted to the view's queue so that it runs after this focus callback has returned.
            @Override
            public void run() {
              //弹出输入法
              InputMethodManager inputMgr = (InputMethodManager)searchEdit.getContext()
                  .getSystemService(INPUT_METHOD_SERVICE);
              inputMgr.showSoftInput(searchEdit, 0);
            }
          });
          //光标置为文本为
          searchEdit.setSelection(searchEdit.getText().length());
          //显示搜索记录
          showSearchHistory();
        } else {
          //隐藏软键盘
          InputMethodManager inputMgr = (InputMethodManager)searchEdit.getContext()
              .getSystemService(INPUT_METHOD_SERVICE);
          inputMgr.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
          //重置按钮
          resetSearchButton();
        }
      }
    });
    // Limits the query to 32 characters; the same watcher drives the clear button and the search
    // icon.
    searchEdit.addTextChangedListener(new LengthLimitWatcher(32, null, null));
    searchEdit.setOnClickListener(this);
    //搜索记录面板
    searchHistoryPanel = (LinearLayout) findViewById(R.id.rl_search_history);
    // The empty click listener makes the panel clickable, so taps on it are consumed instead of
    // reaching the views beneath.
    searchHistoryPanel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {}
    });
    // Starts outside search mode: the button reads "search", the back arrow shows and the history
    // panel is hidden. exitSearchMode also clears focus and hides the keyboard.
    resetSearchButton();
    exitSearchMode(searchEdit);
    searchHistoryRecycler = (RecyclerView) findViewById(R.id.rv_search_history);
    LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    searchHistoryRecycler.setLayoutManager(layoutManager);
    //搜索记录：从本地数据库获取数据
    searchHistory = SearchHistoryDao.getAll(HJApplication.getAppContext());
    // The list loaded here is replaced by MessageReceiver2 each time MESSAGE_SEARCH_ACTION
    // arrives.
    searchHistoryAdapter = new SearchHistoryAdapter(activityContext, searchHistory, historyItemListener, historyActionListener);
    searchHistoryRecycler.setAdapter(searchHistoryAdapter);
    clearHistoryText = (TextView) findViewById(R.id.tv_search_clear_all);
    clearHistoryText.setOnClickListener(this);
    searchHistoryMore = (RelativeLayout) findViewById(R.id.rl_search_history_more);
  }
  /**
   * Rebuilds the six fixed credit ranges shown in the score grid, all unselected, and resets the
   * active filter to allScoreTag. It runs after readIntentExtras, but loadCourses re-reads the
   * TAG_SCORE extra before each request when the category is CATAGORY_SCORE.
   */
  private void initScoreTags() {
    if (scoreTags == null) {
      scoreTags = new ArrayList<>();
    }
    scoreTags.clear();
    //添加积分标签
    ScoreTag tag0 = new ScoreTag();
    // Each tag's min and max are sent as min_credit and max_credit. "免费" is the range 0 to 0, and
    // neighbouring ranges share their edge value: for example, 50 closes one range and opens the
    // next.
    tag0.scoreTagDesc = "免费";
    tag0.selected = false;
    tag0.min = 0;
    tag0.max = 0;
    scoreTags.add(tag0);
    ScoreTag tag1 = new ScoreTag();
    tag1.scoreTagDesc = "50积分以下";
    tag1.selected = false;
    tag1.min = 1;
    tag1.max = 50;
    scoreTags.add(tag1);
    ScoreTag tag2 = new ScoreTag();
    tag2.scoreTagDesc = "50～100积分";
    tag2.selected = false;
    tag2.min = 50;
    tag2.max = 100;
    scoreTags.add(tag2);
    ScoreTag tag3 = new ScoreTag();
    tag3.scoreTagDesc = "100～200积分";
    tag3.selected = false;
    tag3.min = 100;
    tag3.max = 200;
    scoreTags.add(tag3);
    ScoreTag tag4 = new ScoreTag();
    tag4.scoreTagDesc = "200～500积分";
    tag4.selected = false;
    tag4.min = 200;
    tag4.max = 500;
    scoreTags.add(tag4);
    ScoreTag tag5 = new ScoreTag();
    tag5.scoreTagDesc = "500积分以上";
    tag5.selected = false;
    tag5.min = 500;
    tag5.max = 5000000;
    scoreTags.add(tag5);
    allScoreTag = new ScoreTag();
    allScoreTag.scoreTagDesc = "积分筛选";
    allScoreTag.min = 0;
    allScoreTag.max = 5000000;
    mScoreTag = allScoreTag;
  }

  //获取标签
  public void getTags() {
    // The tag request runs on a shared pool thread. Each of the five callbacks, whether success or
    // failure, ends in loadTags, so the left menu is built from the local tag table whatever the
    // request's outcome.
    HjMainActivity.getFixedThreadPool().execute(new Runnable() {
      @Override
      public void run() {
        CourseApi.requestTags(null, new RequestCallback() {
          @Override
          public void onNetworkError() {
            //联网错误
            ToastUtil.getInstance().show(HJApplication.getAppContext(), activityContext.getResources().getString(R.string.str_net_exception));
            //本地数据库提取
            loadTags();
          }
          @Override
          public void onSuccess(Object result) {
            //构建标签
            loadTags();
          }
          @Override
          public void onFailure(Object result) {
            //本地数据库提取
            loadTags();
          }
          @Override
          public void onErrorCode(int result) {
            //构建标签
            loadTags();
          }
          @Override
          public void onException(Exception result) {
            //构建标签
            loadTags();
          }
        });
      }
    });
  }
  /**
   * Called from the tag request's callbacks and from searchKeyword. It only swaps the list and
   * posts MSG_1ST_UPDATE, leaving the adapter update to the handler.
   */
  private void loadTags() {
    //从数据库构建标签
    categoryTags.clear();
    // The old list is cleared and the field then points at the list TagDao returns. "全部" is
    // inserted at index 0 afterwards, so after this call position 0 of the left menu is always
    // "全部".
    categoryTags = TagDao.getTopLevelTags();
    //添加固定项“全部”
    allTag = new TagBean();
    // An empty tag_id is how the left-menu click recognises "全部" and how requestCourses knows to
    // send no tag.
    allTag.tag_id = "";
    allTag.tag_name = "全部";
    allTag.selected = true;
    categoryTags.add(0, allTag);
    //左侧菜单
    handler.obtainMessage(MSG_1ST_UPDATE).sendToTarget();
  }
  /**
   * Binds the three filter panels and their item views, and sets up the left category list, the
   * right sub-tag grid and the score grid. All panels start hidden.
   */
  private void initSortViews() {
    sortSwitcher = (ViewAnimator) findViewById(R.id.switcher);
    sortSwitcher.setOnClickListener(this);
    sortSwitcher.setVisibility(View.GONE);
    //综合 - 布局
    generalSortPanel = (RelativeLayout) findViewById(R.id.rl_sort_general_impl);
    generalSortPanel.setVisibility(View.GONE);
    defaultSortItem = (RelativeLayout) findViewById(R.id.rl_sort_general_impl_default); //综合 - 默认
    defaultSortItem.setOnClickListener(this);
    hotSortItem = (RelativeLayout) findViewById(R.id.rl_sort_general_impl_hot_high); //综合 - 最热
    hotSortItem.setOnClickListener(this);
    newestSortItem = (RelativeLayout) findViewById(R.id.rl_sort_genernal_impl_newest_high); //综合 - 最新
    newestSortItem.setOnClickListener(this);
    lowToHighItem = (RelativeLayout) findViewById(R.id.rl_sort_general_impl_score_low2high); //综合 - 低→高
    lowToHighItem.setOnClickListener(this);
    highToLowItem = (RelativeLayout) findViewById(R.id.rl_sort_general_impl_score_high2low); //综合 - 高→低
    highToLowItem.setOnClickListener(this);
    defaultSortPic = findViewById(R.id.view_sort_general_impl_default_pic);
    defaultSortName = (TextView) findViewById(R.id.tv_sort_general_impl_default_name);
    hotSortPic = findViewById(R.id.view_sort_general_impl_hot_high_pic);
    hotSortName = (TextView) findViewById(R.id.tv_sort_general_impl_hot_high_name);
    newestSortPic = findViewById(R.id.view_sort_genernal_impl_newest_high_pic);
    newestSortName = (TextView) findViewById(R.id.tv_sort_genernal_impl_newest_high_name);
    lowToHighPic = findViewById(R.id.view_sort_general_impl_score_low2high_pic);
    lowToHighName = (TextView) findViewById(R.id.tv_sort_general_impl_score_low2high_name);
    highToLowPic = findViewById(R.id.view_sort_general_impl_score_high2low_pic);
    highToLowName = (TextView) findViewById(R.id.tv_sort_general_impl_score_high2low_name);
    categoryPanel = (LinearLayout) findViewById(R.id.ll_sort_category_impl);
    categoryPanel.setVisibility(View.GONE);
    categoryRecycler = (RecyclerView) findViewById(R.id.rv_category);
    categoryGrid = (GridView) findViewById(R.id.gv_category);
    LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    categoryRecycler.setLayoutManager(layoutManager);
    categoryAdapter = new CategoryAdapter();
    categoryRecycler.setAdapter(categoryAdapter);
    tagAdapter = new TagAdapter(HJApplication.getAppContext());
    categoryGrid.setAdapter(tagAdapter);
    categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long nid) {
        // Marks only entries whose tag_id equals the tapped one, then queries by that tag at once.
        // Unlike the score panel, this grid has no confirm step.
        TagBean tagBean = subTags.get(position);
        for (TagBean tag : subTags) {
          if (!tag.tag_id.equalsIgnoreCase(tagBean.tag_id)) {
            tag.selected = false;
          } else {
            tag.selected = true;
          }
        }
        selectedTag = tagBean;
        tagAdapter.notifyDataSetChanged();
        //设置排序方式
        sortTagId(selectedTag);
      }
    });
    scorePanel = (RelativeLayout) findViewById(R.id.rl_sort_score_impl);
    scorePanel.setVisibility(View.GONE);
    scoreReselect = (TextView) findViewById(R.id.tv_sort_score_reselect);
    scoreConfirm = (TextView) findViewById(R.id.tv_sort_score_select);
    scoreReselect.setVisibility(View.INVISIBLE);
    scoreReselect.setOnClickListener(this);
    scoreConfirm.setOnClickListener(this);
    scoreGrid = (GridView) findViewById(R.id.gv_score);
    scoreAdapter = new ScoreAdapter(HJApplication.getAppContext());
    scoreGrid.setAdapter(scoreAdapter);
    scoreGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long nid) {
        // A tap toggles that tag and clears all others, so at most one range is selected; tapping
        // the selected one leaves none. Nothing is queried until the confirm button is pressed.
        ScoreTag tag = scoreTags.get(position);
        tag.selected = !tag.selected;
        //单选操作
        for (ScoreTag mTag : scoreTags) {
          if (mTag != tag) {
            mTag.selected = false;
          }
        }
        scoreAdapter.notifyDataSetChanged();
      }
    });
  }
  /**
   * For GENERAL, CATEGORY or SCORE, shows that one panel and starts the expand animation. For
   * EMPTY, hides every panel and folds the switcher at once without animating; an unknown type
   * changes no panel. Every path then posts 101 so the buttons reflect the new sortType, and hides
   * the keyboard.
   */
  private void createAssetManager(String type) {
    sortType = type;
    if (sortType.equalsIgnoreCase(SORT_TYPE_GENERAL)) {
      generalSortPanel.setVisibility(View.VISIBLE);
      categoryPanel.setVisibility(View.GONE);
      scorePanel.setVisibility(View.GONE);
      expandSortPanel();
    } else if (sortType.equalsIgnoreCase(SORT_TYPE_CATEGORY)) {
      generalSortPanel.setVisibility(View.GONE);
      categoryPanel.setVisibility(View.VISIBLE);
      scorePanel.setVisibility(View.GONE);
      expandSortPanel();
    } else if (sortType.equalsIgnoreCase(SORT_TYPE_SCORE)) {
      generalSortPanel.setVisibility(View.GONE);
      categoryPanel.setVisibility(View.GONE);
      scorePanel.setVisibility(View.VISIBLE);
      expandSortPanel();
    } else if (sortType.equalsIgnoreCase(SORT_TYPE_EMPTY)) {
      generalSortPanel.setVisibility(View.GONE);
      categoryPanel.setVisibility(View.GONE);
      scorePanel.setVisibility(View.GONE);
      sortSwitcher.setVisibility(View.GONE);
      // EMPTY skips the collapse animation, so the flag is cleared here directly.
      sortUnfold = false;
    }
    //UI
    handler.obtainMessage(101).sendToTarget();
    ActivityHelper.hideSoftInput(activityContext, searchEdit);
  }
  private void initSortButtons() {
    generalSortButton = (RelativeLayout) findViewById(R.id.rl_sort_general);
    generalSortText = (TextView) findViewById(R.id.tv_sort_general);
    generalSortIcon = (ImageView) findViewById(R.id.iv_sort_general);
    categorySortButton = (RelativeLayout) findViewById(R.id.rl_sort_category);
    categorySortText = (TextView) findViewById(R.id.tv_sort_category);
    categorySortIcon = (ImageView) findViewById(R.id.iv_sort_category);
    scoreSortButton = (RelativeLayout) findViewById(R.id.rl_sort_score);
    scoreSortText = (TextView) findViewById(R.id.tv_sort_score);
    scoreSortIcon = (ImageView) findViewById(R.id.iv_sort_score);
    generalSortButton.setOnClickListener(this);
    categorySortButton.setOnClickListener(this);
    scoreSortButton.setOnClickListener(this);
  }
  /**
   * Sets up the course list with its adapter and an endless-scroll listener. The listener's
   * load-more callback shows a footer and requests the next page.
   */
  private void initCourseList() {
    //课程列表
    courseRecycler = (RecyclerView) findViewById(R.id.rv_course_more);
    LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    courseRecycler.setLayoutManager(layoutManager);
    courseAdapter = new DataModelAdapter(activityContext);
    //设置监听
    courseAdapter.setOnItemClickListener(courseItemListener);
    courseRecycler.setAdapter(courseAdapter);
    courseRecycler.addItemDecoration(new DividerItemDecoration(activityContext, LinearLayoutManager.VERTICAL));
    //翻页监听器
    endlessScrollListener = new EndlessScrollListener(layoutManager, activityContext, courseRecycler) {
      // Adds a loading footer, posted so the adapter is not changed inside the scroll callback,
      // then requests the page. refreshCourseList removes the footer on success, and
      // onLoadComplete removes it on failure.
      @Override
      public void onLoadMore(int offset, int total) {
        //加载过程中在末尾显示进度条
        courseRecycler.post(new Runnable() {
          @Override
          public void run() {
            courseAdapter.addLoadingItem();
          }
        });
        //加载网络数据
        loadCourses(offset, total);
      }
      // requestCourses calls this with true from each of its failure callbacks, and the footer is
      // swapped for a failed row. Its success callback does not call it.
      @Override
      public void onLoadComplete(boolean loadFailed) {
        courseRecycler.post(new Runnable() {
          @Override
          public void run() {
            courseAdapter.removeLoadingItem(); //从后面移除进度条
            if (loadFailed) {
              courseAdapter.addLoadFailedItem();
            }
          }
        });
      }
    };
    //监听器
    courseRecycler.addOnScrollListener(endlessScrollListener);
    //课程数量统计
    courseCountPanel = (RelativeLayout) findViewById(R.id.rl_course_number_statis);
    courseCountText = (TextView) findViewById(R.id.tv_course_number);
    courseCountPanel.setVisibility(View.GONE);
  }
  /**
   * Created as a field while the activity is being constructed, so it binds to the main looper and
   * handleMessage runs on the UI thread.
   */
  private Handler handler = new ActivityHandler(CourseMoreActivity.this);
  /**
   * Handles MSG_1ST_UPDATE after loadTags. It marks the first left-menu entry as selected and
   * refreshes that list, then sets subTags to a new empty list. The right grid therefore shows
   * nothing until a first-level entry with a tag_id is tapped.
   */
  private void applyStatusBarPadding() {
    //分类
    if (categoryTags.size() > 0) {
      categoryTags.get(0).selected = true;
      categoryAdapter.notifyDataSetChanged();
      String tag_id = categoryTags.get(0).tag_id;
      subTags = new ArrayList<>();
      if (subTags != null && subTags.size() > 0) {
        //子标签
        TagBean tagBean = new TagBean();
        tagBean.tag_name = "全部";
        tagBean.tag_id = categoryTags.get(0).tag_id;
        tagBean.father_id = categoryTags.get(0).father_id;
        tagBean.hassons = categoryTags.get(0).hassons;
        tagBean.token = categoryTags.get(0).token;
        tagBean.level = categoryTags.get(0).level;
        tagBean.selected = categoryTags.get(0).selected;
        tagAdapter.notifyDataSetChanged();
      } else {
        tagAdapter.notifyDataSetChanged();
      }
    }
  }
  private void handleCourseUpdate(Message msg) {
    // Rebuilds the whole list from courses. arg1, the last index before the new page was appended,
    // is passed along.
    refreshCourseList(msg.arg1);
  }
  //加载一级分类下的子标签，并在首位加入“全部”
  private void loadSubTags(Message msg) {
    // Handles MSG_1ST_SWITCH; the tapped first-level tag arrives serialized in the message bundle.
    // A selected "全部" copy that carries the parent's tag_id is built, and the children are read
    // from the local database. The copy is put first only when there is at least one child, so a
    // tag without children leaves the grid empty.
    TagBean parentTag = (TagBean) msg.getData().getSerializable(TAG_BEAN);
    TagBean tagBean = new TagBean();
    tagBean.tag_name = "全部";
    tagBean.tag_id = parentTag.tag_id;
    tagBean.father_id = parentTag.father_id;
    tagBean.hassons = parentTag.hassons;
    tagBean.token = parentTag.token;
    tagBean.level = parentTag.level;
    tagBean.selected = true;
    subTags = TagDao.getChildTags(HJApplication.getAppContext(), parentTag.tag_id);
    if (subTags == null) {
      subTags = new ArrayList<>();
    }
    if (subTags.size() > 0) {
      subTags.add(0, tagBean);
    }
    tagAdapter.notifyDataSetChanged();
  }
  /**
   * Reads the current filter from the Intent extras into fields. The "sort" and "catagory" extras
   * must both be set, because both are used in equalsIgnoreCase calls without a null check. Only
   * the extra that matches the category is reloaded, so the other filter fields keep their earlier
   * values and the filters combine.
   */
  private void readIntentExtras() {
    sortOption = getIntent().getStringExtra("sort");
    category = getIntent().getStringExtra("catagory");
    //若为默认排序，则沿用之前的排序方式
    if (sortOption.equalsIgnoreCase(SORT_DEFAULT)) {
      // SORT_DEFAULT reuses the mapping of previousSort. On the first call from onCreate,
      // previousSort is still SORT_DEFAULT, so the mapping falls through to field 0 and mode -1.
      if (previousSort.equalsIgnoreCase(SORT_NEWEST)) {
        sortField = 1;
        sortMode = 0;
      } else if (previousSort.equalsIgnoreCase(SORT_HOT)) {
        sortField = 1;
        sortMode = 1;
      } else if (previousSort.equalsIgnoreCase(SORT_LOW2HIGH)) {
        sortField = 0;
        sortMode = 2;
      } else if (previousSort.equalsIgnoreCase(SORT_HIGH2LOW)) {
        sortField = 1;
        sortMode = 2;
      } else {
        sortField = 0;
        sortMode = -1;
      }
    } else if (sortOption.equalsIgnoreCase(SORT_NEWEST)) {
      sortField = 1;
      sortMode = 0;
    } else if (sortOption.equalsIgnoreCase(SORT_HOT)) {
      sortField = 1;
      sortMode = 1;
    } else if (sortOption.equalsIgnoreCase(SORT_LOW2HIGH)) {
      sortField = 0;
      sortMode = 2;
    } else if (sortOption.equalsIgnoreCase(SORT_HIGH2LOW)) {
      sortField = 1;
      sortMode = 2;
    } else {
      sortField = 0;
      sortMode = -1;
    }
    // After sortByHot sets the category to CATAGORY_GENERAL, for example, neither selectedTag nor
    // mScoreTag is touched. A tag and a credit range picked earlier therefore still go into the
    // request.
    if (category.equalsIgnoreCase(CATAGORY_TAGID)) {
      selectedTag = (TagBean) (getIntent().getSerializableExtra(TAG_BEAN));
    } else if (category.equalsIgnoreCase(CATAGORY_TYPE_SEARCH)) {
      keyword = getIntent().getStringExtra(KEYWORD);
    } else if (category.equalsIgnoreCase(CATAGORY_TYPE_SEARCH_AUTO)) {
    } else if (category.equalsIgnoreCase(CATAGORY_SCORE)) {
      mScoreTag = (ScoreTag) getIntent().getSerializableExtra(TAG_SCORE);
    }
    // A keyword that is set but empty is replaced by the trimmed search-box text; a null keyword
    // stays null.
    if (keyword != null && TextUtils.isEmpty(keyword)) {
      keyword = searchEdit.getText().toString().trim();
    }
  }
  /**
   * Registers the EventBus subscriber and both receivers, and onPause undoes all three. Reloads
   * and history refreshes therefore happen only while the activity is in the foreground.
   */
  @Override
  protected void onResume() {
    super.onResume();
    //EventBus
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    //注册消息广播
    registerMessageReceiver();
    registerMessageReceiver2();
    // When courses are already loaded, or the launch is not a search, the box is left
    // touch-focusable without entering search mode. A search launch with nothing loaded yet opens
    // search mode and the keyboard.
    if (courses != null && courses.size() > 0) {
      searchEdit.setFocusable(false);
      searchEdit.setFocusableInTouchMode(true);
    } else {
      if (category.equalsIgnoreCase(CATAGORY_TYPE_SEARCH)) {
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        enterSearchMode(searchEdit);
      } else {
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(true);
      }
    }
    //自动搜索
    refreshForAutoSearch();
    //通知刷新搜索记录
    Intent intentLocal = new Intent(MESSAGE_SEARCH_ACTION);
    // Makes MessageReceiver2, registered just above, reload the history from the database.
    activityContext.sendBroadcast(intentLocal);
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // When a LeakCanary RefWatcher is configured, hands the activity to it to check that it is
    // collected after destruction; RecyclerWindowService is then stopped.
    RefWatcher refWatcher = HJApplication.getRefWatcher(activityContext);
    if (refWatcher != null) {
      refWatcher.watch(this);
    }
    stopService(new Intent(activityContext, RecyclerWindowService.class));
  }
  //搜索
  private void refreshForAutoSearch() {
    // Applies only to CATAGORY_TYPE_SEARCH_AUTO, and runs on every resume. It resets paging and
    // the list and reloads through the same broadcast path as the other filters.
    if (category.equalsIgnoreCase(CATAGORY_TYPE_SEARCH_AUTO)) {
      //折叠菜单
      collapseSortPanel();
      //参数
      getIntent().putExtra("catagory", CATAGORY_TYPE_SEARCH_AUTO);
      //重置网络数据
      endlessScrollListener.reset();
      //清空课程数据
      courses.clear();
      //重新加载
      sendSortBroadcast();
    }
  }
  @Override
  protected void onPause() {
    //EventBus
    if (EventBus.getDefault().isRegistered(this)) {
      // Unregisters before super.onPause, mirroring the registration done in onResume.
      EventBus.getDefault().unregister(this);
    }
    //取消注册消息广播
    unRegisterMessageReceiver();
    unRegisterMessageReceiver2();
    super.onPause();
  }
  /**
   * Resets all five general-panel rows to a white background, no check mark and grey text, then
   * highlights only the row that matches sortOption.
   */
  private void updateSortHighlight() {
    //清空排序综合
    defaultSortItem.setBackgroundColor(getResources().getColor(R.color.white));
    hotSortItem.setBackgroundColor(getResources().getColor(R.color.white));
    newestSortItem.setBackgroundColor(getResources().getColor(R.color.white));
    lowToHighItem.setBackgroundColor(getResources().getColor(R.color.white));
    highToLowItem.setBackgroundColor(getResources().getColor(R.color.white));
    //清空图标
    defaultSortPic.setVisibility(View.GONE);
    hotSortPic.setVisibility(View.GONE);
    newestSortPic.setVisibility(View.GONE);
    lowToHighPic.setVisibility(View.GONE);
    highToLowPic.setVisibility(View.GONE);
    //清空文字
    defaultSortName.setTextColor(getResources().getColor(R.color.colorGrey6));
    hotSortName.setTextColor(getResources().getColor(R.color.colorGrey6));
    newestSortName.setTextColor(getResources().getColor(R.color.colorGrey6));
    lowToHighName.setTextColor(getResources().getColor(R.color.colorGrey6));
    highToLowName.setTextColor(getResources().getColor(R.color.colorGrey6));
    //添加排序综合
    if (sortOption.equalsIgnoreCase(SORT_DEFAULT)) {
      defaultSortItem.setBackgroundColor(getResources().getColor(R.color.colorSortBg));
      defaultSortPic.setVisibility(View.VISIBLE);
      defaultSortName.setTextColor(getResources().getColor(R.color.colorAssessActionPass));
    } else if (sortOption.equalsIgnoreCase(SORT_HOT)) {
      hotSortItem.setBackgroundColor(getResources().getColor(R.color.colorSortBg));
      hotSortPic.setVisibility(View.VISIBLE);
      hotSortName.setTextColor(getResources().getColor(R.color.colorAssessActionPass));
    } else if (sortOption.equalsIgnoreCase(SORT_NEWEST)) {
      newestSortItem.setBackgroundColor(getResources().getColor(R.color.colorSortBg));
      newestSortPic.setVisibility(View.VISIBLE);
      newestSortName.setTextColor(getResources().getColor(R.color.colorAssessActionPass));
    } else if (sortOption.equalsIgnoreCase(SORT_HIGH2LOW)) {
      highToLowItem.setBackgroundColor(getResources().getColor(R.color.colorSortBg));
      highToLowPic.setVisibility(View.VISIBLE);
      highToLowName.setTextColor(getResources().getColor(R.color.colorAssessActionPass));
    } else if (sortOption.equalsIgnoreCase(SORT_LOW2HIGH)) {
      lowToHighItem.setBackgroundColor(getResources().getColor(R.color.colorSortBg));
      lowToHighPic.setVisibility(View.VISIBLE);
      lowToHighName.setTextColor(getResources().getColor(R.color.colorAssessActionPass));
    }
  }
  /**
   * Colours the active filter button, with its arrow pointing up while the panel is open, and
   * greys the other two. When no filter panel is active it greys all three and collapses an open
   * panel. It then sets the button texts from sortOption, mScoreTag and selectedTag.
   */
  private void updateSortLabels() {
    //所有标签都没有筛选, 则全部收起
    if (sortType.equalsIgnoreCase(SORT_TYPE_EMPTY)) {
      //综合按钮
      generalSortText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
      generalSortIcon.setImageResource(R.drawable.screen_unselected_down);
      //分类按钮
      categorySortText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
      categorySortIcon.setImageResource(R.drawable.screen_unselected_down);
      //积分按钮
      scoreSortText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
      scoreSortIcon.setImageResource(R.drawable.screen_unselected_down);
      //折叠面板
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
    //按钮名称备注
    if (sortOption.equalsIgnoreCase(SORT_DEFAULT)) {
      generalSortText.setText(getString(R.string.str_sort_general));
    } else if (sortOption.equalsIgnoreCase(SORT_HOT)) {
      generalSortText.setText(getString(R.string.str_sort_hot));
    } else if (sortOption.equalsIgnoreCase(SORT_NEWEST)) {
      generalSortText.setText(getString(R.string.str_newest_high));
    } else if (sortOption.equalsIgnoreCase(SORT_LOW2HIGH)) {
      generalSortText.setText(getString(R.string.str_sort_low2high));
    } else if (sortOption.equalsIgnoreCase(SORT_HIGH2LOW)) {
      generalSortText.setText(getString(R.string.str_sort_high2low));
    }
    if (mScoreTag != null && !TextUtils.isEmpty(mScoreTag.scoreTagDesc)) {
      scoreSortText.setText(mScoreTag.scoreTagDesc);
    }
    if (selectedTag != null && !TextUtils.isEmpty(selectedTag.tag_name)) {
      // A sub-tag "全部" carries its parent's tag_id, so the parent's name is read from the local
      // database and shown instead. When no tag or no name is found, the generic category label is
      // used.
      if (!selectedTag.tag_name.equalsIgnoreCase("全部")) {
        categorySortText.setText(selectedTag.tag_name);
      } else {
        //本地数据库备份
        TagBean tagBean = TagDao.getTagById(HJApplication.getAppContext(), selectedTag.tag_id);
        if (tagBean != null && !TextUtils.isEmpty(tagBean.tag_name)) {
          categorySortText.setText(tagBean.tag_name);
        } else {
          categorySortText.setText(getResources().getString(R.string.str_sort_category));
        }
      }
    }
  }
  //刷新课程列表，无数据时显示空提示
  private void refreshCourseList(int formerEnd) {
    // Removes the loading footer added by onLoadMore on every refresh, before the data list is
    // replaced.
    courseAdapter.removeLoadingItem(); //从后面移除进度条
    //构建数据模型对象
    if (courses != null && courses.size() > 0) {
      // The list is rebuilt from all of courses, not just the new page. The count label uses the
      // total that onSuccess stored in the scroll listener.
      List<DataModel> models = buildCourseModels();
      courseAdapter.setDataList(models);
      courseAdapter.notifyDataSetChanged();
      //更新课程数量
      String courseCount = String.format(getResources().getString(R.string.str_course_total_num), endlessScrollListener.getTotalCount());
      courseCountText.setText(courseCount);
    } else {
      // With no courses, a single TYPE_EMPTY row shows the "no data" text; the course click
      // listener ignores it because its type is not 25.
      courseCountPanel.setVisibility(View.GONE);
      List<DataModel> models = new ArrayList<>();
      DataModel model = new DataModel();
      model.type = DataModel.TYPE_EMPTY;
      model.object = activityContext.getResources().getString(R.string.str_no_datum);
      models.add(model);
      courseAdapter.setDataList(models);
      courseAdapter.notifyDataSetChanged();
    }
    //发送事件
    EventBus.getDefault().post(new XUpdateEvent(XUpdateEvent.ACTION.UPDATE));
  }
  //更新
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void changeDownloadThread(XUpdateEvent event) {
    // Receives the XUpdateEvent that refreshCourseList posts, on the main thread, and only logs
    // it.
    LogUtils.i("交通云教育_练习测试__", "练习下载完成后，强行刷新界面。");
  }
  /**
   * Wraps each loaded course in a DataModel of type 25, the only type the course click listener
   * opens.
   */
  private List<DataModel> buildCourseModels() {
    List<DataModel> models = new ArrayList<>();
    for (CourseBean courseBean : courses) {
      DataModel model = new DataModel();
      model.type = 25;
      model.object = courseBean;
      models.add(model);
    }
    return models;
  }

  /**
   * Starts every load and is reached from MessageReceiver and onLoadMore. It first refreshes the
   * filter fields from the extras, which is how changes written by the filter methods take effect,
   * then posts MSG_FAILED to update the sort highlight.
   */
  private void loadCourses(int offset, int count) {
    readIntentExtras();
    handler.obtainMessage(MSG_FAILED).sendToTarget();
    // CATAGORY_SCORE, CATAGORY_TAGID and CATAGORY_GENERAL all send the same request with every
    // current filter. A search sends it only when the keyword is non-null, and
    // CATAGORY_TYPE_SEARCH_AUTO or an unknown category sends none.
    if (category.equalsIgnoreCase(CATAGORY_SCORE)) {
      requestCourses(offset, count, keyword, mScoreTag, selectedTag);
    } else if (category.equalsIgnoreCase(CATAGORY_TAGID)) {
      requestCourses(offset, count, keyword, mScoreTag, selectedTag);
    } else if (category.equalsIgnoreCase(CATAGORY_GENERAL)) {
      requestCourses(offset, count, keyword, mScoreTag, selectedTag);
    } else if (category.equalsIgnoreCase(CATAGORY_TYPE_SEARCH)) {
      if (keyword != null) {
        requestCourses(offset, count, keyword, mScoreTag, selectedTag);
      }
    } else if (category.equalsIgnoreCase(CATAGORY_TYPE_SEARCH_AUTO)) {
    }
  }

  /**
   * Builds the paging, credit and tag parameters and calls CourseApi.requestCourseList. The
   * progress dialog is shown first and dismissed in each of the five callbacks.
   */
  private void requestCourses(int offset, int count, String keyword, ScoreTag mScoreTag, TagBean selectedTag) {
    String userId = ActivityHelper.getUserId();
    startProgress();
    int start, end;
    RequestCallback callback = new RequestCallback() {
      @Override
      public void onNetworkError() {
        finishProgress();
        // Reports the page as failed so the footer becomes a failure row; the toast follows.
        endlessScrollListener.onLoadComplete(true);
        ToastUtil.getInstance().show(HJApplication.getAppContext(), activityContext.getResources().getString(R.string.str_net_exception));
      }
      @Override
      public void onSuccess(Object t) {
        finishProgress();
        // Casts the result to CourseBeanPack; its num becomes the listener's total, which the
        // course count label shows.
        CourseBeanPack pack = (CourseBeanPack) t;
        List<CourseBean> loadedCourses = pack.courseBeanList;
        endlessScrollListener.setTotalCount(pack.num);
        // Index of the last course before appending: 10 loaded courses give 9, and an empty list
        // gives -1.
        int formerEndIndex = courses.size() - 1;
        for (CourseBean courseBean : loadedCourses) {
          courses.add(courseBean);
        }
        // Sends the list refresh through the handler with code 100, which reaches
        // handleCourseUpdate.
        Message msg = handler.obtainMessage(100);
        msg.arg1 = formerEndIndex;
        handler.sendMessage(msg);
        //搜索历史存储在本地
        SearchHistoryDao.save(null, keyword);
        //搜索记录更新后通知界面刷新
        Intent intentLocal = new Intent(MESSAGE_SEARCH_ACTION);
        // The save above may add the keyword to the history, so the history list is told to
        // reload.
        activityContext.sendBroadcast(intentLocal);
      }
      @Override
      public void onFailure(Object result) {
        finishProgress();
        endlessScrollListener.onLoadComplete(true);
      }
      @Override
      public void onErrorCode(int result) {
        finishProgress();
        endlessScrollListener.onLoadComplete(true);
      }
      @Override
      public void onException(Exception result) {
        finishProgress();
        endlessScrollListener.onLoadComplete(true);
      }
    };
    // status 3 and type 2 are fixed values passed unchanged into requestCourseList.
    int status = 3;
    int type = 2;
    // offset is a page number, and each page holds ten courses. From MessageReceiver, currentPage
    // 3 gives start 30, and end is 10, the count that the receiver passes.
    start = offset * 10;
    end = count;
    //积分
    int min_credit,
        max_credit;
    // Without a credit filter, the bounds fall back to 0 and 5000000, the same as allScoreTag.
    if (mScoreTag != null) {
      min_credit = mScoreTag.min;
      max_credit = mScoreTag.max;
    } else {
      min_credit = 0;
      max_credit = 5000000;
    }
    //标签
    String tagId = "";
    // A null tag, or the "全部" entry with its empty tag_id, sends an empty tagId.
    if (selectedTag != null && !TextUtils.isEmpty(selectedTag.tag_id)) {
      tagId = selectedTag.tag_id;
    } else {
      tagId = "";
    }
    //联网
    CourseApi.requestCourseList(
        activityContext,
        userId,
        start,
        end,
        sortField,
        sortMode,
        status,
        keyword,
        keyword,
        type,
        min_credit,
        max_credit,
        tagId,
        callback);
  }
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }
  /**
   * 更多：按分类、排序方式打开，可附带分类标签与搜索关键字
   */
  public static Intent newInstance(Context context, String categoryName, String courseSort, TagBean categoryString, String searchkeyword) {
    // Builds the launch intent with category and sort, adding TAG_BEAN and KEYWORD only when they
    // are non-null. Both strings are required, because readIntentExtras uses them without a null
    // check.
    Intent intent = new Intent(context, CourseMoreActivity.class);
    intent.putExtra("catagory", categoryName);
    intent.putExtra("sort", courseSort);
    if (categoryString != null) {
      intent.putExtra(TAG_BEAN, categoryString);
    }
    if (searchkeyword != null) {
      intent.putExtra(KEYWORD, searchkeyword);
    }
    return intent;
  }
  /**
   * 筛选，分类，综合
   */
  public static Intent newInstance(Context context, String categoryName, String courseSort) {
    // Builds a launch intent that carries only the category and sort extras.
    Intent intent = new Intent(context, CourseMoreActivity.class);
    intent.putExtra("catagory", categoryName);
    intent.putExtra("sort", courseSort);
    return intent;
  }
  /**
   * Dispatches every click wired to this activity: the search toolbar, history clearing, the three
   * filter buttons and the panel items.
   */
  @Override
  public void onClick(View view) {
    view.getId();
    switch (view.getId()) {
      case R.id.tv_toolbar_search:
        // The button's tag holds its current label, set by resetSearchButton or showSearchHistory;
        // initSearchViews calls resetSearchButton, so the tag is set before any click arrives.
        String str = (String) searchButton.getTag();
        if (str.equalsIgnoreCase(getResources().getString(R.string.str_cancel))) {
          // Cancel with an empty box leaves the screen. With text, it clicks the back arrow, which
          // leaves search mode while the history panel shows, and exitSearchMode then restores the
          // last keyword.
          if (TextUtils.isEmpty(searchEdit.getText())) {
            DisplayUtil.hideSoftKeyboard(this);
            finish();
          } else {
            backButton.performClick();
            exitSearchMode(searchEdit);
          }
        } else if (str.equalsIgnoreCase(getResources().getString(R.string.str_search))) {
          enterSearchMode(searchEdit);
        }
        break;
      case R.id.iv_toolbar_clear:
        // Setting empty text also makes LengthLimitWatcher hide the clear button.
        searchEdit.setText("");
        break;
      case R.id.iv_back:
        if (searchHistoryPanel.getVisibility() == View.VISIBLE) {
          exitSearchMode(searchEdit);
          resetSearchButton();
        } else {
          finish();
        }
        break;
      case R.id.et_toolbar_edit:
        enterSearchMode((EditText) view);
        break;
      // Deletes all stored history; the broadcast makes MessageReceiver2 reload the now empty list
      // and hide the "more" row.
      case R.id.tv_search_clear_all:
        //清空全部搜索历史后，刷新界面
        SearchHistoryDao.clearAll(HJApplication.getAppContext());
        //搜索记录更新后通知界面刷新
        Intent intentLocal = new Intent(MESSAGE_SEARCH_ACTION);
        activityContext.sendBroadcast(intentLocal);
        break;
      // Tapping the area around the open panel folds it.
      case R.id.switcher:
        //折叠面板
        collapseSortPanel();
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
      // Only clears the selections; the active credit filter changes only when the confirm button
      // is pressed.
      case R.id.tv_sort_score_reselect:
        //先清除各积分标签
        for (ScoreTag tag : scoreTags) {
          tag.selected = false;
        }
        scoreAdapter.notifyDataSetChanged();
        break;
      case R.id.tv_sort_score_select:
        // The first selected range becomes the filter, or allScoreTag when none is selected; the
        // score grid allows at most one selection.
        ScoreTag scoreTag = null;
        for (ScoreTag tag : scoreTags) {
          if (tag.selected) {
            scoreTag = tag;
            break;
          }
        }
        if (scoreTag != null) {
          filterByScore(scoreTag);
        } else {
          filterByScore(allScoreTag);
        }
        break;
      case R.id.rl_sort_general_impl_default: //综合 - 默认
        sortByDefault();
        break;
      case R.id.rl_sort_general_impl_hot_high: //综合 - 最热
        sortByHot();
        break;
      case R.id.rl_sort_genernal_impl_newest_high: //综合 - 最新
        sortByNewest();
        break;
      case R.id.rl_sort_general_impl_score_low2high: //综合 - 低→高
        sortByScoreAsc();
        break;
      case R.id.rl_sort_general_impl_score_high2low: //综合 - 高→低
        sortByScoreDesc();
        break;
    }
  }
  /**
   * Hides the keyboard, leaves search mode, searches with the trimmed text, scrolls the list to
   * the top and posts 101 so the button labels show the reset filters.
   */
  private void submitSearch() {
    ActivityHelper.hideSoftInput(activityContext, searchEdit);
    //拿到输入栏中的内容
    String keyword = searchEdit.getText().toString().trim();
    resetSearchButton();
    searchKeyword(keyword);
    courseRecycler.smoothScrollToPosition(0);
    handler.obtainMessage(101).sendToTarget();
  }
  //重置筛选条件后按关键字搜索
  private void searchKeyword(String keyword) {
    // A new search drops the credit and category filters: mScoreTag goes back to allScoreTag and
    // selectedTag to allTag. For a search, readIntentExtras reloads only the keyword, so
    // requestCourses then sends credits 0 to 5000000 and an empty tagId.
    mScoreTag = allScoreTag;
    for (ScoreTag tag : scoreTags) {
      tag.selected = false;
    }
    scoreAdapter.notifyDataSetChanged();
    selectedTag = allTag;
    //从本地数据库构建标签
    loadTags();
    // Returns the sort to the one the screen opened with.
    sortOption = previousSort;
    collapseSortPanel();
    getIntent().putExtra("catagory", CATAGORY_TYPE_SEARCH);
    getIntent().putExtra("sort", sortOption);
    getIntent().putExtra(KEYWORD, keyword);
    //清空列表
    endlessScrollListener.reset();
    // Every filter method follows the same order: collapse the panel, write the extras, reset
    // paging, clear courses, then broadcast. The extras must be written before the broadcast,
    // because loadCourses reads them back.
    courses.clear();
    sendSortBroadcast();
  }
  /**
   * Sets the category to CATAGORY_TAGID with this tag; the credit filter and the sort in the
   * extras are kept.
   */
  public void sortTagId(TagBean tagBean) {
    collapseSortPanel();
    getIntent().putExtra("catagory", CATAGORY_TAGID);
    getIntent().putExtra(TAG_BEAN, tagBean);
    //清空列表
    endlessScrollListener.reset();
    courses.clear();
    sendSortBroadcast();
  }
  /**
   * Each of the four sort methods sets the category to CATAGORY_GENERAL with its own sort value.
   * For that category readIntentExtras leaves selectedTag and mScoreTag alone, so the current tag
   * and credit filters still apply.
   */
  private void sortByScoreDesc() {
    collapseSortPanel();
    getIntent().putExtra("catagory", CATAGORY_GENERAL);
    getIntent().putExtra("sort", SORT_HIGH2LOW);
    //清空列表
    endlessScrollListener.reset();
    courses.clear();
    sendSortBroadcast();
  }
  private void sortByScoreAsc() {
    collapseSortPanel();
    getIntent().putExtra("catagory", CATAGORY_GENERAL);
    getIntent().putExtra("sort", SORT_LOW2HIGH);
    //清空列表
    endlessScrollListener.reset();
    courses.clear();
    sendSortBroadcast();
  }
  private void sortByNewest() {
    collapseSortPanel();
    getIntent().putExtra("catagory", CATAGORY_GENERAL);
    getIntent().putExtra("sort", SORT_NEWEST);
    //清空列表
    endlessScrollListener.reset();
    courses.clear();
    sendSortBroadcast();
  }
  //根据“积分”排序 筛选积分在某区间范围内的课程, 该区间由ScoreTag对象定义.
  private void filterByScore(ScoreTag scoreTag) {
    // Stores the range under TAG_SCORE and switches the category to CATAGORY_SCORE, so
    // readIntentExtras loads it into mScoreTag; the tag and the sort stay as they were.
    collapseSortPanel();
    getIntent().putExtra(TAG_SCORE, scoreTag);
    getIntent().putExtra("catagory", CATAGORY_SCORE);
    //清空列表
    endlessScrollListener.reset();
    courses.clear();
    sendSortBroadcast();
  }
  //根据“默认”排序
  private void sortByDefault() {
    collapseSortPanel();
    // SORT_DEFAULT makes readIntentExtras reuse previousSort's sortField and sortMode.
    getIntent().putExtra("sort", SORT_DEFAULT);
    getIntent().putExtra("catagory", CATAGORY_GENERAL);
    //清空列表
    endlessScrollListener.reset();
    courses.clear();
    //查询服务器
    sendSortBroadcast();
  }
  //根据“最热”排序
  private void sortByHot() {
    collapseSortPanel();
    getIntent().putExtra("sort", SORT_HOT);
    getIntent().putExtra("catagory", CATAGORY_GENERAL);
    //清空列表
    endlessScrollListener.reset();
    courses.clear();
    //查询服务器
    sendSortBroadcast();
  }
  //展开菜单
  private void expandSortPanel() {
    // Scales the switcher from zero to full height over 100 ms. sortUnfold turns true only when
    // the animation ends, and the 101 posted then flips the active button's arrow up.
    if (!sortUnfold) {
      //缩放动画
      Animation animation = new ScaleAnimation(1F, 1F, 0F, 1F);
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
        public void onAnimationRepeat(Animation animation) {}
      });
      sortSwitcher.startAnimation(animation);
    }
  }
  //折叠菜单
  private void collapseSortPanel() {
    // Mirrors expandSortPanel: it shrinks the switcher to zero height, then hides it, clears
    // sortUnfold and posts 101. When the panel is already folded nothing happens, and no 101 is
    // posted.
    if (sortUnfold) {
      //缩放动画
      Animation animation = new ScaleAnimation(1F, 1F, 1F, 0F);
      animation.setDuration(100);
      animation.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {}
        @Override
        public void onAnimationEnd(Animation animation) {
          sortSwitcher.setVisibility(View.GONE);
          sortUnfold = false;
          handler.obtainMessage(101).sendToTarget();
        }
        @Override
        public void onAnimationRepeat(Animation arg0) {}
      });
      sortSwitcher.startAnimation(animation);
    }
  }
  public void unRegisterMessageReceiver2() {
    // unregisterReceiver throws when the receiver is not registered, so the exception is caught
    // and printed.
    try {
      if (searchReceiver != null) {
        unregisterReceiver(searchReceiver);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Each call registers a fresh receiver object for MESSAGE_SEARCH_ACTION, and the matching
   * unregister in onPause releases it.
   */
  public void registerMessageReceiver2() {
    searchReceiver = new MessageReceiver2();
    IntentFilter filter = new IntentFilter();
    filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
    filter.addAction(MESSAGE_SEARCH_ACTION);
    registerReceiver(searchReceiver, filter);
  }
  public void registerMessageReceiver() {
    sortReceiver = new MessageReceiver();
    IntentFilter filter = new IntentFilter();
    filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
    filter.addAction(SORT_TYPE_DEFAULT_ACTION);
    registerReceiver(sortReceiver, filter);
  }
  public void unRegisterMessageReceiver() {
    try {
      if (sortReceiver != null) {
        unregisterReceiver(sortReceiver);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Reloads the history from the database on MESSAGE_SEARCH_ACTION. With entries, the "more" row
   * is shown; otherwise an empty list is set and the row hidden. The panel's own visibility is
   * left to search mode.
   */
  public class MessageReceiver2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (MESSAGE_SEARCH_ACTION.equals(intent.getAction())) {
        //刷新界面
        searchHistory = SearchHistoryDao.getAll(HJApplication.getAppContext());
        //如果大于0则显示
        if (searchHistory != null && searchHistory.size() > 0) {
          //数据更新
          searchHistoryAdapter.setDataList(searchHistory);
          searchHistoryMore.setVisibility(View.VISIBLE);
          searchHistoryAdapter.notifyDataSetChanged();
        } else {
          searchHistory = new ArrayList<>();
          searchHistoryAdapter.setDataList(searchHistory);
          searchHistoryMore.setVisibility(View.GONE);
          searchHistoryAdapter.notifyDataSetChanged();
        }
      }
    }
  }
  /**
   * Receives the reload broadcast sent by each filter change and by onCreate, and loads the
   * listener's current page with a count of 10.
   */
  public class MessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (SORT_TYPE_DEFAULT_ACTION.equals(intent.getAction())) {
        // After a filter method's reset() call, this is the page the scroll listener restarts
        // from.
        int min = endlessScrollListener.currentPage;
        loadCourses(min, 10);
      }
    }
  }
  /**
   * Sent as a broadcast so that every reload passes through MessageReceiver. Between onPause and
   * onResume, while that receiver is unregistered, a reload is not carried out.
   */
  private void sendSortBroadcast() {
    Intent intent = new Intent(SORT_TYPE_DEFAULT_ACTION);
    sendBroadcast(intent);
  }
  private LoadingDialog progressDialog;
  /**
   * Switches to normal mode: the button reads and is tagged "search", the back arrow shows and the
   * history panel is hidden.
   */
  private void resetSearchButton() {
    searchButton.setText(getResources().getString(R.string.str_search));
    searchButton.setTag(getResources().getString(R.string.str_search));
    backButton.setVisibility(View.VISIBLE);
    searchHistoryPanel.setVisibility(View.GONE);
  }
  /**
   * Switches to search mode: the button reads and is tagged "cancel" and the back arrow hides. The
   * panel is always shown, but the "more" row appears only when there is history.
   */
  private void showSearchHistory() {
    searchButton.setText(getResources().getString(R.string.str_cancel));
    searchButton.setTag(getResources().getString(R.string.str_cancel));
    backButton.setVisibility(View.GONE);
    if (searchHistory != null && searchHistory.size() > 0) {
      searchHistoryPanel.setVisibility(View.VISIBLE);
      searchHistoryMore.setVisibility(View.VISIBLE);
      //数据更新
      searchHistoryAdapter.setDataList(searchHistory);
      searchHistoryAdapter.notifyDataSetChanged();
    } else {
      searchHistoryPanel.setVisibility(View.VISIBLE);
      searchHistoryMore.setVisibility(View.GONE);
      //数据更新
      searchHistoryAdapter.setDataList(new ArrayList<SearchBean>());
      searchHistoryAdapter.notifyDataSetChanged();
    }
  }
  /**
   * Leaves search mode: it clears focus, hides the keyboard and resets the toolbar. When the
   * keyword field, set by readIntentExtras, is non-empty, it is put back in the box with the
   * cursor at the end.
   */
  private void exitSearchMode(EditText edittext) {
    edittext.setGravity(Gravity.START);
    edittext.clearFocus();
    //获取输入法管理器
    InputMethodManager inputMgr = (InputMethodManager) edittext.getContext().getSystemService(INPUT_METHOD_SERVICE);
    //隐藏软键盘
    inputMgr.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
    resetSearchButton();
    //若已有搜索关键字，则恢复到搜索框
    if (!TextUtils.isEmpty(keyword)) {
      searchEdit.setText(keyword);
      searchEdit.setSelection(keyword.length());
    }
  }

  /**
   * Enters search mode: it takes focus, posts the keyboard request so it runs after the focus
   * change, puts the cursor at the end and shows the history.
   */
  private void enterSearchMode(final EditText edittext) {
    edittext.requestFocus();
    edittext.setGravity(Gravity.START);
    edittext.post(new Runnable() {
      @Override
      public void run() {
        //获取输入法管理器
        InputMethodManager inputMgr = (InputMethodManager) edittext.getContext().getSystemService(INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(edittext, 0);
      }
    });
    //光标置为文本为
    edittext.setSelection(edittext.getText().length());
    showSearchHistory();
  }
  /**
   * Back first closes an open history panel, as the toolbar back arrow does, and leaves the screen
   * only otherwise.
   */
  @Override
  public void onBackPressed() {
    if (searchHistoryPanel.getVisibility() == View.VISIBLE) {
      exitSearchMode(searchEdit);
      resetSearchButton();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Shows the loading dialog only if it is not already showing, and the dialog that show() returns
   * replaces the field. Exceptions from showing are caught and printed.
   */
  public void startProgress() {
    try {
      if (progressDialog != null && !progressDialog.isShowing()) {
        progressDialog = progressDialog.show(activityContext, "请稍后…", true, null);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * Dismisses the dialog only when it is showing; exceptions are caught and printed.
   */
  public void finishProgress() {
    try {
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void initExtraViews() {}

  //一级分类点击回调
  interface OnCategoryClickListener {
    /**
     * Receives the view and the adapter position of a tapped first-level row.
     */
    void onClick(View view, int position);
  }

  /**
   * Holds one left-menu row; a tap on its background is forwarded to the listener together with
   * getPosition().
   */
  static class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public OnCategoryClickListener listener;
    public RelativeLayout background;
    public View image;
    public TextView name;
    public View divider;

    public CategoryViewHolder(View itemView, OnCategoryClickListener listener) {
      super(itemView);
      this.listener = listener;
      background = (RelativeLayout) itemView.findViewById(R.id.rl_category_background);
      image = itemView.findViewById(R.id.iv_category_image);
      name = (TextView) itemView.findViewById(R.id.tv_category_name);
      divider = itemView.findViewById(R.id.dv_category_divider);
      background.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      if (listener != null) {
        listener.onClick(v, getPosition());
      }
    }
  }

  //左侧一级分类列表
  private class CategoryAdapter extends RecyclerView.Adapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Each holder gets its own listener, which reads categoryTags at the tapped position when
      // the tap arrives.
      View view = LayoutInflater.from(activityContext).inflate(R.layout.item_category_1st, parent, false);
      return new CategoryViewHolder(view, new OnCategoryClickListener() {
        @Override
        public void onClick(View v, int position) {
          // Keeps a single selection: every entry is cleared before the tapped one is marked.
          for (TagBean tag : categoryTags) {
            tag.selected = false;
          }
          TagBean tagBean = categoryTags.get(position);
          tagBean.selected = true;
          CategoryAdapter.this.notifyDataSetChanged();
          // An entry with a tag_id loads its children through MSG_1ST_SWITCH. The "全部" entry, with
          // its empty id, queries at once without a tag and clears the right grid.
          if (!TextUtils.isEmpty(tagBean.tag_id)) {
            //加载子标签
            Message msg = handler.obtainMessage(MSG_1ST_SWITCH);
            Bundle bundle = new Bundle();
            bundle.putSerializable(TAG_BEAN, tagBean);
            msg.setData(bundle);
            handler.sendMessage(msg);
          } else {
            //“全部”：直接按该标签查询并清空子标签
            try {
              selectedTag = tagBean;
              sortTagId(selectedTag);
              subTags.clear();
              tagAdapter.notifyDataSetChanged();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
      // A selected row shows the indicator and blue text. It uses the theme colour from
      // BaseActivity when setViewBgColor or setViewColor returns true, and the colorBlue resource
      // otherwise.
      TagBean tagBean = categoryTags.get(position);
      if (tagBean.selected) {
        viewHolder.image.setVisibility(View.VISIBLE);
        if (!BaseActivity.setViewBgColor(viewHolder.image, BaseActivity.colorBlue)) {
          viewHolder.image.setBackgroundResource(R.color.colorBlue);
        }
        if (!BaseActivity.setViewColor(viewHolder.name, BaseActivity.colorBlue)) {
          viewHolder.name.setTextColor(getResources().getColor(R.color.colorBlue));
        }
        viewHolder.background.setBackgroundColor(getResources().getColor(R.color.colorSortBg));
      } else {
        viewHolder.image.setVisibility(View.GONE);
        viewHolder.background.setBackgroundColor(activityContext.getResources().getColor(R.color.colorCategory));
        if (!BaseActivity.setViewColor(viewHolder.name, activityContext.getResources().getColor(R.color.colorTabTextGrey))) {
          viewHolder.name.setTextColor(activityContext.getResources().getColor(R.color.colorTabTextGrey));
        }
      }
      viewHolder.name.setText(tagBean.tag_name);
      // The last row hides its divider.
      if (position == getItemCount() - 1) {
        viewHolder.divider.setVisibility(View.GONE);
      } else {
        viewHolder.divider.setVisibility(View.VISIBLE);
      }
    }

    @Override
    public int getItemCount() {
      return categoryTags.size();
    }

    @Override
    public long getItemId(int position) {
      return super.getItemId(position);
    }
  }

  //右侧子标签网格
  class TagAdapter extends BaseAdapter {
    /**
     * Grid adapter over the subTags field. It reads the field on every call, so a replaced list is
     * picked up after notifyDataSetChanged.
     */
    private Context context;
    private LayoutInflater inflater;

    TagAdapter(Context context) {
      this.context = context;
      inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
      return subTags.size();
    }

    @Override
    public Object getItem(int position) {
      // Returns the position, not the TagBean; the click handler indexes subTags directly.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      TagHolder holder;
      View itemView;
      // Rows are reused through a TagHolder stored in the view's tag, so findViewById runs only
      // for newly inflated rows.
      if (convertView == null) {
        holder = new TagHolder();
        itemView = inflater.inflate(R.layout.item_category_2st, null);
        holder.name = (TextView) itemView.findViewById(R.id.tv_category_name);
        itemView.setTag(holder);
      } else {
        holder = (TagHolder) convertView.getTag();
        itemView = convertView;
      }
      TagBean tagBean = subTags.get(position);
      holder.name.setText(tagBean.tag_name);
      if (tagBean.selected) {
        holder.name.setTextColor(getResources().getColor(R.color.colorAssessActionPass));
      } else {
        holder.name.setTextColor(getResources().getColor(R.color.colorTextItemTitle));
      }
      return itemView;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    class TagHolder {
      TextView name;
    }
  }

  //积分标签网格
  class ScoreAdapter extends BaseAdapter {
    /**
     * Grid adapter over scoreTags; the selected range is drawn with the highlight colour and the
     * selected background.
     */
    private Context context;
    private LayoutInflater inflater;

    ScoreAdapter(Context context) {
      this.context = context;
      inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
      return scoreTags.size();
    }

    @Override
    public Object getItem(int position) {
      // Returns the position, not the ScoreTag; the click handler indexes scoreTags directly.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ScoreHolder holder;
      View itemView;
      if (convertView == null) {
        holder = new ScoreHolder();
        itemView = inflater.inflate(R.layout.item_score, null);
        holder.name = (TextView) itemView.findViewById(R.id.tv_score_name);
        itemView.setTag(holder);
      } else {
        holder = (ScoreHolder) convertView.getTag();
        itemView = convertView;
      }
      ScoreTag tag = scoreTags.get(position);
      holder.name.setText(tag.scoreTagDesc);
      if (tag.selected) {
        holder.name.setTextColor(getResources().getColor(R.color.colorAssessActionPass));
        holder.name.setBackgroundResource(R.drawable.score_bg_selected);
      } else {
        holder.name.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
        holder.name.setBackgroundResource(R.drawable.score_bg_unselect);
      }
      return itemView;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    class ScoreHolder {
      TextView name;
    }
  }
}

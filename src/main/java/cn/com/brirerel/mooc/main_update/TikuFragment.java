/*
 * Runs a searchable, paged list of exam questions with a type filter and a saved search history. A
 * search (IME search key, history tap, filter tap, first visibility or resume) trims the keyword,
 * starts a new search generation, clears the accumulated questions and sends a sort broadcast. The
 * sort receiver then loads one page through CourseApi. Each successful page is appended to
 * questionList and a refresh message goes through MessageHandler on the main looper, which
 * rebuilds the whole adapter list. The same success saves the keyword and broadcasts a history
 * update, and the second receiver reloads the history list. Both receivers are registered only
 * between onResume and onPause, and the handler must exist (from onAttach) before any search runs.
 */
package cn.com.brirerel.mooc.main_update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.ItemActionListener;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.adapter.DataModelAdapter;
import cn.com.brirerel.mooc.adapter.EndlessScrollListener;
import cn.com.brirerel.mooc.adapter.SearchHistoryAdapter;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.QuestionBeanPack;
import cn.com.brirerel.mooc.exam.ExamActivity;
import cn.com.brirerel.mooc.exam.db.ExamDbManager;
import cn.com.brirerel.mooc.exam.model.ExamQuestion;
import cn.com.brirerel.mooc.exam.model.QuestionCardBean;
import cn.com.brirerel.mooc.searchhistory.SearchHistoryDao;
import cn.com.brirerel.mooc.sqlite.beans.SearchBean;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.xevent.XUpdateEvent;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for searching the question bank. The private constructor means instances come from
 * newInstance; receivers, handler and view fields are all owned and rebuilt by the lifecycle
 * callbacks below.
 */
public class TikuFragment extends BaseFragment {

    private final static String TAG = "TikuFragment";

    /**
     * Kept private so callers go through newInstance, which also attaches an empty arguments
     * bundle.
     */
    @SuppressLint("ValidFragment")
    private TikuFragment() {
        LogUtils.log("交通云教育_平板生命周期__", TikuFragment.class.getSimpleName() + "  TikuFragment call");

    }

    /**
     * Set in onAttach and cleared in onDetach; the network callbacks check it for null because a
     * response can arrive after detach.
     */
    private Activity activity;

    private EditText searchEdit;

    private ImageView clearButton;
    private ImageView searchIcon;
    private TextView searchButton;
    private ImageView backButton;
    private RelativeLayout allLayout;
    private TextView allText;
    private RelativeLayout multiLayout;
    private TextView multiText;
    private RelativeLayout singleLayout;
    private TextView singleText;
    private RelativeLayout judgeLayout;
    private TextView judgeText;
    /**
     * Shows the search results as DataModel items: one splitter item followed by one item per
     * question, or a single empty item when nothing was found.
     */
    private RecyclerView courseMoreList;
    private DataModelAdapter courseAdapter;
    /**
     * Drives paging: its currentPage feeds the sort receiver, reset() is called at every new
     * search, and onSuccess passes it the server's total count.
     */
    private EndlessScrollListener courseScrollListener;

    private LinearLayout historyLayout;
    private RecyclerView historyList;
    /**
     * Current history rows as read from SearchHistoryDao; replaced by MessageReceiver2 on every
     * history broadcast and never left null there.
     */
    private List<SearchBean> searchHistory;
    private TextView clearAllButton;
    private SearchHistoryAdapter historyAdapter;
    private RelativeLayout historyMoreLayout;
    /**
     * Registered in onResume and unregistered in onPause, so history updates sent while paused are
     * not received.
     */
    private MessageReceiver2 searchReceiver;

    // 加载次数标记
    private int loadCount;

    /**
     * Private broadcast action that triggers loading the current page; sent by startSearch and
     * handled by MessageReceiver.
     */
    private static final String SORT_TIKU_MESSAGE = "cn.com.brirerel.mooc.MESSAGE_SORT_TIKU";
    /**
     * Broadcast action meaning the stored search history changed; sent after a delete, a clear-all
     * or any successful page, and handled by MessageReceiver2.
     */
    private static final String RECEIVE_SEARCH_TIKU_MESSAGE = "cn.com.brirerel.mooc.MESSAGE_RECEIVED_SEARCH_TIKU";

    // 标记每次查询到的全部题目
    private List<ExamQuestion> questionList = new ArrayList<ExamQuestion>();

    // 每次新搜索递增，用于识别旧搜索的返回结果
    private int searchGeneration;

    /**
     * Created in onAttach with the activity's main looper, so its messages run on the UI thread;
     * doSearch and onSuccess depend on it being non-null.
     */
    private MessageHandler handler;

    /**
     * Message asking the fragment to rebuild the result list; arg1 carries the list size minus one
     * taken before the new page was appended.
     */
    private static final int MESSAGE_TYPE_REFRESH_LIST = 100;
    /**
     * Message asking the fragment to recolour the four filter labels from conditionType.
     */
    private static final int MESSAGE_TYPE_OPEN_CONDITION = 101;

    private static final String CONDITION_TYPE_EMPTY = "CONDITION_TYPE_EMPTY";// 未选择状态
    private static final String CONDITION_TYPE_ALL = "CONDITION_TYPE_ALL";
    private static final String CONDITION_TYPE_MULTI = "CONDITION_TYPE_MULTI";
    private static final String CONDITION_TYPE_SINGLE = "CONDITION_TYPE_SINGLE";
    private static final String CONDITION_TYPE_JUDGE = "CONDITION_TYPE_JUDGE";
    /**
     * Selected question-type filter. EMPTY highlights no label and is sent to the server as type
     * 0, the same as ALL.
     */
    public String conditionType = CONDITION_TYPE_EMPTY;

    /**
     * Searches only the first time this is called after onViewCreated, which resets loadCount to
     * 0. The post-increment tests the old value, so loadCount 0 searches and becomes 1, and later
     * calls see 1 or more and do nothing.
     */
    @Override
    protected void onFirstVisible() {
        if (loadCount++ <= 0) {
            doSearch();
        }
    }

    /**
     * Stores the activity before creating the handler, because the MessageHandler constructor
     * reads fragment.activity to get the main looper.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
        this.handler = new MessageHandler(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    /**
     * The entry is removed before super runs, so the superclass only sees the bundle without it.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // 移除已保存的 fragment 状态
            savedInstanceState.remove("Android:support:fragments");
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log(TAG, "TikuFragment:: onCreate");
    }

    /**
     * The only way to create this fragment; the arguments bundle is empty, so no state is passed
     * in through it.
     */
    public static TikuFragment newInstance() {
        LogUtils.log("FRAGMENT__", "TikuFragment :: newInstance");
        TikuFragment fragment = new TikuFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view field is looked up here. resetSearchState and exitSearchMode below need
        // searchButton and historyLayout to be assigned already.
        View view = inflater.inflate(R.layout.fragment_tiku, container, false);

        searchEdit = (EditText) view.findViewById(R.id.et_toolbar_edit);
        // The IME search action runs a full new search and consumes the event; other actions
        // return false so the default handling continues.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Focus decides the mode: gaining focus shows the keyboard and the history panel, losing
        // it hides both.
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // 进入搜索状态，显示为历史搜索相关信息
                    searchEdit.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs inside a posted Runnable so the keyboard is requested after the
                            // focus change has been handled.
                            InputMethodManager inputMethodManager = (InputMethodManager) searchEdit.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.showSoftInput(searchEdit, 0);
                        }
                    });
                    // Puts the cursor at the end of any existing text.
                    searchEdit.setSelection(searchEdit.getText().length());

                    showSearchHistory();
                } else {
                    // Hiding the keyboard needs the field's window token, so it is done directly
                    // rather than posted.
                    InputMethodManager inputMethodManager = (InputMethodManager) searchEdit.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

                    resetSearchState();
                }
            }

        });
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);
        // Caps the field at 32 characters. Both counter arguments are null, so the watcher only
        // trims text and switches the clear button and search icon.
        searchEdit.addTextChangedListener(new LimitTextWatcher(32, null, null));
        // Tapping the field goes to ClickListener, which enters search mode even if the field
        // already has focus.
        searchEdit.setOnClickListener(clickListener);
        clearButton = (ImageView) view.findViewById(R.id.iv_toolbar_clear);
        clearButton.setOnClickListener(clickListener);
        searchIcon = (ImageView) view.findViewById(R.id.iv_toolbar_search);
        searchButton = (TextView) view.findViewById(R.id.tv_toolbar_search);
        searchButton.setOnClickListener(clickListener);
        allLayout = (RelativeLayout) view.findViewById(R.id.rl_tiku_search_all);
        allText = (TextView) view.findViewById(R.id.tv_tiku_search_all);
        multiLayout = (RelativeLayout) view.findViewById(R.id.rl_tiku_search_multi);
        multiText = (TextView) view.findViewById(R.id.tv_tiku_search_multi);
        singleLayout = (RelativeLayout) view.findViewById(R.id.rl_tiku_search_single);
        singleText = (TextView) view.findViewById(R.id.tv_tiku_search_single);
        judgeLayout = (RelativeLayout) view.findViewById(R.id.rl_tiku_search_judge);
        judgeText = (TextView) view.findViewById(R.id.tv_tiku_search_judge);

        // All four filter rows share one listener; each maps to a different conditionType in
        // ClickListener.
        allLayout.setOnClickListener(clickListener);
        multiLayout.setOnClickListener(clickListener);
        singleLayout.setOnClickListener(clickListener);
        judgeLayout.setOnClickListener(clickListener);
        
        historyLayout = (LinearLayout) view.findViewById(R.id.ll_search_history);
        historyList = (RecyclerView) view.findViewById(R.id.rv_search_history);
        clearAllButton = (TextView) view.findViewById(R.id.tv_search_clear_all);
        historyMoreLayout = (RelativeLayout) view.findViewById(R.id.rl_search_history_more);
        // 防止事件穿透
        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Starts in browse mode: the search/cancel button is gone, the history panel is hidden and
        // the field has no focus. keyword is still null here, so exitSearchMode leaves the text
        // alone.
        resetSearchState();
        exitSearchMode(searchEdit);

        // 历史搜索展示列表初始化
        LinearLayoutManager historyLayoutManager = new LinearLayoutManager(activity);
        // History rows stack vertically; the adapter gets separate listeners for tapping a row and
        // for its delete action.
        historyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyList.setLayoutManager(historyLayoutManager);
        // Reads the saved history once at view creation; later changes arrive only through
        // MessageReceiver2 broadcasts.
        searchHistory = SearchHistoryDao.getSearchHistory(HJApplication.getAppContext());
        historyAdapter = new SearchHistoryAdapter(activity, searchHistory, historyClickListener, searchClickListener);
        historyList.setAdapter(historyAdapter);

        clearAllButton.setOnClickListener(clickListener);
        historyMoreLayout = (RelativeLayout) view.findViewById(R.id.rl_search_history_more);

        // Must run before setPrepared, since doSearch uses courseMoreList and
        // courseScrollListener, which are created there.
        initCourseList(view);

        // Called last, after every view and the result list exist.
        super.setPrepared(true);
        return view;
    }

    /**
     * Builds the result list: a vertical layout manager, the DataModel adapter with the question
     * click listener, a divider, and an endless-scroll listener for paging.
     */
    private void initCourseList(View view) {
        courseMoreList = (RecyclerView) view.findViewById(R.id.rv_course_more);
        LinearLayoutManager courseManager = new LinearLayoutManager(activity);
        courseManager.setOrientation(LinearLayoutManager.VERTICAL);
        courseMoreList.setLayoutManager(courseManager);
        courseAdapter = new DataModelAdapter(activity);
        courseAdapter.setOnItemClickListener(courseClickListener);
        courseMoreList.setAdapter(courseAdapter);
        courseMoreList.setHasFixedSize(true);
        courseMoreList.addItemDecoration(new DividerItemDecoration(activity,
                LinearLayoutManager.VERTICAL));

        // 上拉加载更多
        courseScrollListener = new EndlessScrollListener(courseManager, activity, courseMoreList) {
            // The footer change is posted to the RecyclerView because this callback can come
            // during a scroll pass. Note that totalItemsCount is passed on as the request limit.
            @Override
            public void onLoadMore(final int page, int totalItemsCount) {
                courseMoreList.post(new Runnable() {
                    @Override
                    public void run() {
                        courseAdapter.showLoadingFooter();
                    }
                });
                loadPage(page, totalItemsCount);
            }

            // Always hides the loading footer; the end footer is added only when the listener
            // reports that loading has finished.
            @Override
            public void onLoadComplete(final boolean isLoadEnd) {
                courseMoreList.post(new Runnable() {
                    @Override
                    public void run() {
                        courseAdapter.hideLoadingFooter();

                        if (isLoadEnd) {
                            courseAdapter.showEndFooter();
                        }
                    }
                });
            }
        };

        courseMoreList.addOnScrollListener(courseScrollListener);
    }

    // 进入搜索模式
    private void enterSearchMode(final EditText editText) {
        // Focus is requested first so that showSoftInput, which is posted, targets a focused view.
        editText.requestFocus();
        editText.setGravity(Gravity.START);
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(editText, 0);
            }
        });
        editText.setSelection(editText.getText().length());

        // Also switches the button to cancel mode, which is what makes the next button tap call
        // exitSearchMode.
        showSearchHistory();
    }

    /**
     * Keyword of the most recent search. It is set by startSearch, read by each page request and
     * restored into the field when search mode is left.
     */
    private String keyword;

    // 退出搜索模式
    private void exitSearchMode(final EditText editText) {
        // Clearing focus also fires the focus listener, which hides the keyboard and resets the
        // state as well; repeating it here is harmless.
        editText.setGravity(Gravity.START);
        editText.clearFocus();

        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        resetSearchState();

        // Puts back the last searched keyword, so text typed but never searched is discarded. For
        // example, after searching "a" and typing "ab", cancel shows "a" again.
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
            searchEdit.setSelection(keyword.length());
        }
    }

    /**
     * startIndex is received but not used: the whole list is rebuilt from questionList on each
     * call. The activity null check covers a refresh that arrives after onDetach.
     */
    private void refreshList(int startIndex) {
        try {
            if (null != activity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With at least one question, the adapter gets the splitter item plus
                        // every accumulated question; otherwise it gets a single empty item
                        // showing the no-data string.
                        if (questionList != null && questionList.size() > 0) {
                            List<DataModel> modelList = buildModelList();
                            courseAdapter.setData(modelList);
                            courseAdapter.notifyDataSetChanged();
                        }
                        else {
                            List<DataModel> modelList = new ArrayList<DataModel>();
                            DataModel model = new DataModel();
                            model.type = DataModel.TYPE_EMPTY;
                            model.object = activity.getResources().getString(R.string.str_no_datum);
                            modelList.add(model);

                            courseAdapter.setData(modelList);
                            courseAdapter.notifyDataSetChanged();
                        }
                        // Posts an XUpdateEvent on the default EventBus after every refresh,
                        // including an empty result.
                        EventBus.getDefault().post(new XUpdateEvent(XUpdateEvent.ACTION.UPDATE));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成列表模型：一个标题项，后跟每道题目一项
     */
    private List<DataModel> buildModelList() {
        // The list always starts with one splitter item, so with three questions it holds four
        // items and question i sits at adapter position i + 1.
        List<DataModel> list = new ArrayList<DataModel>();

        DataModel headingIntModel = new DataModel();
        headingIntModel.type = DataModel.TYPE_SPLITTER;
        // The splitter's object is the integer 10, stored as it stands.
        headingIntModel.object = 10;
        list.add(headingIntModel);


        for (ExamQuestion question : questionList) {
            DataModel model = new DataModel();
            model.type = DataModel.TYPE_TIKU;
            model.object = question;
            list.add(model);
        }
        return list;
    }

    /**
     * Registered in onResume and unregistered in onPause; the page loading that follows a search
     * only happens while it is registered.
     */
    private MessageReceiver sortReceiver;

    /**
     * Starts a new search from the field's trimmed text. Loading does not happen here: startSearch
     * only sends the sort broadcast, and MessageReceiver requests the page.
     */
    private void doSearch() {
        ActivityHelper.hideSoftInput(activity, searchEdit);

        // Trimming means "  abc " searches for "abc", and an input of only spaces searches with an
        // empty keyword.
        String newKeyword = searchEdit.getText().toString().trim();

        resetSearchState();
        startSearch(newKeyword);

        // Scrolls back to the top so the new first page is visible.
        courseMoreList.smoothScrollToPosition(0);

        // Recolours the filter labels on the main looper after the search has started.
        handler.obtainMessage(MESSAGE_TYPE_OPEN_CONDITION).sendToTarget();
    }

    /**
     * Order matters: the generation goes up before the old data is cleared, so any response
     * already in flight for the previous search fails the check in onSuccess.
     */
    private void startSearch(String newKeyword) {
        keyword = newKeyword;
        // For example, with generation 3 in flight, a new search makes it 4, and the late response
        // captured as 3 is dropped.
        searchGeneration++;
        // Resets paging so the new search loads from the listener's starting page instead of
        // continuing the old one.
        courseScrollListener.reset();
        questionList.clear();
        // Asynchronous: the page request starts only when MessageReceiver gets this broadcast, so
        // it is lost if the receiver is not registered.
        sendSortBroadcast();
    }

    /**
     * Puts the button's text and tag back to the search string and hides it together with the
     * history panel. The tag, not the text, is what ClickListener compares.
     */
    private void resetSearchState() {
        searchButton.setText(getResources().getString(R.string.str_search));
        searchButton.setVisibility(View.GONE);
        searchButton.setTag(getResources().getString(R.string.str_search));

        historyLayout.setVisibility(View.GONE);

    }

    /**
     * Switches the button to cancel and shows the history panel. With no history the panel stays
     * visible with an empty list and its "more" row hidden.
     */
    private void showSearchHistory() {
        searchButton.setText(getResources().getString(R.string.str_cancel));
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setTag(getResources().getString(R.string.str_cancel));

        if (searchHistory != null && searchHistory.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            historyMoreLayout.setVisibility(View.VISIBLE);

            historyAdapter.setData(searchHistory);
            historyAdapter.notifyDataSetChanged();
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            historyMoreLayout.setVisibility(View.GONE);

            historyAdapter.setData(new ArrayList<SearchBean>());
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log(TAG, "TikuFragment:: onResume");
        // Receivers are registered before doSearch so the sort broadcast it sends can be received;
        // every resume therefore runs a fresh search.
        registerSortReceiver();
        registerSearchReceiver();
        doSearch();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log(TAG, "TikuFragment:: onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.log(TAG, "TikuFragment:: onStop");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log(TAG, "TikuFragment:: onPause");

        // Pairs with the registrations in onResume; from here on, broadcasts sent to this
        // fragment's actions are ignored.
        unregisterSortReceiver();
        unregisterSearchReceiver();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.log(TAG, "TikuFragment:: onViewCreated");

        // Resetting here lets onFirstVisible search again for each newly created view.
        loadCount = 0;
    }

    @Override
    public void onDestroy() {
        LogUtils.log(TAG, "TikuFragment:: onDestroy");
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        LogUtils.log(TAG, "TikuFragment:: onDestroyView");
        super.onDestroyView();
    }

    /**
     * Sets the filter, queues a recolour, hides the keyboard and starts a new search from page
     * zero. doSearch queues a second recolour, so both messages draw the same colours.
     */
    private void setConditionType(String type) {
        conditionType = type;
        handler.obtainMessage(MESSAGE_TYPE_OPEN_CONDITION).sendToTarget();
        ActivityHelper.hideSoftInput(activity, searchEdit);
        doSearch();
    }

    /**
     * 根据{@link #conditionType}，设置"全部"，"单选"，"多选"，"判断"的颜色
     */
    private void updateConditionColors() {
        // The chosen label gets the pass colour and the other three the description colour. EMPTY
        // greys all four, and any other value leaves the colours unchanged.
        if (conditionType.equalsIgnoreCase(CONDITION_TYPE_EMPTY)) {
            allText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
            multiText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
            singleText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
            judgeText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
        } else if (conditionType.equalsIgnoreCase(CONDITION_TYPE_ALL)) {
            allText.setTextColor(getResources().getColor(R.color.colorAssessActionPass));
            multiText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
            singleText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
            judgeText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
        } else if (conditionType.equalsIgnoreCase(CONDITION_TYPE_MULTI)) {
            allText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
            multiText.setTextColor(getResources().getColor(R.color.colorAssessActionPass));
            singleText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
            judgeText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
        } else if (conditionType.equalsIgnoreCase(CONDITION_TYPE_SINGLE)) {
            allText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
            multiText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
            singleText.setTextColor(getResources().getColor(R.color.colorAssessActionPass));
            judgeText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
        } else if (conditionType.equalsIgnoreCase(CONDITION_TYPE_JUDGE)) {
            allText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
            multiText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
            singleText.setTextColor(getResources().getColor(R.color.colorTextItemDesc));
            judgeText.setTextColor(getResources().getColor(R.color.colorAssessActionPass));
        }
    }

    /**
     * Exceptions, including the one unregisterReceiver throws for a receiver that is not
     * registered, are printed and swallowed.
     */
    public void unregisterSearchReceiver() {
        try {
            if (null != searchReceiver) {
                activity.unregisterReceiver(searchReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes a new receiver on each call, so it must be paired with unregisterSearchReceiver to
     * avoid registering more than once.
     */
    public void registerSearchReceiver() {
        searchReceiver = new MessageReceiver2();
        IntentFilter filter = new IntentFilter();
        // The priority is set on the filter, but only ordered broadcasts are delivered in priority
        // order.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(RECEIVE_SEARCH_TIKU_MESSAGE);
        activity.registerReceiver(searchReceiver, filter);
    }


    /**
     * Like registerSearchReceiver but for the sort action; it is registered first in onResume
     * because doSearch needs it.
     */
    public void registerSortReceiver() {
        sortReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(SORT_TIKU_MESSAGE);
        activity.registerReceiver(sortReceiver, filter);
    }

    /**
     * Failures are swallowed in the same way as in unregisterSearchReceiver.
     */
    public void unregisterSortReceiver() {
        try {
            if (null != sortReceiver) {
                activity.unregisterReceiver(sortReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends list refreshes and filter recolours to the fragment on the main thread. It holds the
     * fragment only weakly, so a pending message does not keep it reachable.
     */
    static class MessageHandler extends Handler {

        WeakReference<TikuFragment> fragmentRef;

        public MessageHandler(TikuFragment fragment) {
            // Reads activity from the fragment, so it can only be built after onAttach has stored
            // it.
            super(fragment.activity.getMainLooper());
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // If the fragment has been collected, messages are dropped; only a lost refresh is
            // logged.
            TikuFragment fragment = fragmentRef.get();
            if (fragment != null) {
                if (msg.what == MESSAGE_TYPE_REFRESH_LIST) {
                    int startIndex = msg.arg1;
                    fragment.refreshList(startIndex);
                } else if (msg.what == MESSAGE_TYPE_OPEN_CONDITION) {
                    fragment.updateConditionColors();
                }
            } else {
                if (msg.what == MESSAGE_TYPE_REFRESH_LIST) {
                    LogUtils.log("交通云教育_题库__", "题库刷新消息调用时，fragment已经不存在.");
                }
            }
        }
    }


    /**
     * Caps the field's length and keeps the clear button and search icon in step with whether it
     * is empty. It is an inner class because it uses the fragment's clearButton and searchIcon.
     */
    public class LimitTextWatcher implements TextWatcher {

        private int maxLength;

        /**
         * Index just after the most recently inserted text; afterTextChanged uses it as the point
         * to trim from.
         */
        private int currentLength = 0;

        /**
         * Optional counter pair; the remaining count is shown only when both this and counterText
         * are non-null.
         */
        private EditText counterEdit;

        private TextView counterText;

        /**
         * 设置输入框的最大长度，小于0时按0处理。
         *
         * @param newLength 最大长度
         */
        public final void setMaxLength(int newLength) {
            // Negative lengths are clamped, so -5 acts as 0 and any input is then removed
            // completely.
            if (newLength < 0) {
                this.maxLength = 0;
            } else {
                this.maxLength = newLength;
            }
        }

        public LimitTextWatcher(int maxLength,
                                EditText counterEdit,
                                TextView counterText) {
            this.setMaxLength(maxLength);
            this.counterEdit = counterEdit;
            this.counterText = counterText;
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int before,
                                      int end) {
        }

        /**
         * The last argument is the number of characters inserted, so start + that count is the
         * index just after the new text.
         */
        @Override
        public void onTextChanged(CharSequence text, int start, int before,
                                  int end) {
            this.currentLength = start + end;
        }

        @Override
        public void afterTextChanged(Editable text) {

            // Trims backwards from the end of the inserted run until the length fits. Example: 30
            // characters, paste 5 at the end gives currentLength 35; the deletes at 34, 33 and 32
            // bring the length back to 32.
            while (this.getLength(text) > this.maxLength) {
                // 超过最大长度
                this.currentLength--;
                text.delete(this.currentLength, this.currentLength + 1);
            }

            // Counts from counterEdit's own text, which can differ from the text this watcher
            // trims.
            if (null != this.counterEdit && null != this.counterText) {
                String counterText = this.counterEdit.getText().toString();
                this.counterText.setText("还可以输入 "
                        + String.valueOf(maxLength - counterText.length())
                        + "字");
            }

            // Empty text hides the clear button (INVISIBLE keeps its layout space) and shows the
            // default search icon; any text shows the clear button and the active icon.
            if (this.getLength(text) == 0) {
                clearButton.setVisibility(View.INVISIBLE);
                searchIcon.setImageResource(R.drawable.searchbar_icon_search_default);
            } else {
                clearButton.setVisibility(View.VISIBLE);
                searchIcon.setImageResource(R.drawable.searchbar_icon_search);
            }

        }

        /**
         * Plain character count; a subclass can override it to measure length differently.
         */
        protected int getLength(CharSequence text) {
            return text.length();
        }
    }


    /**
     * One shared listener for all toolbar, filter and clear-all views; it picks the action by view
     * id.
     */
    private View.OnClickListener clickListener = new ClickListener();

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.et_toolbar_edit:
                    EditText editText = (EditText) view;
                    enterSearchMode(editText);
                    break;
                case R.id.iv_back:
                    try {
                        activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.iv_toolbar_clear:
                    searchEdit.setText("");
                    break;
                case R.id.tv_toolbar_search:
                    // The tag holds the string shown on the button. The cancel tag leaves search
                    // mode and the search tag enters it, so the button toggles between the two.
                    if (((String) searchButton.getTag()).equalsIgnoreCase(getResources().getString(R.string.str_cancel))) {
                        exitSearchMode(searchEdit);
                    } else if (((String) searchButton.getTag()).equalsIgnoreCase(getResources().getString(R.string.str_search))) {
                        enterSearchMode(searchEdit);
                    }
                    break;
                // Each filter row starts a new search with its type through setConditionType.
                case R.id.rl_tiku_search_all:
                    setConditionType(CONDITION_TYPE_ALL);
                    break;
                case R.id.rl_tiku_search_multi:
                    setConditionType(CONDITION_TYPE_MULTI);
                    break;
                case R.id.rl_tiku_search_single:
                    setConditionType(CONDITION_TYPE_SINGLE);
                    break;
                case R.id.rl_tiku_search_judge:
                    setConditionType(CONDITION_TYPE_JUDGE);
                    break;
                case R.id.tv_search_clear_all:
                    // Clears the stored history, then broadcasts so MessageReceiver2 reloads the
                    // now empty list and hides the "more" row.
                    SearchHistoryDao.clearHistory(HJApplication.getAppContext());
                    Intent intent = new Intent(RECEIVE_SEARCH_TIKU_MESSAGE);
                    activity.sendBroadcast(intent);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Opens the tapped question in ExamActivity. Splitter and empty items have other types and are
     * ignored.
     */
    private RecyclerItemClickListener courseClickListener = new RecyclerItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            try {
                DataModel model = courseAdapter.getData().get(position);
                // Only question items carry an ExamQuestion in object, so the cast is safe only
                // after this type check.
                if (model.type == DataModel.TYPE_TIKU) {
                    ExamQuestion question = (ExamQuestion) model.object;
                    // The question cards are read from the local exam database, not taken from the
                    // search response.
                    List<QuestionCardBean> beanList = ExamDbManager.getQuestionCards(HJApplication.getAppContext(), question);
                    // The integer 6 is passed to ExamActivity.newInstance as it stands.
                    Intent intent = ExamActivity.newInstance(activity, 6, beanList);
                    // The intent is checked first so an unavailable target shows a toast instead
                    // of failing to start.
                    if (ActivityHelper.isIntentAvailable(activity, intent, false)) {
                        ActivityHelper.startActivity(activity, intent);
                    } else {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), activity.getString(R.string.str_cant_start_activity));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }
    };

    private RecyclerItemClickListener historyClickListener = new RecyclerItemClickListener() {

        // Runs a new search with the tapped keyword. An empty keyword only hides the history
        // panel, and the filter is not changed.
        @Override
        public void onItemClick(View view, int position) {
            resetSearchState();
            // Reads from the adapter's current data, which MessageReceiver2 replaces after each
            // history change.
            String keyword = historyAdapter.getData().get(position).keyword;
            if (!TextUtils.isEmpty(keyword)) {
                searchEdit.setText(keyword);
                searchEdit.setSelection(keyword.length());

                doSearch();
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }
    };

    /**
     * 搜索历史记录的删除点击事件
     */
    private ItemActionListener searchClickListener = new ItemActionListener() {
        // Only action type 110 deletes a keyword; the list is then refreshed through the history
        // broadcast, not updated locally.
        @Override
        public void onClick(int type, int position) {
            if (type == 110) {
                String keyword = historyAdapter.getData().get(position).keyword;
                if (!TextUtils.isEmpty(keyword)) {
                    SearchHistoryDao.deleteKeyword(HJApplication.getAppContext(), keyword);
                    Intent intent = new Intent(RECEIVE_SEARCH_TIKU_MESSAGE);
                    activity.sendBroadcast(intent);
                }
            }
        }
    };

    /**
     * Despite the parameter names, the first value is a page number (scaled by 10 in
     * requestQuestions) and the second is the request limit. The keyword comes from the field, not
     * from the text box.
     */
    private void loadPage(int offset, int limit) {
        requestQuestions(offset, limit, keyword);

    }



    /**
     * Builds the callback and requests one page. The server offset is startIndex * 10 and the
     * limit is requestCount, so page 2 with 10 asks for offset 20, limit 10.
     */
    private void requestQuestions(int startIndex, int requestCount, String keyword) {
        // Captures the search generation when the request is made; the callback compares it with
        // the field to drop results from an older search.
        final int generation = searchGeneration;
        RequestCallback callback = new RequestCallback() {
            // Network errors only show a toast, so nothing is appended and the list is left as it
            // was.
            @Override
            public void onNetError() {
                try {
                    if (null != activity) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), activity.getResources().getString(R.string.str_net_exception));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResult(Object result) {

            }

            @Override
            public void onSuccess(Object result) {
                try {
                    // Checked before touching any state, so a stale page neither appends questions
                    // nor saves its keyword.
                    if (generation != searchGeneration) {
                        return;
                    }
                    QuestionBeanPack qbp = (QuestionBeanPack) result;
                    LogUtils.log("交通云教育_", "qbp.num : " + qbp.num);
                    List<? extends ExamQuestion> questionList = qbp.choiceQuestionList;

                    // Passes the server's total to the scroll listener for its paging.
                    courseScrollListener.setTotalCount(qbp.num);

                    // 追加新数据
                    int startIndex = TikuFragment.this.questionList.size() - 1;
                    // A null or empty page appends nothing, but the refresh still runs, so an
                    // empty first page shows the no-data item.
                    if (null != questionList && questionList.size() > 0) {
                        for (ExamQuestion question : questionList) {
                            TikuFragment.this.questionList.add(question);
                        }
                    }

                    // 更新列表
                    Message message = handler.obtainMessage(MESSAGE_TYPE_REFRESH_LIST);
                    // Holds the list size minus one from before the append, for example -1 for the
                    // first page, although refreshList does not use it.
                    message.arg1 = startIndex;
                    handler.sendMessage(message);

                    // Runs on every successful page, so each load-more saves the same keyword
                    // again. The history broadcast then reloads the list.
                    SearchHistoryDao.saveKeyword(null, TikuFragment.this.keyword);
                    Intent intent = new Intent(RECEIVE_SEARCH_TIKU_MESSAGE);
                    activity.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(int percent) {
            }

            // Request failures show the same network toast as onNetError and leave the list
            // unchanged.
            @Override
            public void onFailure(Exception e) {
                try {
                    if (null != activity) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), activity.getResources().getString(R.string.str_net_exception));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        };

        // Scales the page to a row offset with a fixed page size of 10, whatever limit is
        // requested.
        int offset = startIndex * 10;
        int limit = requestCount;

        // Maps the filter to the server's type code: ALL and EMPTY send 0, SINGLE 1, MULTI 2 and
        // JUDGE 3.
        int includeType = 0;
        if (conditionType.equalsIgnoreCase(CONDITION_TYPE_ALL) || conditionType.equalsIgnoreCase(CONDITION_TYPE_EMPTY)) {
            includeType = 0;
        } else if (conditionType.equalsIgnoreCase(CONDITION_TYPE_MULTI)) {
            includeType = 2;
        } else if (conditionType.equalsIgnoreCase(CONDITION_TYPE_SINGLE)) {
            includeType = 1;
        } else if (conditionType.equalsIgnoreCase(CONDITION_TYPE_JUDGE)) {
            includeType = 3;
        }

        // Uses the keyword parameter, which loadPage fills from the field at request time.
        CourseApi.searchQuestions(activity, keyword, offset, limit, includeType, callback);
    }

    /**
     * Goes through the system broadcast rather than a direct call, so loading waits for
     * MessageReceiver to run on the main thread.
     */
    private void sendSortBroadcast() {
        Intent intent = new Intent(SORT_TIKU_MESSAGE);
        activity.sendBroadcast(intent);
    }

    /**
     * Loads the scroll listener's current page with a limit of 10 whenever the sort broadcast
     * arrives; this is how each new search fetches its first page.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (SORT_TIKU_MESSAGE.equals(action)) {
                loadPage(courseScrollListener.currentPage, 10);
            }
        }
    }

    /**
     * Reloads the history from SearchHistoryDao when the history broadcast arrives. An empty or
     * null result becomes an empty list and the "more" row is hidden.
     */
    public class MessageReceiver2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (RECEIVE_SEARCH_TIKU_MESSAGE.equals(action)) {
                // The reload also replaces searchHistory, so showSearchHistory later shows this
                // same list.
                searchHistory = SearchHistoryDao.getSearchHistory(HJApplication.getAppContext());

                if (null != searchHistory && searchHistory.size() > 0) {
                    historyAdapter.setData(searchHistory);
                    historyMoreLayout.setVisibility(View.VISIBLE);
                    historyAdapter.notifyDataSetChanged();
                } else {
                    searchHistory = new ArrayList<SearchBean>();
                    historyAdapter.setData(searchHistory);
                    historyMoreLayout.setVisibility(View.GONE);
                    historyAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}

/*
 * Shows a list of courses chosen by a tag, by a typed search, or by an automatic search with an
 * empty keyword, next to a stored search history. onCreate reads the three launch extras. The mode
 * in TAG_TYPE picks the header or search-bar layout in initCourseViews, and on every onResume it
 * decides what loadCourseData requests. Each CourseApi callback stores its result in mCourseBean
 * and posts to uiHandler, whose showCourseResults wraps the courses for the adapter and switches
 * between the list and the empty view. History changes go through SearchHistoryDao, and a
 * broadcast after each one makes MessageReceiver reload the history list.
 */
package cn.com.brirerel.mooc.main_update;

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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.ItemActionListener;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.adapter.DataModelAdapter;
import cn.com.brirerel.mooc.adapter.SearchHistoryAdapter;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.course.CourseParticularsActivity;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.searchhistory.SearchHistoryDao;
import cn.com.brirerel.mooc.sqlite.beans.SearchBean;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.ToastUtil;

import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;
import java.util.List;

public class TagsCourseActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Intent extra keys written by newInstance and read back by getData.
     */
    public static final String TAG_NAME = "TAG_NAME";
    public static final String TAG_ID = "TAG_ID";
    public static final String TAG_TYPE = "TAG_TYPE";
    /**
     * These are the accepted TAG_TYPE values, compared without regard to case; any other value
     * leaves every mode branch in initCourseViews and loadCourseData untaken.
     */
    public static final String TAG_TYPE_LOAD = "load";
    public static final String TAG_TYPE_SEARCH = "search";
    public static final String TAG_TYPE_SEARCH_AUTO = "autosearch";

    private String tagName;
    private String tagId;
    private String tagType;
    /**
     * Holds the last course list delivered by a CourseApi success callback. Each success replaces
     * it rather than appending, and showCourseResults and buildCourseItems read it.
     */
    public List<CourseBean> mCourseBean = new ArrayList<CourseBean>();

    /**
     * Reloads the history list when the search action is broadcast, which happens after a single
     * delete, a clear-all, a successful search and each onResume. A null or empty result from the
     * DAO is swapped for a new empty list, so the adapter is never handed null and old rows
     * disappear.
     */
    public class MessageReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if ("cn.com.brirerel.mooc.MESSAGE_SEARCH_ACTION".equals(intent.getAction()))
            {
                searchHistory = SearchHistoryDao.getAll(HJApplication.getAppContext());
                if (searchHistory != null && searchHistory.size() > 0)
                {
                    historyAdapter.setData(searchHistory);
                    historyAdapter.notifyDataSetChanged();
                }
                else
                {
                    searchHistory = new ArrayList<>();
                    historyAdapter.setData(searchHistory);
                    historyAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private RelativeLayout headerLayout;
    private RelativeLayout searchBarLayout;
    private TextView titleView;
    private EditText searchInput;
    private TextView searchButton;
    private TextView clearAllButton;
    private ImageView backButton;
    private ImageView clearSearchButton;
    private ImageView searchIcon;

    private RecyclerView historyRecycler;
    private RelativeLayout statisLayout;
    private RelativeLayout courseLayout;
    private LinearLayout historyLayout;
    private LinearLayout emptyTagsLayout;
    private TextView courseCountView;
    private RecyclerView courseRecycler;
    private ProgressBar loadingBar;

    private SearchHistoryAdapter historyAdapter;
    private DataModelAdapter courseAdapter;
    private Context appContext;
    private MessageReceiver messageReceiver;
    /**
     * History rows as last loaded by MessageReceiver; this is null until the first broadcast
     * arrives, and refreshHistoryVisibility treats null the same as empty.
     */
    private List<SearchBean> searchHistory;

    /**
     * Opens course details for a tapped row. Only rows of type 25 carry a CourseBean, which is the
     * type buildCourseItems gives every row, so any other type returns before the cast.
     */
    private ItemClickListener courseItemListener = new ItemClickListener()
    {
        @Override
        public void onItemClick(View view, int position)
        {

            DataModel model = courseAdapter.getData().get(position);
            if (model.type != 25)
            {
                return;
            }
            CourseBean bean = (CourseBean) model.object;
            Intent intent = CourseParticularsActivity.newInstance(appContext, bean, null, 99);
            // The activity is launched only when the helper reports it can be; otherwise a toast
            // is shown instead.
            boolean canStart = ActivityHelper.canStartActivity(appContext, intent, false);
            if (canStart)
            {
                ActivityHelper.startActivity(appContext, intent);
            }
            else
            {
                ToastUtil.getInstance()
                    .show(HJApplication.getAppContext(), appContext.getString(R.string.str_cant_start_activity));
            }
        }

        @Override
        public void onItemLongClick(View view, int position)
        {

        }
    };

    /**
     * Tapping a history row reruns that search. The keyword is copied into the input and the
     * search button is clicked in code, so it goes through the same trimming, empty check and
     * request as a typed search in onClick.
     */
    private ItemClickListener historyItemListener = new ItemClickListener()
    {

        @Override
        public void onItemClick(View view, int position)
        {
            SearchBean bean = historyAdapter.getData().get(position);
            String keyword = bean.keyword;
            if (!TextUtils.isEmpty(keyword))
            {
                searchInput.setText(keyword);
                searchButton.performClick();
            }
        }

        @Override
        public void onItemLongClick(View view, int position)
        {

        }
    };

    private ItemActionListener historyClickListener = new ItemActionListener()
    {

        @Override
        public void onClick(int actionId, int position)
        {
            switch (actionId)
            {
                // 删除单条搜索记录
                case 110:
                    SearchBean bean = historyAdapter.getData().get(position);
                    String keyword = bean.keyword;
                    if (!TextUtils.isEmpty(keyword))
                    {
                        // After the keyword is removed from storage, the broadcast makes
                        // MessageReceiver reload the list so the row disappears; a row with an
                        // empty keyword is left untouched.
                        SearchHistoryDao.delete(HJApplication.getAppContext(), keyword);
                        Intent intent = new Intent("cn.com.brirerel.mooc.MESSAGE_SEARCH_ACTION");
                        appContext.sendBroadcast(intent);
                    }
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Delivers every course-request outcome to the looper of the thread that constructs the
     * activity, via the no-argument Handler constructor. The message carries no data because the
     * result is already in mCourseBean.
     */
    @Deprecated
    private Handler uiHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            showCourseResults();
        }
    };

    /**
     * Called from onCreate; the receiver is unregistered in onDestroy, so the two calls must stay
     * paired.
     */
    public void registerMessageReceiver()
    {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("cn.com.brirerel.mooc.MESSAGE_SEARCH_ACTION");
        registerReceiver(messageReceiver, filter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_tags);

        // appContext is the activity itself, used for starting activities, reading resources and
        // sending broadcasts.
        appContext = this;
        // The extras must be read before initCourseViews, which branches on tagType.
        getData();

        titleView = (TextView) findViewById(R.id.tv_toolbar_title);

        ImageView ivBack = (ImageView) this.findViewById(R.id.iv_toolbar_back);
        ivBack.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        ivBack.setImageResource(R.drawable.ic_return);

        // The header and search bar are looked up here because initCourseViews sets their
        // visibility for the current mode.
        headerLayout = (RelativeLayout) this.findViewById(R.id.tags_course_header);
        searchBarLayout = (RelativeLayout) this.findViewById(R.id.tags_course_search);

        BaseActivity.setViewBgColor(headerLayout, BaseActivity.colorBlue);
        BaseActivity.setViewBgColor(searchBarLayout, BaseActivity.colorBlue);


        searchButton = (TextView) this.findViewById(R.id.tv_toolbar_search);
        searchInput = (EditText) this.findViewById(R.id.et_toolbar_edit);
        clearSearchButton = (ImageView) this.findViewById(R.id.iv_toolbar_clear);
        backButton = (ImageView) this.findViewById(R.id.iv_back);
        searchIcon = (ImageView) this.findViewById(R.id.iv_toolbar_search);

        searchButton.setOnClickListener(this);
        clearSearchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Gaining focus opens the keyboard, moves the cursor to the end and shows history while
        // hiding the count and course areas; losing focus hides the keyboard and the history.
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View inputView, boolean hasFocus)
            {

                if (hasFocus)
                {
                    // The keyboard request is posted so it runs after the focus change has been
                    // handled.
                    searchInput.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            InputMethodManager imm = (InputMethodManager) searchInput.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(searchInput, 0);
                        }
                    });

                    searchInput.setSelection(searchInput.getText().length());
                    refreshHistoryVisibility();
                    statisLayout.setVisibility(View.INVISIBLE);
                    courseLayout.setVisibility(View.INVISIBLE);
                }
                else
                {
                    InputMethodManager imm =
                        (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                    applyStatusBarPadding();
                }
            }
        });

        // Caps input at 32 characters and toggles the clear icon and search icon; with no counter
        // views passed, the remaining-count hint is skipped.
        searchInput.addTextChangedListener(new TextLimitWatcher(32, null, null));
        searchInput.setOnClickListener(this);


        // historyLayout is looked up before the two calls below. collapseSearchBox clears focus,
        // which can run the focus listener's hide path, and both paths call applyStatusBarPadding
        // on this layout.
        historyLayout = (LinearLayout) this.findViewById(R.id.rl_search_history);

        applyStatusBarPadding();
        collapseSearchBox(searchInput);
        historyRecycler = (RecyclerView) this.findViewById(R.id.rv_search_history);
        LinearLayoutManager historyManager = new LinearLayoutManager(appContext);
        historyManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyRecycler.setLayoutManager(historyManager);
        // The adapter starts with no data; rows arrive once onResume sends the first search-action
        // broadcast.
        historyAdapter = new SearchHistoryAdapter(appContext, null, historyItemListener, historyClickListener);
        historyRecycler.setAdapter(historyAdapter);
        clearAllButton = (TextView) this.findViewById(R.id.tv_search_clear_all);
        clearAllButton.setOnClickListener(this);

        // Creates the course views and sets the mode-specific layout, so statisLayout and
        // courseLayout exist before any result or focus gain reaches them.
        initCourseViews();

        registerMessageReceiver();

    }

    /**
     * 隐藏搜索历史
     */
    private void applyStatusBarPadding()
    {
        // Called when a search starts, when the box collapses or loses focus, and when there is no
        // history to show.
        historyLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the history panel only when at least one stored keyword is loaded; a null or empty
     * list hides it.
     */
    private void refreshHistoryVisibility()
    {
        if (searchHistory != null && searchHistory.size() > 0)
        {
            historyLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            applyStatusBarPadding();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with registerMessageReceiver in onCreate.
        unregisterReceiver(messageReceiver);
        // When the application supplies a LeakCanary watcher, the destroyed activity is handed to
        // it so a retained instance gets reported.
        RefWatcher refWatcher = HJApplication.getRefWatcher(appContext);
        if (refWatcher != null)
        {
            refWatcher.watch(this);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, including the first after onCreate and each return from course
        // details, so the tag or auto-search request is repeated each time.
        loadCourseData();
        // The broadcast makes MessageReceiver load the history the first time and refresh it after
        // returning.
        Intent intent = new Intent("cn.com.brirerel.mooc.MESSAGE_SEARCH_ACTION");
        appContext.sendBroadcast(intent);
    }

    private void loadCourseData()
    {
        // With no mode, nothing is requested and the loading bar stays as initCourseViews left it.
        if (TextUtils.isEmpty(tagType))
        {
            return;
        }

        if (tagType.equalsIgnoreCase(TAG_TYPE_LOAD))
        {
            // Tag mode without a tag id requests nothing.
            if (TextUtils.isEmpty(tagId))
            {
                return;
            }
            // The tag request is started from HjMainActivity's shared fixed thread pool rather
            // than the UI thread; its result still reaches the views through uiHandler.
            HjMainActivity.getFixedThreadPool().execute(new Runnable()
            {
                @Override
                public void run()
                {
                    targetCoursesCategory();
                }
            });
        }
        else if (tagType.equalsIgnoreCase(TAG_TYPE_SEARCH))
        {
            // Search mode requests nothing by itself; it focuses the box, shows history and waits
            // for the user to search.
            expandSearchBox(searchInput);
        }
        else if (tagType.equalsIgnoreCase(TAG_TYPE_SEARCH_AUTO))
        {
            // onNetError only shows a toast and posts no message, so showCourseResults does not
            // run on that path. Failure, error and success all post to uiHandler, and onResponse
            // is ignored.
            RequestCallback reqCallback = new RequestCallback()
            {
                @Override
                public void onNetError()
                {
                    ToastUtil.getInstance()
                        .show(HJApplication.getAppContext(),
                            appContext.getResources().getString(R.string.str_net_exception));
                }
                @Override
                public void onFailure(int code)
                {
                    uiHandler.obtainMessage().sendToTarget();
                }
                @Override
                public void onSuccess(Object data)
                {
                    mCourseBean = (List<CourseBean>) data;
                    uiHandler.obtainMessage().sendToTarget();
                }
                @Override
                public void onError(Exception exception)
                {
                    uiHandler.obtainMessage().sendToTarget();
                }
                @Override
                public void onResponse(Object response)
                {
                    return;
                }
            };

            // Auto-search asks for courses with an empty keyword.
            CourseApi.searchCourses(HJApplication.getAppContext(), "", reqCallback);
        }
    }

    /**
     * 根据标签获取课程
     */
    private void targetCoursesCategory()
    {

        // Success stores the list in mCourseBean. Failure and error post without changing it, so
        // the previous list is shown, which is empty the first time.
        RequestCallback reqCallback = new RequestCallback()
        {
            @Override
            public void onNetError()
            {
                ToastUtil.getInstance()
                    .show(HJApplication.getAppContext(),
                        appContext.getResources().getString(R.string.str_net_exception));
            }
            @Override
            public void onFailure(int code)
            {
                uiHandler.obtainMessage().sendToTarget();
            }
            @Override
            public void onSuccess(Object data)
            {
                mCourseBean = (List<CourseBean>) data;
                uiHandler.obtainMessage().sendToTarget();
            }
            @Override
            public void onError(Exception exception)
            {
                uiHandler.obtainMessage().sendToTarget();
            }
            @Override
            public void onResponse(Object response)
            {
                return;
            }
        };
        // Runs on a pool thread from loadCourseData, which has already checked that tagId is not
        // empty.
        CourseApi.getCoursesByTag(HJApplication.getAppContext(), tagId, reqCallback);
    }

    private void showCourseResults()
    {
        // The loading bar is hidden before the try block so it goes away even when the list cannot
        // be read.
        loadingBar.setVisibility(View.INVISIBLE);
        // A null list from a success callback makes size() throw. The catch only prints the stack
        // trace, leaving the other views as they were.
        try
        {
            if (mCourseBean.size() > 0)
            {
                statisLayout.setVisibility(View.VISIBLE);
                courseLayout.setVisibility(View.VISIBLE);
                // The count string is formatted with the list size; for example, 3 courses fill
                // its placeholder with 3.
                String showCountText = String.format(getResources().getString(R.string.str_course_total_num),
                    mCourseBean.size());
                courseCountView.setText(showCountText);
                courseRecycler.setVisibility(View.VISIBLE);
                emptyTagsLayout.setVisibility(View.INVISIBLE);
                buildCourseItems();
            }
            else
            {
                // With no courses, the count bar is removed from layout (GONE), the list is hidden
                // and the empty-tags layout is shown.
                statisLayout.setVisibility(View.GONE);
                courseLayout.setVisibility(View.INVISIBLE);
                courseRecycler.setVisibility(View.INVISIBLE);
                emptyTagsLayout.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void buildCourseItems()
    {
        // Each course becomes a row of type 25, the only type courseItemListener opens, and the
        // order of mCourseBean is kept.
        List<DataModel> items = new ArrayList<>();
        for (CourseBean bean : mCourseBean)
        {
            DataModel model = new DataModel();
            model.type = 25;
            model.object = bean;
            items.add(model);
        }
        courseAdapter.updateData(items);
        // The change notification is posted to the main looper so it runs on the UI thread,
        // whichever thread calls this method.
        new Handler(appContext.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                courseAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initCourseViews()
    {
        courseLayout = (RelativeLayout) this.findViewById(R.id.rl_course);
        statisLayout = (RelativeLayout) this.findViewById(R.id.rl_statis);
        courseCountView = (TextView) this.findViewById(R.id.tv_course_number);
        courseRecycler = (RecyclerView) this.findViewById(R.id.recyclerView);
        loadingBar = (ProgressBar) this.findViewById(R.id.pb_loading);
        emptyTagsLayout = (LinearLayout) this.findViewById(R.id.ll_all_tags_course);

        LinearLayoutManager manager = new LinearLayoutManager(appContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        courseRecycler.setLayoutManager(manager);
        courseAdapter = new DataModelAdapter(appContext);
        courseAdapter.setDetailMode(false);
        courseAdapter.setOnItemClickListener(courseItemListener);
        courseRecycler.setAdapter(courseAdapter);
        DividerItemDecoration divider = new DividerItemDecoration(appContext, 1);
        courseRecycler.addItemDecoration(divider);

        // Load and autosearch modes show the header and a loading bar until results arrive; load
        // is titled with the tag name and autosearch with a fixed title. Search mode shows the
        // search bar without a loading bar and opens the keyboard.
        if (tagType.equalsIgnoreCase(TAG_TYPE_LOAD))
        {
            courseRecycler.setVisibility(View.INVISIBLE);
            emptyTagsLayout.setVisibility(View.INVISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
            searchBarLayout.setVisibility(View.INVISIBLE);

            titleView.setText(tagName);
        }
        else if (tagType.equalsIgnoreCase(TAG_TYPE_SEARCH))
        {
            courseRecycler.setVisibility(View.INVISIBLE);
            emptyTagsLayout.setVisibility(View.INVISIBLE);
            loadingBar.setVisibility(View.INVISIBLE);
            headerLayout.setVisibility(View.INVISIBLE);

            searchBarLayout.setVisibility(View.VISIBLE);
            ActivityHelper.showKeyboard(appContext, searchInput);
        }
        else if (tagType.equalsIgnoreCase(TAG_TYPE_SEARCH_AUTO))
        {
            courseRecycler.setVisibility(View.INVISIBLE);
            emptyTagsLayout.setVisibility(View.INVISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
            searchBarLayout.setVisibility(View.INVISIBLE);
            titleView.setText("全部课程");
        }
    }

    /**
     * Reads the three extras written by newInstance; any of them is null if the starter left it
     * out.
     */
    public void getData()
    {
        Intent intent = getIntent();
        tagName = intent.getStringExtra(TAG_NAME);
        tagId = intent.getStringExtra(TAG_ID);
        tagType = intent.getStringExtra(TAG_TYPE);
    }

    /**
     * Builds the launch intent. tagType should be one of the TAG_TYPE_* values, and tagId is used
     * only by the load mode, which requests nothing without it.
     */
    public static Intent newInstance(Context context, String tagId, String tagName, String tagType)
    {
        Intent intent = new Intent(context, TagsCourseActivity.class);
        intent.putExtra(TAG_ID, tagId);
        intent.putExtra(TAG_NAME, tagName);
        intent.putExtra(TAG_TYPE, tagType);
        return intent;
    }

    @Override
    public void onClick(View view)
    {
        // Handles the search button, back arrow, input tap, clear-text icon and clear-all-history
        // button.
        switch (view.getId())
        {
            case R.id.tv_toolbar_search:
                // The keyword is trimmed, so input of only spaces counts as empty and shows a
                // toast without any request.
                ActivityHelper.hideKeyboard(appContext, searchInput);
                final String searchText = searchInput.getText().toString().trim();
                if (TextUtils.isEmpty(searchText))
                {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_search_key_empty));
                    return;
                }
                // History is hidden before the request; the result list appears once uiHandler
                // runs.
                applyStatusBarPadding();
                RequestCallback reqCallback = new RequestCallback()
                {
                    @Override
                    public void onNetError()
                    {
                        ToastUtil.getInstance()
                            .show(HJApplication.getAppContext(),
                                appContext.getResources().getString(R.string.str_net_exception));
                    }
                    @Override
                    public void onFailure(int code)
                    {
                        uiHandler.obtainMessage().sendToTarget();
                    }
                    @Override
                    public void onSuccess(Object data)
                    {
                        // Only a successful search stores the keyword and broadcasts so the
                        // history list reloads; failures leave history unchanged.
                        mCourseBean = (List<CourseBean>) data;
                        uiHandler.obtainMessage().sendToTarget();

                        SearchHistoryDao.save(null, searchText);
                        Intent intent = new Intent("cn.com.brirerel.mooc.MESSAGE_SEARCH_ACTION");
                        appContext.sendBroadcast(intent);
                    }
                    @Override
                    public void onError(Exception exception)
                    {
                        uiHandler.obtainMessage().sendToTarget();
                    }
                    @Override
                    public void onResponse(Object response)
                    {
                        return;
                    }
                };

                CourseApi.searchCourses(HJApplication.getAppContext(), searchText, reqCallback);

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_toolbar_edit:
                // Tapping the input reopens the keyboard and history even when the box already has
                // focus, a case where the focus listener would not run.
                expandSearchBox((EditText) view);

                break;
            case R.id.iv_toolbar_clear:
                // Setting empty text fires TextLimitWatcher, which hides this clear icon and
                // restores the default search icon.
                searchInput.setText("");
                break;
            case R.id.tv_search_clear_all:
                // Clearing storage and broadcasting makes MessageReceiver load an empty list, so
                // the adapter shows no rows.
                SearchHistoryDao.clear(HJApplication.getAppContext());
                Intent intent = new Intent("cn.com.brirerel.mooc.MESSAGE_SEARCH_ACTION");
                appContext.sendBroadcast(intent);
                break;
            default:
                break;
        }
    }

    private void collapseSearchBox(EditText searchBox)
    {
        // Clearing focus lets the focus listener run its hide path if the box had focus. The
        // keyboard and history are also hidden directly here, giving the same result when it did
        // not.
        searchBox.setGravity(Gravity.START);
        searchBox.clearFocus();
        InputMethodManager imm = (InputMethodManager) searchBox.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);

        applyStatusBarPadding();
    }

    private void expandSearchBox(final EditText searchBox)
    {
        // Focus is requested first. The steps below then apply the keyboard, cursor and history
        // changes even when focus did not change and the listener stays silent.
        searchBox.requestFocus();
        searchBox.setGravity(Gravity.START);

        searchBox.post(new Runnable()
        {
            @Override
            public void run()
            {
                InputMethodManager imm =
                    (InputMethodManager) searchBox.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchBox, 0);
            }
        });

        // 光标移到末尾
        searchBox.setSelection(searchBox.getText().length());

        // The count and course areas are hidden while history is in view; showCourseResults makes
        // them visible again.
        refreshHistoryVisibility();
        statisLayout.setVisibility(View.INVISIBLE);
        courseLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Trims input to maxLength characters as it is typed or pasted, and toggles the clear and
     * search icons between empty and non-empty text. onTextChanged records where the inserted text
     * ends. afterTextChanged then deletes characters just before that position, one at a time,
     * until the length fits.
     */
    public class TextLimitWatcher implements TextWatcher
    {

        private int cursorPos = 0;
        private int maxLength;
        private TextView counterHint;
        private EditText counterInput;

        public TextLimitWatcher(int maxLength, EditText counterInput, TextView counterHint)
        {
            this.setMaxLength(maxLength);

            this.counterInput = counterInput;
            this.counterHint = counterHint;
        }

        /**
         * 设置字数上限
         * @param maxLength 字数上限
         */
        public final void setMaxLength(int maxLength)
        {

            // A negative limit is raised to 0, at which afterTextChanged deletes every character.
            if (maxLength >= 0)
            {
                this.maxLength = maxLength;
            }
            else
            {
                this.maxLength = 0;
            }
        }

        /**
         * 字数测量
         */
        protected int measureLength(CharSequence sequence)
        {

            // This length drives both the limit and the empty check, so overriding it changes
            // both.
            return sequence.length();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count)
        {}

        /**
         * start + count is the index just past the inserted text; pasting 5 characters at index 30
         * gives 35.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

            // 准备要回退的光标位置
            cursorPos = start + count;
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // 如果超过字符限制，则去掉多余字符
            while (measureLength(s) > maxLength)
            {

                // 光标位置向前移一下
                cursorPos--;
                // Continuing that example with maxLength 32 and 35 characters, the loop deletes at
                // indexes 34, 33 and 32, leaving the first 32. Surplus is therefore cut from the
                // end of the insertion.
                s.delete(cursorPos, cursorPos + 1);
            }

            // The remaining-count hint updates only when both counter views were given; this
            // activity passes null for both.
            if (counterInput != null && counterHint != null)
            {
                // 更新剩余字符提示
                String inputStr = counterInput.getText().toString();
                int oddNum = maxLength - inputStr.length();
                counterHint.setText("还可以输入 " + String.valueOf(oddNum) + "字");
            }

            // An empty box hides the clear icon and shows the default search icon; any text shows
            // the clear icon and the active search icon.
            if (measureLength(s) == 0)
            {
                clearSearchButton.setVisibility(View.INVISIBLE);
                searchIcon.setImageResource(R.drawable.searchbar_icon_search_default);
            }
            else
            {
                clearSearchButton.setVisibility(View.VISIBLE);
                searchIcon.setImageResource(R.drawable.searchbar_icon_search);
            }
        }
    }
}

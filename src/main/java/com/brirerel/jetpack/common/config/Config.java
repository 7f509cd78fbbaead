/*
 * Groups the app's shared constants into nested holders: request paths, key names, action strings,
 * component names, load-state names, and integer codes for paging, list positions, courses, tasks
 * and exam or practice modes. Nothing here holds logic, so callers only compare against these
 * values. Changing one value changes behavior wherever both sides read it. Several holders reuse
 * the same integers, so a code has meaning only inside its own holder. In MaterialType the codes
 * jump from VIDEO 1 to AUDIO 10, so those codes cannot index a dense array.
 */
package com.brirerel.jetpack.common.config;

/**
 * @desc 全局配置变量
 */
public class Config {

    public static class Url {
        /**
         * Ends in a slash while the paths below start without one, so joining a path to it gives a
         * single slash.
         */
        public static final String BASE_URL = "https://api.example/";
        public static final String HOME_LIST = "hjms/desktop/test.php?do=hometitle";
        public static final String DEMO_LIST = "hjms/desktop/test.php?do=banner";
    }
    
    // 保存本地的KV
    public static class Data{
        /**
         * Not final, unlike most keys here, so code can reassign it and every reader then sees the
         * new string.
         */
        public static String fileImagePath= "fileImagePath";
    }
    
    /**
     * A value stored under one of these key names can only be read back with the identical string.
     */
    public static class KEY {
        public static final String ACTION = "action";
        public static final String ID = "id";
        public static final String MODE = "mode";
        public static final String OBJECT = "object";
        public static final String TITLE = "title";

        public static final String PAPERID = "paperId";
        public static final String PAPERINDEX = "paperindex";
        public static final String PRACTICE_CONTINUE = "practice_continue";
        public static final String PASSMARK = "passMark";
        public static final String DOTIME = "dotime";

    }

    public static class ACTION {
        /**
         * Each action's value equals its own name, so comparing the raw string or the constant
         * gives the same result.
         */
        public static final String OPEN_COM_BRIREREL_JETPACK_APP_MYWEBACTIVITY = "OPEN_COM_BRIREREL_JETPACK_APP_MYWEBACTIVITY";
        public static final String OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_EVALUATIONEXAMACTIVITY = "OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_EVALUATIONEXAMACTIVITY";
        public static final String OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_PRACTICEACTIVITY = "OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_PRACTICEACTIVITY";
        public static final String OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_KNOWLEDGEPRACTICEACTIVITY = "OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_KNOWLEDGEPRACTICEACTIVITY";
        public static final String OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_MISTAKEACTIVITY = "OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_MISTAKEACTIVITY";
        public static final String OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_EXAMREGISTERLISTACTIVITY = "OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_EXAMREGISTERLISTACTIVITY";
        public static final String OPEN_COM_BRIREREL_JETPACK_ARCH_HOMEPAGE_HOMEPAGEACTIVITY = "OPEN_COM_BRIREREL_JETPACK_ARCH_HOMEPAGE_HOMEPAGEACTIVITY";
        public static final String OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_TAKEPHOTO = "OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_TAKEPHOTO";
        public static final String OPEN_COM_BRIREREL_JETPACK_ARCH_DEMO_DEMOACTIVITY = "OPEN_COM_BRIREREL_JETPACK_ARCH_DEMO_DEMOACTIVITY";
        public static final String OPEN_COM_BRIREREL_JETPACK_WEBVIEW_WEBACTIVITY = "OPEN_COM_BRIREREL_JETPACK_WEBVIEW_WEBACTIVITY";
        public static final String OPEN_COM_BRIREREL_JETPACK_LOGIN_LOGINACTIVITY = "OPEN_COM_BRIREREL_JETPACK_LOGIN_LOGINACTIVITY";
        public static final String OPEN_COM_BRIREREL_JETPACK_ARCH_HOME_ACTIVITY = "OPEN_COM_BRIREREL_JETPACK_ARCH_HOME_ACTIVITY";
        public static final String COLLECT_FRAGMENT_NEW_INSTANCE = "COLLECT_FRAGMENT_NEW_INSTANCE";
        public static final String OPEN_COM_BRIREREL_JETPACK_LIFECYCLE_LIFECYCLEMAINACTIVITY = "OPEN_COM_BRIREREL_JETPACK_LIFECYCLE_LIFECYCLEMAINACTIVITY";
        public static final String OPEN_COM_BRIREREL_JETPACK_LIVEDATA_LIVEDATAACTIVITY = "OPEN_COM_BRIREREL_JETPACK_LIVEDATA_LIVEDATAACTIVITY";
        public static final String EXAMPLE_FRAGMENT_NEW_INSTANCE = "EXAMPLE_FRAGMENT_NEW_INSTANCE";

        /* answer 操作常量 */
        public static final int PRACTICE_NORMAL = 0;//普通练习
        public static final int PRACTICE_COLLECT_SINGLE = 1;//收藏单个
        public static final int PRACTICE_COLLECT_ALL = 2;//收藏全部
        public static final int PRACTICE_FROM_EXAM = 3;//从首页试题模块进入
        /* exam 操作常量 */
        public static final int EXAM_MOCK = 1;//模拟答题
        /**
         * EXAM_MOCK and EXAM_NEW both equal 1, as does PRACTICE_COLLECT_SINGLE, so a 1 can be read
         * correctly only by knowing which field carried it.
         */
        public static final int EXAM_OFFICIAL = 0;//正式答题
        public static final int EXAM_NEW = 1;//新考试考试
        public static final int EXAM_CONTINUE = 2;//继续考试
    }

    public static class Component {
        /**
         * A lookup keyed by these names must use the exact spelling, case included.
         */
        public static final String IJETPARKCOMPONENT = "IJetParkComponent"; //首页
        public static final String IEVALUATIONEXAMCOMPONENT = "IEvaluationExamComponent";//考试测评
        public static final String IWEBVIEWCOMPONENT = "IWebviewComponent";//webview
        public static final String ILOGINCOMPONENT = "ILoginComponent";//登录
        public static final String IARCHCOMPONENT = "IArchComponent"; //mvvm aar包
        public static final String IMEDIACOMPONENT = "IMediaComponent";//首播
        public static final String IEXAMPLECOMPONENT = "IExampleComponent";//测试模块
    }

    /**
     * Type codes are the strings "1" to "4", so compare them with equals, not as numbers; the
     * three key names below are not final.
     */
    public static class NotificationConstans{
        /**
         * 系统通知
         */
        public static final String NOTIFICATION_NOTICE = "1";
        /**
         * 课程添加
         */
        public static final String NOTIFICATION_COURSE_ADD = "2";

        /**
         * 任务添加
         */
        public static final String NOTIFICATION_TASK_ADD = "3";
        /**
         * 版本更新
         */
        public static final String NOTIFICATION_VERSION_UPDATE = "4";

        public static String typeId = "typeId";
        public static String dataId = "dataId";
        public static String content = "content";
    }
    /**
     * Each load-state value is the same string as its constant's name.
     */
    public static class StateConstants{
        /**
         * 默认 加载中 状态
         */
        public final static String STATE_LOADING = "STATE_LOADING";
        /**
         * 没有页面为 空数据的情况
         */
        public final static String STATE_NOT_DATA = "STATE_NOT_DATA";
        /**
         * 请求异常 包含网络异常的错误码
         */
        public final static String STATE_ERROR = "STATE_ERROR";

        /**
         * 网络状态 是否连接等
         */
        public final static String STATE_NET_WORK = "STATE_NET_WORK";
        /**
         * 请求成功 返回 数据
         */
        public final static String STATE_SUCCESS = "STATE_SUCCESS";
    }

    public static class Permission {
        /**
         * One integer code; any handler matching on it must use this same value.
         */
        public static final int CAMERA_STORAGE = 200;
    }

    public static class Position {
        /**
         * Plain codes 0, 1 and 2 that cannot be combined, unlike the bit flags in PositionFlag.
         */
        public static final int STATE_FIRST = 0;//第一条位置
        public static final int STATE_LAST = 1;//最后一条位置
        public static final int STATE_NORMAL = 2;//普通
    }
    
    public static class Arg{
        /**
         * Each value equals its constant's name; the ACTION_* and QUESTION_* names form two
         * separate sets.
         */
        public static final String ACTION_DO = "ACTION_DO";
        public static final String ACTION_EXAM = "ACTION_EXAM";
        public static final String ACTION_PRAC = "ACTION_PRAC";
        public static final String ACTION_MEMORY = "ACTION_MEMORY";
        public static final String ACTION_ERROR = "ACTION_ERROR";
        public static final String ACTION_CAMERA = "ACTION_CAMERA";
        
        public static final String QUESTION_SINGLE_SELECT = "QUESTION_SINGLE_SELECT";
        public static final String QUESTION_MULTI_SELECT = "QUESTION_MULTI_SELECT";
        public static final String QUESTION_DECIDE = "QUESTION_DECIDE";
        public static final String QUESTION_SUBJECTIVE = "QUESTION_SUBJECTIVE";
        public static final String QUESTION_CALK = "QUESTION_CALK";
        
    }
    
    /**
     *  练习 排名 类型
     */
    public interface RankingType{
        //总排名
        int TOTAL = 1;

        //年公司排名
        int COMPANY_YEAR = 2;

        //月公司排名
        int COMPANY_MONTH = 3;

        //年部门排名
        int DEP_YEAR = 4;
    }

    /**
     *  排名榜单 里面 学员排序类型
     */
    public interface TeacherSortKey{
        int LESSON_NUM = 1;
        int NAME = 2;
    }

    /**
     * 分页 通用
     */
    public interface Page{
        /**
         * Pages start at 1, not 0; PAGE_SIZE_MAX_VALUE of 150 equals ten pages of PAGE_SIZE 15.
         */
        int INIT_PAGE = 1;
        int PAGE_SIZE = 15;
        int PAGE_SIZE_MAX_VALUE = 150;
    }

    /**
     * item 当前位置标识
     */
    public interface PositionFlag{
        //头部
        int ITEM_FLAG_HEADER = 1;
        //尾部
        int ITEM_FLAG_TAIL = 1 << 1;

        /**
         * The three flags are separate bits 1, 2 and 4, so they can be ORed together. A lone item
         * marked as both header and tail is 1 | 2 = 3, and a bit is tested with a mask such as
         * (flags & ITEM_FLAG_TAIL) != 0.
         */
        int ITEM_FLAG_MIDDLE = 1 << 2;
    }

    /**
     * 直播课程购买类型
     */
    public interface LiveCourseType{
        //公开课
        int TYPE_PUBLIC = 1;
        //私人课程
        int TYPE_PRIVATE = 2;
    }

    /**
     * 直播课程状态
     */
    public interface LiveStatus{
        //报名中
        int SIGN_UP = 1;
        //未开课
        int NO_BEGIN = 2;
        //直播中
        int DOING = 3;
        //已结束
        int END = 4;
    }
    
    /** 课件类型 */
    public interface MaterialType{
        //文档
        int DOC = 0;
        //视频
        int VIDEO = 1;
        //音频
        int AUDIO = 10;
    }

    /**
     * 任务状态
     */
    public interface TaskStatus{
        //未开始
        int NO_BEGIN = 1;
        //进行
        int DOING = 2;
        //结束
        int END = 3;
    }

    /**
     * 业务类型
     */
    public interface BusinessType{
        /**
         * Values 1 and 2 here overlap other holders: TaskStatus uses 1 and 2 for NO_BEGIN and
         * DOING, while LiveStatus gives the same names 2 and 3. Never read a code from one holder
         * as another's.
         */
        int TYPE_NEW = 1;
        int TYPE_EDIT = 2;
    }
}

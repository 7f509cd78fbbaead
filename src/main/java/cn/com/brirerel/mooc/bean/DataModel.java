package cn.com.brirerel.mooc.bean;

/**
 * 类描述：项目中页面需要展示的数据模型
 */
public class DataModel {
    //TYPE_CURRI(PLEASE DON'T DELETE THIS): 课程（具体排版以后确定）；
    public static final int TYPE_CURRI = 1110;
    //TYPE_CURRI_ACCESS(PLEASE DON'T DELETE THIS): 课程直达模型；
    public static final int TYPE_CURRI_ACCESS = 1111;
    //TYPE_EMPTY(PLEASE DON'T DELETE THIS): 空；
    public static final int TYPE_EMPTY = 1120;
    /**
     * Row for an empty top area. It sits beside TYPE_EMPTY so both empty states share the 1120s.
     */
    public static final int TYPE_TOP_EMPTY = 1121;
    //TYPE_LOOPVIEWPAGER(PLEASE DON'T DELETE THIS): 轮播图、首页标题等组件；
    public static final int TYPE_LOOPVIEWPAGER = 1;
    /**
     * Values in this class are not assigned in declaration order. Read the whole list before
     * choosing a number for a new type.
     */
    public static final int TYPE_LOOP_BANNER = 2;
    //TYPE_ERRORCOLLECT(PLEASE DON'T DELETE THIS): 错题集数据；
    public static final int TYPE_ERRORCOLLECT = 3;
    //TYPE_HOTCOURSEHEADER(PLEASE DON'T DELETE THIS): 已参加课程的标头；
    public static final int TYPE_HOTCOURSEHEADER = 4;
    //TYPE_NOTHOTCOURSE(PLEASE DON'T DELETE THIS): 更多已参与课程；
    public static final int TYPE_NOTHOTCOURSE = 5;
    //TYPE_COURSE(PLEASE DON'T DELETE THIS): 已参加课程；
    public static final int TYPE_COURSE = 6;
    //TYPE_EXAMINE(PLEASE DON'T DELETE THIS): 我的考试；
    public static final int TYPE_EXAMINE = 7;
    public static final int TYPE_MORECOURSE = 9;

    /**
     * Home page row types use 10–29. TYPE_COURSE_CANEDIT (20) sits among them although it is used
     * for task editing.
     */
    public static final int TYPE_MAIN_SEARCH = 10;
    public static final int TYPE_QUICK_ENTER = 11;
    public static final int TYPE_HOT_COURSE = 12;
    public static final int TYPE_STUDYPLANHEADER = 13;
    public static final int TYPE_STUDYPLAN_SIMPLE = 14;
    public static final int TYPE_NEWCOURSEHEADER = 15;
    public static final int TYPE_NEW_COURSE = 16;
    public static final int TYPE_NEW_COURSE_EXTRA = 17;
    public static final int TYPE_LIKEHEADER = 18;
    public static final int TYPE_LIKES_COURSE = 19;
    public static final int TYPE_COURSE_CANEDIT = 20;//已有任务时进入任务编辑的类型
    public static final int TYPE_MAIN_TITLE = 21;
    public static final int TYPE_MAIN_CATEGORY_HEADER = 22;
    public static final int TYPE_MAIN_CATEGORY_COURSE = 23;
    public static final int TYPE_QUICK_ENTER_EXTRA = 24;
    public static final int TYPE_COURSE_UPDATE = 25;//课程更新
    public static final int TYPE_ACTIVE_COURSE = 26;//活动课程
    public static final int TYPE_ACTIVEHEADER = 27;
    public static final int TYPE_INTERACTION = 28;
    public static final int TYPE_HOME_TASK = 29;//学习任务
    public static final int TYPE_COURSE_DETAIL_GUIDE = 30; //学习指导
    /**
     * Course detail sections come in triples of location header, header and item: exams 32–34,
     * materials 35–37, practice 38–40. 31 is not taken in this list.
     */
    public static final int TYPE_COURSE_DETAIL_EXAMINE_HEADER_LOCATION = 32; //我的考试定位header
    public static final int TYPE_COURSE_DETAIL_EXAMINE_HEADER = 33; //我的考试header
    public static final int TYPE_COURSE_DETAIL_EXAMINE = 34; //我的考试某一项
    public static final int TYPE_COURSE_DETAIL_MATERIAL_HEADER_LOCATION = 35; //课程资料定位header
    public static final int TYPE_COURSE_DETAIL_MATERIAL_HEADER = 36; //课程资料header
    public static final int TYPE_COURSE_DETAIL_MATERIAL = 37; //课程资料某一项
    public static final int TYPE_COURSE_DETAIL_PRACTICE_HEADER_LOCATION = 38; // 我的练习定位header
    public static final int TYPE_COURSE_DETAIL_PRACTICE_HEADER = 39; // 我的练习header
    public static final int TYPE_COURSE_DETAIL_PRACTICE = 40; //我的练习某一项
    public static final int TYPE_COURSE_DETAIL_TAB = 41;
    public static final int TYPE_HOME_BBS = 42; //首页论坛
    /**
     * Global practice uses 100 for its header and 101 for each entry.
     */
    public static final int TYPE_GLOBAL_PRACTICE_HEADER = 100;
    public static final int TYPE_GLOBAL_PRACTICE_KNOT = 101;
    public static final int TYPE_STUDY_PLAN = 110; // 学习计划
    public static final int TYPE_ASSESS_HISTORY = 120; // 多考历史
    public static final int TYPE_MISSION_HEADER = 120; // 任务Header
    /**
     * Mission rows continue up to 127. The mission list screens use 253–255 further down.
     */
    public static final int TYPE_MISSION_COURSE_ADD = 121; // 任务添加课程
    public static final int TYPE_MISSION_MEMBER_ADD = 122; // 任务添加人员
    public static final int TYPE_MISSION_MEMBER = 123; // 任务人员
    public static final int TYPE_MISSION_COURSE = 124; // 任务添加课程浏览;
    public static final int TYPE_MISSION_MEMBER_SELECT = 125; // 任务选择人员
    //在已选修和正在选修的课程中不仅能编辑(TYPE_COURSE_CANEDIT)还能选修(仅限新建任务时选课)
    public static final int TYPE_COURSE_CANSELECT = 126;
    public static final int TYPE_MISSION_DEPARTMENT = 127; // 任务添加部门
    public static final int TYPE_MISSION_FOR_ME = 253; // 给我的任务列表
    public static final int TYPE_MISSION_FOR_CREATE = 254; // 我创建的任务列表
    public static final int TYPE_MISSION_FOR_CREATE_PROGRESS = 255; // 我创建的任务列表的对应条目展示
    //TYPE_HOME_FLAG_TASK_REDPOINT(PLEASE DON'T DELETE THIS):首页任务红点状态问题，需要自定义事件处理；
    public static final int TYPE_HOME_FLAG_TASK_REDPOINT = 213;
    /**
     * Sits in the 250s with the exam rank and record types, not with the other course types.
     */
    public static final int TYPE_COURSE_201804 = 252; // 课程2018_04版
    //----------{分割线}-------------{以下为各个首页头部标记}---------{分割线}-----
    //TYPE_HOME_FLAG_TITLE(PLEASE DON'T DELETE THIS): 首页标题类型；
    public static final int TYPE_HOME_FLAG_TITLE = 200;
    //TYPE_HOME_FLAG_SEARCH(PLEASE DON'T DELETE THIS): 首页搜索类型；
    public static final int TYPE_HOME_FLAG_SEARCH = 201;
    //TYPE_HOME_FLAG_LOOPVIEW(PLEASE DON'T DELETE THIS): 首页轮播图类型；
    public static final int TYPE_HOME_FLAG_LOOPVIEW = 202;
    //TYPE_HOME_FLAG_QUICK_ENTER(PLEASE DON'T DELETE THIS): 首页快捷入口类型；
    public static final int TYPE_HOME_FLAG_QUICK_ENTER = 203;
    //TYPE_HOME_FLAG_QUICK_ENTER_EXTRA(PLEASE DON'T DELETE THIS): 首页快捷入口简化类型；
    public static final int TYPE_HOME_FLAG_QUICK_ENTER_EXTRA = 204;
    //TYPE_HOME_FLAG_NEWEST(PLEASE DON'T DELETE THIS): 首页最新课程类型；
    public static final int TYPE_HOME_FLAG_NEWEST = 205;
    //TYPE_HOME_FLAG_HOTEST(PLEASE DON'T DELETE THIS): 首页最热课程类型；
    public static final int TYPE_HOME_FLAG_HOTEST = 206;
    //TYPE_HOME_FLAG_CATEGORY(PLEASE DON'T DELETE THIS): 首页分类课程类型；
    public static final int TYPE_HOME_FLAG_CATEGORY = 207;
    //TYPE_HOME_FLAG_STUDYPLAN(PLEASE DON'T DELETE THIS): 首页学习计划类型；
    public static final int TYPE_HOME_FLAG_STUDYPLAN = 208;
    //TYPE_HOME_FLAG_LIKES(PLEASE DON'T DELETE THIS): 首页我的喜欢课程类型；
    public static final int TYPE_HOME_FLAG_LIKES = 209;
    //TYPE_HOME_FLAG_ACTIVE(PLEASE DON'T DELETE THIS): 首页课程更新类型；
    public static final int TYPE_HOME_FLAG_ACTIVE = 210;
    //TYPE_HOME_FLAG_INTERACTION(PLEASE DON'T DELETE THIS): 首页课程互动类型；
    public static final int TYPE_HOME_FLAG_INTERACTION = 211;
    //TYPE_HOME_FLAG_NEWEST_BRIREREL(PLEASE DON'T DELETE THIS): 首页学院最新发布类型；
    public static final int TYPE_HOME_FLAG_NEWEST_BRIREREL = 215;
    //TYPE_HOME_FLAG_BBS(PLEASE DON'T DELETE THIS): 首页首页交流最热帖子；
    public static final int TYPE_HOME_FLAG_BBS = 216;
    /**
     * Message (230), comment (221–222) and help center (240–243) rows are declared out of numeric
     * order.
     */
    public static final int TYPE_MESSAGE = 230;//记录消息
    public static final int TYPE_COMMENT_BROWSE = 221; //评价类型的浏览
    public static final int TYPE_COMMENT_HEADER = 222; //评价类型的标签
    public static final int TYPE_HELP_NEW_TITLE = 240; //帮助中心最新帮助文档标签
    public static final int TYPE_HELP_NEW_ITEM = 241; //帮助中心最新帮助文档的条目
    public static final int TYPE_HELP_TITLE = 242; //帮助中心所有帮助文档标签
    public static final int TYPE_HELP_ITEM = 243; //帮助中心所有帮助文档的条目
    /**
     * 0 is also the default of an int field, so a DataModel whose type was never set reads as
     * TYPE_UNKNOWN.
     */
    public static final int TYPE_UNKNOWN = 0;
    /**
     * Exam rank and record use 250–251, next to TYPE_COURSE_201804 (252) and the mission lists
     * (253–255).
     */
    public static final int TYPE_EXAMINE_RANK = 250; //考试排行榜
    public static final int TYPE_EXAMINE_RECORD = 251; //考试记录
    //----------{分割线}-------------{以下为笔记相关类型标记}-----------------------------------{分割线}-----
    public static final int TYPE_MY_RECORDING_COURSE = 302; //我记录过的课程
    /**
     * Notes types run 302–313. 300, 301 and 309 inside that span belong to the forum group below.
     */
    public static final int TYPE_COURSE_TYPE_BEAN = 303; //记录多课程类型
    public static final int TYPE_MY_RECORDING_COURSE_APPROVED = 304; //点赞课程笔记的Drawer类型
    public static final int TYPE_BBS_SHARE_PIC_LIST = 305; //论坛展示图片
    public static final int TYPE_BBS_SHARE_COMMENT = 306; //论坛分享的评论
    public static final int TYPE_BBS_ASKER_COMMENT = 307; //论坛问题的评论
    public static final int TYPE_BBS_SHARE_SWIPEITEM = 308; //论坛分享的轮播条目
    public static final int TYPE_COURSE_RANK = 310;
    public static final int TYPE_KNOWLEDGE = 311; //知识点练习与笔记入口
    public static final int TYPE_RE_COURSE = 312; //知识点-》重修课程
    public static final int TYPE_RE_EXAM = 313; //知识点-》重修考试
    //----------{分割线}-------------{以下为我的论坛相关类型标记}-----------------------------------{分割线}-----
    public static final int TYPE_BBS_SHARE = 300; //论坛分享
    /**
     * Forum items are numbered inside the 300s notes block above: 300, 301 and 309.
     */
    public static final int TYPE_BBS_ASK = 301; //论坛问题
    public static final int TYPE_BBS_ASK_SWIPEITEM = 309; //论坛问题的轮播条目

    //----------{分割线}-------------{以下为高亮资源的类型标记}-----------------------------------{分割线}-----
    public static final int TYPE_COURSE_ANNEXES_HEADER = 314; //课程资源头部标记
    public static final int TYPE_COURSE_ANNEXES_KNOT = 315; //课程资源内容标记
    /**
     * 316–318 name update events that a screen refreshes on, not list rows. They still share one
     * int space with the row types.
     */
    public static final int TYPE_ORDER_UPDATE = 316; //订单发生更新发出的事件，这里通知详情页刷新购买状态
    public static final int TYPE_CERTIFICATE_LIST_UPDATE = 317; //证书列表刷新
    public static final int TYPE_UPLOAD_COURSE_DETAIL_UPDATE = 318; //有新的资源上传
    public static final int TYPE_MY_UPLOAD_COURSE = 319; //我上传的课程
    //----------{分割线}-------------{以下为教师相关类型标记}-----------------------------------{分割线}-----
    public static final int TYPE_TEACHER_BASE_INFO_HEADER = 150; //老师的基本信息头
    /**
     * Teacher profile rows use 150–161 as header/item pairs. Work and project experience each have
     * an extra add row (154, 157).
     */
    public static final int TYPE_TEACHER_BASE_INFO = 151; //老师的基本信息具体
    public static final int TYPE_TEACHER_WORK_EXPERIENCE_HEADER = 152; //工作经验头
    public static final int TYPE_TEACHER_WORK_EXPERIENCE = 153; //工作经验
    public static final int TYPE_TEACHER_WORK_EXPERIENCE_ADD = 154; //工作经验添加
    public static final int TYPE_TEACHER_PROJECT_EXPERIENCE_HEADER = 155; //项目经验头
    public static final int TYPE_TEACHER_PROJECT_EXPERIENCE = 156; //项目经验
    public static final int TYPE_TEACHER_PROJECT_EXPERIENCE_ADD = 157; //项目经验添加
    public static final int TYPE_TEACHER_ACADEMIC_HEADER = 158; //头部标记
    public static final int TYPE_TEACHER_ACADEMIC = 159; //授课课程
    public static final int TYPE_TEACHER_CERTIFICATE_HEADER = 160; //证书头部
    public static final int TYPE_TEACHER_CERTIFICATE = 161; //证书

    /**
     * Paging footers use 130 and 131. 140 marks a sticky category row.
     */
    public static final int TYPE_LOAD_MORE = 130; //加载更多
    public static final int TYPE_LOAD_FINISHED = 131; //加载完成
    public static final int TYPE_CATEGORY = 140; //停靠项分类

    /**
     * Cache screens use 90–91 for the two lists and 92–93 for the entries within each.
     */
    public static final int TYPE_CACHED = 90;//已缓存
    public static final int TYPE_CACHING = 91;//缓存中
    public static final int TYPE_CACHED_DETAIL = 92;//已缓存中某一具体项目
    public static final int TYPE_CACHING_DETAIL = 93;//缓存中某一具体项目
    /**
     * 1000 stands apart from every other range here.
     */
    public static final int TYPE_SPLITTER = 1000; // 分割线标记

    /**
     * Detail page headers use 60–61.
     */
    public static final int TYPE_DETAIL_HEADER = 60; // 详情页信息标题
    public static final int TYPE_DETAIL_TEACHER = 61; // 详情页教师标题

    /**
     * The catalog uses 70 for chapters and 71 for entries, the same chapter/knot split as 50–51
     * for downloads.
     */
    public static final int TYPE_CATALOG_CHAPTER = 70; //机构目录页面的Chapter条目
    public static final int TYPE_CATALOG_KNOT = 71; //机构具体的课程内容

    /**
     * Practice page uses 80–81 for exams and 82–84 for practice, with a chapter level between
     * header and entry.
     */
    public static final int TYPE_PRACTICE_EXAMINE_HEADER = 80; //我的考试header
    public static final int TYPE_PRACTICE_EXAMINE_KNOT = 81; //我的考试某一项
    public static final int TYPE_PRACTICE_PRACTICE_HEADER = 82; //我的练习header
    public static final int TYPE_PRACTICE_PRACTICE_CHAPTER = 83;//我的练习章节
    public static final int TYPE_PRACTICE_PRACTICE_KNOT = 84; //我的练习某一项

    public static final int TYPE_DOWNLOAD_CHAPTER = 50; //下载目录页面的Chapter条目
    public static final int TYPE_DOWNLOAD_KNOT = 51; //下载页面课程内容
    /**
     * Declared in reverse: the padded splitter is 170 and the plain one is 169.
     */
    public static final int TYPE_TEACHER_PADDING_SPLITTER = 170; //教师页面带边距的分割线
    public static final int TYPE_TEACHER_SPLITTER = 169; //教师页面分割线

    //----------{分割线}-------------{以下为考试模块中的类型标记}-----------------------------------{分割线}-----
    public static final int TYPE_TIKU = 180; //试题
    /**
     * Teacher detail rows take 190–194, declared out of order. They sit under the exam heading but
     * are teacher types, not neighbours of TYPE_TIKU (180).
     */
    public static final int TYPE_TEACHER_DETAIL_HEADER = 192; //教师资料头部
    public static final int TYPE_TEACHER_DETAIL_CERTIFICATE = 194; //教师资料证书
    public static final int TYPE_TEACHER_DETAIL_ACADEMIC = 193; //教师资料授课课程
    public static final int TYPE_TEACHER_DETAIL_INTRA = 191; //教师资料内容
    public static final int TYPE_TEACHER_DETAIL_GUIDE = 190; //教师资料内容

    /**
     * Holds one of the TYPE_ constants above. Nothing restricts it, so any int is accepted.
     */
    public int type;
    public int subtype;
    /**
     * Untyped payload. Whoever reads it chooses the cast from type, so type and object have to be
     * set together.
     */
    public Object object;
    //用来记录一些除了addObject等之外的额外数据
    public Object extra;

}

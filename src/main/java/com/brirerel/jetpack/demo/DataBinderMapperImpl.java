/*
 * Maps this module's seventy-two Android layouts to their AndroidX data binding classes, so that
 * an inflated root view can be turned into the matching ViewDataBinding. A static SparseIntArray
 * turns each R.layout resource id into a small local number from 1 to 72. getDataBinder switches
 * on that number, checks the root view's tag string and constructs the corresponding BindingImpl.
 * getLayoutId runs the reverse path, from a tag string back to an R.layout id, through a HashMap
 * that is built on first use. convertBrIdToString resolves binding-variable ids to names, and
 * collectDependencies returns one new mapper instance for each of eight other packages.
 */
package com.brirerel.jetpack.demo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.demo.databinding.ActivityAnswerBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityAnswerCreateBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityAnswerDetailBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityAnswerHistoryBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityCertificateBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityCollectionBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityCommonWebBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityCourseCategorySelectBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityCourseDetailBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityCourseDownloadSelectBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityCourseHistoryBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityCourseNavigationBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityCourseSearchBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityCourseSelectBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityDemoBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityDownloadBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityDownloadedBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityDownloadingBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityHomepageBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityLiveClassRoomBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityLiveReviewBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityLiveSignUpBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityModifyPwdBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityMyScoreLogBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityMyWebBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityNoticeBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityNoticeDetailBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityPlatformSwitchBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityRankingListBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivitySettingBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityShareBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityShareCreateBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityShareDetailBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityShareHistoryBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityStudentListBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivitySuggestionBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityTaskCreateBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityTaskDetailBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityTaskProgressBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityTeacherListBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityTeachingRecordBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityUserInfoEditBindingImpl;
import com.brirerel.jetpack.demo.databinding.ActivityUserSelectBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentAssignTaskBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentCourseAttachBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentCourseCatalogBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentCourseCollectionBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentCourseDetailBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentCourseEvaluateBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentCourseExamBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentCourseNavigationBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentCoursePracticeBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentCourseUploadCreateBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentCourseUploadListBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentDemoBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentDiscoveryBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentExamNoticeBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentExclusiveCourseBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentHomeBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentListRefreshBaseLayoutAppBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentLiveNoticeBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentMyCourseBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentMyTaskBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentRankingListBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentStudyBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentStudyRecordBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentSystemNoticeBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentTaskNoticeBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentTeacherStyleBindingImpl;
import com.brirerel.jetpack.demo.databinding.FragmentUserBindingImpl;
import com.brirerel.jetpack.demo.databinding.LayoutCommonSearchAppBindingImpl;
import com.brirerel.jetpack.demo.databinding.LayoutCommonTitleAppBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static, so all instances share the same lookups, and
 * each call depends only on its arguments and the view's tag. Each layout is named in four places:
 * its LAYOUT_ constant, its INTERNAL_LAYOUT_ID_LOOKUP entry, its switch case and its
 * InnerLayoutIdLookup key. All four must be changed together. A layout added to the lookup without
 * a case makes getDataBinder return null. A case without a lookup entry is never reached. A
 * missing tag key makes getLayoutId return 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder reads 0 as "layout not in this table", so a layout given the number 0
   * could never be reached through the switch.
   */
  private static final int LAYOUT_ACTIVITYANSWER = 1;

  private static final int LAYOUT_ACTIVITYANSWERCREATE = 2;

  private static final int LAYOUT_ACTIVITYANSWERDETAIL = 3;

  private static final int LAYOUT_ACTIVITYANSWERHISTORY = 4;

  private static final int LAYOUT_ACTIVITYCERTIFICATE = 5;

  private static final int LAYOUT_ACTIVITYCOLLECTION = 6;

  private static final int LAYOUT_ACTIVITYCOMMONWEB = 7;

  private static final int LAYOUT_ACTIVITYCOURSECATEGORYSELECT = 8;

  private static final int LAYOUT_ACTIVITYCOURSEDETAIL = 9;

  private static final int LAYOUT_ACTIVITYCOURSEDOWNLOADSELECT = 10;

  private static final int LAYOUT_ACTIVITYCOURSEHISTORY = 11;

  private static final int LAYOUT_ACTIVITYCOURSENAVIGATION = 12;

  private static final int LAYOUT_ACTIVITYCOURSESEARCH = 13;

  private static final int LAYOUT_ACTIVITYCOURSESELECT = 14;

  private static final int LAYOUT_ACTIVITYDEMO = 15;

  private static final int LAYOUT_ACTIVITYDOWNLOAD = 16;

  private static final int LAYOUT_ACTIVITYDOWNLOADED = 17;

  private static final int LAYOUT_ACTIVITYDOWNLOADING = 18;

  private static final int LAYOUT_ACTIVITYHOMEPAGE = 19;

  private static final int LAYOUT_ACTIVITYLIVECLASSROOM = 20;

  private static final int LAYOUT_ACTIVITYLIVEREVIEW = 21;

  private static final int LAYOUT_ACTIVITYLIVESIGNUP = 22;

  private static final int LAYOUT_ACTIVITYMODIFYPWD = 23;

  private static final int LAYOUT_ACTIVITYMYSCORELOG = 24;

  private static final int LAYOUT_ACTIVITYMYWEB = 25;

  private static final int LAYOUT_ACTIVITYNOTICE = 26;

  private static final int LAYOUT_ACTIVITYNOTICEDETAIL = 27;

  private static final int LAYOUT_ACTIVITYPLATFORMSWITCH = 28;

  private static final int LAYOUT_ACTIVITYRANKINGLIST = 29;

  private static final int LAYOUT_ACTIVITYSETTING = 30;

  private static final int LAYOUT_ACTIVITYSHARE = 31;

  private static final int LAYOUT_ACTIVITYSHARECREATE = 32;

  private static final int LAYOUT_ACTIVITYSHAREDETAIL = 33;

  private static final int LAYOUT_ACTIVITYSHAREHISTORY = 34;

  private static final int LAYOUT_ACTIVITYSTUDENTLIST = 35;

  private static final int LAYOUT_ACTIVITYSUGGESTION = 36;

  private static final int LAYOUT_ACTIVITYTASKCREATE = 37;

  private static final int LAYOUT_ACTIVITYTASKDETAIL = 38;

  private static final int LAYOUT_ACTIVITYTASKPROGRESS = 39;

  private static final int LAYOUT_ACTIVITYTEACHERLIST = 40;

  private static final int LAYOUT_ACTIVITYTEACHINGRECORD = 41;

  private static final int LAYOUT_ACTIVITYUSERINFOEDIT = 42;

  private static final int LAYOUT_ACTIVITYUSERSELECT = 43;

  /**
   * Fragment layouts continue the same sequence after the activity layouts, starting at 44. The
   * switch only needs the numbers to be distinct and positive, so their order has no effect on
   * lookups.
   */
  private static final int LAYOUT_FRAGMENTASSIGNTASK = 44;

  private static final int LAYOUT_FRAGMENTCOURSEATTACH = 45;

  private static final int LAYOUT_FRAGMENTCOURSECATALOG = 46;

  private static final int LAYOUT_FRAGMENTCOURSECOLLECTION = 47;

  private static final int LAYOUT_FRAGMENTCOURSEDETAIL = 48;

  private static final int LAYOUT_FRAGMENTCOURSEEVALUATE = 49;

  private static final int LAYOUT_FRAGMENTCOURSEEXAM = 50;

  private static final int LAYOUT_FRAGMENTCOURSENAVIGATION = 51;

  private static final int LAYOUT_FRAGMENTCOURSEPRACTICE = 52;

  private static final int LAYOUT_FRAGMENTCOURSEUPLOADCREATE = 53;

  private static final int LAYOUT_FRAGMENTCOURSEUPLOADLIST = 54;

  private static final int LAYOUT_FRAGMENTDEMO = 55;

  private static final int LAYOUT_FRAGMENTDISCOVERY = 56;

  private static final int LAYOUT_FRAGMENTEXAMNOTICE = 57;

  private static final int LAYOUT_FRAGMENTEXCLUSIVECOURSE = 58;

  private static final int LAYOUT_FRAGMENTHOME = 59;

  /**
   * This number pairs with the longest tag string in the tables,
   * "layout/fragment_list_refresh_base_layout_app_0". Name length plays no part in any lookup;
   * only the resource id and the exact tag text matter.
   */
  private static final int LAYOUT_FRAGMENTLISTREFRESHBASELAYOUTAPP = 60;

  private static final int LAYOUT_FRAGMENTLIVENOTICE = 61;

  private static final int LAYOUT_FRAGMENTMYCOURSE = 62;

  private static final int LAYOUT_FRAGMENTMYTASK = 63;

  private static final int LAYOUT_FRAGMENTRANKINGLIST = 64;

  private static final int LAYOUT_FRAGMENTSTUDY = 65;

  private static final int LAYOUT_FRAGMENTSTUDYRECORD = 66;

  private static final int LAYOUT_FRAGMENTSYSTEMNOTICE = 67;

  private static final int LAYOUT_FRAGMENTTASKNOTICE = 68;

  private static final int LAYOUT_FRAGMENTTEACHERSTYLE = 69;

  private static final int LAYOUT_FRAGMENTUSER = 70;

  /**
   * The last two numbers belong to layouts whose names start with "layout_" instead of "activity_"
   * or "fragment_". They still get the "layout/" tag prefix, which gives tags such as
   * "layout/layout_common_search_app_0".
   */
  private static final int LAYOUT_LAYOUTCOMMONSEARCHAPP = 71;

  /**
   * 72 is both the highest local number and the count of layouts, which is why the SparseIntArray
   * and the HashMap are each created with a capacity of 72. A new layout would take 73. Both
   * containers grow past their initial capacity on their own, so only the constants and entries
   * need adding.
   */
  private static final int LAYOUT_LAYOUTCOMMONTITLEAPP = 72;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. SparseIntArray keeps
   * its keys sorted and finds them by binary search, so each lookup costs about seven comparisons
   * over the 72 entries. It also avoids boxing the int keys and values that a HashMap would need.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(72);

  static {
    // The static block runs once, during class initialization, so the table is complete before any
    // getDataBinder call can read it. If two puts used the same resource id, the later one would
    // overwrite the earlier, and the earlier layout's case would become unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_answer, LAYOUT_ACTIVITYANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_answer_create, LAYOUT_ACTIVITYANSWERCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_answer_detail, LAYOUT_ACTIVITYANSWERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_answer_history, LAYOUT_ACTIVITYANSWERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_certificate, LAYOUT_ACTIVITYCERTIFICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collection, LAYOUT_ACTIVITYCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_web, LAYOUT_ACTIVITYCOMMONWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course_category_select, LAYOUT_ACTIVITYCOURSECATEGORYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course_detail, LAYOUT_ACTIVITYCOURSEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course_download_select, LAYOUT_ACTIVITYCOURSEDOWNLOADSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course_history, LAYOUT_ACTIVITYCOURSEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course_navigation, LAYOUT_ACTIVITYCOURSENAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course_search, LAYOUT_ACTIVITYCOURSESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course_select, LAYOUT_ACTIVITYCOURSESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_demo, LAYOUT_ACTIVITYDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download, LAYOUT_ACTIVITYDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_downloaded, LAYOUT_ACTIVITYDOWNLOADED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_downloading, LAYOUT_ACTIVITYDOWNLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_homepage, LAYOUT_ACTIVITYHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_class_room, LAYOUT_ACTIVITYLIVECLASSROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_review, LAYOUT_ACTIVITYLIVEREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_sign_up, LAYOUT_ACTIVITYLIVESIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_pwd, LAYOUT_ACTIVITYMODIFYPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_score_log, LAYOUT_ACTIVITYMYSCORELOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_web, LAYOUT_ACTIVITYMYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice, LAYOUT_ACTIVITYNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_detail, LAYOUT_ACTIVITYNOTICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_platform_switch, LAYOUT_ACTIVITYPLATFORMSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ranking_list, LAYOUT_ACTIVITYRANKINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share, LAYOUT_ACTIVITYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_create, LAYOUT_ACTIVITYSHARECREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_detail, LAYOUT_ACTIVITYSHAREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_history, LAYOUT_ACTIVITYSHAREHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_student_list, LAYOUT_ACTIVITYSTUDENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_suggestion, LAYOUT_ACTIVITYSUGGESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_create, LAYOUT_ACTIVITYTASKCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_detail, LAYOUT_ACTIVITYTASKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_progress, LAYOUT_ACTIVITYTASKPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_teacher_list, LAYOUT_ACTIVITYTEACHERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_teaching_record, LAYOUT_ACTIVITYTEACHINGRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info_edit, LAYOUT_ACTIVITYUSERINFOEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_select, LAYOUT_ACTIVITYUSERSELECT);
    // Fragment entries follow the activity entries. The order of puts does not matter, because
    // SparseIntArray inserts each key at its sorted position whatever order the calls come in.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_assign_task, LAYOUT_FRAGMENTASSIGNTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_attach, LAYOUT_FRAGMENTCOURSEATTACH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_catalog, LAYOUT_FRAGMENTCOURSECATALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_collection, LAYOUT_FRAGMENTCOURSECOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_detail, LAYOUT_FRAGMENTCOURSEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_evaluate, LAYOUT_FRAGMENTCOURSEEVALUATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_exam, LAYOUT_FRAGMENTCOURSEEXAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_navigation, LAYOUT_FRAGMENTCOURSENAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_practice, LAYOUT_FRAGMENTCOURSEPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_upload_create, LAYOUT_FRAGMENTCOURSEUPLOADCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_upload_list, LAYOUT_FRAGMENTCOURSEUPLOADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_demo, LAYOUT_FRAGMENTDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discovery, LAYOUT_FRAGMENTDISCOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exam_notice, LAYOUT_FRAGMENTEXAMNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exclusive_course, LAYOUT_FRAGMENTEXCLUSIVECOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_refresh_base_layout_app, LAYOUT_FRAGMENTLISTREFRESHBASELAYOUTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_notice, LAYOUT_FRAGMENTLIVENOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_course, LAYOUT_FRAGMENTMYCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_task, LAYOUT_FRAGMENTMYTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ranking_list, LAYOUT_FRAGMENTRANKINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_study, LAYOUT_FRAGMENTSTUDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_study_record, LAYOUT_FRAGMENTSTUDYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_system_notice, LAYOUT_FRAGMENTSYSTEMNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_notice, LAYOUT_FRAGMENTTASKNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_teacher_style, LAYOUT_FRAGMENTTEACHERSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user, LAYOUT_FRAGMENTUSER);
    // The two shared "layout_" layouts are registered the same way as the screens. Their bindings
    // are therefore built through the same switch when one of them is inflated with data binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_common_search_app, LAYOUT_LAYOUTCOMMONSEARCHAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_common_title_app, LAYOUT_LAYOUTCOMMONTITLEAPP);
  }

  /**
   * Builds the binding for a single root view. The path runs from the resource id, through
   * INTERNAL_LAYOUT_ID_LOOKUP to a local number, then to a switch case, a tag check and finally
   * new BindingImpl(component, view). component is passed to the constructor unchanged. Here view
   * is only read for its tag. The result is a new object on every successful call and is not kept
   * by this mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_home yields 59 (LAYOUT_FRAGMENTHOME). A resource id that is
    // not in the table yields 0, and the method skips straight to return null without reading the
    // view at all.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // All local numbers lie between 1 and 72, so a value above 0 means exactly "present in the
    // table".
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be in the table, so views of other
      // layouts may carry no tag without causing any error here.
      final Object tag = view.getTag();
      // A missing tag fails with a plain RuntimeException before the switch. A tag that is present
      // but wrong fails later, inside the matching case, with an IllegalArgumentException. The two
      // exception types separate "no tag" from "wrong tag".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag: "layout/" plus the layout name plus "_0". Every case
      // either returns a new binding or throws, so no case falls through into the next one.
      switch(localizedLayoutId) {
        // Worked case: R.layout.activity_answer maps to 1. A root view tagged
        // "layout/activity_answer_0" gets a new ActivityAnswerBindingImpl. A view tagged
        // "layout/activity_answer_create_0" fails the equals check and throws, with that received
        // tag in the message.
        case  LAYOUT_ACTIVITYANSWER: {
          // equals is called on the string literal, not on the tag. A tag that is not a String
          // therefore just compares unequal and reaches the throw, rather than failing with a
          // ClassCastException.
          if ("layout/activity_answer_0".equals(tag)) {
            return new ActivityAnswerBindingImpl(component, view);
          }
          // String concatenation puts the tag's toString text into the message, so the error shows
          // both the expected layout name and the actual tag value.
          throw new IllegalArgumentException("The tag for activity_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYANSWERCREATE: {
          if ("layout/activity_answer_create_0".equals(tag)) {
            return new ActivityAnswerCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_answer_create is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYANSWERDETAIL: {
          if ("layout/activity_answer_detail_0".equals(tag)) {
            return new ActivityAnswerDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_answer_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYANSWERHISTORY: {
          if ("layout/activity_answer_history_0".equals(tag)) {
            return new ActivityAnswerHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_answer_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCERTIFICATE: {
          if ("layout/activity_certificate_0".equals(tag)) {
            return new ActivityCertificateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_certificate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLLECTION: {
          if ("layout/activity_collection_0".equals(tag)) {
            return new ActivityCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMONWEB: {
          if ("layout/activity_common_web_0".equals(tag)) {
            return new ActivityCommonWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOURSECATEGORYSELECT: {
          if ("layout/activity_course_category_select_0".equals(tag)) {
            return new ActivityCourseCategorySelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_category_select is invalid. Received: " + tag);
        }
        // The activity and fragment layouts for course detail have separate resource ids, local
        // numbers 9 and 48, and separate tags ("layout/activity_course_detail_0" and
        // "layout/fragment_course_detail_0"). A view inflated from one therefore never matches the
        // other's case, and a mismatched tag throws instead of building the wrong binding class.
        case  LAYOUT_ACTIVITYCOURSEDETAIL: {
          if ("layout/activity_course_detail_0".equals(tag)) {
            return new ActivityCourseDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOURSEDOWNLOADSELECT: {
          if ("layout/activity_course_download_select_0".equals(tag)) {
            return new ActivityCourseDownloadSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_download_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOURSEHISTORY: {
          if ("layout/activity_course_history_0".equals(tag)) {
            return new ActivityCourseHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOURSENAVIGATION: {
          if ("layout/activity_course_navigation_0".equals(tag)) {
            return new ActivityCourseNavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOURSESEARCH: {
          if ("layout/activity_course_search_0".equals(tag)) {
            return new ActivityCourseSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOURSESELECT: {
          if ("layout/activity_course_select_0".equals(tag)) {
            return new ActivityCourseSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEMO: {
          if ("layout/activity_demo_0".equals(tag)) {
            return new ActivityDemoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_demo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOWNLOAD: {
          if ("layout/activity_download_0".equals(tag)) {
            return new ActivityDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOWNLOADED: {
          if ("layout/activity_downloaded_0".equals(tag)) {
            return new ActivityDownloadedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_downloaded is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOWNLOADING: {
          if ("layout/activity_downloading_0".equals(tag)) {
            return new ActivityDownloadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_downloading is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMEPAGE: {
          if ("layout/activity_homepage_0".equals(tag)) {
            return new ActivityHomepageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_homepage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVECLASSROOM: {
          if ("layout/activity_live_class_room_0".equals(tag)) {
            return new ActivityLiveClassRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_class_room is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEREVIEW: {
          if ("layout/activity_live_review_0".equals(tag)) {
            return new ActivityLiveReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_review is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVESIGNUP: {
          if ("layout/activity_live_sign_up_0".equals(tag)) {
            return new ActivityLiveSignUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODIFYPWD: {
          if ("layout/activity_modify_pwd_0".equals(tag)) {
            return new ActivityModifyPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_modify_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYSCORELOG: {
          if ("layout/activity_my_score_log_0".equals(tag)) {
            return new ActivityMyScoreLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_score_log is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYWEB: {
          if ("layout/activity_my_web_0".equals(tag)) {
            return new ActivityMyWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTICE: {
          if ("layout/activity_notice_0".equals(tag)) {
            return new ActivityNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTICEDETAIL: {
          if ("layout/activity_notice_detail_0".equals(tag)) {
            return new ActivityNoticeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notice_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLATFORMSWITCH: {
          if ("layout/activity_platform_switch_0".equals(tag)) {
            return new ActivityPlatformSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_platform_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRANKINGLIST: {
          if ("layout/activity_ranking_list_0".equals(tag)) {
            return new ActivityRankingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ranking_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARE: {
          if ("layout/activity_share_0".equals(tag)) {
            return new ActivityShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARECREATE: {
          if ("layout/activity_share_create_0".equals(tag)) {
            return new ActivityShareCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_create is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREDETAIL: {
          if ("layout/activity_share_detail_0".equals(tag)) {
            return new ActivityShareDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREHISTORY: {
          if ("layout/activity_share_history_0".equals(tag)) {
            return new ActivityShareHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTUDENTLIST: {
          if ("layout/activity_student_list_0".equals(tag)) {
            return new ActivityStudentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_student_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUGGESTION: {
          if ("layout/activity_suggestion_0".equals(tag)) {
            return new ActivitySuggestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_suggestion is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTASKCREATE: {
          if ("layout/activity_task_create_0".equals(tag)) {
            return new ActivityTaskCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_task_create is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTASKDETAIL: {
          if ("layout/activity_task_detail_0".equals(tag)) {
            return new ActivityTaskDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_task_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTASKPROGRESS: {
          if ("layout/activity_task_progress_0".equals(tag)) {
            return new ActivityTaskProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_task_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEACHERLIST: {
          if ("layout/activity_teacher_list_0".equals(tag)) {
            return new ActivityTeacherListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_teacher_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEACHINGRECORD: {
          if ("layout/activity_teaching_record_0".equals(tag)) {
            return new ActivityTeachingRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_teaching_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFOEDIT: {
          if ("layout/activity_user_info_edit_0".equals(tag)) {
            return new ActivityUserInfoEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_info_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERSELECT: {
          if ("layout/activity_user_select_0".equals(tag)) {
            return new ActivityUserSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_select is invalid. Received: " + tag);
        }
        // The fragment cases start here, with local number 44. They follow the same
        // return-or-throw shape and the same "layout/<name>_0" tag rule as the activity cases
        // above.
        case  LAYOUT_FRAGMENTASSIGNTASK: {
          if ("layout/fragment_assign_task_0".equals(tag)) {
            return new FragmentAssignTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_assign_task is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEATTACH: {
          if ("layout/fragment_course_attach_0".equals(tag)) {
            return new FragmentCourseAttachBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_attach is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSECATALOG: {
          if ("layout/fragment_course_catalog_0".equals(tag)) {
            return new FragmentCourseCatalogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_catalog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSECOLLECTION: {
          if ("layout/fragment_course_collection_0".equals(tag)) {
            return new FragmentCourseCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_collection is invalid. Received: " + tag);
        }
        // This case is the fragment counterpart of LAYOUT_ACTIVITYCOURSEDETAIL. Only the
        // "fragment_" tag "layout/fragment_course_detail_0" builds
        // FragmentCourseDetailBindingImpl; the activity's tag is rejected here.
        case  LAYOUT_FRAGMENTCOURSEDETAIL: {
          if ("layout/fragment_course_detail_0".equals(tag)) {
            return new FragmentCourseDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEEVALUATE: {
          if ("layout/fragment_course_evaluate_0".equals(tag)) {
            return new FragmentCourseEvaluateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_evaluate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEEXAM: {
          if ("layout/fragment_course_exam_0".equals(tag)) {
            return new FragmentCourseExamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_exam is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSENAVIGATION: {
          if ("layout/fragment_course_navigation_0".equals(tag)) {
            return new FragmentCourseNavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEPRACTICE: {
          if ("layout/fragment_course_practice_0".equals(tag)) {
            return new FragmentCoursePracticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_practice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEUPLOADCREATE: {
          if ("layout/fragment_course_upload_create_0".equals(tag)) {
            return new FragmentCourseUploadCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_upload_create is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEUPLOADLIST: {
          if ("layout/fragment_course_upload_list_0".equals(tag)) {
            return new FragmentCourseUploadListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_upload_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEMO: {
          if ("layout/fragment_demo_0".equals(tag)) {
            return new FragmentDemoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_demo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCOVERY: {
          if ("layout/fragment_discovery_0".equals(tag)) {
            return new FragmentDiscoveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discovery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXAMNOTICE: {
          if ("layout/fragment_exam_notice_0".equals(tag)) {
            return new FragmentExamNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exam_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXCLUSIVECOURSE: {
          if ("layout/fragment_exclusive_course_0".equals(tag)) {
            return new FragmentExclusiveCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exclusive_course is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        // The tag literal must match the InnerLayoutIdLookup key for the same layout character for
        // character. Otherwise getLayoutId would map a tag to a layout whose case then rejects
        // that same tag.
        case  LAYOUT_FRAGMENTLISTREFRESHBASELAYOUTAPP: {
          if ("layout/fragment_list_refresh_base_layout_app_0".equals(tag)) {
            return new FragmentListRefreshBaseLayoutAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_refresh_base_layout_app is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVENOTICE: {
          if ("layout/fragment_live_notice_0".equals(tag)) {
            return new FragmentLiveNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYCOURSE: {
          if ("layout/fragment_my_course_0".equals(tag)) {
            return new FragmentMyCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_course is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYTASK: {
          if ("layout/fragment_my_task_0".equals(tag)) {
            return new FragmentMyTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_task is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRANKINGLIST: {
          if ("layout/fragment_ranking_list_0".equals(tag)) {
            return new FragmentRankingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ranking_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTUDY: {
          if ("layout/fragment_study_0".equals(tag)) {
            return new FragmentStudyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_study is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTUDYRECORD: {
          if ("layout/fragment_study_record_0".equals(tag)) {
            return new FragmentStudyRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_study_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSYSTEMNOTICE: {
          if ("layout/fragment_system_notice_0".equals(tag)) {
            return new FragmentSystemNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_system_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASKNOTICE: {
          if ("layout/fragment_task_notice_0".equals(tag)) {
            return new FragmentTaskNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEACHERSTYLE: {
          if ("layout/fragment_teacher_style_0".equals(tag)) {
            return new FragmentTeacherStyleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_teacher_style is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSER: {
          if ("layout/fragment_user_0".equals(tag)) {
            return new FragmentUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMMONSEARCHAPP: {
          if ("layout/layout_common_search_app_0".equals(tag)) {
            return new LayoutCommonSearchAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_common_search_app is invalid. Received: " + tag);
        }
        // This is the last case, local number 72. Any positive local number without a case would
        // leave the switch and return null; with the shown table, every number from 1 to 72 has a
        // case.
        case  LAYOUT_LAYOUTCOMMONTITLEAPP: {
          if ("layout/layout_common_title_app_0".equals(tag)) {
            return new LayoutCommonTitleAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_common_title_app is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every matched
    // case returns or throws. The null result tells the caller this mapper holds no binding for
    // that id.
    return null;
  }

  /**
   * Entry point for a root made of several views. A null or empty array returns null before any
   * lookup. For a layout in the table, it still requires the first view to carry a tag. No switch
   * over layouts follows that check, so this method returns null for every input that does not
   * throw, and never constructs a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same 0-means-absent rule as the single-view path: ids not in the table skip the tag
    // check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. The rest of the array is never read, so a null element after
      // the first causes no error.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder. It takes a tag such as "layout/fragment_user_0" and
   * returns R.layout.fragment_user. Both a null tag and any unknown string give 0, the same "not
   * found" value that INTERNAL_LAYOUT_ID_LOOKUP uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup triggers that nested class's initialization, so the
    // 72-entry map is built on the first getLayoutId call with a non-null tag, not when this
    // mapper is loaded. The value is an Integer, so an absent key comes back as null. The ternary
    // unboxes it only after the null check, which keeps an unknown tag from raising a
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a binding-variable id into its name through InnerBrLookup: 0 gives "_all" and 1
   * gives "viewModel". Any other id, including a negative one, returns null, because
   * SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding a new instance of each of eight mappers. The initial
   * capacity of 8 matches that count, so the list never resizes. Nothing here caches or
   * deduplicates the instances, so each call returns separate objects in the same fixed order.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    // The first entry is the mapper of the AndroidX data binding base adapters library. Each
    // following entry is the DataBinderMapperImpl of the package it names.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.brirerel.jetpack.base.DataBinderMapperImpl());
    result.add(new com.brirerel.jetpack.common.DataBinderMapperImpl());
    result.add(new com.brirerel.jetpack.evaluationexam.DataBinderMapperImpl());
    result.add(new com.brirerel.jetpack.login.DataBinderMapperImpl());
    result.add(new com.brirerel.jetpack.media.DataBinderMapperImpl());
    result.add(new com.brirerel.tbs.DataBinderMapperImpl());
    result.add(new q.rorbin.verticaltablayout.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the two binding-variable names. As a static nested class, it is initialized on first
   * use, which is the first convertBrIdToString call. Its capacity of 2 matches its two entries.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Ids are the keys and names are the values. Id 0 maps to "_all" and id 1 maps to
      // "viewModel", so convertBrIdToString(1) returns "viewModel".
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Maps each tag string to its R.layout id, the inverse of the tag literals in getDataBinder's
   * switch. Every key must equal, character for character, the literal that its layout's case
   * compares against. Otherwise getLayoutId and getDataBinder would disagree about which layout a
   * tag belongs to.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(72);

    static {
      // Each key has the form "layout/" + name + "_0". For example, "layout/activity_answer_0"
      // maps to R.layout.activity_answer, whose local number in INTERNAL_LAYOUT_ID_LOOKUP is 1.
      // Because HashMap.put replaces the value of an existing key, a repeated tag would leave only
      // the last layout registered under it.
      sKeys.put("layout/activity_answer_0", R.layout.activity_answer);
      sKeys.put("layout/activity_answer_create_0", R.layout.activity_answer_create);
      sKeys.put("layout/activity_answer_detail_0", R.layout.activity_answer_detail);
      sKeys.put("layout/activity_answer_history_0", R.layout.activity_answer_history);
      sKeys.put("layout/activity_certificate_0", R.layout.activity_certificate);
      sKeys.put("layout/activity_collection_0", R.layout.activity_collection);
      sKeys.put("layout/activity_common_web_0", R.layout.activity_common_web);
      sKeys.put("layout/activity_course_category_select_0", R.layout.activity_course_category_select);
      sKeys.put("layout/activity_course_detail_0", R.layout.activity_course_detail);
      sKeys.put("layout/activity_course_download_select_0", R.layout.activity_course_download_select);
      sKeys.put("layout/activity_course_history_0", R.layout.activity_course_history);
      sKeys.put("layout/activity_course_navigation_0", R.layout.activity_course_navigation);
      sKeys.put("layout/activity_course_search_0", R.layout.activity_course_search);
      sKeys.put("layout/activity_course_select_0", R.layout.activity_course_select);
      sKeys.put("layout/activity_demo_0", R.layout.activity_demo);
      sKeys.put("layout/activity_download_0", R.layout.activity_download);
      sKeys.put("layout/activity_downloaded_0", R.layout.activity_downloaded);
      sKeys.put("layout/activity_downloading_0", R.layout.activity_downloading);
      sKeys.put("layout/activity_homepage_0", R.layout.activity_homepage);
      sKeys.put("layout/activity_live_class_room_0", R.layout.activity_live_class_room);
      sKeys.put("layout/activity_live_review_0", R.layout.activity_live_review);
      sKeys.put("layout/activity_live_sign_up_0", R.layout.activity_live_sign_up);
      sKeys.put("layout/activity_modify_pwd_0", R.layout.activity_modify_pwd);
      sKeys.put("layout/activity_my_score_log_0", R.layout.activity_my_score_log);
      sKeys.put("layout/activity_my_web_0", R.layout.activity_my_web);
      sKeys.put("layout/activity_notice_0", R.layout.activity_notice);
      sKeys.put("layout/activity_notice_detail_0", R.layout.activity_notice_detail);
      sKeys.put("layout/activity_platform_switch_0", R.layout.activity_platform_switch);
      sKeys.put("layout/activity_ranking_list_0", R.layout.activity_ranking_list);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_share_0", R.layout.activity_share);
      sKeys.put("layout/activity_share_create_0", R.layout.activity_share_create);
      sKeys.put("layout/activity_share_detail_0", R.layout.activity_share_detail);
      sKeys.put("layout/activity_share_history_0", R.layout.activity_share_history);
      sKeys.put("layout/activity_student_list_0", R.layout.activity_student_list);
      sKeys.put("layout/activity_suggestion_0", R.layout.activity_suggestion);
      sKeys.put("layout/activity_task_create_0", R.layout.activity_task_create);
      sKeys.put("layout/activity_task_detail_0", R.layout.activity_task_detail);
      sKeys.put("layout/activity_task_progress_0", R.layout.activity_task_progress);
      sKeys.put("layout/activity_teacher_list_0", R.layout.activity_teacher_list);
      sKeys.put("layout/activity_teaching_record_0", R.layout.activity_teaching_record);
      sKeys.put("layout/activity_user_info_edit_0", R.layout.activity_user_info_edit);
      sKeys.put("layout/activity_user_select_0", R.layout.activity_user_select);
      // Fragment tags continue in the same form. For example, "layout/fragment_assign_task_0" maps
      // to R.layout.fragment_assign_task, whose local number is 44.
      sKeys.put("layout/fragment_assign_task_0", R.layout.fragment_assign_task);
      sKeys.put("layout/fragment_course_attach_0", R.layout.fragment_course_attach);
      sKeys.put("layout/fragment_course_catalog_0", R.layout.fragment_course_catalog);
      sKeys.put("layout/fragment_course_collection_0", R.layout.fragment_course_collection);
      sKeys.put("layout/fragment_course_detail_0", R.layout.fragment_course_detail);
      sKeys.put("layout/fragment_course_evaluate_0", R.layout.fragment_course_evaluate);
      sKeys.put("layout/fragment_course_exam_0", R.layout.fragment_course_exam);
      sKeys.put("layout/fragment_course_navigation_0", R.layout.fragment_course_navigation);
      sKeys.put("layout/fragment_course_practice_0", R.layout.fragment_course_practice);
      sKeys.put("layout/fragment_course_upload_create_0", R.layout.fragment_course_upload_create);
      sKeys.put("layout/fragment_course_upload_list_0", R.layout.fragment_course_upload_list);
      sKeys.put("layout/fragment_demo_0", R.layout.fragment_demo);
      sKeys.put("layout/fragment_discovery_0", R.layout.fragment_discovery);
      sKeys.put("layout/fragment_exam_notice_0", R.layout.fragment_exam_notice);
      sKeys.put("layout/fragment_exclusive_course_0", R.layout.fragment_exclusive_course);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      // This key is the longest tag in the map. Its layout has local number 60, and its case in
      // getDataBinder compares against the same literal.
      sKeys.put("layout/fragment_list_refresh_base_layout_app_0", R.layout.fragment_list_refresh_base_layout_app);
      sKeys.put("layout/fragment_live_notice_0", R.layout.fragment_live_notice);
      sKeys.put("layout/fragment_my_course_0", R.layout.fragment_my_course);
      sKeys.put("layout/fragment_my_task_0", R.layout.fragment_my_task);
      sKeys.put("layout/fragment_ranking_list_0", R.layout.fragment_ranking_list);
      sKeys.put("layout/fragment_study_0", R.layout.fragment_study);
      sKeys.put("layout/fragment_study_record_0", R.layout.fragment_study_record);
      sKeys.put("layout/fragment_system_notice_0", R.layout.fragment_system_notice);
      sKeys.put("layout/fragment_task_notice_0", R.layout.fragment_task_notice);
      sKeys.put("layout/fragment_teacher_style_0", R.layout.fragment_teacher_style);
      sKeys.put("layout/fragment_user_0", R.layout.fragment_user);
      // The two shared "layout_" entries close the map, which brings it to 72 keys. That count
      // matches its capacity and the highest local number.
      sKeys.put("layout/layout_common_search_app_0", R.layout.layout_common_search_app);
      sKeys.put("layout/layout_common_title_app_0", R.layout.layout_common_title_app);
    }
  }
}

/*
 * Translates Android layout resource ids and root-view tags into binding objects for fifteen
 * screens, and points the data binding runtime to three more mappers for layouts it does not own.
 * A requested layout id is first turned into a small local number by a sparse table. That number
 * picks a switch branch, which accepts the root view only if its tag is the one expected string
 * for that layout. Two nested holder classes hold the reverse lookups, from tag string to layout
 * id and from binding id to property name. All the tables are filled once in static initializers
 * and only read afterwards.
 */
package com.brirerel.jetpack.evaluationexam;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamActivityEvaluationExamBindingImpl;
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamActivityExamPaperBindingImpl;
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamActivityExamPreStartBindingImpl;
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamActivityMistakeListBindingImpl;
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamActivityPracticeBindingImpl;
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamActivityRegisterListBindingImpl;
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentEvaluationCollectBindingImpl;
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentEvaluationMistakeBindingImpl;
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentExamRecordBindingImpl;
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentListRefreshBaseLayoutExamBindingImpl;
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentMockExamBindingImpl;
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentQuestionDecideBindingImpl;
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentQuestionSelectSingleBindingImpl;
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentQuestionSubjectiveBindingImpl;
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentQuestionUnsupportBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stateless apart from its static tables, so any number of instances return the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers for the layouts run from 1 to 15 with no repeats. None may be 0, because a
   * lookup miss in the sparse table below also yields 0, and the code reads 0 as a layout this
   * mapper does not handle.
   */
  private static final int LAYOUT_EVALUATIONEXAMACTIVITYEVALUATIONEXAM = 1;

  private static final int LAYOUT_EVALUATIONEXAMACTIVITYEXAMPAPER = 2;

  private static final int LAYOUT_EVALUATIONEXAMACTIVITYEXAMPRESTART = 3;

  private static final int LAYOUT_EVALUATIONEXAMACTIVITYMISTAKELIST = 4;

  private static final int LAYOUT_EVALUATIONEXAMACTIVITYPRACTICE = 5;

  private static final int LAYOUT_EVALUATIONEXAMACTIVITYREGISTERLIST = 6;

  private static final int LAYOUT_EVALUATIONEXAMFRAGMENTEVALUATIONCOLLECT = 7;

  private static final int LAYOUT_EVALUATIONEXAMFRAGMENTEVALUATIONMISTAKE = 8;

  private static final int LAYOUT_EVALUATIONEXAMFRAGMENTEXAMRECORD = 9;

  private static final int LAYOUT_EVALUATIONEXAMFRAGMENTLISTREFRESHBASELAYOUTEXAM = 10;

  private static final int LAYOUT_EVALUATIONEXAMFRAGMENTMOCKEXAM = 11;

  private static final int LAYOUT_EVALUATIONEXAMFRAGMENTQUESTIONDECIDE = 12;

  private static final int LAYOUT_EVALUATIONEXAMFRAGMENTQUESTIONSELECTSINGLE = 13;

  private static final int LAYOUT_EVALUATIONEXAMFRAGMENTQUESTIONSUBJECTIVE = 14;

  private static final int LAYOUT_EVALUATIONEXAMFRAGMENTQUESTIONUNSUPPORT = 15;

  /**
   * Maps each R.layout id to its local number. The capacity of 15 matches the number of puts
   * below, so the table does not grow while it is filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Each pair here must have a switch case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup. If one of the three is missing, a layout either resolves to nothing or
    // fails the tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evaluationexam_activity_evaluation_exam, LAYOUT_EVALUATIONEXAMACTIVITYEVALUATIONEXAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evaluationexam_activity_exam_paper, LAYOUT_EVALUATIONEXAMACTIVITYEXAMPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evaluationexam_activity_exam_pre_start, LAYOUT_EVALUATIONEXAMACTIVITYEXAMPRESTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evaluationexam_activity_mistake_list, LAYOUT_EVALUATIONEXAMACTIVITYMISTAKELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evaluationexam_activity_practice, LAYOUT_EVALUATIONEXAMACTIVITYPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evaluationexam_activity_register_list, LAYOUT_EVALUATIONEXAMACTIVITYREGISTERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evaluationexam_fragment_evaluation_collect, LAYOUT_EVALUATIONEXAMFRAGMENTEVALUATIONCOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evaluationexam_fragment_evaluation_mistake, LAYOUT_EVALUATIONEXAMFRAGMENTEVALUATIONMISTAKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evaluationexam_fragment_exam_record, LAYOUT_EVALUATIONEXAMFRAGMENTEXAMRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evaluationexam_fragment_list_refresh_base_layout_exam, LAYOUT_EVALUATIONEXAMFRAGMENTLISTREFRESHBASELAYOUTEXAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evaluationexam_fragment_mock_exam, LAYOUT_EVALUATIONEXAMFRAGMENTMOCKEXAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evaluationexam_fragment_question_decide, LAYOUT_EVALUATIONEXAMFRAGMENTQUESTIONDECIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evaluationexam_fragment_question_select_single, LAYOUT_EVALUATIONEXAMFRAGMENTQUESTIONSELECTSINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evaluationexam_fragment_question_subjective, LAYOUT_EVALUATIONEXAMFRAGMENTQUESTIONSUBJECTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evaluationexam_fragment_question_unsupport, LAYOUT_EVALUATIONEXAMFRAGMENTQUESTIONUNSUPPORT);
  }

  /**
   * Builds the binding for a single root view. An unknown layout gives null; a known layout with
   * no tag or the wrong tag throws. A matching tag gives a new binding built from the component
   * and the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key. For example, a layout id from another module
    // gives 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag is read only for layouts this mapper owns. So a view from another module's layout
    // never causes an exception here.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be checked against the expected string.
      // It fails with a RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value from 1 to 15 has a case. Each case either returns or throws, so only an
      // unknown layout reaches the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_EVALUATIONEXAMACTIVITYEVALUATIONEXAM: {
          // The tag must equal the layout path with the suffix "_0" exactly. For example, the exam
          // paper layout maps to 2 and needs the tag
          // "layout/evaluationexam_activity_exam_paper_0", compared with equals on the string
          // constant.
          if ("layout/evaluationexam_activity_evaluation_exam_0".equals(tag)) {
            return new EvaluationexamActivityEvaluationExamBindingImpl(component, view);
          }
          // The message includes the tag received, which shows what the root view actually carried
          // when the layout file and the binding class do not match.
          throw new IllegalArgumentException("The tag for evaluationexam_activity_evaluation_exam is invalid. Received: " + tag);
        }
        case  LAYOUT_EVALUATIONEXAMACTIVITYEXAMPAPER: {
          if ("layout/evaluationexam_activity_exam_paper_0".equals(tag)) {
            return new EvaluationexamActivityExamPaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for evaluationexam_activity_exam_paper is invalid. Received: " + tag);
        }
        case  LAYOUT_EVALUATIONEXAMACTIVITYEXAMPRESTART: {
          if ("layout/evaluationexam_activity_exam_pre_start_0".equals(tag)) {
            return new EvaluationexamActivityExamPreStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for evaluationexam_activity_exam_pre_start is invalid. Received: " + tag);
        }
        case  LAYOUT_EVALUATIONEXAMACTIVITYMISTAKELIST: {
          if ("layout/evaluationexam_activity_mistake_list_0".equals(tag)) {
            return new EvaluationexamActivityMistakeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for evaluationexam_activity_mistake_list is invalid. Received: " + tag);
        }
        case  LAYOUT_EVALUATIONEXAMACTIVITYPRACTICE: {
          if ("layout/evaluationexam_activity_practice_0".equals(tag)) {
            return new EvaluationexamActivityPracticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for evaluationexam_activity_practice is invalid. Received: " + tag);
        }
        case  LAYOUT_EVALUATIONEXAMACTIVITYREGISTERLIST: {
          if ("layout/evaluationexam_activity_register_list_0".equals(tag)) {
            return new EvaluationexamActivityRegisterListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for evaluationexam_activity_register_list is invalid. Received: " + tag);
        }
        case  LAYOUT_EVALUATIONEXAMFRAGMENTEVALUATIONCOLLECT: {
          if ("layout/evaluationexam_fragment_evaluation_collect_0".equals(tag)) {
            return new EvaluationexamFragmentEvaluationCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for evaluationexam_fragment_evaluation_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_EVALUATIONEXAMFRAGMENTEVALUATIONMISTAKE: {
          if ("layout/evaluationexam_fragment_evaluation_mistake_0".equals(tag)) {
            return new EvaluationexamFragmentEvaluationMistakeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for evaluationexam_fragment_evaluation_mistake is invalid. Received: " + tag);
        }
        case  LAYOUT_EVALUATIONEXAMFRAGMENTEXAMRECORD: {
          if ("layout/evaluationexam_fragment_exam_record_0".equals(tag)) {
            return new EvaluationexamFragmentExamRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for evaluationexam_fragment_exam_record is invalid. Received: " + tag);
        }
        case  LAYOUT_EVALUATIONEXAMFRAGMENTLISTREFRESHBASELAYOUTEXAM: {
          if ("layout/evaluationexam_fragment_list_refresh_base_layout_exam_0".equals(tag)) {
            return new EvaluationexamFragmentListRefreshBaseLayoutExamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for evaluationexam_fragment_list_refresh_base_layout_exam is invalid. Received: " + tag);
        }
        case  LAYOUT_EVALUATIONEXAMFRAGMENTMOCKEXAM: {
          if ("layout/evaluationexam_fragment_mock_exam_0".equals(tag)) {
            return new EvaluationexamFragmentMockExamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for evaluationexam_fragment_mock_exam is invalid. Received: " + tag);
        }
        case  LAYOUT_EVALUATIONEXAMFRAGMENTQUESTIONDECIDE: {
          if ("layout/evaluationexam_fragment_question_decide_0".equals(tag)) {
            return new EvaluationexamFragmentQuestionDecideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for evaluationexam_fragment_question_decide is invalid. Received: " + tag);
        }
        case  LAYOUT_EVALUATIONEXAMFRAGMENTQUESTIONSELECTSINGLE: {
          if ("layout/evaluationexam_fragment_question_select_single_0".equals(tag)) {
            return new EvaluationexamFragmentQuestionSelectSingleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for evaluationexam_fragment_question_select_single is invalid. Received: " + tag);
        }
        case  LAYOUT_EVALUATIONEXAMFRAGMENTQUESTIONSUBJECTIVE: {
          if ("layout/evaluationexam_fragment_question_subjective_0".equals(tag)) {
            return new EvaluationexamFragmentQuestionSubjectiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for evaluationexam_fragment_question_subjective is invalid. Received: " + tag);
        }
        case  LAYOUT_EVALUATIONEXAMFRAGMENTQUESTIONUNSUPPORT: {
          if ("layout/evaluationexam_fragment_question_unsupport_0".equals(tag)) {
            return new EvaluationexamFragmentQuestionUnsupportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for evaluationexam_fragment_question_unsupport is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for the layout. This leaves the layout to the mappers
    // listed by collectDependencies.
    return null;
  }

  /**
   * The variant for a layout whose content is several root views. Only the first view's tag is
   * examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same 0-means-unknown rule as the single-view method applies here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked for presence. A known layout whose first view has no
      // tag throws; the others are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No branch here builds a binding, so this method returns null for every input that does not
    // throw.
    return null;
  }

  /**
   * Turns a root-view tag back into its R.layout id, or 0 when the tag is not one of the fifteen
   * strings.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, so the null case is handled before the lookup to give the
    // documented 0.
    if (tag == null) {
      return 0;
    }
    // A miss returns null from the HashMap, which is turned into 0 rather than unboxed. Unboxing
    // null would throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the property name for a binding id. Only id 0 is known here; any other id gets null from
   * SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call, with the shared base adapters mapper and the mappers of two
   * other packages. Layouts this class returns null for can be resolved by those.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three adds that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.brirerel.jetpack.base.DataBinderMapperImpl());
    result.add(new com.brirerel.jetpack.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in its own nested class, so the table is built on first use of convertBrIdToString rather
   * than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * One entry, so the capacity is 1.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only binding id listed, named "_all".
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the reverse of the tag checks in getDataBinder. It is loaded lazily in the same way, on
   * the first call to getLayoutId with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Fifteen entries, one per layout, matching the forward table.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      // Each key is the exact string getDataBinder compares the tag against. A change here must be
      // made in the matching switch case too, or getLayoutId and getDataBinder will disagree.
      sKeys.put("layout/evaluationexam_activity_evaluation_exam_0", R.layout.evaluationexam_activity_evaluation_exam);
      sKeys.put("layout/evaluationexam_activity_exam_paper_0", R.layout.evaluationexam_activity_exam_paper);
      sKeys.put("layout/evaluationexam_activity_exam_pre_start_0", R.layout.evaluationexam_activity_exam_pre_start);
      sKeys.put("layout/evaluationexam_activity_mistake_list_0", R.layout.evaluationexam_activity_mistake_list);
      sKeys.put("layout/evaluationexam_activity_practice_0", R.layout.evaluationexam_activity_practice);
      sKeys.put("layout/evaluationexam_activity_register_list_0", R.layout.evaluationexam_activity_register_list);
      sKeys.put("layout/evaluationexam_fragment_evaluation_collect_0", R.layout.evaluationexam_fragment_evaluation_collect);
      sKeys.put("layout/evaluationexam_fragment_evaluation_mistake_0", R.layout.evaluationexam_fragment_evaluation_mistake);
      sKeys.put("layout/evaluationexam_fragment_exam_record_0", R.layout.evaluationexam_fragment_exam_record);
      sKeys.put("layout/evaluationexam_fragment_list_refresh_base_layout_exam_0", R.layout.evaluationexam_fragment_list_refresh_base_layout_exam);
      sKeys.put("layout/evaluationexam_fragment_mock_exam_0", R.layout.evaluationexam_fragment_mock_exam);
      sKeys.put("layout/evaluationexam_fragment_question_decide_0", R.layout.evaluationexam_fragment_question_decide);
      sKeys.put("layout/evaluationexam_fragment_question_select_single_0", R.layout.evaluationexam_fragment_question_select_single);
      sKeys.put("layout/evaluationexam_fragment_question_subjective_0", R.layout.evaluationexam_fragment_question_subjective);
      sKeys.put("layout/evaluationexam_fragment_question_unsupport_0", R.layout.evaluationexam_fragment_question_unsupport);
    }
  }
}

/*
 * Routes calls from the CC component framework to this exam module. onCall switches on the call's
 * action name and does one of three things: it opens an activity, hands back a new collect-list
 * fragment, or reports that the action is unsupported. Each branch reports its outcome with
 * CC.sendCCResult, keyed by the call id. Most navigation actions delegate to CCUtil.navigateTo.
 * The knowledge-practice action builds its own Intent so it can pass three caller parameters as
 * extras.
 */
package com.brirerel.jetpack.evaluationexam.component;

import android.content.Context;
import android.content.Intent;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.brirerel.jetpack.evaluationexam.evaluation.EvaluationExamActivity;
import com.brirerel.jetpack.evaluationexam.knowledge.KnowledgePracticeActivity;
import com.brirerel.jetpack.evaluationexam.mistakelist.EvaluationMistakeActivity;
import com.brirerel.jetpack.evaluationexam.mistakelist.fragment.EvaluationCollectListFragment;
import com.brirerel.jetpack.evaluationexam.practice.EvaluationPracticeActivity;
import com.brirerel.jetpack.evaluationexam.register.EvaluationRegisterListActivity;

/**
 * @Description 考试组件总入口
 */
public class IEvaluationExamComponent implements IComponent {
    @Override
    public String getName() {
        // Callers reach this component by this exact string, so renaming it leaves any caller that
        // uses the old string without a target.
        return "IEvaluationExamComponent";
    }

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        // A switch on a String throws NullPointerException when the value is null, so this depends
        // on every call carrying an action name.
        switch (actionName) {
            case "OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_EXAMREGISTERLISTACTIVITY":
                CCUtil.navigateTo(cc, EvaluationRegisterListActivity.class);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                return true;
            case "OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_KNOWLEDGEPRACTICEACTIVITY": {
                // If a caller passes an id or title that is not a String, these casts throw
                // ClassCastException before any activity starts.
                String id = (String) cc.getParamItem("id");
                String title = (String) cc.getParamItem("title");
                // The action parameter falls back to 0 when the caller omits it, so the activity
                // always receives an int extra.
                int action = cc.getParamItem("action", 0);

                Context context = cc.getContext();
                Intent intent = new Intent(context, KnowledgePracticeActivity.class);
                // The context taken from the call need not be an Activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                intent.putExtra("action", action);

                context.startActivity(intent);

                CC.sendCCResult(cc.getCallId(), CCResult.success());
                return true;
            }
            case "OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_PRACTICEACTIVITY": {
                CCUtil.navigateTo(cc, EvaluationPracticeActivity.class);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                return true;
            }
            case "OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_EVALUATIONEXAMACTIVITY": {
                CCUtil.navigateTo(cc, EvaluationExamActivity.class);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                return true;
            }
            case "OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_MISTAKEACTIVITY": {
                CCUtil.navigateTo(cc, EvaluationMistakeActivity.class);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                return true;
            }
            case "COLLECT_FRAGMENT_NEW_INSTANCE": {
                // The fragment travels inside the result under the key "key", so the caller must
                // read it back with that same key. Unlike the navigation branches, this branch
                // returns false.
                CC.sendCCResult(cc.getCallId(), CCResult.success("key", EvaluationCollectListFragment.newInstance("", "")));
                return false;
            }
            default: {
                // Any action name not listed above ends here, with an error result instead of
                // navigation.
                CC.sendCCResult(cc.getCallId(), CCResult.errorUnsupportedActionName());
                return false;
            }
        }

    }
}

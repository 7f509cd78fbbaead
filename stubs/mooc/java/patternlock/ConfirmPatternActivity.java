package patternlock;

// Stand-in for PatternLock's ConfirmPatternActivity (the app's fork, package patternlock, whose
// pattern hook is protected): asks for the pattern; a correct one confirms (RESULT_OK), a wrong
// one is shown red and cleared. "Cancel" answers RESULT_CANCELED, "Forgot pattern?"
// RESULT_FORGOT_PASSWORD.

import android.os.Bundle;
import android.view.View;

import java.util.List;

public class ConfirmPatternActivity extends BasePatternActivity {

    public static final int RESULT_FORGOT_PASSWORD = RESULT_FIRST_USER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMessageText.setText("Draw pattern to unlock");
        mPatternView.setInStealthMode(isStealthModeEnabled());
        mPatternView.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                removeClearPatternRunnable();
                mMessageText.setText("Release finger when done");
            }

            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                ConfirmPatternActivity.this.onPatternDetected(pattern);
            }
        });
        mLeftButton.setText(android.R.string.cancel);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        mRightButton.setText("Forgot pattern?");
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgotPassword();
            }
        });
    }

    protected boolean isStealthModeEnabled() {
        return false;
    }

    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {
        return true;
    }

    /** A pattern has been drawn: confirms it if correct, else shows it wrong and clears it. */
    protected void onPatternDetected(List<PatternView.Cell> pattern) {
        if (isPatternCorrect(pattern)) {
            onConfirmed();
        } else {
            mMessageText.setText("Wrong pattern");
            mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            postClearPatternRunnable();
        }
    }

    protected void onConfirmed() {
        setResult(RESULT_OK);
        finish();
    }

    protected void onCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    protected void onForgotPassword() {
        setResult(RESULT_FORGOT_PASSWORD);
        finish();
    }
}

package patternlock;

// Stand-in for PatternLock's SetPatternActivity (the app's fork, package patternlock): draw a
// pattern of at least 4 dots, "Continue", draw it again, "Confirm"; then onConfirmed(pattern)
// saves it through onSetPattern and answers RESULT_OK. "Cancel" / "Retry" go back.

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SetPatternActivity extends BasePatternActivity {

    private static final int MIN_PATTERN_SIZE = 4;

    private enum Stage {
        Draw, DrawTooShort, DrawValid, Confirm, ConfirmWrong, ConfirmCorrect
    }

    private Stage stage;
    private List<PatternView.Cell> pattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPatternView.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                removeClearPatternRunnable();
                mMessageText.setText("Release finger when done");
            }

            @Override
            public void onPatternDetected(List<PatternView.Cell> newPattern) {
                switch (stage) {
                    case Draw:
                    case DrawTooShort:
                        if (newPattern.size() < MIN_PATTERN_SIZE) {
                            updateStage(Stage.DrawTooShort);
                        } else {
                            pattern = new ArrayList<>(newPattern);
                            updateStage(Stage.DrawValid);
                        }
                        break;
                    case Confirm:
                    case ConfirmWrong:
                        updateStage(newPattern.equals(pattern) ? Stage.ConfirmCorrect : Stage.ConfirmWrong);
                        break;
                    default:
                        break;
                }
            }
        });
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stage == Stage.Draw || stage == Stage.DrawTooShort) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    pattern = null;
                    updateStage(Stage.Draw);
                }
            }
        });
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stage == Stage.DrawValid) {
                    updateStage(Stage.Confirm);
                } else if (stage == Stage.ConfirmCorrect) {
                    onConfirmed(pattern);
                }
            }
        });
        updateStage(Stage.Draw);
    }

    private void updateStage(Stage newStage) {
        stage = newStage;
        switch (stage) {
            case Draw:
                mMessageText.setText("Draw an unlock pattern");
                break;
            case DrawTooShort:
                mMessageText.setText("Connect at least " + MIN_PATTERN_SIZE + " dots");
                break;
            case DrawValid:
                mMessageText.setText("Pattern recorded");
                break;
            case Confirm:
                mMessageText.setText("Draw pattern again to confirm");
                break;
            case ConfirmWrong:
                mMessageText.setText("Try again");
                break;
            case ConfirmCorrect:
                mMessageText.setText("Your new unlock pattern");
                break;
        }
        boolean drawing = stage == Stage.Draw || stage == Stage.DrawTooShort;
        mLeftButton.setText(drawing ? "Cancel" : "Retry");
        mRightButton.setText(stage == Stage.ConfirmCorrect ? "Confirm" : "Continue");
        mRightButton.setEnabled(stage == Stage.DrawValid || stage == Stage.ConfirmCorrect);
        if (stage == Stage.DrawTooShort || stage == Stage.ConfirmWrong) {
            mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            postClearPatternRunnable();
        } else if (stage != Stage.DrawValid && stage != Stage.ConfirmCorrect) {
            mPatternView.clearPattern();
        }
    }

    /** The pattern has been drawn twice alike and confirmed: saves it and closes with RESULT_OK. */
    protected void onConfirmed(List<PatternView.Cell> pattern) {
        onSetPattern(pattern);
        setResult(RESULT_OK);
        finish();
    }

    protected void onSetPattern(List<PatternView.Cell> pattern) {
    }
}

/*
 * Demonstrates a bottom sheet attached to a NestedScrollView: a callback logs each state change
 * and every slide offset, and a button toggles the sheet between expanded and collapsed.
 */
package cn.com.brirerel.mooc.deprected_package;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import cn.com.brirerel.mooc.R;

@Deprecated
public class BottomSheetsActivity extends AppCompatActivity {

    /**
     * Kept as a field so the button listener can read and set the current state.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_sheets);
        initBottomSheet();
    }

    private void initBottomSheet() {
        // BottomSheetBehavior.from expects the view to be a child of a CoordinatorLayout with this
        // behavior set in its layout params, otherwise it throws IllegalArgumentException.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.mNestedScrollView));
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                String stateString;
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        stateString = "BottomSheetBehavior.STATE_DRAGGING";
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        stateString = "BottomSheetBehavior.STATE_SETTLING";
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        stateString = "BottomSheetBehavior.STATE_EXPANDED";
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        stateString = "BottomSheetBehavior.STATE_COLLAPSED";
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        stateString = "BottomSheetBehavior.STATE_HIDDEN";
                        break;
                    // State values not listed above return without logging anything.
                    default:
                        return;
                }

                Log.i("BottomSheetCallback", stateString);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Called repeatedly while the sheet moves; the offset runs from -1 (hidden)
                // through 0 (collapsed) to 1 (expanded).
                Log.i("BottomSheetCallback", "slideOffset: " + slideOffset);
            }
        });
        findViewById(R.id.mBtnBottomSheet).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the expanded state leads to collapsing; any other state, including hidden,
                // collapsed or mid-drag, requests expanded.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
    }
}

/*
 * Robolectric tests that start the example activity and check its laid-out rows. They confirm that
 * each item reaches the holder chosen by its class or by its OneToMany, and that taps and long
 * presses reach the lesson listeners, whose toasts are read after the main looper is idled.
 */
package com.adapter.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.example.ListExampleActivity;
import com.adapter.example.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ItemAdapterTest {

    @Test
    public void eachItemIsBoundByTheHolderItsClassPicksAndItsClickNamesIt() {
        RecyclerView list = Robolectric.setupActivity(ListExampleActivity.class).findViewById(R.id.list);
        assertEquals("Safety basics", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Fire extinguishers", ((TextView) list.getChildAt(2).findViewById(R.id.name)).getText().toString());
        assertEquals("25 min", ((TextView) list.getChildAt(2).findViewById(R.id.minutes)).getText().toString());
        assertEquals("Equipment", ((TextView) list.getChildAt(3).findViewById(R.id.title)).getText().toString());
        // Rows 1 and 4 are both video lessons, so the OneToMany gives them the same view type.
        assertEquals(list.getAdapter().getItemViewType(1), list.getAdapter().getItemViewType(4));

        list.getChildAt(4).performClick();
        // The toast is posted through the main looper, so the looper is idled before the latest
        // toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals("4: Forklift checks", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneClassIsDrawnByTheHolderItsOneToManyPicksAndALongClickReachesIt() {
        RecyclerView list = Robolectric.setupActivity(ListExampleActivity.class).findViewById(R.id.list);
        // The first child of row 1 is a label reading Video, while row 2, a document lesson,
        // starts with its name, so the two rows use different layouts.
        assertEquals("Video", ((TextView) ((ViewGroup) list.getChildAt(1)).getChildAt(0)).getText().toString());
        assertEquals("Fire extinguishers", ((TextView) ((ViewGroup) list.getChildAt(2)).getChildAt(0)).getText().toString());

        // performLongClick returns true only when a listener consumed the press, so this also
        // checks that the listener is attached.
        assertTrue(list.getChildAt(2).performLongClick());
        ShadowLooper.idleMainLooper();
        assertEquals("2: Fire extinguishers, a document", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Adds a fragment to an activity's container view in one committed transaction.
 */
package cn.com.brirerel.mooc.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/** Fragment transactions of the single-fragment screens. */
public class FragmentUtil {

    public static void addFragmentToActivity(FragmentManager manager, Fragment fragment, int containerId) {
        // commit() runs asynchronously, so the fragment is attached later. Calling this after the
        // activity has saved its state throws.
        manager.beginTransaction().add(containerId, fragment).commit();
    }
}

/*
 * Starts the share screen with type, title, content and URL extras, and expects it to toast
 * success and close on its own.
 */
package cn.com.brirerel.mooc.share;

import static cn.com.brirerel.mooc.test.Screens.closed;
import static cn.com.brirerel.mooc.test.Screens.waitForToast;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.brirerel.mooc.R;

/** The share and sign-in screens, started by intent as no screen of the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void aShareToQqIsReportedDone() {
        OtherShareActivity share = Robolectric.buildActivity(OtherShareActivity.class, new Intent()
                .putExtra("sharetype", "qq").putExtra("sharetitle", "危险货物道路运输安全")
                .putExtra("sharecontent", "一起来学习").putExtra("shareurl", "http://mooc.example/course/c-1")).setup().get();
        // Polls for the success string; closed then checks that the screen finished itself.
        waitForToast(share.getString(R.string.str_share_success));
        closed(share);
    }
}

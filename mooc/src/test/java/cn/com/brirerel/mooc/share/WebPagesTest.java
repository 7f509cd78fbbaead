/*
 * Checks the app's web views. The registration agreement loads the asset page shipped with the
 * app, and the settings share row loads the platform's base URL. The book page's WebViewClient
 * keeps ordinary links in the view but finishes with a result when a link uses the app: scheme.
 * The last test calls shouldOverrideUrlLoading directly, so the client's decisions are checked
 * without loading anything.
 */
package cn.com.brirerel.mooc.share;

import static cn.com.brirerel.mooc.test.AppScreens.firstStart;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.main_update.MySettingActivity;
import cn.com.brirerel.mooc.main_update.WebLocalActivity;
import cn.com.brirerel.mooc.main_update.WebMoocActivity;
import cn.com.brirerel.mooc.start.PasswordLoginActivity;
import cn.com.brirerel.mooc.start.RegisterActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;

/** The app's web pages: the agreement it ships, the platform's site, and the book pages that call the app back. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void theAgreementIsTheShippedPageAndTheSharePageIsThePlatformsSite() throws Exception {
        // firstStart reaches the login screen as on a fresh install, the route to registration.
        PasswordLoginActivity login = firstStart();
        click(login, R.id.tv_reg_register);
        RegisterActivity register = next(login);
        click(register, R.id.tv_protol);
        WebLocalActivity agreement = next(register);
        // The loaded URL is the asset file; the file is then read to prove it is packaged and
        // holds the agreement.
        assertEquals("file:///android_asset/WWW_RIGISTER.html",
                shadowOf((WebView) agreement.findViewById(R.id.wv_web)).getLastLoadedUrl());
        try (InputStream page = RuntimeEnvironment.getApplication().getAssets().open("WWW_RIGISTER.html")) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("用户协议"));
        }

        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        tap(settings, R.id.rl_app_share);
        WebMoocActivity site = next(settings);
        // The share page must be whatever base URL ActivityHelper gives for that screen.
        assertEquals(ActivityHelper.getBaseUrl(site), shadowOf((WebView) site.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }

    @Test
    public void aBookPageSignsInThroughTheAppSchemeAndOtherLinksStayInThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookWebActivity.class);
        intent.putExtra("url", "http://www.library.example/DigitalLibrary/Index.aspx");
        intent.putExtra("title", "数字图书馆");
        BookWebActivity book = Robolectric.buildActivity(BookWebActivity.class, intent).setup().get();
        WebView web = (WebView) book.findViewById(R.id.web_view);
        assertEquals("http://www.library.example/DigitalLibrary/Index.aspx", shadowOf(web).getLastLoadedUrl());

        // An http link loads in the same view, and the screen stays open.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.library.example/DigitalLibrary/List.aspx?page=2");
        assertEquals("http://www.library.example/DigitalLibrary/List.aspx?page=2", shadowOf(web).getLastLoadedUrl());
        assertFalse(book.isFinishing());

        // The app:success link carries the sign-in as query parameters; the screen copies them
        // into its result intent and finishes with RESULT_OK.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "app:success?userID=p7-u1&nickName=%E9%92%B1%E5%85%AB&YuE=12.5&headPic=http%3A%2F%2Fa.example%2F1.png");
        assertTrue(book.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        Intent result = shadowOf(book).getResultIntent();
        assertEquals("p7-u1", result.getStringExtra("userID"));
        // Percent-encoded values arrive decoded: the UTF-8 bytes of nickName, and the escaped
        // colon and slashes of headPic.
        assertEquals("钱八", result.getStringExtra("nickName"));
        assertEquals("12.5", result.getStringExtra("YuE"));
        assertEquals("http://a.example/1.png", result.getStringExtra("headPic"));
    }
}

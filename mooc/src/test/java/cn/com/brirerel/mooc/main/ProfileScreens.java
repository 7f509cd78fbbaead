/*
 * Helpers shared by the profile, help, settings and push tests. pickPicture plays both the gallery
 * and the crop app for a screen's photo sheet, using the stub server's picture file. waitForText
 * waits for a view whose whole text equals the given text. post sends a form straight to the
 * server and returns its JSON answer, adding the session token when the caller gives none.
 */
package cn.com.brirerel.mooc.main;

import static cn.com.brirerel.mooc.test.Screens.clickText;
import static cn.com.brirerel.mooc.test.Screens.comeBack;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.util.ActivityHelper;

/** What the tests of the profile, help, settings and push share: the 我的 tab, a picked picture, the server's view. */
public class ProfileScreens {
    /**
     * A relative path, resolved from the working directory the tests run in.
     */
    static final File PICTURE = new File("../stubs/server/src/main/resources/files/pressure-gauge.png");


    /**
     * Picks the picture in the screen's photo sheet ("选择照片"): the gallery hands it back, a crop
     * app (as on the user's phone) writes the cropped copy where the screen asks for it, and the
     * screen comes back.
     */
    public static void pickPicture(Activity screen) throws Exception {
        // An activity is registered for the crop action on image data, so the package manager
        // finds something to handle the screen's crop request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(new ComponentName("crop", "crop.Crop"));
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(new ComponentName("crop", "crop.Crop"), filter);
        clickText(screen, "选择照片");
        // The first request for a result is the gallery; it is answered with the picture's file
        // URI.
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PICTURE)));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // The screen's crop request names the output file in its "output" extra. The test writes
        // the cropped copy there itself, since no crop app runs.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
        // The output directory may not exist yet, and the copy would fail without it.
        cropped.getParentFile().mkdirs();
        Files.copy(PICTURE.toPath(), cropped.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The crop result carries no data; the screen reads the copy from the output path it
        // chose.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        comeBack(screen);
    }

    /** Waits until the screen shows the text. */
    public static void waitForText(final Activity screen, final String text) {
        waitFor("the text " + text, new Callable<Boolean>() {
            public Boolean call() {
                return shows(screen.getWindow().getDecorView(), text);
            }
        });
    }

    private static boolean shows(View view, String text) {
        // The whole text must match, unlike ExamScreens.find, which matches any text containing
        // it: "分" does not match "得分70分".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The server's answer to a form post on the app's base URL, with the session's token. */
    public static JsonObject post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        // Fields come as name, value pairs, and only values are URL-encoded. An odd last name is
        // dropped: ("a", "1", "b") gives "a=1&".
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8")).append('&');
        }
        // The token is added only if no field already contains "token="; a null token is sent as
        // the text "null".
        if (form.indexOf("token=") < 0) {
            form.append("token=").append(URLEncoder.encode(String.valueOf(ActivityHelper.getToken()), "UTF-8"));
        }
        // The base URL comes from the mooc.api.url system property.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("mooc.api.url") + path).openConnection();
        connection.setReadTimeout(10000);
        // Writing a body turns the request into a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            // The answer must be a JSON object; getAsJsonObject throws on any other JSON.
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }
}

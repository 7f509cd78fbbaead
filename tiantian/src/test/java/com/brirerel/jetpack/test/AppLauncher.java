package com.brirerel.jetpack.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app: Robolectric is the host. The backend stand-in runs on loopback and the app is
 * pointed at it (tiantian.api.url); then the manifest's MAIN/LAUNCHER activity is launched and a
 * script of steps is followed. Not a test (surefire's default includes skip it); run it with
 *   mvn -q test -pl tiantian -am -Dtest=AppLauncher -Dapp.script="dump;click:tvExperience;dump"
 * Steps, ';'-separated: dump | click:&lt;id or text&gt; | text:&lt;id&gt;=&lt;value&gt; |
 * item:&lt;list id&gt;:&lt;n&gt; (click row n; on a pager: swipe to page n) | back | wait:&lt;ms&gt; |
 * shot:&lt;png file&gt; | pick:&lt;file&gt; (in a PictureSelector screen: the user picks that file).
 * Activities the app starts become the current screen; dialogs and popups are part of it; one
 * started for a result hands it back when it closes. The permissions the app asks for are granted,
 * as by a user who allows them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppLauncher {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each screen of the stack, the request it answers when started for a result, else null. */
    private final List<Intent> requests = new ArrayList<>();

    @Test
    public void run() throws Exception {
        StubBackend.INSTANCE.getServer();
        Application app = RuntimeEnvironment.getApplication();
        // the user allows what the app asks for
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        start(launch, null);
        settle();
        for (String step : System.getProperty("app.script", "dump").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.equals("dump")) {
                System.out.println("= " + current().getClass().getName());
                for (View root : windows()) dump(root, "  ");
                String toast = Screens.INSTANCE.toast();
                if (toast != null) System.out.println("  (latest toast: " + toast + ")");
            } else if (step.equals("back")) {
                current().onBackPressed();
            } else if (step.startsWith("click:")) {
                View v = find(arg);
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                resetDoubleClickGuard();
                v.performClick();
            } else if (step.startsWith("text:")) {
                String[] kv = arg.split("=", 2);
                ((TextView) find(kv[0])).setText(kv[1]);
            } else if (step.startsWith("item:")) {
                String[] ln = arg.split(":");
                View found = find(ln[0]);
                int n = Integer.parseInt(ln[1]);
                if (found instanceof ViewPager2) {
                    ((ViewPager2) found).setCurrentItem(n, false);
                    settle();
                    continue;
                }
                RecyclerView list = (RecyclerView) found;
                list.scrollToPosition(n);
                layout(list);
                resetDoubleClickGuard();
                list.findViewHolderForAdapterPosition(n).itemView.performClick();
            } else if (step.startsWith("pick:")) {
                // the library's screen hands the pick on as its own onResult does, and closes
                File file = new File(arg);
                LocalMedia media = new LocalMedia();
                media.setPath(file.getAbsolutePath());
                media.setRealPath(file.getAbsolutePath());
                media.setMimeType(URLConnection.guessContentTypeFromName(file.getName()));
                media.setSize(file.length());
                media.setFileName(file.getName());
                Method onResult = PictureBaseActivity.class.getDeclaredMethod("onResult", List.class);
                onResult.setAccessible(true);
                onResult.invoke(current(), new ArrayList<>(Collections.singletonList(media)));
            } else if (step.startsWith("wait:")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
            } else if (step.startsWith("shot:")) {
                View root = current().getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                for (View w : windows()) w.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(arg)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("  wrote " + arg);
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            settle();
        }
    }

    private Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    private void start(Intent intent, Intent request) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        requests.add(request);
        System.out.println("= " + cls.getName());
    }

    /** Runs the main looper while network answers come in; follows started and finished screens. */
    private void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            // a frame's worth of time, so that layout passes and animations run as on a device
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
            Intent next = shadowOf(current()).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ShadowActivity.IntentForResult forResult = shadowOf(current()).getNextStartedActivityForResult();
            if (next != null && next.getComponent() != null) {
                start(next, forResult != null && forResult.intent.filterEquals(next) ? next : null);
                i = 0;
            } else if (current().isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                Intent request = requests.remove(requests.size() - 1);
                done.pause().stop().destroy();
                if (stack.isEmpty()) {
                    System.out.println("= (the app closed its last screen)");
                    return;
                }
                ActivityController<? extends Activity> caller = stack.get(stack.size() - 1).restart().start();
                if (request != null) {
                    shadowOf(caller.get()).receiveResult(request, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                }
                caller.resume();
                System.out.println("= " + current().getClass().getName());
                i = 0;
            }
        }
    }

    /** The current activity's window and the dialogs and popups it shows, bottom first. */
    private List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Method getRootViews = global.getDeclaredMethod("getViewRootNames");
        List<View> roots = new ArrayList<>();
        for (Object name : (String[]) getRootViews.invoke(instance)) {
            View root = (View) global.getMethod("getRootView", String.class).invoke(instance, name);
            if (root != null && root.isShown() && (root == current().getWindow().getDecorView()
                    || owner(root.getContext()) == current())) {
                roots.add(root);
            }
        }
        if (!roots.contains(current().getWindow().getDecorView())) roots.add(0, current().getWindow().getDecorView());
        return roots;
    }

    private static Activity owner(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private View find(String idOrText) throws Exception {
        List<View> roots = windows();
        int id = current().getResources().getIdentifier(idOrText, "id", current().getPackageName());
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = id == 0 ? null : findShown(roots.get(i), id);
            if (v == null) v = withText(roots.get(i), idOrText);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view shown with id or text " + idOrText);
    }

    private View findShown(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findShown(g.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void layout(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    /** The app ignores a second click within a short time; a script's clicks are a user's. */
    private static void resetDoubleClickGuard() throws Exception {
        java.lang.reflect.Field f = Class.forName("com.brirerel.jetpack.base.util.Utils").getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0);
    }

    private void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? name(v.getId()) : "";
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0
                ? " \"" + ((TextView) v).getText() + "\"" : "";
        String rows = v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                ? " [" + ((RecyclerView) v).getAdapter().getItemCount() + " rows]" : "";
        System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text + rows);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private String name(int id) {
        try {
            return current().getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return "";
        }
    }
}

package com.brirerel.test;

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
import com.brirerel.stub.server.StubServer;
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
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app of the module it runs in (tiantian or mooc): Robolectric is the host. The backend
 * stand-in runs on loopback and, before the application is created, the app is pointed at it
 * (tiantian.api.url, mooc.api.url); then the manifest's MAIN/LAUNCHER activity is launched and a
 * script of steps is followed. Not a test (surefire's default includes skip it); run it with
 *   mvn -q test -pl tiantian -am -Dtest=AppLauncher -Dapp.script="dump;click:tvExperience;dump"
 * (or -pl mooc).
 * Steps, ';'-separated: dump | click:&lt;id or text&gt; | text:&lt;id&gt;=&lt;value&gt; |
 * item:&lt;list id&gt;:&lt;n&gt; (click row n; on a pager: swipe to page n) | back | wait:&lt;ms&gt; |
 * shot:&lt;png file&gt; | pick:&lt;file&gt; (in a PictureSelector screen: the user picks that file) |
 * start:&lt;activity or service class&gt;[?key=value&amp;...] (started as the host starts a manifest entry).
 * Activities the app starts become the current screen; dialogs and popups are part of it; one
 * started for a result hands it back when it closes. The permissions the app asks for are granted,
 * as by a user who allows them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppLauncher {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each screen of the stack, the request it answers when started for a result, else null. */
    private final List<Intent> requests = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // an exception no thread catches (a timer or download of a screen) is printed; the app's
        // crash reporter would end the process
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("uncaught in " + thread.getName() + ":");
            e.printStackTrace();
        });
        String url = StubServer.start(0).url();
        System.setProperty("tiantian.api.url", url);
        System.setProperty("mooc.api.url", url + "/mooc/");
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
                String toast = toast();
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
                if (method(found, "setCurrentItem", 2) != null) {
                    call(found, "setCurrentItem", n, false);
                    settle();
                    continue;
                }
                call(found, "scrollToPosition", n);
                layout(found);
                resetDoubleClickGuard();
                Object holder = call(found, "findViewHolderForAdapterPosition", n);
                ((View) holder.getClass().getField("itemView").get(holder)).performClick();
            } else if (step.startsWith("pick:")) {
                // the library's screen hands the pick on as its own onResult does, and closes
                File file = new File(arg);
                Object media = Class.forName("com.luck.picture.lib.entity.LocalMedia").getConstructor().newInstance();
                call(media, "setPath", file.getAbsolutePath());
                call(media, "setRealPath", file.getAbsolutePath());
                call(media, "setMimeType", URLConnection.guessContentTypeFromName(file.getName()));
                call(media, "setSize", file.length());
                call(media, "setFileName", file.getName());
                Method onResult = Class.forName("com.luck.picture.lib.PictureBaseActivity").getDeclaredMethod("onResult", List.class);
                onResult.setAccessible(true);
                onResult.invoke(current(), new ArrayList<>(Collections.singletonList(media)));
            } else if (step.startsWith("start:")) {
                // as the host starts a manifest entry: an explicit intent, with string extras
                String[] parts = arg.split("\\?", 2);
                Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), parts[0]);
                if (parts.length > 1) {
                    for (String pair : parts[1].split("&")) intent.putExtra(pair.split("=", 2)[0], pair.split("=", 2)[1]);
                }
                Class<?> cls = Class.forName(parts[0]);
                if (android.app.Service.class.isAssignableFrom(cls)) {
                    Robolectric.buildService(cls.asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
                } else {
                    start(intent, null);
                }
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
        for (String guard : new String[] {"com.brirerel.jetpack.base.util.Utils", "com.luck.picture.lib.tools.DoubleUtils",
                "cn.com.brirerel.openlibrary.picker.ucrop.util.FastClickUtil"}) {
            Class<?> cls;
            try {
                cls = Class.forName(guard);
            } catch (ClassNotFoundException e) {
                continue; // not in this app
            }
            java.lang.reflect.Field f = cls.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            // long ago on either clock (wall or uptime)
            f.setLong(null, Long.MIN_VALUE / 2);
        }
    }

    /** The public method of that name and number of parameters (lists and pagers of either library), else null. */
    private static Method method(Object target, String name, int parameters) {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == parameters) return m;
        }
        return null;
    }

    private static Object call(Object target, String name, Object... args) throws Exception {
        Method m = method(target, name, args.length);
        if (m == null) throw new IllegalArgumentException(target.getClass().getName() + " has no " + name);
        m.setAccessible(true); // an app's adapter class may be private
        return m.invoke(target, args);
    }

    /** The text of the latest toast (the apps' toasts may carry their text in a view of their own). */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        TextView text = toast.getView() instanceof TextView ? (TextView) toast.getView()
                : toast.getView() instanceof ViewGroup ? firstText((ViewGroup) toast.getView()) : null;
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static TextView firstText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            TextView found = child instanceof TextView ? (TextView) child
                    : child instanceof ViewGroup ? firstText((ViewGroup) child) : null;
            if (found != null) return found;
        }
        return null;
    }

    private void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? name(v.getId()) : "";
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0
                ? " \"" + ((TextView) v).getText() + "\"" : "";
        String rows = "";
        try {
            Object adapter = method(v, "findViewHolderForAdapterPosition", 1) == null ? null : call(v, "getAdapter");
            if (adapter != null) rows = " [" + call(adapter, "getItemCount") + " rows]";
        } catch (Exception e) {
            // no rows shown
        }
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

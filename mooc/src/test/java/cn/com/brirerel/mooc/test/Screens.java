package cn.com.brirerel.mooc.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.com.brirerel.openlibrary.okhttputils.OkHttpUtils;
import cn.com.brirerel.openlibrary.picker.ucrop.util.FastClickUtil;

/** Drives screens as a user would: opens started activities, types, clicks, draws and waits. */
public class Screens {

    /** The activity the app started next (from the given one, or from anywhere), created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        return next(nextIntent(from));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A screen that no screen of the app opens, started as the host starts its manifest entry. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        return next(intent);
    }

    private static final Map<Activity, Object[]> callers = new HashMap<>();

    /** The activity started for a result, created and resumed; giveBack hands its result to the caller. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T forResult(Activity from) {
        ShadowActivity.IntentForResult request;
        long end = System.currentTimeMillis() + 10000;
        do {
            request = shadowOf(from).getNextStartedActivityForResult();
            if (request == null) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("no activity was started for a result");
                }
                pause();
            }
        } while (request == null || request.requestCode < 0 || request.intent.getComponent() == null);
        Intent started = shadowOf(from).peekNextStartedActivity();
        if (started != null && started.filterEquals(request.intent)) {
            shadowOf(from).getNextStartedActivity();
        }
        try {
            T screen = Robolectric.buildActivity((Class<T>) Class.forName(request.intent.getComponent().getClassName()),
                    request.intent).setup().get();
            callers.put(screen, new Object[]{from, request});
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Once the screen opened by forResult has finished, Android hands its result back to the caller. */
    public static void giveBack(Activity screen) {
        closed(screen);
        Object[] caller = callers.remove(screen);
        shadowOf((Activity) caller[0]).receiveResult(((ShadowActivity.IntentForResult) caller[1]).intent,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** The intent of the next screen the app started (system screens, such as a permission request, are passed by). */
    public static Intent nextIntent(Activity from) {
        Intent intent;
        long end = System.currentTimeMillis() + 10000;
        do {
            intent = from != null ? shadowOf(from).getNextStartedActivity() : null;
            if (intent == null) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (intent == null) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("no activity was started");
                }
                pause();
            }
        } while (intent == null || intent.getComponent() == null);
        return intent;
    }

    /** Waits until the screen is finishing, then opens the one it started. */
    public static <T extends Activity> T after(Activity screen) {
        closed(screen);
        return next(screen);
    }

    public static void closed(final Activity screen) {
        waitFor(screen.getClass().getSimpleName() + " to close", new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** A click, past the app's guard against double clicks (whose last click may be another test's). */
    public static void click(View view) {
        passDoubleClickGuard();
        view.performClick();
        idle();
    }

    private static void forceLayout(View view) {
        view.forceLayout();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                forceLayout(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void passDoubleClickGuard() {
        try {
            Field last = FastClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, SystemClock.elapsedRealtime() - 1000);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /**
     * A finger's tap (down, up) in the middle of what shows of the view, through its window, as
     * the launcher taps: a view without size or out of sight fails, and one covered by another
     * gives the tap to that one.
     */
    public static void tap(View view) {
        // the window laid out on the screen (whatever size a helper last measured it at), and the
        // control scrolled into sight
        View root = view.getRootView();
        DisplayMetrics screen = root.getResources().getDisplayMetrics();
        forceLayout(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        Rect shown = new Rect();
        if (view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(shown)) {
            throw new AssertionError("no finger can touch " + view);
        }
        passDoubleClickGuard();
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, down, action, shown.exactCenterX(), shown.exactCenterY(), 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** The screen comes back when the phone's app that it asked closes: Android resumes it. */
    public static void comeBack(Activity screen) {
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(screen);
        idle();
    }

    /** Clicks the view that shows this text, or the nearest of its parents that takes clicks. */
    public static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Draws a pattern on the screen's pattern view, through the dots (row * 3 + column) in order. */
    public static void draw(Activity activity, int... dots) {
        View pad = find(activity.getWindow().getDecorView(), "PatternView");
        float w = (pad.getWidth() - pad.getPaddingLeft() - pad.getPaddingRight()) / 3f;
        float h = (pad.getHeight() - pad.getPaddingTop() - pad.getPaddingBottom()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = pad.getPaddingLeft() + (dots[i] % 3 + 0.5f) * w;
            float y = pad.getPaddingTop() + (dots[i] / 3 + 0.5f) * h;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        idle();
    }

    /** The view of this class (simple name) or with this text. */
    private static View find(View view, String simpleName) {
        if (view.getClass().getSimpleName().equals(simpleName)
                || view instanceof TextView && simpleName.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), simpleName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the server's answers arrive (on other threads) and runs what they post. */
    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                pause();
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the server has answered every call in flight, and runs what the answers post. */
    public static void allAnswered() {
        waitFor("the answers in flight", new Callable<Boolean>() {
            public Boolean call() {
                return OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
            }
        });
        idle();
    }

    /** Waits for a toast with this text. */
    public static void waitForToast(final String text) {
        waitFor("the toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(toast());
            }
        });
    }
}

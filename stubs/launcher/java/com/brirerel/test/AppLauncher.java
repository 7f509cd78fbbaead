package com.brirerel.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import com.brirerel.stub.server.StubServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Starts the app of the module it runs in (tiantian or mooc) with its manifest's Application:
 * Robolectric is the host. The backend stand-in runs on loopback and, before the application is
 * created, the app is pointed at it (tiantian.api.url, mooc.api.url); then the manifest's
 * MAIN/LAUNCHER activity is launched and a script of steps is followed. Not a test (surefire's
 * default includes skip it); run it with
 *   mvn -q test -pl tiantian -am -Dtest=AppLauncher -Dapp.script="dump;click:tvExperience;dump"
 * (or -pl mooc).
 * Steps, ';'-separated: dump | click:&lt;id or text&gt;[#n] (a finger's tap on the n-th match) |
 * text:&lt;id or hint&gt;=&lt;value or @sms:phone&gt; (the soft keyboard shows; it hides before a step other than text: or enter:) | enter:&lt;id or hint&gt; (the keyboard's action key) |
 * item:&lt;list id&gt;:&lt;n&gt; (tap row n; on a pager: swipe to page n) | swipe:&lt;id or text&gt;:left|right |
 * draw:&lt;cells 0-8&gt; | date:yyyy-MM-dd[ HH:mm] | back (the back key: hides the soft keyboard shown, else to the topmost window that takes keys) | wait:&lt;ms&gt; | shot:&lt;png file&gt; |
 * pick:&lt;file&gt; (in the phone's gallery, camera or file app, a PictureSelector screen, or checked in a PhotoPicker screen) |
 * start:&lt;activity or service class&gt;[?key=value&amp;...] | broadcast:&lt;action&gt;[?key=value&amp;...]
 * (extras are strings, or typed: int:3, long:3, boolean:true).
 * Activities the app starts become the current screen; dialogs and popups are part of it; one
 * started for a result hands it back when it closes. The permissions the app asks for are granted,
 * as by a user who allows them. As Android and the phone do, the launcher runs the services the app
 * starts or binds, runs the jobs it schedules, delivers broadcasts to its receivers, answers a gallery, camera or crop request
 * with the picked file, and keeps a task list, a calendar, a gallery, free storage and media of a known length.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = {AppLauncher.PhoneWindowFrame.class, AppLauncher.PhoneMediaRetriever.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppLauncher {
    /** The package of the phone's own gallery, camera and crop app. */
    private static final String PHONE_APPS = "com.android.phone.apps";
    private static final String CROP = "com.android.camera.action.CROP";
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each screen of the stack, the request it answers when started for a result, else null. */
    private final List<Intent> requests = new ArrayList<>();
    /** The services running, by class name. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    /** The jobs the app scheduled, by id: when each runs next on the phone's clock; and the job services at work. */
    private final Map<Integer, Long> jobs = new HashMap<>();
    private final List<ServiceController<? extends JobService>> working = new ArrayList<>();
    /** The request the phone's gallery, camera or crop app is open for, and the screen that asked. */
    private Intent asked;
    private ActivityController<? extends Activity> asking;
    private Uri picked;
    private StubServer server;
    private PhoneCalendar calendar;

    @Test
    public void run() throws Exception {
        // an exception no thread catches (a timer or download of a screen) is printed; the app's
        // crash reporter would end the process
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("uncaught in " + thread.getName() + ":");
            e.printStackTrace();
        });
        server = StubServer.start(0);
        System.setProperty("tiantian.api.url", server.url());
        System.setProperty("mooc.api.url", server.url() + "/mooc/");
        // Android creates a service the app binds and hands its binder back
        System.setProperty("robolectric.bindRealServices", "true");
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("  (application " + app.getClass().getName() + ")");
        // the user allows what the app asks for
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        phone(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        start(launch, null);
        settle();
        for (String step : System.getProperty("app.script", "dump").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            // the soft keyboard shown hides before a step that does not type (a back key then only hides it)
            boolean hid = shadowOf(app.getSystemService(InputMethodManager.class)).isSoftInputVisible()
                    && !step.startsWith("text:") && !step.startsWith("enter:");
            if (hid) {
                keyboard(null);
                settle();
            }
            if (step.equals("dump")) {
                System.out.println("= " + current().getClass().getName());
                for (View root : windows()) dump(root, "  ");
                String toast = toast();
                if (toast != null) System.out.println("  (latest toast: " + toast + ")");
                for (ContentValues event : calendar.rows("events")) {
                    System.out.println("  (calendar: \"" + event.getAsString(CalendarContract.Events.TITLE) + "\" at "
                            + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(event.getAsLong(CalendarContract.Events.DTSTART))) + ")");
                }
                if (asked != null) System.out.println("  (the phone's " + phoneApp(asked) + " app is open: pick: answers it)");
            } else if (step.equals("back")) {
                if (asked != null) {
                    answer(Activity.RESULT_CANCELED, null);
                } else if (!hid) {
                    // the phone's back key goes to the topmost window that takes keys: a dialog, a focusable popup, or the screen
                    View top = null;
                    for (View w : windows()) {
                        if ((((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) top = w;
                    }
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
            } else if (step.startsWith("click:")) {
                tap(find(arg), step);
            } else if (step.startsWith("text:")) {
                String[] kv = arg.split("=", 2);
                TextView field = (TextView) find(kv[0]);
                // a finger taps the field: it takes the focus and the phone shows its soft keyboard
                field.requestFocus();
                keyboard(field);
                field.setText(kv[1].startsWith("@sms:") ? smsCode(kv[1].substring(5)) : kv[1]);
            } else if (step.startsWith("enter:")) {
                enter((TextView) find(arg));
            } else if (step.startsWith("item:")) {
                String[] ln = arg.split(":");
                View found = find(ln[0]);
                int n = Integer.parseInt(ln[1]);
                if (method(found, "setCurrentItem", 2) != null) {
                    call(found, "setCurrentItem", n, false);
                } else if (found instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) found;
                    list.setSelection(n);
                    layout(list);
                    View row = list.getChildAt(n - list.getFirstVisiblePosition());
                    if (row == null) throw new IllegalArgumentException(step + ": the list has no row " + n);
                    tap(row, step);
                } else {
                    call(found, "scrollToPosition", n);
                    layout(found);
                    Object holder = call(found, "findViewHolderForAdapterPosition", n);
                    if (holder == null) throw new IllegalArgumentException(step + ": the list has no row " + n);
                    tap((View) holder.getClass().getField("itemView").get(holder), step);
                }
            } else if (step.startsWith("swipe:")) {
                int colon = arg.lastIndexOf(':');
                swipe(find(arg.substring(0, colon)), arg.substring(colon + 1).equals("right"), step);
            } else if (step.startsWith("draw:")) {
                draw(arg);
            } else if (step.startsWith("date:")) {
                date(arg);
            } else if (step.startsWith("pick:") && asked != null) {
                // the user picks the file in the phone's gallery, or takes it with its camera
                picked = Uri.fromFile(new File(arg).getAbsoluteFile());
                answer(Activity.RESULT_OK, handOver(picked));
            } else if (step.startsWith("pick:") && current().getClass().getName().startsWith("me.iwf.photopicker")) {
                // the file is in the phone's gallery, which PhotoPicker's screen lists as it opens (anew here), and is checked there
                ContentValues photo = new ContentValues();
                photo.put(MediaStore.Images.Media.DATA, new File(arg).getAbsolutePath());
                photo.put(MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(arg));
                app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
                stack.get(stack.size() - 1).recreate();
                settle();
                tap(find(new File(arg).getName()), step);
            } else if (step.startsWith("pick:")) {
                File file = new File(arg);
                if (!current().getClass().getName().startsWith("com.luck.picture")) {
                    throw new IllegalStateException(step + ": no gallery, camera or picker screen is open");
                }
                // the library's screen hands the pick on as its own onResult does, and closes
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
                // as the host starts a manifest entry: an explicit intent, with its extras
                String[] parts = arg.split("\\?", 2);
                Intent intent = extras(new Intent().setClassName(app, parts[0]), parts);
                if (Service.class.isAssignableFrom(Class.forName(parts[0]))) {
                    app.startService(intent);
                } else {
                    start(intent, null);
                }
            } else if (step.startsWith("broadcast:")) {
                // as JPush or the system sends it, to the app's receivers: its manifest's and those it registered
                String[] parts = arg.split("\\?", 2);
                app.sendBroadcast(extras(new Intent(parts[0]).setPackage(app.getPackageName()), parts));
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

    /**
     * The phone's own parts that the app uses: a camera, a gallery, camera and crop app (answered by
     * pick:), a calendar, a gallery (MediaStore), free storage with the public folders (Pictures, DCIM) in it,
     * media players and a media decoder that know a source's length (a minute each: the JVM has no decoder)
     * and give it a frame (PhoneMediaRetriever), a soft keyboard (PhoneWindowFrame), and a task list (settle).
     */
    private void phone(Application app) throws Exception {
        android.content.ComponentName apps = new android.content.ComponentName(PHONE_APPS, PHONE_APPS + ".PickActivity");
        org.robolectric.shadows.ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(apps);
        packages.setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        for (String action : new String[] {Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, CROP,
                MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE}) {
            // a request without data, one with a type, and one with a content or file uri alone
            IntentFilter[] filters = {new IntentFilter(action), new IntentFilter(action), new IntentFilter(action)};
            filters[1].addDataType("*/*");
            filters[2].addDataScheme("content");
            filters[2].addDataScheme("file");
            for (IntentFilter filter : filters) {
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                filter.addCategory(Intent.CATEGORY_OPENABLE);
                packages.addIntentFilterForActivity(apps, filter);
            }
        }
        calendar = Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
        Robolectric.setupContentProvider(PhoneGallery.class, MediaStore.AUTHORITY);
        // 8 GB of 4 KB blocks, half of them free; the public folders lie in it
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 21, 1 << 20, 1 << 20);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    private void start(Intent intent, Intent request) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        stack.add(setUp(Robolectric.buildActivity(cls, intent)));
        requests.add(request);
        System.out.println("= " + cls.getName());
    }

    /**
     * Creates and shows the screen; as on a device, it draws its first frame before the answers to
     * the requests its start sent are handled (the stand-in on loopback answers sooner than a network).
     */
    public static <T extends Activity> ActivityController<T> setUp(ActivityController<T> screen) {
        Object queue = Looper.getMainLooper().getQueue();
        int barrier = ReflectionHelpers.callInstanceMethod(queue, "postSyncBarrier");
        try {
            screen.setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return screen;
        } finally {
            ReflectionHelpers.callInstanceMethod(queue, "removeSyncBarrier", ReflectionHelpers.ClassParameter.from(int.class, barrier));
        }
    }

    /**
     * Runs the main looper while network answers come in; follows started and finished screens and
     * runs the services the app starts.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            // a frame's worth of time, so that layout passes and animations run as on a device
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // and the windows are drawn, as each frame draws them: a pager's or a list's smooth scroll moves on as it draws
            for (View w : windows()) {
                if (w.isDirty() && w.getWidth() > 0 && w.getHeight() > 0) {
                    w.draw(new Canvas(Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
            Thread.sleep(10);
            runServices();
            runJobs();
            Intent next = shadowOf(current()).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ShadowActivity.IntentForResult forResult = shadowOf(current()).getNextStartedActivityForResult();
            Intent request = forResult != null && next != null && forResult.intent.filterEquals(next) ? next : null;
            Intent resolved = next == null || next.getComponent() != null && next.getComponent().getPackageName()
                    .equals(current().getPackageName()) ? next : resolve(next, request != null);
            if (resolved != null) {
                start(resolved, request);
                i = 0;
            } else if (current().isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                Intent answered = requests.remove(requests.size() - 1);
                done.pause().stop().destroy();
                if (stack.isEmpty()) {
                    System.out.println("= (the app closed its last screen)");
                    return;
                }
                ActivityController<? extends Activity> caller = stack.get(stack.size() - 1).restart().start();
                if (answered != null) {
                    shadowOf(caller.get()).receiveResult(answered, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                }
                caller.resume();
                System.out.println("= " + current().getClass().getName());
                i = 0;
            }
        }
    }

    /**
     * An implicit intent, or one for another app, as Android resolves it: a screen of the app is
     * started (returned), a request to the phone's gallery, camera or crop app waits for its answer;
     * others have no app here.
     */
    private Intent resolve(Intent intent, boolean forAResult) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info != null && info.activityInfo.packageName.equals(app.getPackageName())) {
            return new Intent(intent).setClassName(app, info.activityInfo.name);
        }
        if (info != null && info.activityInfo.packageName.equals(PHONE_APPS) && forAResult) {
            asked = intent;
            asking = stack.get(stack.size() - 1);
            asking.pause().stop();
            System.out.println("= (the phone's " + phoneApp(intent) + " app)");
            // the crop app keeps the picture whole, as the user confirms it
            if (CROP.equals(intent.getAction())) answer(Activity.RESULT_OK, handOver(intent.getData() != null ? intent.getData() : picked));
        } else if (!String.valueOf(intent.getAction()).endsWith("REQUEST_PERMISSIONS")) {
            System.out.println("  (no app on the phone takes " + intent + ")");
        }
        return null;
    }

    private static String phoneApp(Intent intent) {
        return CROP.equals(intent.getAction()) ? "crop" : intent.getAction().contains("CAPTURE") ? "camera" : "gallery";
    }

    /** The phone's app writes the file where the request asks for it, and gives the result's data. */
    private Intent handOver(Uri file) throws Exception {
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            if ("file".equals(output.getScheme())) new File(output.getPath()).getParentFile().mkdirs();
            try (InputStream in = resolver.openInputStream(file); OutputStream out = resolver.openOutputStream(output)) {
                in.transferTo(out);
            }
        }
        return new Intent().setData(output != null ? output : file);
    }

    /** The phone's app closes with this result, and the screen that asked comes back. */
    private void answer(int resultCode, Intent data) {
        ActivityController<? extends Activity> caller = asking.restart().start();
        Intent request = asked;
        asked = null;
        asking = null;
        shadowOf(caller.get()).receiveResult(request, resultCode, data);
        caller.resume();
    }

    /** Android's part with services: one the app starts is created once and runs each start; a stopped one is destroyed. */
    private void runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null || !info.serviceInfo.packageName.equals(app.getPackageName()) || bound(intent)) continue;
            ServiceController<? extends Service> service = services.get(info.serviceInfo.name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), intent).create();
                services.put(info.serviceInfo.name, service);
                System.out.println("  (service " + info.serviceInfo.name + " runs)");
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
        List<String> stopped = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            if (intent.getComponent() != null) stopped.add(intent.getComponent().getClassName());
        }
        for (Map.Entry<String, ServiceController<? extends Service>> service : new ArrayList<>(services.entrySet())) {
            if (stopped.contains(service.getKey()) || shadowOf(service.getValue().get()).isStoppedBySelf()) {
                services.remove(service.getKey()).destroy();
            }
        }
    }

    /**
     * The phone's job scheduler (Robolectric's only keeps the jobs): a periodic job runs once in each period, the
     * first a period after it was scheduled; its JobService is created, started with the job's parameters and,
     * once it calls jobFinished, destroyed.
     */
    private void runJobs() throws Exception {
        long now = SystemClock.uptimeMillis();
        Map<Integer, Long> due = new HashMap<>();
        for (JobInfo job : RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getAllPendingJobs()) {
            long at = jobs.getOrDefault(job.getId(), now + job.getIntervalMillis());
            if (now >= at) {
                ServiceController<? extends JobService> service = Robolectric.buildService(
                        Class.forName(job.getService().getClassName()).asSubclass(JobService.class)).create();
                System.out.println("  (job " + job.getId() + " of " + job.getService().getClassName() + " runs)");
                working.add(service);
                service.get().onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(),
                        job.getClipData(), job.getClipGrantFlags(), false, false, false, null, null, null));
                at = now + job.getIntervalMillis();
            }
            due.put(job.getId(), at);
        }
        jobs.clear();
        jobs.putAll(due);
        for (ServiceController<? extends JobService> service : new ArrayList<>(working)) {
            if (shadowOf(service.get()).getIsJobFinished()) working.remove(service.destroy());
        }
    }

    /** Whether Android holds the service bound (Robolectric lists the intent that bound it with the started ones). */
    private static boolean bound(Intent intent) throws Exception {
        Object instrumentation = shadowOf(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation());
        Field real = instrumentation.getClass().getDeclaredField("realBoundServices");
        real.setAccessible(true);
        Field records = real.getType().getDeclaredField("records");
        records.setAccessible(true);
        return ((Map<?, ?>) records.get(real.get(instrumentation))).containsKey(intent.getComponent());
    }

    /** Adds the extras of key=value pairs: strings, or int:, long: and boolean: values. */
    private static Intent extras(Intent intent, String[] parts) {
        for (int i = 1; i < parts.length; i++) {
            for (String pair : parts[i].split("&")) {
                String key = pair.split("=", 2)[0];
                String value = pair.split("=", 2)[1];
                if (value.startsWith("int:")) {
                    intent.putExtra(key, Integer.parseInt(value.substring(4)));
                } else if (value.startsWith("long:")) {
                    intent.putExtra(key, Long.parseLong(value.substring(5)));
                } else if (value.startsWith("boolean:")) {
                    intent.putExtra(key, Boolean.parseBoolean(value.substring(8)));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        return intent;
    }

    /** The code the stand-in sent to this phone by SMS, as the user reads it off the phone. */
    private String smsCode(String phone) throws Exception {
        for (int i = 0; i < 100 && server.smsCode(phone) == null; i++) settle();
        if (server.smsCode(phone) == null) throw new IllegalStateException("no SMS code was sent to " + phone);
        return server.smsCode(phone);
    }

    /**
     * A finger's tap in the middle of what shows of the view, through its window: a control that no
     * finger can reach (no size, outside the screen, covered) fails, saying why.
     */
    private void tap(View v, String step) throws Exception {
        // the user scrolls the control into sight first
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            throw untouchable(step, v, "it has no size (" + v.getWidth() + "x" + v.getHeight() + " px)");
        }
        if (!v.getGlobalVisibleRect(shown)) throw untouchable(step, v, "it is outside the screen");
        View root = v.getRootView();
        List<View> roots = windows();
        for (int i = roots.indexOf(root) + 1; i > 0 && i < roots.size(); i++) {
            if (roots.get(i).getLayoutParams() instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) roots.get(i).getLayoutParams()).flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)) == 0) {
                throw untouchable(step, v, "the window of " + describe(roots.get(i)) + " covers it");
            }
        }
        resetDoubleClickGuard();
        long down = SystemClock.uptimeMillis();
        boolean taken = touch(root, down, down, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY());
        View target = taken ? touched(root) : null;
        if (target == null || !(contains(v, target) || contains(target, v))) {
            touch(root, down, down, MotionEvent.ACTION_CANCEL, shown.exactCenterX(), shown.exactCenterY());
            throw untouchable(step, v, target == null ? "nothing there takes a touch" : describe(target) + " covers it");
        }
        touch(root, down, down + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY());
    }

    private IllegalStateException untouchable(String step, View v, String why) {
        return new IllegalStateException(step + ": no finger can touch " + describe(v) + ": " + why);
    }

    private static boolean touch(View root, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        boolean taken = root.dispatchTouchEvent(event);
        event.recycle();
        return taken;
    }

    /** The view that took the touch going on: the end of the windows' chain of touch targets. */
    private static View touched(View v) throws Exception {
        Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
        first.setAccessible(true);
        while (v instanceof ViewGroup && first.get(v) != null) {
            Object target = first.get(v);
            Field child = target.getClass().getDeclaredField("child");
            child.setAccessible(true);
            v = (View) child.get(target);
        }
        return v;
    }

    private static boolean contains(View outer, View v) {
        while (v != outer && v.getParent() instanceof View) v = (View) v.getParent();
        return v == outer;
    }

    /** A finger drags across the screen from the view, as to swipe its row away or open it. */
    private void swipe(View v, boolean right, String step) throws Exception {
        Rect shown = new Rect();
        if (!v.getGlobalVisibleRect(shown)) throw untouchable(step, v, "it is outside the screen");
        View root = v.getRootView();
        float from = right ? shown.left + shown.width() / 10f : shown.right - shown.width() / 10f;
        float to = right ? root.getWidth() - 1 : 1;
        long down = SystemClock.uptimeMillis();
        touch(root, down, down, MotionEvent.ACTION_DOWN, from, shown.exactCenterY());
        for (int i = 1; i <= 10; i++) {
            touch(root, down, down + i * 16, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, shown.exactCenterY());
        }
        touch(root, down, down + 11 * 16, MotionEvent.ACTION_UP, to, shown.exactCenterY());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A finger draws through the cells (0-8, by rows) of the gesture pattern view shown. */
    private void draw(String cells) throws Exception {
        View pad = null;
        for (View root : windows()) {
            for (View v : shown(root, new ArrayList<>())) {
                if (v.getClass().getSimpleName().equals("PatternView")) pad = v;
            }
        }
        if (pad == null) throw new IllegalArgumentException("no pattern view shown");
        int[] at = new int[2];
        pad.getLocationInWindow(at);
        float w = (pad.getWidth() - pad.getPaddingLeft() - pad.getPaddingRight()) / 3f;
        float h = (pad.getHeight() - pad.getPaddingTop() - pad.getPaddingBottom()) / 3f;
        long down = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < cells.length(); i++) {
            int cell = cells.charAt(i) - '0';
            x = at[0] + pad.getPaddingLeft() + (cell % 3 + 0.5f) * w;
            y = at[1] + pad.getPaddingTop() + (cell / 3 + 0.5f) * h;
            touch(pad.getRootView(), down, down + i * 16, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
        }
        touch(pad.getRootView(), down, down + cells.length() * 16, MotionEvent.ACTION_UP, x, y);
    }

    /** The user turns the date (and time) picker shown to yyyy-MM-dd[ HH:mm]: the platform's, or one of three wheels. */
    private void date(String value) throws Exception {
        Calendar date = Calendar.getInstance();
        date.setTime(new SimpleDateFormat(value.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.US).parse(value));
        List<View> views = new ArrayList<>();
        for (View root : windows()) shown(root, views);
        List<NumberPicker> wheels = new ArrayList<>();
        boolean set = false;
        for (View v : views) {
            if (v instanceof DatePicker) {
                ((DatePicker) v).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                set = true;
            } else if (v instanceof TimePicker && value.length() > 10) {
                ((TimePicker) v).setHour(date.get(Calendar.HOUR_OF_DAY));
                ((TimePicker) v).setMinute(date.get(Calendar.MINUTE));
                set = true;
            } else if (v instanceof NumberPicker) {
                wheels.add((NumberPicker) v);
            }
        }
        if (!set && wheels.size() == 3) {
            // year, month and day wheels, each turned as a finger turns it (its listener hears it)
            Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            turn.setAccessible(true);
            turn.invoke(wheels.get(0), date.get(Calendar.YEAR), true);
            turn.invoke(wheels.get(1), date.get(Calendar.MONTH) + 1, true);
            turn.invoke(wheels.get(2), date.get(Calendar.DAY_OF_MONTH), true);
        } else if (!set) {
            throw new IllegalArgumentException("no date picker shown");
        }
    }

    /** The soft keyboard's action key for the field (search, go, done...), or its Enter key where it shows one. */
    private static void enter(TextView field) {
        field.requestFocus();
        EditorInfo info = new EditorInfo();
        InputConnection input = field.onCreateInputConnection(info);
        if (input == null) throw new IllegalArgumentException("no keyboard types into " + describe(field));
        int action = info.imeOptions & EditorInfo.IME_MASK_ACTION;
        if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0 || action == EditorInfo.IME_ACTION_UNSPECIFIED
                || action == EditorInfo.IME_ACTION_NONE) {
            field.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            field.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        } else {
            input.performEditorAction(action);
        }
    }

    /**
     * The phone's soft keyboard shows for the field, or hides (null); the windows are laid out anew,
     * their visible frame ending above it while it shows (PhoneWindowFrame).
     */
    private void keyboard(View field) throws Exception {
        InputMethodManager keys = RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class);
        if (field != null) {
            keys.showSoftInput(field, 0);
        } else {
            keys.hideSoftInputFromWindow(current().getWindow().getDecorView().getWindowToken(), 0);
        }
        for (View w : windows()) w.requestLayout();
    }

    /** The phone's windows: while its soft keyboard shows, their visible frame ends above it (a third of the screen high). */
    @Implements(className = "com.android.internal.policy.DecorView")
    public static class PhoneWindowFrame extends ShadowViewGroup {
        @Override
        protected void getWindowVisibleDisplayFrame(Rect frame) {
            super.getWindowVisibleDisplayFrame(frame);
            if (shadowOf(RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class)).isSoftInputVisible()) {
                frame.bottom -= frame.height() / 3;
            }
        }
    }

    /** The phone's media decoder answers each source as its players do: a minute long, and a frame at any time. */
    @Implements(MediaMetadataRetriever.class)
    public static class PhoneMediaRetriever extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected String extractMetadata(int key) {
            return key == MediaMetadataRetriever.METADATA_KEY_DURATION ? "60000" : super.extractMetadata(key);
        }

        @Implementation
        @Override
        protected Bitmap getFrameAtTime(long time, int option) {
            return Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        }
    }

    /** The current activity's window (the base one) and the dialogs and popups it shows, bottom first. */
    private List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Method getRootViews = global.getDeclaredMethod("getViewRootNames");
        View decor = current().getWindow().getDecorView();
        List<View> roots = new ArrayList<>();
        roots.add(decor);
        for (Object name : (String[]) getRootViews.invoke(instance)) {
            View root = (View) global.getMethod("getRootView", String.class).invoke(instance, name);
            if (root != null && root != decor && root.isShown() && owner(root.getContext()) == current()) {
                roots.add(root);
            }
        }
        return roots;
    }

    private static Activity owner(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The view shown with this id, text or hint, top window first; with #n, the n-th of them (from 1). */
    private View find(String spec) throws Exception {
        Matcher nth = Pattern.compile("(.+)#(\\d+)").matcher(spec);
        String idOrText = nth.matches() ? nth.group(1) : spec;
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        List<View> roots = windows();
        int id = current().getResources().getIdentifier(idOrText, "id", current().getPackageName());
        List<View> found = new ArrayList<>();
        for (int i = roots.size() - 1; i >= 0; i--) {
            for (View v : shown(roots.get(i), new ArrayList<>())) {
                if (id != 0 && v.getId() == id || v instanceof TextView && (idOrText.contentEquals(((TextView) v).getText())
                        || ((TextView) v).getHint() != null && idOrText.contentEquals(((TextView) v).getHint()))) {
                    found.add(v);
                }
            }
        }
        if (found.size() < n) {
            throw new IllegalArgumentException("no view shown with id, text or hint " + spec + (found.isEmpty() ? "" : " (" + found.size() + " shown)"));
        }
        return found.get(n - 1);
    }

    /** The view and those within it that are shown, in the order of the tree. */
    private static List<View> shown(View v, List<View> into) {
        if (!v.isShown()) return into;
        into.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) shown(g.getChildAt(i), into);
        }
        return into;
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
            if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) rows = " [" + ((AdapterView<?>) v).getCount() + " rows]";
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

    /** The view's class, id and text, as dump shows them. */
    private static String describe(View v) {
        String id = "";
        try {
            id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (Exception e) {
            // an id of no resource
        }
        return v.getClass().getSimpleName() + id + (v instanceof TextView && ((TextView) v).getText().length() > 0
                ? " \"" + ((TextView) v).getText() + "\"" : "");
    }

    /**
     * The phone's calendar, kept in memory: its one calendar, and the rows the app writes to its
     * tables (events, reminders), found by selections of "column = ?" terms.
     */
    public static class PhoneCalendar extends ContentProvider {
        private final Map<String, List<ContentValues>> tables = new HashMap<>();
        private long lastId;

        @Override
        public boolean onCreate() {
            ContentValues calendar = new ContentValues();
            calendar.put(CalendarContract.Calendars._ID, ++lastId);
            calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Phone");
            rows("calendars").add(calendar);
            return true;
        }

        List<ContentValues> rows(String table) {
            return tables.computeIfAbsent(table, t -> new ArrayList<>());
        }

        private List<ContentValues> matching(Uri uri, String selection, String[] args) {
            List<ContentValues> found = new ArrayList<>();
            Matcher term = Pattern.compile("(\\w+)\\s*=\\s*\\?").matcher(selection == null ? "" : selection);
            List<String> columns = new ArrayList<>();
            while (term.find()) columns.add(term.group(1));
            for (ContentValues row : rows(uri.getPathSegments().get(0))) {
                boolean match = !uri.getLastPathSegment().matches("\\d+") || uri.getLastPathSegment().equals(row.getAsString("_id"));
                for (int i = 0; i < columns.size(); i++) match &= args[i].equals(row.getAsString(columns.get(i)));
                if (match) found.add(row);
            }
            return found;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : matching(uri, selection, args)) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            row.put("_id", ++lastId);
            rows(uri.getPathSegments().get(0)).add(row);
            return ContentUris.withAppendedId(uri, lastId);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            List<ContentValues> gone = matching(uri, selection, args);
            rows(uri.getPathSegments().get(0)).removeAll(gone);
            return gone.size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            List<ContentValues> changed = matching(uri, selection, args);
            for (ContentValues row : changed) row.putAll(values);
            return changed.size();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** The phone's gallery (MediaStore), kept in memory as the calendar is: its files under the uri's first segment (external). */
    public static class PhoneGallery extends PhoneCalendar {
        @Override
        public boolean onCreate() {
            return true;
        }
    }
}

/*
 * Drives the labs screen's buttons and the services they reach. One button fetches three tags into
 * TagDao, another stores a single search in SearchHistoryDao, and a third opens the rating screen.
 * The record button opens screen recording: its start button asks for the system's consent, and
 * once consent is granted it starts the floating popup service with the timer operation and sends
 * the user home. The last test starts MediaService with a fixed-length media source, checks that
 * it plays, and steps it to the next song.
 */
package cn.com.brirerel.mooc.share;

import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.Screens.idle;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static cn.com.brirerel.mooc.test.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.deprected_package.RecordService;
import cn.com.brirerel.mooc.message.RatingStarActivity;
import cn.com.brirerel.mooc.notification.MediaService;
import cn.com.brirerel.mooc.record.RecordScreenActivity;
import cn.com.brirerel.mooc.record.SystemPopupWindowService;
import cn.com.brirerel.mooc.searchhistory.SearchHistoryDao;
import cn.com.brirerel.mooc.tags.TagDao;

/** The developers' labs screen (started by intent, as its manifest entry lets the host) and the screen recording it opens. */
@RunWith(RobolectricTestRunner.class)
public class LabsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLabsStoreTheServersTagsAndASearchAndOpenTheRating() {
        logIn("13900000080", "sync080");
        LabsCenterActivity labs = Robolectric.buildActivity(LabsCenterActivity.class).setup().get();
        // The tags arrive asynchronously, so the stored count of three is polled rather than read
        // once.
        tap(labs, R.id.btn_tags);
        waitFor("the tags", new Callable<Boolean>() {
            public Boolean call() {
                return TagDao.loadAll(app).size() == 3;
            }
        });
        tap(labs, R.id.btn_search_sqlite);
        // The search button writes at once; exactly one history row results.
        assertEquals(1, SearchHistoryDao.query(app).size());
        tap(labs, R.id.btn_star);
        assertTrue(next(labs) instanceof RatingStarActivity);
    }

    @Test
    public void theRecordingAsksForConsentThenShowsTheFloatingStopButton() {
        // Android binds the recording service (the recorder itself is the device's)
        RecordService recorder = Robolectric.buildService(RecordService.class).create().get();
        // Binding to RecordService hands the screen this instance's binder, so the recorder's
        // state can be read from recorder below.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecordService.class), recorder.onBind(null));
        LabsCenterActivity labs = Robolectric.buildActivity(LabsCenterActivity.class).setup().get();
        tap(labs, R.id.btn_record);
        RecordScreenActivity record = next(labs);
        // Lets the bind callback run so the start button is enabled when read.
        idle();
        Button start = (Button) record.findViewById(R.id.start_record);
        assertTrue(start.isEnabled());
        assertEquals("开始录制", start.getText().toString());

        tap(start);
        ShadowActivity.IntentForResult consent = shadowOf(record).getNextStartedActivityForResult();
        while (consent.requestCode != 101) consent = shadowOf(record).getNextStartedActivityForResult();
        // Answers the consent request as granted; the screen then starts the popup service and
        // goes home.
        shadowOf(record).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        idle();
        Intent popup;
        do {
            popup = shadowOf(app).getNextStartedService();
        } while (!new ComponentName(app, SystemPopupWindowService.class).equals(popup.getComponent()));
        assertEquals(SystemPopupWindowService.OPERATION_SHOW_TIMER, popup.getIntExtra("operation", 0));
        // The home intent comes after the popup service starts.
        assertTrue(shadowOf(record).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // Robolectric gives no screen to capture, so the recorder has nothing to record
        assertFalse(recorder.isRecording());
    }

    @Test
    public void theNotificationPlayerPlaysItsFirstSongAndGoesOnToTheNext() {
        // Every data source reports a duration of 60000 ms and no preparation delay, so the player
        // can prepare and play at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A start command without a command extra plays the first song.
        ServiceController<MediaService> player = Robolectric.buildService(MediaService.class).create().startCommand(0, 1);
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(player.get(), "mediaPlayer")).isPlaying());

        // The command extra 2 must advance the player: songIndex goes from 0 to 1 and playback
        // continues.
        player.withIntent(new Intent(app, MediaService.class).putExtra("command", 2)).startCommand(0, 2);
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(player.get(), "mediaPlayer")).isPlaying());
        assertEquals(1, (int) ReflectionHelpers.getField(player.get(), "songIndex"));
        // Destroys the service so its player does not outlive the test.
        player.destroy();
    }
}

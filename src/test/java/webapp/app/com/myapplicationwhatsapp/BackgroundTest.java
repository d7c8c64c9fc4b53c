/*
 * Checks the background parts under Robolectric. YourService schedules a single wakeup alarm aimed
 * at OnAlarmReceiver, and cancelAlarm clears it. OnAlarmReceiver takes a wake lock and releases
 * it. The two timer services set their preference flags after their delays on the main looper.
 * ReplyAdapter builds one row per stored name. Each test builds its own components and reads
 * nothing left behind by another test.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webapp.app.com.myapplicationwhatsapp.TestSupport.*;

/** The alarm, the timers and ReplyAdapter's rows. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    @Test
    public void serviceSchedulesOneAlarmThatCancelRemoves() {
        // Starting the same service twice still leaves one scheduled alarm, so a repeated start
        // replaces the alarm rather than adding a second. The alarm's pending intent must carry an
        // intent that names OnAlarmReceiver.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
        Robolectric.buildService(YourService.class).create().startCommand(0, 1).startCommand(0, 2);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarms.peekNextScheduledAlarm().getType());
        assertEquals(OnAlarmReceiver.class.getName(),
                shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());

        new OnAlarmReceiver().cancelAlarm(context());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void alarmLooksUpTheTitleUnderAWakeLock() {
        new OnAlarmReceiver().onReceive(context(), new Intent(context(), OnAlarmReceiver.class));
        // The latest wake lock must exist but no longer be held once onReceive returns, so the
        // receiver releases the lock it acquired.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertNotNull(wakeLock);
        assertFalse(wakeLock.isHeld());
    }

    @Test
    public void timersSetTheirFlagsAfterTheirDelay() {
        Robolectric.buildService(TimeService.class).create().startCommand(0, 1);
        Robolectric.buildService(TimeServiceGroup.class).create().startCommand(0, 1);
        // Time advances on the main looper in steps. At 9 s neither flag is set, at 10 s only
        // "timer" is, and "timerGroup" waits until 9 + 1 + 290 = 300 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(prefs().getBoolean("timer", false));

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(prefs().getBoolean("timer", false));
        assertFalse(prefs().getBoolean("timerGroup", false));

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(290));
        assertTrue(prefs().getBoolean("timerGroup", false));
    }

    @Test
    public void replyAdapterShowsOneRowPerString() {
        Database database = new Database(context(), 4);
        database.insertItem(new Item("Liam", 0));
        database.insertItem(new Item("Mia", 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(new ReplyAdapter(activity, database.getStrings()));
        activity.setContentView(recycler);
        // Lets the RecyclerView lay out its rows. The two inserted names then give two child rows
        // in insertion order, and each row's reply button reads "Message".
        idle();

        assertEquals(2, recycler.getChildCount());
        assertEquals(Arrays.asList("Liam", "Mia"), Arrays.asList(
                ((TextView) recycler.getChildAt(0).findViewById(R.id.name)).getText().toString(),
                ((TextView) recycler.getChildAt(1).findViewById(R.id.name)).getText().toString()));
        assertEquals("Message", ((Button) recycler.getChildAt(1).findViewById(R.id.replyButton)).getText().toString());
    }
}

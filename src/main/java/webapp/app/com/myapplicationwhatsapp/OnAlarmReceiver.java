/*
 * Schedules a one-shot wake-up alarm that broadcasts back to this receiver after a delay read from
 * preferences, and can also cancel it. setAlarm and cancelAlarm build the same explicit intent
 * with request code 0, so both address the same PendingIntent, and a later setAlarm replaces a
 * pending alarm. When the alarm fires, the receiver holds a partial wake lock while it looks up
 * the stored entry whose title is saved under the "title" preference.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.content.WakefulBroadcastReceiver;

public class OnAlarmReceiver extends WakefulBroadcastReceiver {
    int delaySeconds;
    SharedPreferences prefs;
    Database database;

    public void cancelAlarm(Context context) {
        Intent intent = new Intent(context, OnAlarmReceiver.class);
        // Must match the intent and request code used in setAlarm, or cancel would not find the
        // alarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen may stay off; it is released
        // at the end of onReceive.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"");
        // acquire wake lock here to make sure that back ground work
        // will not be interrupted due to device going in to sleep mode.
        wakeLock.acquire();
        prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        database = new Database(context, 4);
        // The title saved under "title", or "test" when absent, is used both to look up the id and
        // as the item's title.
        Item item = new Item(database.getIdByTitle(prefs.getString("title", "test")), prefs.getString("title", "test"), 0);
        database.getReplyTimeByTitle(item.title);


        // Releases wake lock.
        wakeLock.release();
    }

    public void setAlarm(Context context) {


        prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // Delay in seconds, 10 when unset, which gives an alarm 10 * 1000 = 10000 ms from now.
        delaySeconds = prefs.getInt("timeselected", 10);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, OnAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        // Check if android version is greater than or equal to 6.0
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Exact alarm that is also allowed to fire while the device is idle (doze)
            am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + delaySeconds * 1000, pendingIntent);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // From API 19 a plain set may be deferred and batched, so setExact keeps the chosen
            // delay.
            am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + delaySeconds * 1000, pendingIntent);
        } else {
            // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the
            // device when the alarm is due.
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + delaySeconds * 1000, pendingIntent);
        }
    }
}

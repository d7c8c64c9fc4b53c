/*
 * Keeps one OnAlarmReceiver instance and asks it to schedule its alarm on each start. Because that
 * alarm is always scheduled with the same PendingIntent, a new start replaces a pending alarm
 * instead of adding one. onBind returns null, so the service is only used by starting it.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

/**
 * Schedules the alarm of OnAlarmReceiver whenever the service is started.
 */
public class YourService extends Service {
    OnAlarmReceiver alarmReceiver = new OnAlarmReceiver();
    SharedPreferences prefs;
    public YourService(){}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("Preferences", MODE_PRIVATE);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Set Alarm here
        alarmReceiver.setAlarm(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY lets the system restart the service after it is killed, which schedules the
        // alarm again.
        alarmReceiver.setAlarm(this);
        return START_STICKY;

    }

}

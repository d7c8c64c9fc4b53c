/*
 * Sets the "timerGroup" preference to true some seconds after each start, with the delay read from
 * "timegroupselected". Binding is not supported, and START_STICKY asks the system to recreate the
 * service if it is killed.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

public class TimeServiceGroup extends Service {
    SharedPreferences prefs;
    int delaySeconds ;
    public TimeServiceGroup() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        prefs = getSharedPreferences("Preferences", MODE_PRIVATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default is 300 seconds, so 300 * 1000 = 300000 ms, which is five minutes.
        delaySeconds = prefs.getInt("timegroupselected", 300);

        new Handler().postDelayed(new TimerGroupFlagTask(), delaySeconds * 1000);

        return START_STICKY;
    }
    class TimerGroupFlagTask implements Runnable {

        @Override
        public void run() {
            // apply updates the in-memory preferences at once and writes them to disk later.
            prefs.edit().putBoolean("timerGroup",true).apply();
        }
    }
}

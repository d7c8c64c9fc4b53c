/*
 * Started service that sets the "timer" preference to true some seconds after each start. The
 * delay comes from "timeselected" and defaults to 10. Binding is not supported, and START_STICKY
 * asks the system to recreate the service if it is killed.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

public class TimeService extends Service {
    SharedPreferences prefs;
    int delaySeconds ;
    public TimeService() {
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
        delaySeconds = prefs.getInt("timeselected", 10);

        // Each start posts its own task on the main thread, so 10 gives 10000 ms, and two starts
        // set the flag twice.
        new Handler().postDelayed(new TimerFlagTask(), delaySeconds * 1000);

        return START_STICKY;
    }
    class TimerFlagTask implements Runnable {

        @Override
        public void run() {
            // apply updates the in-memory preferences at once and writes them to disk later.
            prefs.edit().putBoolean("timer",true).apply();
        }
    }
}

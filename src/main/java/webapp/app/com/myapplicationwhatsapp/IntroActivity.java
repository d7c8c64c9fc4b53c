/*
 * A launch screen that goes straight to MainActivity when notification access is already granted.
 * Otherwise it builds the intro slides: welcome, permission and stats, with the skip button
 * hidden.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;

public class IntroActivity extends AppIntro {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FloatingActionButton notificationAccess = new FloatingActionButton(this);
        if(notificationAccess.isNotificationAccessGranted()){
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }else {
            setFlowAnimation();
            setGoBackLock(false);
            showSkipButton(false);
            addSlide(new ListFragment());
            // This repeats the check that just returned false on entering this branch.
            if (!notificationAccess.isNotificationAccessGranted()) {
                addSlide(new AboutFragment());
            }
            addSlide(new StatsFragment());
        }




    }

    /**
     * Done opens MainActivity and finishes this activity, so going back does not return to the
     * intro.
     */
    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

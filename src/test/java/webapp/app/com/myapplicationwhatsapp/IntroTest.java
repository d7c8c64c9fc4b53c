/*
 * Drives IntroActivity through its three slides. It checks the slide order, and that Done on the
 * last slide opens MainActivity and finishes. It checks the immediate forward when notification
 * access is already granted. On the access slide it covers the settings button, the tip dialog,
 * the refusal to advance, and the refresh after a return from settings. setUp resets shared test
 * state before building the activity, so each test starts with the grant overlay showing.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webapp.app.com.myapplicationwhatsapp.TestSupport.*;

/** The intro and its notification access slide. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    private ActivityController<IntroActivity> controller;
    private IntroActivity intro;

    @Before
    public void setUp() {
        reset();
        // setup() runs the activity through resume. idle() then lets the pager create the slide
        // fragments whose views slideView reads.
        controller = Robolectric.buildActivity(IntroActivity.class).setup();
        intro = controller.get();
        idle();
    }

    private View slideView(int id) {
        // Index 1 is the AboutFragment slide, which holds the access controls.
        return intro.getSlides().get(1).getView().findViewById(id);
    }

    @Test
    public void showsThreeSlidesAndDoneOpensMain() {
        assertEquals(3, intro.getSlides().size());
        assertTrue(intro.getSlides().get(0) instanceof ListFragment);
        assertTrue(intro.getSlides().get(1) instanceof AboutFragment);
        assertTrue(intro.getSlides().get(2) instanceof StatsFragment);

        intro.getPager().setCurrentItem(2);
        idle();
        intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void grantedAccessOpensMainAtOnce() {
        grantAccess();
        // Only create() is run, because with access granted the activity starts MainActivity and
        // finishes inside onCreate.
        IntroActivity again = Robolectric.buildActivity(IntroActivity.class).create().get();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void accessSlideOpensSettingsShowsTipAndRefusesToMoveOn() {
        intro.getPager().setCurrentItem(1);
        idle();
        slideView(R.id.btGrantReadNotifications).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(intro).getNextStartedActivity().getAction());

        slideView(R.id.ivReadNotificationsInfo).performClick();
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tvInfoText);
        assertEquals(intro.getString(R.string.permissions_info), tip.getText().toString());

        // Without access, Next keeps the pager on slide 1 and shows a toast instead of advancing.
        intro.findViewById(com.github.paolorotolo.appintro.R.id.next).performClick();
        idle();
        assertEquals(1, intro.getPager().getCurrentItem());
        assertEquals("Please you should grant \"Read Notification Permission\"", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returnFromSettingsWithAccessShowsItIsGranted() {
        assertEquals(View.VISIBLE, slideView(R.id.overlayGrantStuff).getVisibility());
        assertEquals(View.GONE, slideView(R.id.tvAlreadyGranted).getVisibility());

        grantAccess();
        // A pause and resume, as on the return from the settings screen, makes the slide re-check
        // access. The grant overlay hides, the granted label shows, and the intro stays open.
        controller.pause().resume();
        assertEquals(View.GONE, slideView(R.id.overlayGrantStuff).getVisibility());
        assertEquals(View.VISIBLE, slideView(R.id.tvAlreadyGranted).getVisibility());
        assertFalse(intro.isFinishing());
    }
}

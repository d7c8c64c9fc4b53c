/*
 * Checks MainActivity and its General tab fragment, Main, under Robolectric. It covers the
 * toolbar, tabs and banner ad, the return to the intro while the intro is not completed, and the
 * share and rate menu items. It also covers the auto-reply switch with its reminder notification,
 * the general reply dialog, the two interval seek bars with the group switch, and the info tips.
 * setUp resets shared state, starts MainActivity through startMain and keeps the Main fragment's
 * view, which the view and text helpers search.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webapp.app.com.myapplicationwhatsapp.TestSupport.*;

/** MainActivity with its toolbar menu, and the General tab (Main). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View main;

    @Before
    public void setUp() {
        reset();
        // startMain yields a MainActivity that does not send the user back to the intro, as
        // showsToolbarTabsAndBanner checks. The bare build in reopensTheIntroUntilItIsCompleted
        // behaves differently.
        controller = startMain();
        activity = controller.get();
        main = fragment(activity, Main.class).getView();
    }

    private <T extends View> T view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Clicking the reply area opens an AlertDialog. The helper types into its edit1 field without
     * confirming, so a test can read the counter before set presses the positive button.
     */
    private AlertDialog openReplyDialog(String reply) {
        view(R.id.innerContainer).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit1)).setText(reply);
        return dialog;
    }

    private void set(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Runs the toolbar menu item with this id as if the user had chosen it.
     */
    private void menu(int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void showsToolbarTabsAndBanner() {
        assertNotNull(activity.getSupportActionBar());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("General", tabs.getTabAt(0).getText().toString());
        assertEquals("Specific Reply", tabs.getTabAt(1).getText().toString());
        assertTrue(((AdView) view(R.id.adView)).isLoading());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void reopensTheIntroUntilItIsCompleted() {
        // After reset() the intro no longer counts as completed, so building MainActivity directly
        // makes it start IntroActivity.
        reset();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        menu(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void rateOpensTheMarketOrElseTheWebLink() {
        // With activity checks on, starting an intent that resolves to no activity fails. At first
        // only the web link has a resolver, so the rate action falls back to it. Once the market
        // link also resolves, the market link is used.
        shadowOf(activity.getApplication()).checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        menu(R.id.action_rate);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());

        Uri market = Uri.parse("market://details?id=" + activity.getPackageName());
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), browser);
        menu(R.id.action_rate);
        assertEquals(market, shadowOf(activity).getNextStartedActivity().getData());

        // The default menu item starts nothing. The earlier starts were already taken from the
        // queue by getNextStartedActivity, so null here means no new start.
        menu(R.id.action_default);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void switchSavesStateAndDrivesTheReminder() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder notification with id 12 is present at start. After the switch is turned off
        // it is gone on pause, and after the switch is turned back on it returns on resume.
        assertNotNull(shadowOf(manager).getNotification(12));

        view(R.id.mySwitch).performClick();
        assertFalse(prefs().getBoolean("Notification", true));
        assertEquals("Auto-Reply is currently OFF", ShadowToast.getTextOfLatestToast());
        controller.pause();
        assertNull(shadowOf(manager).getNotification(12));

        view(R.id.mySwitch).performClick();
        assertTrue(prefs().getBoolean("Notification", false));
        assertEquals("Auto-Reply is currently ON", ShadowToast.getTextOfLatestToast());
        controller.resume();
        assertNotNull(shadowOf(manager).getNotification(12));
    }

    @Test
    public void replyDialogCountsSavesAndShortens() {
        AlertDialog dialog = openReplyDialog("hello");
        // The counter shows the typed length over the limit, so "hello" gives 5/160.
        assertEquals("5/160", ((TextView) dialog.findViewById(R.id.mTextView)).getText().toString());
        set(dialog);
        assertEquals("hello", prefs().getString("YourReply", null));
        assertEquals("hello", text(R.id.yourReplyText));

        String longReply = "I am driving and will answer you when I stop";
        set(openReplyDialog(longReply));
        assertEquals(longReply, prefs().getString("YourReply", null));
        // The label keeps only the first 32 characters plus " ...". The preference and the
        // long-press toast keep the whole reply.
        assertEquals(longReply.substring(0, 32) + " ...", text(R.id.yourReplyText));

        view(R.id.innerContainer).performLongClick();
        assertEquals(longReply, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyGeneralReplyIsRefused() {
        set(openReplyDialog(""));
        // An empty reply is rejected with a toast, and nothing is written under YourReply.
        assertEquals("You Cannot send Empty Text", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("YourReply", null));
    }

    @Test
    public void intervalsAndGroupSwitchAreSaved() {
        // Defaults shown are a direct interval of 10 Seconds and a group interval of 5.
        assertEquals("10", text(R.id.seekBarValue));
        assertEquals("Seconds", text(R.id.seekseconds));
        assertEquals("5", text(R.id.seekBarValueGroup));

        DiscreteSeekBar direct = view(R.id.seekBar);
        // Progress is in seconds and is saved in milliseconds. Progress 90 stores 90000 and labels
        // 90, and 120 switches the label to 2 Minutes.
        direct.setProgress(90);
        assertEquals(90000, prefs().getInt("timeselected", 0));
        assertEquals("90", text(R.id.seekBarValue));
        direct.setProgress(120);
        assertEquals("2", text(R.id.seekBarValue));
        assertEquals("Minutes", text(R.id.seekseconds));

        ((DiscreteSeekBar) view(R.id.seekBarGroup)).setProgress(90);
        assertEquals(90000, prefs().getInt("timegroupselected", 0));
        // For the group bar, progress 90 stores 90000 under timegroupselected, and its label reads
        // 1:5.
        assertEquals("1:5", text(R.id.seekBarValueGroup));

        // A click on the group switch is stored at once as GroupChecked false.
        view(R.id.mySwitchGroup).performClick();
        assertFalse(prefs().getBoolean("GroupChecked", true));
    }

    @Test
    public void infoIconsShowTheirTips() {
        // Each info icon opens a dialog whose tvInfoText shows that icon's own string.
        view(R.id.infoReplyTextLayout).performClick();
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tvInfoText);
        assertEquals(activity.getString(R.string.Reply_text_info), tip.getText().toString());

        view(R.id.infoReplyTextLayoutTwo).performClick();
        tip = ShadowDialog.getLatestDialog().findViewById(R.id.tvInfoText);
        assertEquals(activity.getString(R.string.Reply_text_info_two), tip.getText().toString());
    }
}

/*
 * Checks the Specific Reply tab, SearchFragment. It shows an empty view until senders exist, then
 * rows with each sender's own reply or the general one. The list reloads on the "Default"
 * broadcast and on switching to the tab, and the tests also cover tap and long press. Rows are
 * built straight from the list's adapter, and long presses call the listener directly, so no
 * layout pass is needed.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static webapp.app.com.myapplicationwhatsapp.TestSupport.*;

/** The Specific Reply tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    private static final String LONG_REPLY = "Sorry, I am in a meeting until five o'clock";
    private ActivityController<MainActivity> screen;
    private MainActivity activity;
    private Database database;
    private ListView list;

    @Before
    public void setUp() {
        reset();
        database = new Database(context(), 4);
        screen = startMain();
        activity = screen.get();
        list = fragment(activity, SearchFragment.class).getView().findViewById(R.id.list);
    }

    private void store(String title, String reply) {
        // A null reply marks a sender with no reply of its own. That row then shows the general
        // reply, as listsSendersWithTheirReplyOrTheGeneralOne checks.
        database.insertItem(new Item(null, title, 0, reply));
    }

    private View row(int position) {
        // Builds a fresh row view from the adapter on each call, so it reflects the current data.
        return list.getAdapter().getView(position, null, list);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void setReply(int position, String reply) {
        list.performItemClick(row(position), position, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit1)).setText(reply);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void longPress(int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, row(position), position, 0);
    }

    @Test
    public void listsSendersWithTheirReplyOrTheGeneralOne() {
        View empty = fragment(activity, SearchFragment.class).getView().findViewById(R.id.noWhatTitle);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        prefs().edit().putString("YourReply", "Busy").commit();
        store("Hank", null);
        store("Ivy", LONG_REPLY);
        // Rows stored after setUp appear only after the "Default" broadcast reloads the list.
        LocalBroadcastManager.getInstance(context()).sendBroadcast(new Intent("Default"));
        idle();

        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Hank", text(row(0), R.id.id));
        assertEquals("Busy", text(row(0), R.id.description));
        // A null reply shows the general "Busy", and a long reply keeps its first 32 characters
        // plus " ...".
        assertEquals(LONG_REPLY.substring(0, 32) + " ...", text(row(1), R.id.description));

        ListAdapter shown = list.getAdapter();
        // Once the screen is destroyed, another "Default" broadcast leaves the very same adapter
        // in place.
        screen.pause().stop().destroy();
        LocalBroadcastManager.getInstance(context()).sendBroadcast(new Intent("Default"));
        idle();
        assertSame(shown, list.getAdapter());
    }

    @Test
    public void tapSetsTheSendersReplyAndLongPressShowsIt() {
        store("Jo", null);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        assertEquals(1, list.getAdapter().getCount());

        // Before a reply is set, a long press toasts the normalreply string. Afterwards it toasts
        // the sender's reply, which is also saved in the database and shown in the row.
        longPress(0);
        assertEquals(activity.getString(R.string.normalreply), ShadowToast.getTextOfLatestToast());

        setReply(0, "Later");
        assertEquals("Later", database.getReplyMsgByTitle("Jo"));
        assertEquals("Later", text(row(0), R.id.description));
        longPress(0);
        assertEquals("Later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptySendersReplyIsRefused() {
        store("Kim", null);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        // An empty reply is refused with a toast, and the stored reply stays null.
        setReply(0, "");
        assertEquals("You Cannot send Empty Text", ShadowToast.getTextOfLatestToast());
        assertNull(database.getReplyMsgByTitle("Kim"));
    }
}

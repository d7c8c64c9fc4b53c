/*
 * Feeds WhatsApp-style notifications to NotificationService and checks what it captures and which
 * auto-replies follow. Each accepted post stores the reply handle in NotificationRepository,
 * records the sender once in Database and sends one local "Msg" broadcast. The tests that expect
 * replies first start MainActivity, and the list from catchReplies records each reply text in
 * order. setUp resets shared state before each test.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static webapp.app.com.myapplicationwhatsapp.TestSupport.*;

/** Capture by NotificationService and the auto-reply that Main sends through the stored action. */
@RunWith(RobolectricTestRunner.class)
public class ReplyFlowTest {
    private NotificationService service;
    private List<String> replies;
    private final List<Intent> messages = new ArrayList<>();

    @Before
    public void setUp() {
        reset();
        // Only create() is run, so onNotificationPosted is called directly rather than through the
        // system.
        service = Robolectric.buildService(NotificationService.class).create().get();
        replies = catchReplies();
        // Collects every "Msg" broadcast in order, so messages.get(i) belongs to the (i+1)th
        // accepted post.
        LocalBroadcastManager.getInstance(context()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messages.add(intent);
            }
        }, new IntentFilter("Msg"));
    }

    private void post(String title, String ticker, String line, NotificationCompat.Action... others) {
        service.onNotificationPosted(whatsapp("com.whatsapp", title, ticker, line, others));
        idle();
    }

    @Test
    public void captureStoresTheActionAndEachSenderOnce() {
        // Two posts come from one sender. The repository keeps a handle under Alice, the database
        // lists her once, and both posts broadcast their title and ticker.
        post("Alice", "Message from Alice", "hi");
        post("Alice", "Message from Alice", "again");

        assertNotNull(NotificationRepository.getInstance().getNotificationByConverName("Alice"));
        assertEquals(Collections.singletonList("Alice"), new Database(context(), 4).getStrings());
        assertEquals(2, messages.size());
        assertEquals("Alice", messages.get(1).getStringExtra("title"));
        assertEquals("Message from Alice", messages.get(1).getStringExtra("ticker"));
    }

    @Test
    public void otherAppsAreIgnored() {
        // The notification has the same shape but comes from another package, so it produces no
        // broadcast, handle or database row.
        service.onNotificationPosted(whatsapp("com.example.chat", "Ben", "Message from Ben", "hi"));
        idle();

        assertTrue(messages.isEmpty());
        assertNull(NotificationRepository.getInstance().getNotificationByConverName("Ben"));
        assertTrue(new Database(context(), 4).getStrings().isEmpty());
    }

    @Test
    public void namesAreParsedFromTitleLinesAndTicker() {
        // The name comes from the title without its message count, and from the part before the
        // colon for a group. For a WhatsApp summary title it comes from the line before its colon,
        // and no handle is stored under WhatsApp.
        post("Carol (2 messages)", "Message from Carol", "hi");
        post("Crew: Bob", "Bob @ Crew", "Bob @ Crew: hi");
        post("WhatsApp", "2 new messages", "Zed: hi");

        NotificationRepository repo = NotificationRepository.getInstance();
        assertNotNull(repo.getNotificationByConverName("Carol"));
        assertNotNull(repo.getNotificationByConverName("Crew"));
        assertNull(repo.getNotificationByConverName("WhatsApp"));
        assertEquals("Crew", messages.get(1).getStringExtra("title"));
        assertEquals("Zed", messages.get(2).getStringExtra("title"));
    }

    @Test
    public void directMessageGetsTheGeneralReplyOncePerInterval() {
        startMain();
        prefs().edit().putString("YourReply", "Busy").commit();

        // Two posts in quick succession bring one "Busy" reply. After age("Dan", 11) the next post
        // is answered again.
        post("Dan", "Message from Dan", "hi");
        post("Dan", "Message from Dan", "again");
        assertEquals(Collections.singletonList("Busy"), replies);

        age("Dan", 11);
        post("Dan", "Message from Dan", "later");
        assertEquals(Arrays.asList("Busy", "Busy"), replies);
    }

    @Test
    public void replyGoesThroughTheActionWithInputsWhenAnotherActionFollows() {
        startMain();
        prefs().edit().putString("YourReply", "Busy").commit();
        NotificationCompat.Action markRead = new NotificationCompat.Action.Builder(0, "Mark as read",
                PendingIntent.getBroadcast(context(), 1, new Intent("test.READ"), 0)).build();
        // A further action after the reply action does not stop the reply from being sent.
        post("Hana", "Message from Hana", "hi", markRead);

        assertEquals(Collections.singletonList("Busy"), replies);
    }

    @Test
    public void ownReplyIsKeptAcrossTheSendersMessages() {
        startMain();
        post("Dina", "Message from Dina", "hi");
        Database database = new Database(context(), 4);
        // A reply stored for this sender replaces the general one on the next answer.
        database.updateWhatTitleReplyMsg(new Item(database.getIdByTitle("Dina"), "Call you later"));

        age("Dina", 11);
        post("Dina", "Message from Dina", "again");
        assertEquals("Call you later", replies.get(1));
    }

    @Test
    public void newSenderIsAnsweredAtOnceAndFailedSendKeepsFirstrun() {
        Main main = fragment(startMain().get(), Main.class);
        post("Dan", "Message from Dan", "hi");
        post("Gil", "Message from Gil", "hi");
        assertEquals(2, replies.size());
        assertFalse(prefs().getBoolean("firstrun", true));

        // Both new senders are answered without waiting, and firstrun is cleared. A send to a name
        // with no stored handle sets firstrun back to true.
        main.async_send_chat("Nobody");
        assertTrue(prefs().getBoolean("firstrun", false));
    }

    @Test
    public void groupMessagesFollowGroupCheckedAndTheirOwnInterval() {
        startMain();
        post("Team: Bob", "Bob @ Team", "Bob @ Team: hi");
        assertEquals(1, replies.size());

        // A group waits longer than a direct chat. Age 11 brings no reply, and age 300 brings one
        // only while GroupChecked is true. The post made with it false leaves the count unchanged.
        age("Team", 11);
        post("Team: Bob", "Bob @ Team", "Bob @ Team: again");
        assertEquals(1, replies.size());

        age("Team", 300);
        prefs().edit().putBoolean("GroupChecked", false).commit();
        post("Team: Bob", "Bob @ Team", "Bob @ Team: later");
        assertEquals(1, replies.size());

        prefs().edit().putBoolean("GroupChecked", true).commit();
        post("Team: Bob", "Bob @ Team", "Bob @ Team: last");
        assertEquals(2, replies.size());
    }

    @Test
    public void addedYouSwitchedOffAndClosedScreenAreNotAnswered() {
        ActivityController<MainActivity> screen = startMain();
        // None of these gets a reply: an "added you" notice, direct or group messages while
        // Notification is false, or a message after MainActivity is destroyed.
        post("Eve", "Eve added you", "Eve added you");
        prefs().edit().putBoolean("Notification", false).commit();
        post("Finn", "Message from Finn", "hi");
        post("Team2: Bob", "Bob @ Team2", "Bob @ Team2: hi");

        prefs().edit().putBoolean("Notification", true).commit();
        screen.pause().stop().destroy();
        post("Ivy", "Message from Ivy", "hi");

        assertTrue(replies.isEmpty());
    }
}

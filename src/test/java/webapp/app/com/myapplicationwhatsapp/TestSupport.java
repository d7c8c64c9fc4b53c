/*
 * Gives the Robolectric tests their shared setup: the application context and its "Preferences"
 * store, notification-listener access, a started MainActivity, and fake WhatsApp notifications.
 * reset() clears the listener setting and the two cached singletons, so each test begins with no
 * access and no state left from the last one. Notifications built by whatsapp() carry a reply
 * action that fires a REPLY_ACTION broadcast, and catchReplies() records the text of each such
 * broadcast. idle() runs queued main-looper work, so a test calls it before checking what those
 * broadcasts or the activity did.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;
import android.support.v4.content.LocalBroadcastManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the app's context, notification access, and WhatsApp as it posts. */
final class TestSupport {
    /**
     * Both the reply PendingIntent and the receiver in catchReplies() use this action, so a reply
     * sent through the fake notification reaches that receiver.
     */
    static final String REPLY_ACTION = "test.REPLY";

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    /**
     * LocalBroadcastManager, NotificationRepository and the secure settings outlive a test; each
     * test starts them anew, without notification access.
     */
    static void reset() {
        setAccess("");
        // Setting the cached instances to null drops whatever earlier tests left in them;
        // ReflectionHelpers throws if these private field names ever change.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(NotificationRepository.class, "instance", null);
    }

    /** Moves the conversation's last reply the given number of seconds back. */
    static void age(String title, int seconds) {
        // Reads the stored id and reply time by title and writes them back with the time lowered,
        // e.g. seconds 90 turns 1,000,000 ms into 910,000 ms; the 1000L keeps the product a long.
        Database database = new Database(context(), 4);
        database.updateReply(new Item(database.getIdByTitle(title), title,
                database.getReplyTimeByTitle(title) - seconds * 1000L));
    }

    static void idle() {
        // Runs the tasks already queued on the main looper, such as delivered broadcasts and
        // posted work.
        shadowOf(getMainLooper()).idle();
    }

    static void grantAccess() {
        // The setting holds flattened component names; this replaces any earlier value with
        // NotificationService's name alone.
        setAccess(new ComponentName(context(), NotificationService.class).flattenToString());
    }

    private static void setAccess(String listeners) {
        Settings.Secure.putString(context().getContentResolver(), "enabled_notification_listeners", listeners);
    }

    static ActivityController<MainActivity> startMain() {
        // Access is granted before setup(), which runs create, start and resume, so the activity
        // already finds it during those calls; idle() then runs the work they posted.
        grantAccess();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first match in the fragment manager's order; with no match it fails the
            // test with an AssertionError.
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * A notification as WhatsApp posts it, with a wearable reply action that answers REPLY_ACTION,
     * followed by any other actions given.
     */
    static StatusBarNotification whatsapp(String packageName, String title, String ticker, String line,
                                          NotificationCompat.Action... others) {
        // Firing the reply sends a REPLY_ACTION broadcast; the RemoteInput key "text" must match
        // the key catchReplies() reads.
        PendingIntent reply = PendingIntent.getBroadcast(context(), 0, new Intent(REPLY_ACTION), 0);
        NotificationCompat.Action action = new NotificationCompat.Action.Builder(0, "Reply", reply)
                .addRemoteInput(new RemoteInput.Builder("text").build()).build();
        // The reply action sits only on the wearable extender, ahead of the extra actions, not
        // among the notification's own actions.
        Notification notification = new NotificationCompat.Builder(context())
                .setContentTitle(title)
                .setTicker(ticker)
                .setStyle(new NotificationCompat.InboxStyle().addLine(line))
                .extend(new NotificationCompat.WearableExtender().addAction(action).addActions(Arrays.asList(others)))
                .build();
        // Id 1 with a null tag gives every notification built here for one package the same key;
        // uid and pid are 0 and the post time is now.
        return new StatusBarNotification(packageName, packageName, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /** Collects the text of every reply that reaches WhatsApp's reply action. */
    static List<String> catchReplies() {
        final List<String> replies = new ArrayList<>();
        // The receiver stays registered on the application context for the rest of the test, and
        // the list fills only as broadcasts are delivered.
        context().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // String.valueOf turns a missing "text" result into the string "null" instead of
                // adding a null element.
                replies.add(String.valueOf(RemoteInput.getResultsFromIntent(intent).getCharSequence("text")));
            }
        }, new IntentFilter(REPLY_ACTION));
        return replies;
    }
}

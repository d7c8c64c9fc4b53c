/*
 * Listens for status-bar notifications from one fixed package and turns each one into a contact or
 * group name. The title and the last text line are cut down to a name. A wearable reply object for
 * the title is stored in the shared repository, and a name not yet in the Database is inserted
 * with the current time. Preference flags are set for other components. Every handled notification
 * ends in a local "Msg" broadcast carrying the ticker text and the name. The senderName field
 * carries the name between the steps of one call, and serviceStartTime, set in onCreate, stops
 * notifications posted before the listener started from producing a name.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.ArrayList;

public class NotificationService extends NotificationListenerService {

    /**
     * Process-wide repository obtained through getInstance; each reply object built below is added
     * to it.
     */
    private NotificationRepository repo = NotificationRepository.getInstance();
    String senderName;
    SharedPreferences prefs;
    Database DB;
    Context appContext;
    ArrayList<Item> entries;
    NotificationReply wearNotification ;
    /**
     * Wall-clock milliseconds taken in onCreate; both name-extraction passes compare the
     * notification's time against it.
     */
    long serviceStartTime;
    public NotificationService(){
        // Built in the constructor, before onCreate runs, with the service itself as context.
        DB = new Database(this, 4);
    }
    private NotificationReply createNotificationReply(StatusBarNotification statusBarNotification)
    {
        // The extender reads the wearable actions attached to the posted notification, and the
        // reply object is built from it.
        NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender(
                statusBarNotification.getNotification());
        return new NotificationReply(wearableExtender);

    }

    @Override
    public IBinder onBind(Intent mIntent) {
        return super.onBind(mIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        prefs = getSharedPreferences("Preferences", MODE_PRIVATE);
        serviceStartTime = System.currentTimeMillis();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        try {
            long timeOfNotification = 0;

            // On API 24 and later the system post time is used, and before that the notification's
            // own when field; both are epoch milliseconds compared with serviceStartTime below.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) timeOfNotification = sbn.getPostTime();
            else  timeOfNotification = sbn.getNotification().when;

            Integer yesno = null;
            Log.e("BUNDLE2:::::" , "FETTTTTT");
            // Reset on every call so that a name from an earlier notification is not broadcast
            // again when this one yields none.
            senderName = "";

            if (sbn.getPackageName().equals("com.whatsapp")) {
                Bundle extras = sbn.getNotification().extras;
                if (extras != null){
                    CharSequence[] cs = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
                    String name = extras.getString("android.title");
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
                        // Cuts the title one character before the first "(", dropping the space
                        // too: "Family (3 messages)" gives "Family".
                        if (name.contains("(")){
                            name = name.substring(0, name.indexOf("(") - 1);
                        }
                        // Keeps only the part before the first colon, so "Family: Bob" becomes
                        // "Family".
                        if (name.contains(":")){
                            name = name.substring(0, name.indexOf(":"));
                        }
                        // A title equal to this fixed string is not stored as a conversation.
                        if (!name.equals("WhatsApp")){
                        wearNotification = createNotificationReply(sbn);
                        wearNotification.setIdentifier(name);
                        repo.addNotificationWear(wearNotification);
                        Log.e("BUNDLE2:::::" , wearNotification + " SBN " + name + " T");}
                    }
                    else {
                        // Before API 24 the title part after "@ " is kept: in "Alice @ Family" the
                        // "@" is at index 6, so the name starts at 8 and is "Family".
                        if (name.contains("@")) name = name.substring(name.indexOf("@") + 2);
                        if (!name.equals("WhatsApp")) {
                            wearNotification = createNotificationReply(sbn);
                            wearNotification.setIdentifier(name);
                            repo.addNotificationWear(wearNotification);
                            Log.e("BUNDLE2:::::" , wearNotification + " SBN " + name + " T");
                        }
                    }
                    // First pass: the last text line, if there is one, supplies the name; for
                    // notifications older than the listener, senderName stays empty here.
                    if(timeOfNotification >= serviceStartTime) {
                        if (cs != null && cs.length > 0) {
                            CharSequence message = cs[cs.length - 1];
                            String content = message.toString();
                            String sender = extras.getString("android.title");
                            // A line like "Bob @ Family: hi" gives "Bob @ Family", then the part
                            // after "@ " gives "Family", and the message is marked as a group
                            // message.
                            if (content.contains(": ")) {
                                senderName = content.substring(0, content.indexOf(":"));
                                if (senderName.contains("@")) {
                                    senderName = senderName.substring(senderName.indexOf("@") + 2);
                                    // isGroup is read again at the insert below, where a missing
                                    // key counts as true.
                                    prefs.edit().putBoolean("isGroup",true).apply();
                                }
                                String contact = "";
                                if (contact.contains("@")) {
                                    senderName = contact.substring(contact.indexOf("@") + 2);
                                    prefs.edit().putBoolean("isGroup",true).apply();
                                    System.out.println(senderName + "Num2");
                                }
                            } else {
                                senderName = extras.getString("android.title");
                            }
                        } else if (extras.getCharSequence(Notification.EXTRA_BIG_TEXT) != null) {
                            senderName = extras.getString("android.title");
                        } else {
                            extras.getString("android.title");
                        }
                    }
                    String title = extras.getString("android.title");
                    String tickerText = "";
                    // The empty-string default keeps the contains check below from failing when
                    // there is no ticker.
                    if (sbn.getNotification().tickerText != null){
                        tickerText = sbn.getNotification().tickerText.toString();
                    }
                    String contact = extras.getString("android.title");
                    CharSequence[] charSequence = null;

                    // Like the first pass, this one skips notifications posted before the listener
                    // started; its senderName replaces the one set above.
                    if (timeOfNotification >= serviceStartTime) {
                        charSequence = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);

                        if (charSequence != null && charSequence.length > 0) {
                            CharSequence message = charSequence[charSequence.length - 1];
                            String content = message.toString();
                            if (content.contains(": ")) {
                                senderName = content.substring(0, content.indexOf(":"));
                                if (senderName.contains("@")) {
                                    senderName = senderName.substring(senderName.indexOf("@") + 2);
                                    prefs.edit().putBoolean("isGroup",true).apply();
                                }
                                // When the ticker holds "@", it sets the name again from
                                // everything after "@ ", so "Bob @ Family: hi" yields "Family:
                                // hi".
                                if (tickerText.contains("@")) {
                                    senderName = tickerText.substring(tickerText.indexOf("@") + 2);
                                    prefs.edit().putBoolean("isGroup",true).apply();
                                    System.out.println(senderName + "Num2");
                                }
                            } else {
                                senderName= extras.getString("android.title");
                            }
                        } else if (extras.getCharSequence(Notification.EXTRA_BIG_TEXT) != null) {
                            senderName = extras.getString("android.title");

                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                            senderName= extras.getString("android.title");

                        }
                    }
                    Intent messageIntent = new Intent("Msg");

                    // All stored entries are reloaded on every notification to check the name
                    // against them.
                    entries = DB.getAllEntries();

                    // With no name nothing is stored, yet the broadcast below is still sent with
                    // an empty title.
                    if (!senderName.equals("")) {
                        if (entries.size() != 0) {
                            for (Item entry : entries) {
                                // Any matching title sets the flag, and it stays null only for a
                                // new name, so a name already stored is not inserted again.
                                if (senderName.equals(entry.title)) yesno = 1;

                            }
                        }
                        if (yesno == null) {
                            DB.insertItem(new Item(senderName, System.currentTimeMillis()));
                            // commit writes synchronously, so the flags are saved before the
                            // broadcast goes out; firstrungroup is also set when isGroup was never
                            // written, because its default here is true.
                            prefs.edit().putBoolean("firstrun", true).commit();
                            if(prefs.getBoolean("isGroup",true))prefs.edit().putBoolean("firstrungroup",true).commit();
                        }
                    }


                    messageIntent.putExtra("ticker", tickerText);
                    messageIntent.putExtra("title", senderName);
                    Log.e("FE", senderName + " titlensw");
                    // Local broadcast, delivered only to receivers registered in this process for
                    // the "Msg" action.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(messageIntent);

                }
            }
        } catch (Exception e) {
            // Any exception, such as a null title during the string cuts, ends processing of this
            // notification with no broadcast.
            e.printStackTrace();
        }
    }

    /**
     * Removed notifications are ignored; nothing stored for them is undone here.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }
}

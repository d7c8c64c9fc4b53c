/*
 * Sends a text reply into a conversation by replaying that conversation's notification action. It
 * looks up the NotificationReply stored under the conversation name in the NotificationRepository
 * singleton, then puts the message under each remote input's result key. These results are
 * attached to an empty intent, which is sent through the action's PendingIntent. The method
 * returns true only when that send was made.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;

public class Frame {
    private Context context;
    private NotificationRepository notifications;

    public Frame(Context context) {
        this.notifications = NotificationRepository.getInstance();
        this.context = context;
    }

    public boolean sendReply(final String conversationName, final String message) {
        boolean send = false;
        final NotificationReply notification = this.notifications.getNotificationByConverName(conversationName);
        // With no stored notification for this name, nothing is sent and false is returned.
        if(notification != null){
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle b = new Bundle();
            RemoteInput[] remoteInputs = notification.getRemoteInputs();

            // Every remote input receives the same message text.
            for (RemoteInput rip : remoteInputs) {
                b.putCharSequence(rip.getResultKey(), message);
            }

            RemoteInput.addResultsToIntent(notification.getRemoteInputs(), intent, b);
            try {
                NotificationCompat.Action sendAction =  notification.getAction();
                if(sendAction != null){
                    // The stored context is the sender. A cancelled PendingIntent, for example
                    // once the notification is gone, is caught below and gives false.
                    sendAction.actionIntent.send(context, 0, intent);
                    send = true;
                }

            } catch (PendingIntent.CanceledException e1) {

                send = false;
            }
        }
        return send;
    }


}

/*
 * Holds what is needed to answer a notification: the remote inputs from its wearable actions and
 * the action whose PendingIntent carries the reply. The identifier is set afterwards. Frame fills
 * every input in getRemoteInputs and fires getAction.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class NotificationReply implements Serializable {

    private RemoteInput[] mRemoteInputs;
    private NotificationCompat.Action action;
    private String identifier;

    public NotificationReply(NotificationCompat.WearableExtender wExt) {
        ArrayList<RemoteInput> rInputs = new ArrayList<>();
        // Null actions and actions without remote inputs are skipped. If none qualify, action
        // stays null and the array is empty, so Frame sends nothing.
        for (NotificationCompat.Action act : wExt.getActions()) {
            if (act != null && act.getRemoteInputs() != null) {
                rInputs.addAll(Arrays.asList(act.getRemoteInputs()));
                // The last action that has remote inputs is kept, so replies go through it.
                this.action = act;
            }

        }

        // Inputs from every qualifying action are merged here, though only the last qualifying
        // action's intent is fired.
        this.mRemoteInputs = new RemoteInput[rInputs.size()];
        rInputs.toArray(mRemoteInputs);
    }

    public NotificationCompat.Action getAction() {
        return action;
    }

    public String getIdentifier() {
        return identifier;
    }

    public RemoteInput[] getRemoteInputs() {
        return mRemoteInputs;
    }

    /**
     * The constructor does not set this, so getIdentifier returns null until it is called.
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}

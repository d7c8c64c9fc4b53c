package webapp.app.com.myapplicationwhatsapp;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Answers whether this app may read notifications. It is never added to a layout: IntroActivity,
 * AboutFragment and Main create it only for its two questions.
 */
public class FloatingActionButton {
    private Context context;

    public FloatingActionButton(Context context) {
        this.context = context;
    }

    public boolean isNotificationAccessGranted() {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * The intro can only be passed through AboutFragment's policy, which asks for notification
     * access, so the intro counts as completed exactly when access is granted.
     */
    public boolean isIntroCompleted() {
        return isNotificationAccessGranted();
    }
}

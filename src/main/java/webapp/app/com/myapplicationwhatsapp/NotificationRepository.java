package webapp.app.com.myapplicationwhatsapp;

import java.util.HashMap;
import java.util.Map;

/**
 * One store for the process: the reply handle of each conversation, keyed by its identifier. A
 * newer handle for the same conversation replaces the earlier one.
 */
public class NotificationRepository {
    private static NotificationRepository instance;
    private Map<String, NotificationReply> notifications = new HashMap<>();

    public static synchronized NotificationRepository getInstance() {
        if (instance == null) {
            instance = new NotificationRepository();
        }
        return instance;
    }

    public synchronized void addNotificationWear(NotificationReply notification) {
        notifications.put(notification.getIdentifier(), notification);
    }

    public synchronized NotificationReply getNotificationByConverName(String conversationName) {
        return notifications.get(conversationName);
    }
}

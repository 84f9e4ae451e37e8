package ec.app.com.nirmalyamvadodara;

/**
 * One push message as MyFirebaseMessagingService shows it: the notification's title and its text.
 */
public class NotificationData {

    private String imageName;
    private int id;
    private String title;
    private String textMessage;
    private String sound;

    public NotificationData(String imageName, int id, String title, String textMessage, String sound) {
        this.imageName = imageName;
        this.id = id;
        this.title = title;
        this.textMessage = textMessage;
        this.sound = sound;
    }

    public String getTitle() {
        return title;
    }

    public String getTextMessage() {
        return textMessage;
    }
}

/*
 * Feeds push messages straight into the messaging service and checks the notifications it posts.
 * It then checks that a connectivity broadcast updates GlobalVariables.isConnected. newInstall
 * resets the unread counter and GlobalVariables.arr, so each test counts messages from zero.
 */
package ec.app.com.nirmalyamvadodara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

/** Job 13, push messages, and job 14, the connectivity receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushAndNetworkTest {

    @Before
    public void setUp() throws Exception {
        AppRun.newInstall();
    }

    @Test
    public void messagesAreNotifiedAndSummedUpFromTheSecondOn() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);

        // A single message posts one notification and no summary yet.
        service.onMessageReceived(new RemoteMessage("Complaint C1001 assigned", Collections.singletonMap("id", "7")));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification first = shown.get(0);
        assertEquals("Complaint C1001 assigned", first.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        Intent open = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(FeedList.class.getName(), open.getComponent().getClassName());
        assertEquals("feed", open.getStringExtra("from"));

        // A message with no text shows as "New Message". This second message adds its own
        // notification plus a summary, making three in all.
        service.onMessageReceived(new RemoteMessage(null, Collections.<String, String>emptyMap()));
        shown = shadowOf(manager).getAllNotifications();
        assertEquals(3, shown.size());
        // The summary is posted under id 1, and its lines list the newest message first.
        Notification summary = shadowOf(manager).getNotification(1);
        assertEquals("2 messages", summary.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        CharSequence[] lines = summary.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals("New Message", lines[0].toString());
        assertEquals("Complaint C1001 assigned", lines[1].toString());
    }

    @Test
    public void aMessageWithAPercentSignIsNotifiedAsWritten() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        // The percent sign has to appear unchanged both in GlobalVariables.arr and in the single
        // notification posted.
        service.onMessageReceived(new RemoteMessage("Bins 80% full near C1001", Collections.<String, String>emptyMap()));
        assertEquals("Bins 80% full near C1001", GlobalVariables.arr.get(0));
        NotificationManager manager = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void losingTheNetworkAfterTheStartIsNoticed() {
        AppRun.launch();
        // The network is removed only after launch, so only the broadcast receiver can set
        // isConnected to false.
        shadowOf((ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        AppRun.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast before the flag is read.
        ShadowLooper.idleMainLooper();

        assertFalse(GlobalVariables.isConnected);
    }
}

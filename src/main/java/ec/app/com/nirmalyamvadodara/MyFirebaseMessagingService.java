/*
 * Turns each incoming push message into a notification that opens FeedList. The text is the push's
 * notification title, or "New Message". It is percent-decoded and appended to the shared list
 * GlobalVariables.arr. Each message posts under a fresh id from the static counter, starting at 2,
 * in group "1". From the second message onward, an inbox-style group summary is posted under id 1,
 * built from the three newest list entries. Both counters are static, so they restart only with
 * the process.
 */
package ec.app.com.nirmalyamvadodara;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MyFirebaseMessagingService extends FirebaseMessagingService{

	private static final String TAG = "MyGcmListenerService";
	// Message ids start after 1, the group summary's id, so the summary never replaces a message.
	private static int id=2;
	/**
	 * Counts messages posted since the process started; the group summary appears once it passes
	 * 1.
	 */
	private static int unread_notif =0;
	/**
	 * Sent to FeedList as the "type" extra.
	 */
	String typePass = "O";
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {

		Log.e("notif",""+remoteMessage);
		String image = "";
		String title = "Nirmalyam Vadodara.";
		String message = "", sound = "";
		int id=0;

		// The body comes from the notification's title; the displayed title is the fixed string
		// above.
		if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getTitle() != null) {
			message = remoteMessage.getNotification().getTitle() + "";

		} else
			message = "New Message";

		Object o = remoteMessage.getData().get("id");
		if(o!=null) {
		// Integer.valueOf throws NumberFormatException on a non-numeric "id", which ends this call
		// before any notification is posted.
		id = Integer.valueOf(o.toString());
	}
		try {
			sendNotification(new NotificationData(image,id,title,message,sound));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void sendNotification(NotificationData notificationData) throws UnsupportedEncodingException {
		Intent notificationIntent = new Intent(getBaseContext(), FeedList.class);
		notificationIntent.putExtra("from","Notification");
		notificationIntent.putExtra("type",typePass);
		// Replaces the "from" value set two lines up, so FeedList receives "feed".
		notificationIntent.putExtra("from","feed");
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
		// whose extras are refreshed by the newest message.
		final PendingIntent contentIntent = PendingIntent.getActivity(getBaseContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		String latest = null;
		String latest1 = null;
		String latest2 = null;
		// Escapes a lone % that is not followed by two hex digits as %25, so decoding does not
		// throw: "50% off %20now" becomes "50%25 off %20now" and decodes to "50% off  now"; a +
		// also becomes a space.
		GlobalVariables.arr.add(""+ URLDecoder.decode(notificationData.getTextMessage().replaceAll("%(?![0-9a-fA-F]{2})", "%25")));
		try {
			// latest is the newest entry, latest1 the one before, latest2 the third newest; with
			// fewer entries the missing ones stay null.
			if (GlobalVariables.arr.size() >= 1) {
				latest = GlobalVariables.arr.get(GlobalVariables.arr.size() - 1);
			}
			if (GlobalVariables.arr.size() >= 2) {
				latest1 = GlobalVariables.arr.get(GlobalVariables.arr.size() - 2);
			}
			if (GlobalVariables.arr.size() >= 3) {
				latest2 = GlobalVariables.arr.get(GlobalVariables.arr.size() - 3);
			}
		}
		catch (Exception e){e.printStackTrace();}
		NotificationManagerCompat notificationManager = NotificationManagerCompat
				.from(getBaseContext());
		// The two branches build the same notifications, except that the pre-Lollipop one also
		// sets decoded collapsed content text.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {

			Notification notification = new NotificationCompat.Builder(getBaseContext())
					.setContentIntent(contentIntent)
					.setColor(Color.GRAY)   //Android 5.0+ only
					.setSmallIcon(R.drawable.nirmalyamlogo)
					.setTicker("Nirmalyam Vadodara")
					.setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationData.getTextMessage()))
                    .setContentTitle(URLDecoder.decode(notificationData.getTitle(), "UTF-8"))
                    .setGroup("1")
                    .build();
            // Posts under the current id, then advances the counter, so each message gets its own
            // slot and none overwrite each other.
            notificationManager.notify(id++,notification);
			unread_notif++;
			// The summary uses the fixed id 1, so each new summary replaces the previous one
			// instead of stacking.
			if (unread_notif > 1) {

				Notification notification2 = new NotificationCompat.Builder(getBaseContext())
						.setContentIntent(contentIntent)
						.setContentTitle("Nirmalyam Vadodara")
						.setColor(Color.GRAY)   //Android 5.0+ only
						.setAutoCancel(true)
						.setContentText(GlobalVariables.arr.size()+" messages")
						.setSmallIcon(R.drawable.nirmalyamlogo)
						.setStyle(new NotificationCompat.InboxStyle()
								.addLine(latest)
								.addLine(latest1)
								.addLine(latest2)
								.setBigContentTitle("Nirmalyam Vadodara")
								.setSummaryText(GlobalVariables.arr.size()+" messages"))
						.setGroup("1")
						.setGroupSummary(true)
						.build();

				notificationManager.notify(1, notification2);
			}
		}else {
			// Pre-Lollipop path: also sets the decoded message as content text, using the same
			// lone-% escaping as the list entry.
			Notification notification = new NotificationCompat.Builder(getBaseContext())
					.setContentIntent(contentIntent)
					.setColor(Color.GRAY)   //Android 5.0+ only
					.setSmallIcon(R.drawable.nirmalyamlogo)
					.setTicker("Nirmalyam Vadodara")
					.setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationData.getTextMessage()))
                    .setContentTitle(URLDecoder.decode(notificationData.getTitle(), "UTF-8"))
                    .setContentText(URLDecoder.decode(notificationData.getTextMessage().replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8"))
                    .setGroup("1")
                    .build();
            notificationManager.notify(id++,notification);
			unread_notif++;
			if (unread_notif > 1) {
				Notification notification2 = new NotificationCompat.Builder(getBaseContext())
						.setContentIntent(contentIntent)
						.setContentTitle("Nirmalyam Vadodara")
						.setColor(Color.GRAY)   //Android 5.0+ only
						.setAutoCancel(true)
						.setContentText(GlobalVariables.arr.size()+" messages")
						.setSmallIcon(R.drawable.nirmalyamlogo)
						.setStyle(new NotificationCompat.InboxStyle()
								.addLine(latest)
								.addLine(latest1)
								.addLine(latest2)
								.setBigContentTitle("Nirmalyam Vadodara")
								.setSummaryText(GlobalVariables.arr.size()+" messages"))
						.setGroup("1")
						.setGroupSummary(true)
						.build();

				notificationManager.notify(1, notification2);
			}
		}

	}
}

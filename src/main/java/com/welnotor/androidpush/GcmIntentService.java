package com.welnotor.androidpush;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a
 * partial wake lock for this service while the service does its work. When the
 * service is finished, it calls {@code completeWakefulIntent()} to release the
 * wake lock.
 */
public class GcmIntentService extends IntentService {
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;

	public static final String TAG = "GCM Demo";
	
	public GcmIntentService() {
		super("GcmIntentService");
	}

	/**
	 * Returns "" when the key is absent or JSON null; a JSONException is logged and also yields
	 * "".
	 */
	public String getpushData(JSONObject json, String keyvalue)
	{
		String ret = "";
		if(json.isNull(keyvalue)==false) 
		{
			try {
				ret = json.getString(keyvalue);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * The "message" extra must be a JSON object string; its "content" field is the notification
	 * text, and a parse failure yields "".
	 */
	public String getContentFromExtra(Bundle extras)
	{
		String ret = "";
        JSONObject json;
		try 
		{
			 final String message_extra = extras.getString("message", "");
	         json = new JSONObject(message_extra);
	         ret = getpushData(json, "content");

		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return ret;
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		// An intent without extras gets no notification, but the wake lock below is still
		// released.
		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/**
			 * Filter messages based on message type. Since it is likely that GCM
			 * will be extended in the future with new message types, just ignore
			 * any message types you're not interested in, or that you don't
			 * recognize.
			 **/
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				sendNotification("Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				sendNotification("Deleted messages on server: "
						+ extras.toString());
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
				// A missing "content" field still posts a notification, with empty text.
				String content = getContentFromExtra(extras);
				// Post notification of received message.
				sendNotification(content);
				Log.i(TAG, "Received: " + content);
			}
		}

		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	// This is just one simple example of what you might choose to do with
	// a GCM message.
	private void sendNotification(String msg) {
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Request code 0 and flags 0 mean repeated calls reuse one PendingIntent for the same
		// activity intent.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, AndroidPush.getInstance().getActivityClass(this)), 0);
		String  packageName = AndroidPush.getInstance().getPackageName(this);
		// The icon is looked up by name in the host package, so the drawable must exist there;
		// getIdentifier returns 0 when it does not.
		int resourceID = getResources().getIdentifier("ic_launcher_welnotor","drawable", packageName);
        // The title is the application label, read through its string resource id.
        int applicationNameID = getApplicationInfo().labelRes;
        String applicationName = getString(applicationNameID);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
		.setSmallIcon(resourceID)
        .setContentTitle(applicationName)
		.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
		.setContentText(msg)
	    .setVibrate(new long[] { 0, 500 });
		

        mBuilder.setAutoCancel(true);
		mBuilder.setContentIntent(contentIntent);
		// The fixed id makes each new message replace the previous notification instead of
		// stacking.
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}
}

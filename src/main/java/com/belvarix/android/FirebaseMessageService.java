/*
 * Handles push messaging: it registers the device's push token with the backend API and turns
 * incoming data messages into notifications. When a new token arrives, onNewToken stores it in
 * preferences and calls registerPushToken, but only when both the token and the cached user name
 * are non-empty. registerPushToken relies on AppController.appContext having been set in the
 * application's onCreate, and it lazily creates the shared API client on that application object.
 * A message is shown only when its data map is non-empty, and tapping it opens the notification
 * list screen.
 */
package com.belvarix.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import app.api.DravolinApi;
import app.api.model.LookupCache;
import app.api.payload.DeviceRegistrationRequest;
import app.util.AppUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import com.belvarix.android.modules.notification.list.ui.NotificationListActivity;
import com.google.firebase.messaging.FirebaseMessagingService;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

public class FirebaseMessageService extends FirebaseMessagingService {

	/**
	 * Always 0. The device registration sends the push token, not this value.
	 */
	public static final int pushType;

	static {
		pushType = 0;
	}

	// Interface -------------------------------------------------------------

	public static void registerPushToken(String gcmKey) {
		// The application context is the AppController instance itself, so the cast on the next
		// lines yields the object that holds the shared API client.
		Context context = AppController.appContext;
		String deviceId = AppUtils.getDeviceId(context);
		String packageName = context.getPackageName();
		AppController app = (AppController)AppController.appContext;

		// The client is created on first use and kept on the application object, so later calls
		// reuse the same instance.
		if(app.api == null)
			app.api = DravolinApi.ApiFactory.create(false);

		// The request body carries the device id, the platform name, the OS release, the push
		// token and the package name, in that order.
		Single<ResponseBody> request = app.api.registerPushNotifyToken(
			"12345", new DeviceRegistrationRequest(
				deviceId,
				"Android",
				Build.VERSION.RELEASE,
				gcmKey,
				packageName));

		// the request is started on one scheduler, its result is delivered on another and ignored
		request.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new DisposableSingleObserver<ResponseBody>() {
				@Override
				public void onError(Throwable error) {}

				@Override
				public void onSuccess(ResponseBody response) {}
			});
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		// Only a message whose getData() result is non-empty posts a notification. Its text comes from
		// the "message" entry.
		if(remoteMessage.getData().size() > 0) {
			NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			int sdk = Build.VERSION.SDK_INT;

			// Notification channels exist only from Android O on; creating the "default" channel
			// again with the same settings leaves it in place, so repeating this for each message
			// is harmless.
			if(sdk >= Build.VERSION_CODES.O) {
				String name = "Ledger Pro";
				int importance = NotificationManager.IMPORTANCE_DEFAULT;
				NotificationChannel channel = new NotificationChannel("default", name, importance);
				channel.setDescription("Ledger Pro Notifications");
				nm.createNotificationChannel(channel);
			}

			Intent intent = new Intent(this, NotificationListActivity.class);
			intent.putExtra("Notification", true);
			// These flags make an open notification list come to the front and receive the intent,
			// rather than a second copy being stacked on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
			int largeIconId;
			
			// The icon is picked by SDK level and then used as the small icon, not the large one.
			if(sdk >= Build.VERSION_CODES.LOLLIPOP)
				largeIconId = R.drawable.ic_pushmessage;
			else
				largeIconId  = R.drawable.ic_statusbar;
			

			String body = (String)remoteMessage.getData().get("message");
			NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "default");

			builder.setContentTitle("Ledger Pro");
			builder.setContentText(body);
			builder.setTicker(body);
			builder.setContentIntent(pendingIntent);
			builder.setSmallIcon(largeIconId);
			builder.setDefaults(Notification.DEFAULT_SOUND);

			NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
		
			style.bigText(body);
			builder.setStyle(style);

			// The id is the negated count of seconds since the epoch; the cast applies to the
			// quotient before negation, so 1000 seconds gives id -1000. Two messages in the same
			// second share an id, and the later one replaces the earlier.
			int m = (int)(System.currentTimeMillis() / 1000L) * -1;
			nm.notify(m, builder.build());
		}
	}

	@Override
	public void onNewToken(String pushToken) {
		SharedPreferences.Editor pEditor = AppUtils.prefs().edit();
		
		pEditor.putString("gcmRegistrationID", pushToken);
		// commit writes synchronously, so the token is on disk before registration is attempted.
		pEditor.commit();

		// Registration waits for a logged-in user; otherwise the stored token sits in preferences
		// until something else registers it.
		if(pushToken.length() > 0 && LookupCache.INSTANCE.getUserName().length() > 0)
			registerPushToken(pushToken);
	}
		
}

package com.belvarix.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import app.client.core.api.ServerApi;
import app.api.model.LookupCache;
import app.api.payload.DeviceRegistrationRequest;
import app.util.AppUtils;

import b.h.b.i_2;
import b.h.b.j_2;

import c.d.b.u.f0;
import c.e.a.a.e_2;

import com.belvarix.android.modules.notification.list.ui.NotificationListActivity;
import com.google.firebase.messaging.FirebaseMessagingService;

import d.a.g_2;
import d.a.h_2;
import d.a.n.e.c.b_2;
import d.a.q.a_2;

public class FirebaseMessageService extends FirebaseMessagingService {

	/**
	 * Always 0. It is sent as the push type in every device registration.
	 */
	public static final int pushType;

	static {
		pushType = 0;
	}

	// Interface -------------------------------------------------------------

	public static void registerPushToken(String gcmKey) {
		Context context = AppController.appContext;
		String deviceId = AppUtils.getDeviceId(context);
		String packageName = context.getPackageName();
		AppController app = (AppController)AppController.appContext;

		if(app.api == null)
			app.api = ServerApi.Companion.create(false);

		h_2 request = app.api.registerPushNotifyToken(
			"12345", new DeviceRegistrationRequest(
				deviceId,
				"Android",
				Build.VERSION.RELEASE,
				pushType,
				packageName));

		// the request is started on one scheduler, its result is delivered on another and ignored
		g_2 requestScheduler = a_2.a;

		// Fails with a NullPointerException before anything is subscribed.
		if(requestScheduler == null)
			throw new NullPointerException("scheduler is null");

		g_2 resultScheduler = d.a.j.a.a_2.a();
		d.a.o.a_2 observer = new d.a.o.a_2() {
			@Override
			public void a(Throwable error) {}

			@Override
			public void c(Object response) {}
		};

		try {
			d.a.n.e.c.a_2 deliveryObserver = new d.a.n.e.c.a_2<>(observer, resultScheduler);

			try {
				b_2 sourceObserver = new b_2<>(deliveryObserver, request);

				if(d.a.n.a.b_2.l(deliveryObserver, sourceObserver))
					deliveryObserver.m.b(deliveryObserver);

				d.a.k.b_2 task = requestScheduler.b(sourceObserver);
				d.a.n.a.b_2.j(sourceObserver.n, task);
				return;
			} catch(NullPointerException e) {
				throw e;
			} catch(Throwable e) {
				e_2.a(e);
				NullPointerException npe = new NullPointerException("subscribeActual failed");
				npe.initCause(e);
				throw npe;
			}
		} catch(NullPointerException e) {
			throw e;
		} catch(Throwable e) {
			e_2.a(e);
			NullPointerException npe = new NullPointerException("subscribeActual failed");
			npe.initCause(e);
			throw npe;
		}
	}

	@Override
	public void f(f0 remoteMessage) {
		// Only a message whose d() result is non-empty posts a notification. Its text comes from
		// the "message" entry.
		if(remoteMessage.d().size() > 0) {
			NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			int sdk = Build.VERSION.SDK_INT;

			// From Android 8.0, posting to channel "default" requires the channel to exist.
			// Creating it again with the same id is harmless.
			if(sdk >= Build.VERSION_CODES.O) {
				String name = "Ledger Pro";
				int importance = NotificationManager.IMPORTANCE_DEFAULT;
				NotificationChannel channel = new NotificationChannel("default", name, importance);
				channel.setDescription("Ledger Pro Notifications");
				nm.createNotificationChannel(channel);
			}

			Intent intent = new Intent(this, NotificationListActivity.class);
			intent.putExtra("Notification", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
			int largeIconId;
			
			if(sdk >= Build.VERSION_CODES.LOLLIPOP)
				largeIconId = R.drawable.ic_pushmessage;
			else
				largeIconId  = R.drawable.ic_statusbar;
			

			String body = (String)remoteMessage.d().get("message");
			j_2 builder = new j_2(getApplicationContext(), "default");

			builder.e("Ledger Pro");
			builder.d(body);
			builder.h(body);
			builder.f = pendingIntent;
			builder.r.icon = largeIconId;
			builder.r.defaults = Notification.DEFAULT_SOUND;

			i_2 style = new i_2();
		
			style.b(body);
			builder.g(style);

			// The id is the negated time in seconds, e.g. 1,700,000,000 becomes -1,700,000,000.
			// Each new second therefore gets a new id, and earlier notifications stay.
			int m = (int)(System.currentTimeMillis() / 1000L) * -1;
			nm.notify(m, builder.a());
		}
	}

	@Override
	public void h(String pushToken) {
		// The token is always stored first. It is registered only when both the token and the
		// stored user name are non-empty.
		SharedPreferences.Editor pEditor = AppUtils.getPreferences().edit();
		
		pEditor.putString("gcmRegistrationID", pushToken);
		pEditor.commit();

		if(pushToken.length() > 0 && LookupCache.INSTANCE.getUserName().length() > 0)
			registerPushToken(pushToken);
	}
		
}

package com.belvarix.android;

import android.app.Application;
import android.content.Context;

import app.api.DravolinApi;

import io.reactivex.Scheduler;

/**
 * Application class that keeps the application context and the shared API client.
 */
public class AppController extends Application  {

	public DravolinApi api;
	public Scheduler scheduler;

	/**
	 * Static and only set in onCreate, so it is null before the application is created. It is cast
	 * back to AppController elsewhere.
	 */
	public static Context appContext;


	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}
}

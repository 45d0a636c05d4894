package com.belvarix.android;

import android.content.Context;

import app.client.core.api.ServerApi;

import b.q.f_2;

import d.a.g_2;

/**
 * Application class that keeps the application context and the shared API client.
 */
public class AppController extends f_2  {

	public ServerApi api;
	public g_2 scheduler;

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

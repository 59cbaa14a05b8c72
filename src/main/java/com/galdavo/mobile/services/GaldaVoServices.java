/*
 * Per-Activity handle that Guice builds through the injected constructor, and that collaborators
 * receive to reach each other. The Volley request queue, image loader, cookie store, user agent
 * and user service are static: the first construction creates them and later instances share them.
 * The static getters throw until that has happened. The data and location services are built in
 * the constructor from this instance. The remaining service fields are filled by field injection
 * after the constructor returns.
 */
package com.galdavo.mobile.services;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.inject.Inject;
import com.galdavo.mobile.activity.ServicesProvider;
import com.galdavo.mobile.api.GaldaVoApiService;
import com.galdavo.mobile.registry.GaldaVoRegistry;
import com.galdavo.mobile.services.data.GaldaVoDataService;
import com.galdavo.mobile.services.event.GaldaVoEventService;
import com.galdavo.mobile.services.location.GaldaVoLocationService;
import com.galdavo.mobile.services.menu.GaldaVoSearchMenuService;
import com.galdavo.mobile.services.nav.GaldaVoNavigatorService;
import com.galdavo.mobile.services.network.PersistentCookieStore;
import com.galdavo.mobile.services.registry.GaldaVoRegistryService;
import com.galdavo.mobile.services.user.GaldaVoNewUserService;
import com.galdavo.mobile.services.user.GaldaVoUserService;
import com.galdavo.mobile.util.image.LruBitmapCache;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * A loose handle on the various services provided by GaldaVo for Android
 *
 */
public class GaldaVoServices implements ServicesProvider {
	
	/**
	 * 1024 * 1024 * 8 = 8,388,608, passed to LruBitmapCache as its size.
	 */
	private static final int IMAGE_CACHE_SIZE = 1024 * 1024 * 8; // 8 MB
	private static RequestQueue requestQueue;
	private static ImageLoader imageLoader;
	private static PersistentCookieStore cookieStore;
	private static String userAgent = "GaldaVo";
	
	/*
	 * static services
	 */
	public static GaldaVoUserService user;
	
	/**
	 * Throws until a GaldaVoServices has been constructed at least once.
	 */
	public static RequestQueue getRequestQueue() {
		// requestQueue is set only inside the constructor path, so a null here means no instance
		// was ever built.
		if( requestQueue == null ) {
			throw new IllegalStateException( "you must instantiate services first!" );
		}
		return requestQueue;
	}
	
	public static ImageLoader getImageLoader() {
		 if( imageLoader == null ) {
			 throw new IllegalStateException( "you must instantiate services first!" );
		 }
		 return imageLoader;	
	}

	/**
	 * Each of the two objects is created only while null, so repeated constructions reuse them.
	 * The user agent, though, is recomputed on every call.
	 */
	private static void initRequestQueueAndImageLoader(Context appContext) {
		if( requestQueue == null ) {
			Log.v( GaldaVoServices.class.getName(), "******************** NEW VOLLEY REQUEST QUEUE *******************" );
			cookieStore = new PersistentCookieStore(appContext);
			// Installs a process-wide java.net default cookie handler backed by the persistent
			// store. It accepts cookies only from the server that set them, so connections that
			// use the default handler keep cookies across runs.
			CookieHandler.setDefault(new CookieManager(cookieStore, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
			requestQueue = buildVolleyRequestQueue( appContext );
		}
		if( imageLoader == null ) {
			Log.v( GaldaVoServices.class.getName(), "******************** NEW VOLLEY IMAGE LOADER *******************" );
			// Needs requestQueue, which is why it is built after the queue.
			imageLoader = new ImageLoader( requestQueue, new LruBitmapCache( IMAGE_CACHE_SIZE ) );
		}
		
		// Gives a user agent such as "com.galdavo.mobile/42 [android v19]". If the package lookup
		// fails, the previous value stays; it starts as "GaldaVo".
		try {
			String packName = appContext.getPackageName();
			PackageInfo pInfo = appContext.getPackageManager().getPackageInfo(packName, 0);
			userAgent = packName + "/" + pInfo.versionCode + " [android v" + Build.VERSION.SDK_INT + "]";
		} catch( PackageManager.NameNotFoundException ok ) { }
	}
	
	/**
	 * cookieStore is assigned only during the first construction, so this must be called after an
	 * instance exists.
	 */
	public static void clearCookies() {
		cookieStore.removeAll();
	}

	private static RequestQueue buildVolleyRequestQueue(Context appContext) {
		return Volley.newRequestQueue( appContext );
	}
	
	
	public static String getUserAgent() {
		return userAgent;
	}
	
	/*
	 * services for the current Activity
	 */
	public Activity activity;
	
	
	
	public GaldaVoDataService data;

	public GaldaVoLocationService location;

	/*
	 * Services are injected as needed
	 */
	
	// stored user environment data
	public GaldaVoRegistry registry;

	/**
	 * Guice injects these fields only after the constructor has finished, so neither the
	 * constructor nor the services it creates may use them while being built.
	 */
	@Inject
	public GaldaVoRegistryService registryService;

	@Inject
	public GaldaVoEventService event;	
	
	@Inject
	public GaldaVoNavigatorService nav;	
	
	@Inject
	public GaldaVoApiService api;
	
	@Inject
	public GaldaVoNewUserService newUser;
	
	
	@Inject
	public GaldaVoSearchMenuService searchMenu;

	@Inject
	public GaldaVoServices(final Activity currentActivity) {
		// Uses the application context so the shared static objects don't hold on to this
		// particular Activity.
		initRequestQueueAndImageLoader( currentActivity.getApplicationContext() );
		// Must be set before data and location are created, because both constructors read
		// services.activity.
		this.activity = currentActivity;
		this.data = new GaldaVoDataService(this);
		this.location = new GaldaVoLocationService(this);
		// Created only alongside the first instance; every later instance shares that one user
		// service.
		if( user == null ) {
			user = new GaldaVoUserService(this);	
		}
	}

	/**
	 * Returns itself, so this object can be passed wherever a ServicesProvider is expected.
	 */
	@Override
	public GaldaVoServices getServices() {
		return this;
	}
	

}

/*
 * Guice module for the app that maps ActivityDirectory to the phone implementation below. It also
 * binds two string constants: the registry sync API path, and the SharedPreferences file name that
 * RoboGuice reads through its SharedPreferencesName annotation.
 */
package com.galdavo.mobile.roboguice;

import android.app.Activity;

import com.google.inject.AbstractModule;
import com.galdavo.mobile.MainActivity;
import com.galdavo.mobile.SavedSearchesActivity;
import com.galdavo.mobile.SearchLocationActivity;
import com.galdavo.mobile.activity.ActivityDirectory;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;

import roboguice.inject.SharedPreferencesName;

public class BaseGaldaVoConfigurationModule extends AbstractModule {
 
	@Override
	protected void configure() {
		// Any class that injects ActivityDirectory gets PhoneActivityDirectory.
		bind( ActivityDirectory.class ).to( PhoneActivityDirectory.class );
		
		// Injection points annotated with RegistrySyncPath receive this path string.
		bindConstant().annotatedWith( GaldaVoGlobalConstants.RegistrySyncPath.class )
			.to( "/api/v1/syncRegistry/android/com.galdavo.mobile" );
		
		bindConstant().annotatedWith( SharedPreferencesName.class )
			.to( "com.galdavo.mobile_preferences" );
		
	}
	
	/**
	 * Maps each screen role to a concrete Activity class, so callers can build intents without
	 * naming those classes.
	 */
	public static class PhoneActivityDirectory implements ActivityDirectory {

		@Override
		public Class<? extends Activity> getSearchLocationActivity() {
			return SearchLocationActivity.class;
		}

		@Override
		public Class<? extends Activity> getSavedSearchesActivity() {
			return SavedSearchesActivity.class;
		}

		@Override
		public Class<? extends Activity> getMainActivity() {
			return MainActivity.class;
		}

	}

}

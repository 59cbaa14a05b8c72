package com.galdavo.mobile;

/** Wrapper class for AndroidManifest constants 
 * that the auto-generated R class doesn't include. */
public final class Manifest {
	public static final class permission {
		
		/**
		 * Must match the permission names declared in the app manifest.
		 */
		public static final String C2D_MESSAGE = "com.galdavo.mobile.permission.C2D_MESSAGE";

		public static final String MAPS_RECEIVE = "com.galdavo.mobile.permission.MAPS_RECEIVE";
     
	}
}

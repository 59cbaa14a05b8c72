/*
 * Puts the app registry into the shared services object during construction. The registry comes
 * from the preferences file when it is stored there, or is a freshly constructed one otherwise. If
 * it is stale, the API is asked for a fresh copy, sending device and app-version parameters. A
 * successful reply replaces services.registry and is written back to preferences. Errors are
 * ignored, so the stale copy stays in use.
 */
package com.galdavo.mobile.services.registry;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.google.inject.Inject;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.registry.GaldaVoRegistry;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.util.StringTool;

import java.util.HashMap;
import java.util.Map;

public class GaldaVoRegistryService
{
	protected final String REGISTRY_SYNC_PATH;
	private static final String PARAM_KEY_SYS_ID = "sysId";
	private static final String PARAM_KEY_MANUFACTURER = "manu";
	private static final String PARAM_KEY_MODEL = "model";
	private static final String PARAM_KEY_VERSION = "version";
	
	protected GaldaVoServices services;

	@Inject
	public GaldaVoRegistryService(GaldaVoServices services, @GaldaVoGlobalConstants.RegistrySyncPath String registryPath)
	{
		this.REGISTRY_SYNC_PATH = registryPath;
		init(services);
	}

	private void init(GaldaVoServices services)
	{
		this.services = services;
		// A registry that services already holds is reused, and preferences are not read.
		if (services.registry == null)
			services.registry = buildRegistryLocal(services.activity);
		// The staleness check also covers a registry that was already present. Until the success
		// callback runs, services.registry keeps the old copy.
		if (services.registry.isStale()) {
			services.api.getRegistry(buildRegistryRequestParams(), new GaldaVoApiRequestHandler.ApiCallback<GaldaVoRegistry>() {
				public void handleSuccess(GaldaVoRegistry results) {
					saveRegistryLocal(results);
				}
				public void handleErrors(Map<String, String> errors) {
					//fail quietly!
				}
			});
		}
	}

	private Map<String, String> buildRegistryRequestParams()
	{
		Map<String, String> m = new HashMap<String, String>();
		String sysId = Settings.Secure.getString(services.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		String version;
		try {
			 // If the package lookup fails, version becomes the literal "error" and the request is
			 // still sent.
			 PackageInfo pInfo = services.activity.getPackageManager().getPackageInfo(services.activity.getPackageName(), 0);
		     version = Integer.toString(pInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			version = "error";
		}

		// Each device value is URL-encoded before it goes into the map. The fixed "ref" entry
		// below is put in as is.
		m.put(PARAM_KEY_SYS_ID, StringTool.urlEncode(sysId));
		m.put(PARAM_KEY_MANUFACTURER, StringTool.urlEncode(manufacturer));
		m.put(PARAM_KEY_MODEL, StringTool.urlEncode(model));
		m.put(PARAM_KEY_VERSION, StringTool.urlEncode(version));
		m.put("ref", "galdavoAndroid");
		return m;
	}
	
	private GaldaVoRegistry buildRegistryLocal(Activity activity) {
		// Same preferences file as GaldaVoNewUserService, whose logOut clears every key in it.
		SharedPreferences prefs = activity.getSharedPreferences("galdavoPrefsFile", Activity.MODE_PRIVATE);
		// The preferences are checked first, so a new registry is built only when nothing is
		// stored. A new one is then likely to be stale and will trigger the fetch in init.
		return GaldaVoRegistry.isRegistryInPrefs(prefs) ? GaldaVoRegistry.fromPrefs(prefs) : new GaldaVoRegistry();

	}
	
	/**
	 * Updates the in-memory registry before persisting, so callers see the new data even before
	 * the commit finishes.
	 */
	private void saveRegistryLocal(GaldaVoRegistry registry) {
		this.services.registry = registry;
		SharedPreferences prefs = services.activity.getSharedPreferences("galdavoPrefsFile", Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		registry.addToPrefs(edit);
		edit.commit();
	}
	
}

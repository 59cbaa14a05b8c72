/*
 * Supplies a theme id Integer to Dagger by taking a CaptureConfiguration from its provider on each
 * get() and passing it to CaptureModule.provideThemeId.
 */
package capture.config;

import com.galvedex.zdocs.capture.CaptureConfiguration;

import dagger.internal.Factory;

public final class ThemeIdFactory implements Factory<Integer> {
	private final javax.inject.Provider<CaptureConfiguration> configurationProvider;

	public ThemeIdFactory(javax.inject.Provider<CaptureConfiguration> configurationProvider) {
		this.configurationProvider = configurationProvider;
	}

	public static ThemeIdFactory create(javax.inject.Provider<CaptureConfiguration> configurationProvider) {
		return new ThemeIdFactory(configurationProvider);
	}

	public static Integer provideThemeId(CaptureConfiguration captureConfiguration) {
		// No null check is applied here, so whatever CaptureModule.provideThemeId returns, null
		// included, reaches the caller unchanged.
		return CaptureModule.provideThemeId(captureConfiguration);
	}

	@Override
	public Integer get() {
		return provideThemeId(this.configurationProvider.get());
	}
}

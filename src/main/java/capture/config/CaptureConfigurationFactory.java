/*
 * Supplies a CaptureConfiguration to Dagger. On each get() it takes a ZDocsCapture from the
 * injected provider and passes it to CaptureModule.provideConfiguration, and a null result throws
 * instead of being injected.
 */
package capture.config;

import com.galvedex.zdocs.capture.CaptureConfiguration;
import com.galvedex.zdocs.capture.ZDocsCapture;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CaptureConfigurationFactory implements Factory<CaptureConfiguration> {
	private final javax.inject.Provider<ZDocsCapture> captureProvider;

	public CaptureConfigurationFactory(javax.inject.Provider<ZDocsCapture> captureProvider) {
		this.captureProvider = captureProvider;
	}

	public static CaptureConfigurationFactory create(javax.inject.Provider<ZDocsCapture> captureProvider) {
		return new CaptureConfigurationFactory(captureProvider);
	}

	public static CaptureConfiguration provideCaptureConfiguration(ZDocsCapture zDocsCapture) {
		return Preconditions.checkNotNullFromProvides(CaptureModule.provideConfiguration(zDocsCapture));
	}

	@Override
	public CaptureConfiguration get() {
		// The provider is resolved on every call and nothing is cached here, so any scoping comes
		// from the provider passed in.
		return provideCaptureConfiguration(this.captureProvider.get());
	}
}

/*
 * Supplies NavDirections to Dagger. On each get() it resolves a CaptureConfiguration from its
 * provider and passes it to ReviewActionFactory.provideReviewAction. The static create and
 * provideReviewAction let generated code build the factory, or compute the value directly, without
 * a factory instance.
 */
package capture.config;

import androidx.navigation.NavDirections;

import com.galvedex.zdocs.capture.CaptureConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrimaryReviewActionFactory implements Factory<NavDirections> {
	private final javax.inject.Provider<CaptureConfiguration> configurationProvider;

	public PrimaryReviewActionFactory(javax.inject.Provider<CaptureConfiguration> configurationProvider) {
		this.configurationProvider = configurationProvider;
	}

	public static PrimaryReviewActionFactory create(javax.inject.Provider<CaptureConfiguration> configurationProvider) {
		return new PrimaryReviewActionFactory(configurationProvider);
	}

	public static NavDirections provideReviewAction(CaptureConfiguration captureConfiguration) {
		// Throws NullPointerException if ReviewActionFactory returns null, so no null NavDirections is
		// injected.
		return Preconditions.checkNotNullFromProvides(ReviewActionFactory.provideReviewAction(captureConfiguration));
	}

	@Override
	public NavDirections get() {
		// A fresh configuration is fetched on each call, so the directions always follow whatever
		// that provider currently returns.
		return provideReviewAction(this.configurationProvider.get());
	}
}

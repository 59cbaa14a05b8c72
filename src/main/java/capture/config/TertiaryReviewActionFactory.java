/*
 * Supplies NavDirections to Dagger through ReviewActionSelector.provideReviewAction. It is fed
 * with the CaptureConfiguration drawn from the injected provider on each get(), and it binds the
 * same type as the primary and secondary review-action factories.
 */
package capture.config;

import androidx.navigation.NavDirections;

import com.galvedex.zdocs.capture.CaptureConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TertiaryReviewActionFactory implements Factory<NavDirections> {
	private final javax.inject.Provider<CaptureConfiguration> configurationProvider;

	public TertiaryReviewActionFactory(javax.inject.Provider<CaptureConfiguration> configurationProvider) {
		this.configurationProvider = configurationProvider;
	}

	public static TertiaryReviewActionFactory create(javax.inject.Provider<CaptureConfiguration> configurationProvider) {
		return new TertiaryReviewActionFactory(configurationProvider);
	}

	public static NavDirections provideReviewAction(CaptureConfiguration captureConfiguration) {
		// Throws NullPointerException rather than returning null when the selector yields no
		// directions.
		return Preconditions.checkNotNullFromProvides(ReviewActionSelector.provideReviewAction(captureConfiguration));
	}

	@Override
	public NavDirections get() {
		return provideReviewAction(this.configurationProvider.get());
	}
}

package capture.config;

import androidx.navigation.q1_2;

import com.galvedex.zdocs.capture.CaptureConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReviewActionFactory2 implements Factory<q1_2> {
	private final javax.inject.Provider<CaptureConfiguration> configurationProvider;

	public ReviewActionFactory2(javax.inject.Provider<CaptureConfiguration> configurationProvider) {
		this.configurationProvider = configurationProvider;
	}

	public static ReviewActionFactory2 create(javax.inject.Provider<CaptureConfiguration> configurationProvider) {
		return new ReviewActionFactory2(configurationProvider);
	}

	public static q1_2 provideReviewAction(CaptureConfiguration captureConfiguration) {
		// Throws NullPointerException if ReviewActionFactory returns null, so no null q1_2 is
		// injected.
		return Preconditions.checkNotNullFromProvides(ReviewActionFactory.provideReviewAction(captureConfiguration));
	}

	@Override
	public q1_2 get() {
		// Reads the configuration from the provider each time get is called.
		return provideReviewAction(this.configurationProvider.get());
	}
}

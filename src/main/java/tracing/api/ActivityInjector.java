package tracing.api;

import androidx.lifecycle.ViewModelProvider;

import base.BaseCaptureActivity;

/** Field writes that the generated activity injectors share: the view model factory and the theme id. */
public final class ActivityInjector {
  private ActivityInjector() {
  }

  public static void injectViewModelFactory(BaseCaptureActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectResourceId(BaseCaptureActivity instance, Integer themeId) {
    instance.setThemeId(themeId);
  }
}

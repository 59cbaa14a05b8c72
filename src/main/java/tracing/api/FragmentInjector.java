package tracing.api;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;
import base.BaseFragment2;

/** Field writes that the generated fragment injectors share: the view model factory. */
public final class FragmentInjector {
  private FragmentInjector() {
  }

  public static void injectViewModelFactory(BaseFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectViewModelFactory(BaseFragment2 instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/*
 * Builds the capture feature's object graph with Dagger. A builder collects the Application and
 * the ZDocsCapture instance, and the root component turns them into a chain of providers inside
 * initialize(). Nested subcomponents for the capture and review activities and their fragments
 * then read those providers to fill fields on the objects handed to their inject methods. Every
 * subcomponent holds the root instance and reaches directly into its provider fields, so objects
 * cached by the root's DoubleCheck wrappers are shared across all activities and fragments built
 * from it. The root must be fully constructed before any subcomponent builder is requested,
 * because its providers are assigned in the constructor.
 */
package app.capture.di;

import android.app.Application;
import android.content.ContentResolver;

import androidx.navigation.q1_2;

import app.base.BaseActivity_MembersInjector;
import app.base.BaseFragment_MembersInjector;
import app.capture.factory.CaptureUploadOptionFactory;
import app.capture.module.CaptureModule;
import app.capture.module.CaptureModule_ProvideContentResolverFactory;
import app.capture.module.IoModule_ProvideIoDispatcherFactory;
import app.capture.module.UiModule_ProvideMainDispatcherFactory;
import app.capture.settings.Settings;
import app.capture.settings.SettingsFactory;
import app.viewmodel.ViewModelFactory;
import app.viewmodel.ViewModelFactoryModule_ViewModelFactoryFactory;
import capture.config.CaptureConfigurationFactory;
import capture.config.ColumnCountFactory;
import capture.config.NavControllerFactory;
import capture.config.SecondaryReviewNavControllerFactory;
import capture.config.TertiaryReviewNavControllerFactory;

import com.galvedex.zdocs.capture.CaptureActivity;
import com.galvedex.zdocs.capture.CaptureConfiguration;
import com.galvedex.zdocs.capture.ReviewActivity;
import com.galvedex.zdocs.capture.ReviewViewModel;
import com.galvedex.zdocs.capture.ReviewViewModelFactory;
import com.galvedex.zdocs.capture.ZDocsCapture;
import com.galvedex.zdocs.capture.ZDocsCapture_MembersInjector;
import com.galvedex.zdocs.capture.camera.CameraFragment;
import com.galvedex.zdocs.capture.camera.CameraFragment_MembersInjector;
import com.galvedex.zdocs.capture.camera.CameraViewModel;
import com.galvedex.zdocs.capture.camera.CameraViewModelFactory;
import com.galvedex.zdocs.capture.camera.adjust.AdjustImageFragment;
import com.galvedex.zdocs.capture.camera.adjust.AdjustImageFragment_MembersInjector;
import com.galvedex.zdocs.capture.camera.adjust.AdjustImageViewModel;
import com.galvedex.zdocs.capture.camera.adjust.AdjustImageViewModelFactory;
import com.galvedex.zdocs.capture.camera.processing.YUV21PreviewFrameProcessor;
import com.galvedex.zdocs.capture.camera.processing.YuvPreviewFrameProcessorFactory;
import com.galvedex.zdocs.capture.camera.review.ImagePagerAdapter;
import com.galvedex.zdocs.capture.camera.review.ImageRecyclerViewAdapter;
import com.galvedex.zdocs.capture.camera.review.ReviewImagesCarouselFragment;
import com.galvedex.zdocs.capture.camera.review.ReviewImagesCarouselFragment_MembersInjector;
import com.galvedex.zdocs.capture.camera.review.ReviewImagesListFragment;
import com.galvedex.zdocs.capture.camera.review.ReviewImagesListFragment_MembersInjector;
import com.galvedex.zdocs.capture.camera.review.ReviewImagesViewModel;
import com.galvedex.zdocs.capture.camera.review.ReviewImagesViewModelFactory;
import com.galvedex.zdocs.capture.camera.review.ReviewItemListener;
import com.galvedex.zdocs.capture.camera.review.ViewImageFragment;
import com.galvedex.zdocs.capture.plugins.CaptureUploadOption;
import com.galvedex.zdocs.capture.service.LocalStorageService;
import com.galvedex.zdocs.capture.service.LocalStorageServiceFactory;
import com.galvedex.zdocs.capture.service.StorageService;
import com.galvedex.zdocs.common.utils.FileStore;
import com.galvedex.zdocs.common.utils.FileStoreFactory;
import com.galvedex.zdocs.common.utils.I18n;
import com.galvedex.zdocs.common.utils.I18nFactory;
import com.galvedex.zdocs.common.utils.ImageStore;
import com.galvedex.zdocs.common.utils.ImageStoreFactory;
import com.galvedex.zdocs.common.utils.StorageHelperFactory;
import com.galvedex.zdocs.common.utils.UriResolver;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Entry point of the graph; the public surface is the static builder() method, and the rest of the
 * work happens in the private nested classes.
 */
public final class DaggerZDocsCaptureComponent {
  /**
   * Returns a new Builder on each call, so two built components never share cached singletons such
   * as Settings or the ViewModelFactory.
   */
  public static ZDocsCaptureComponent.ZDocsCaptureComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Setters may be called in any order and more than once; the last value passed wins, and build()
   * checks that both were supplied.
   */
  private static final class Builder implements ZDocsCaptureComponent.ZDocsCaptureComponentBuilder {
    private ZDocsCapture zDocsCaptureInstance;

    private Application application;

    @Override
    public Builder application(Application application) {
      // Preconditions.checkNotNull throws NullPointerException immediately, so a null Application
      // fails here at the setter rather than later in build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder zDocsCapture(ZDocsCapture zDocsCapture) {
      // Same null rule as the application setter: a null ZDocsCapture is rejected at once with
      // NullPointerException.
      this.zDocsCaptureInstance = Preconditions.checkNotNull(zDocsCapture);
      return this;
    }

    @Override
    public ZDocsCaptureComponent build() {
      // checkBuilderRequirement throws IllegalStateException when a setter was never called; for
      // example, builder().application(app).build() fails on the ZDocsCapture check below.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(zDocsCaptureInstance, ZDocsCapture.class);
      // A fresh CaptureModule is created per build; initialize() uses it only to derive the
      // ContentResolver provider.
      return new ZDocsCaptureComponentImpl(new CaptureModule(), application, zDocsCaptureInstance);
    }
  }

  /**
   * Root graph: owns every provider field that the subcomponents read, so objects cached through
   * DoubleCheck live exactly as long as this instance.
   */
  private static final class ZDocsCaptureComponentImpl implements ZDocsCaptureComponent {
    private final Application application;

    private final ZDocsCapture zDocsCaptureInstance;

    /**
     * Self reference passed to each subcomponent builder, giving nested scopes access to the
     * root's provider fields.
     */
    private final ZDocsCaptureComponentImpl zDocsCaptureComponentImpl = this;

    /**
     * Supplies ReviewViewModel instances; it is registered under ReviewViewModel.class in the
     * view-model map.
     */
    private Provider<ReviewViewModel> captureManagerProvider;

    private Provider<StorageService> providesStorageServiceProvider;

    private Provider<LocalStorageService> localStorageServiceProvider;

    private Provider<ContentResolver> contentResolverProvider;

    private Provider<Application> applicationProvider;

    private Provider<ImageStore> imageStoreProvider;

    private Provider<FileStore> fileStoreProvider;

    /**
     * Holds the cached FileStore exposed through the UriResolver type; the camera and
     * review-images view models, both adapters, the carousel fragment and the adjust fragment all
     * draw from it.
     */
    private Provider<UriResolver> imageUtilsProvider;

    private Provider<YUV21PreviewFrameProcessor> yuv21PreviewFrameProcessorProvider;

    private Provider<CameraViewModel> cameraViewModelProvider;

    /**
     * Supplies I18n values; it feeds both the Settings factory and the camera view-model factory.
     */
    private Provider<I18n> fileHelperProvider;

    private Provider<Settings> settingsProvider;

    private Provider<ZDocsCapture> zDocsCaptureInstanceProvider;

    private Provider<CaptureConfiguration> captureConfigurationProvider;

    private Provider<AdjustImageViewModel> adjustImageViewModelProvider;

    private Provider<ReviewImagesViewModel> reviewImagesViewModelProvider;

    /**
     * Raw-typed because its value is a map from view-model class to provider; it is consumed only
     * by the ViewModelFactory provider.
     */
    private Provider mapOfClassOfAndProviderOfViewModelProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Integer column count derived from the capture configuration and injected into both
     * activities.
     */
    private Provider<Integer> providesColumnCountProvider;

    private Provider<CaptureUploadOption> captureUploadOptionProvider;

    private ZDocsCaptureComponentImpl(CaptureModule captureModuleParam, Application applicationParam,
        ZDocsCapture zDocsCaptureInstanceParam) {

      // The Application is kept as a plain field because localStorageService() and the list
      // adapter use it directly rather than through applicationProvider.
      this.application = applicationParam;
      this.zDocsCaptureInstance = zDocsCaptureInstanceParam;
      // Runs last, after both fields are set, so that every provider exists before any inject or
      // subcomponent method can be called.
      initialize(captureModuleParam, applicationParam, zDocsCaptureInstanceParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final CaptureModule captureModuleParam,
        final Application applicationParam, final ZDocsCapture zDocsCaptureInstanceParam) {
      // Wraps the bound Application so each factory below that needs it receives this one
      // provider.
      this.applicationProvider = InstanceFactory.create(applicationParam);

      // Not wrapped in DoubleCheck here; the upload option uses it directly, while other storage
      // consumers go through the wrapper created further down.
      this.localStorageServiceProvider = LocalStorageServiceFactory.create(applicationProvider);

      // The upload-option factory receives the raw local-storage provider plus IO and main
      // dispatcher providers, each obtained by a fresh create() call.
      this.captureUploadOptionProvider = CaptureUploadOptionFactory.create(
          localStorageServiceProvider, IoModule_ProvideIoDispatcherFactory.create(),
          UiModule_ProvideMainDispatcherFactory.create());

      this.fileHelperProvider = I18nFactory.create(applicationProvider);

      // Cached once per root, so ZDocsCapture, the view models, the carousel fragment (as its
      // tracker) and the adjust fragment (as its file namer) all share one Settings object.
      this.settingsProvider = DoubleCheck.provider(SettingsFactory.create(fileHelperProvider));

      // The local storage service is shared as the component-wide storage service.
      this.providesStorageServiceProvider = DoubleCheck.provider((Provider) localStorageServiceProvider);

      // Built from the cached Settings and the shared storage service; this provider itself is not
      // wrapped in DoubleCheck.
      this.captureManagerProvider = ReviewViewModelFactory.create(settingsProvider,
          providesStorageServiceProvider, IoModule_ProvideIoDispatcherFactory.create(),
          UiModule_ProvideMainDispatcherFactory.create());

      this.yuv21PreviewFrameProcessorProvider =
          YuvPreviewFrameProcessorFactory.create((javax.inject.Provider) applicationProvider);

      // The ContentResolver is derived once from the module and Application and then reused by
      // every ImageStore the next factory creates.
      this.contentResolverProvider = DoubleCheck.provider(
          CaptureModule_ProvideContentResolverFactory.create(captureModuleParam, applicationProvider));

      // The chain ContentResolver → ImageStore → FileStore → UriResolver must be assigned in this
      // order, because each create() captures the field's current value, and a field read before
      // assignment would pass null into the factory.
      this.imageStoreProvider = ImageStoreFactory.create(contentResolverProvider,
          (javax.inject.Provider) applicationProvider);

      this.fileStoreProvider =
          FileStoreFactory.create(imageStoreProvider, StorageHelperFactory.create());

      // Caches one FileStore per root and exposes it as the UriResolver type used across view
      // models, adapters and fragments.
      this.imageUtilsProvider = DoubleCheck.provider((Provider) fileStoreProvider);

      this.cameraViewModelProvider = CameraViewModelFactory.create(
          (javax.inject.Provider) yuv21PreviewFrameProcessorProvider, imageUtilsProvider, fileHelperProvider,
          IoModule_ProvideIoDispatcherFactory.create(),
          UiModule_ProvideMainDispatcherFactory.create());

      // Wraps the ZDocsCapture passed to the builder so the configuration factory can read it.
      this.zDocsCaptureInstanceProvider = InstanceFactory.create(zDocsCaptureInstanceParam);

      // The configuration is computed once from ZDocsCapture; the column count, the three
      // navigation factories in the subcomponents and the adjust-image view model all depend on
      // this cached value.
      this.captureConfigurationProvider = DoubleCheck
          .provider(CaptureConfigurationFactory.create(zDocsCaptureInstanceProvider));

      this.adjustImageViewModelProvider = AdjustImageViewModelFactory.create(settingsProvider,
          providesStorageServiceProvider, captureConfigurationProvider,
          IoModule_ProvideIoDispatcherFactory.create(),
          UiModule_ProvideMainDispatcherFactory.create());

      this.reviewImagesViewModelProvider = ReviewImagesViewModelFactory.create(
          providesStorageServiceProvider, imageUtilsProvider,
          IoModule_ProvideIoDispatcherFactory.create(),
          UiModule_ProvideMainDispatcherFactory.create());

      // builder(4) is sized for exactly the four entries below; each value is a provider, so
      // building the map creates no view model. A class that is not listed has no entry in the
      // map.
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory
          .builder(4)
          .put(ReviewViewModel.class, (Provider) captureManagerProvider)
          .put(CameraViewModel.class, (Provider) cameraViewModelProvider)
          .put(AdjustImageViewModel.class, (Provider) adjustImageViewModelProvider)
          .put(ReviewImagesViewModel.class, (Provider) reviewImagesViewModelProvider).build();

      // One ViewModelFactory per root is injected into every activity and fragment below, so all
      // of them resolve view models through the same four-entry map.
      this.viewModelFactoryProvider = DoubleCheck.provider(
          (Provider) ViewModelFactoryModule_ViewModelFactoryFactory.create(
              mapOfClassOfAndProviderOfViewModelProvider));

      // Cached after the first get(), so both activities receive the same column count for the
      // lifetime of the root.
      this.providesColumnCountProvider = DoubleCheck
          .provider(ColumnCountFactory.create(captureConfigurationProvider));
    }

    /**
     * Each call returns a new builder bound to this root; every capture subcomponent made from it
     * shares the root's cached objects.
     */
    @Override
    public CaptureActivitySubcomponent.Builder captureActivitySubcomponentBuilder() {
      return new CaptureActivitySubcomponentBuilder(zDocsCaptureComponentImpl);
    }

    /**
     * Like the capture builder, each call yields a new review-activity builder tied to this root.
     */
    @Override
    public ReviewActivitySubcomponent.Builder reviewActivitySubcomponentBuilder() {
      return new ReviewActivitySubcomponentBuilder(zDocsCaptureComponentImpl);
    }

    /**
     * The storage-service slot receives captureUploadOptionProvider itself, not a value, so
     * ZDocsCapture decides when to call get(). The local storage service is a separate object from
     * the one cached behind providesStorageServiceProvider, and Settings is the shared cached
     * instance.
     */
    private ZDocsCapture injectZDocsCapture(ZDocsCapture instance) {
      ZDocsCapture_MembersInjector.injectStorageService(instance, captureUploadOptionProvider);
      ZDocsCapture_MembersInjector.injectLocalStorageService(instance, localStorageService());
      ZDocsCapture_MembersInjector.injectSettings(instance, settingsProvider.get());
      return instance;
    }

    /**
     * Calls the constructor directly, bypassing localStorageServiceProvider, so each call yields a
     * new LocalStorageService built from the stored Application.
     */
    private LocalStorageService localStorageService() {
      return new LocalStorageService(application);
    }

    @Override
    public void inject(ZDocsCapture zDocsCapture) {
      injectZDocsCapture(zDocsCapture);
    }
  }

  /**
   * Takes no inputs of its own; each create() yields a new review-activity scope over the same
   * root.
   */
  private static final class ReviewActivitySubcomponentBuilder implements ReviewActivitySubcomponent.Builder {
    private final ZDocsCaptureComponentImpl zDocsCaptureComponentImpl;

    private ReviewActivitySubcomponentBuilder(ZDocsCaptureComponentImpl zDocsCaptureComponentImpl) {
      this.zDocsCaptureComponentImpl = zDocsCaptureComponentImpl;
    }

    @Override
    public ReviewActivitySubcomponent create() {
      return new ReviewActivitySubcomponentImpl(zDocsCaptureComponentImpl);
    }
  }

  /**
   * The review-activity scope defines no providers of its own; everything it injects comes from
   * the root's fields.
   */
  private static final class ReviewActivitySubcomponentImpl implements ReviewActivitySubcomponent {
    private final ZDocsCaptureComponentImpl zDocsCaptureComponentImpl;

    private final ReviewActivitySubcomponentImpl reviewActivitySubcomponentImpl = this;

    private ReviewActivitySubcomponentImpl(ZDocsCaptureComponentImpl zDocsCaptureComponentImpl) {
      this.zDocsCaptureComponentImpl = zDocsCaptureComponentImpl;

    }

    /**
     * Passes this scope along so the view-image subcomponent is nested under the review activity.
     */
    @Override
    public ViewImageSubcomponent.Builder viewImageSubcomponentBuilder() {
      return new ViewImageSubcomponentBuilderImpl(zDocsCaptureComponentImpl, reviewActivitySubcomponentImpl);
    }

    /**
     * The factory and the column count are the root's cached values, identical to what
     * CaptureActivity receives from the same root.
     */
    private ReviewActivity injectReviewActivity(ReviewActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, zDocsCaptureComponentImpl.viewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectColumnCount(instance, zDocsCaptureComponentImpl.providesColumnCountProvider.get());
      return instance;
    }

    @Override
    public void inject(ReviewActivity reviewActivity) {
      injectReviewActivity(reviewActivity);
    }

    private static final class ViewImageSubcomponentBuilderImpl implements ViewImageSubcomponent.Builder {
      private final ZDocsCaptureComponentImpl zDocsCaptureComponentImpl;

      private final ReviewActivitySubcomponentImpl reviewActivitySubcomponentImpl;

      private ViewImageSubcomponentBuilderImpl(ZDocsCaptureComponentImpl zDocsCaptureComponentImpl, ReviewActivitySubcomponentImpl reviewActivitySubcomponentImpl) {
        this.zDocsCaptureComponentImpl = zDocsCaptureComponentImpl;
        this.reviewActivitySubcomponentImpl = reviewActivitySubcomponentImpl;
      }

      @Override
      public ViewImageSubcomponent create() {
        return new ViewImageSubcomponentImpl(zDocsCaptureComponentImpl, reviewActivitySubcomponentImpl);
      }
    }

    /**
     * Review-side view-image scope; it keeps the parent reference, but its injection reads only
     * the root's ViewModelFactory.
     */
    private static final class ViewImageSubcomponentImpl implements ViewImageSubcomponent {
      private final ZDocsCaptureComponentImpl zDocsCaptureComponentImpl;

      @SuppressWarnings("unused")
      private final ReviewActivitySubcomponentImpl reviewActivitySubcomponentImpl;

      private final ViewImageSubcomponentImpl viewImageSubcomponentImpl = this;

      private ViewImageSubcomponentImpl(ZDocsCaptureComponentImpl zDocsCaptureComponentImpl,
          ReviewActivitySubcomponentImpl reviewActivitySubcomponentImpl) {
        this.zDocsCaptureComponentImpl = zDocsCaptureComponentImpl;
        this.reviewActivitySubcomponentImpl = reviewActivitySubcomponentImpl;

      }

      /**
       * Only the shared ViewModelFactory is set; the fragment gets no other fields from this
       * scope.
       */
      private ViewImageFragment injectViewImageFragment(ViewImageFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, zDocsCaptureComponentImpl.viewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(ViewImageFragment viewImageFragment) {
        injectViewImageFragment(viewImageFragment);
      }
    }
  }

  /**
   * Like the review builder, it has no inputs; each create() gives a new capture-activity scope
   * over the shared root.
   */
  private static final class CaptureActivitySubcomponentBuilder implements CaptureActivitySubcomponent.Builder {
    private final ZDocsCaptureComponentImpl zDocsCaptureComponentImpl;

    private CaptureActivitySubcomponentBuilder(ZDocsCaptureComponentImpl zDocsCaptureComponentImpl) {
      this.zDocsCaptureComponentImpl = zDocsCaptureComponentImpl;
    }

    @Override
    public CaptureActivitySubcomponent create() {
      return new CaptureActivitySubcomponentImpl(zDocsCaptureComponentImpl);
    }
  }

  /**
   * The capture-activity scope hands out four child builders and itself injects only
   * CaptureActivity.
   */
  private static final class CaptureActivitySubcomponentImpl implements CaptureActivitySubcomponent {
    private final ZDocsCaptureComponentImpl zDocsCaptureComponentImpl;

    private final CaptureActivitySubcomponentImpl captureActivitySubcomponentImpl = this;

    private CaptureActivitySubcomponentImpl(ZDocsCaptureComponentImpl zDocsCaptureComponentImpl) {
      this.zDocsCaptureComponentImpl = zDocsCaptureComponentImpl;

    }

    @Override
    public ReviewImagesListSubcomponent.Builder reviewImagesListSubcomponentBuilder() {
      return new ReviewImagesListSubcomponentBuilder(zDocsCaptureComponentImpl, captureActivitySubcomponentImpl);
    }

    @Override
    public AdjustImageSubcomponent.Builder adjustImageSubcomponentBuilder() {
      return new AdjustImageSubcomponentBuilder(zDocsCaptureComponentImpl, captureActivitySubcomponentImpl);
    }

    @Override
    public ReviewImagesCarouselSubcomponent.Builder reviewImagesCarouselSubcomponentBuilder() {
      return new ReviewImagesCarouselSubcomponentBuilder(zDocsCaptureComponentImpl, captureActivitySubcomponentImpl);
    }

    /**
     * Builds the capture-side ViewImageSubcomponentBuilderImpl nested in this class, not the
     * review-side class with the same name.
     */
    @Override
    public ViewImageSubcomponent.Builder viewImageSubcomponentBuilder() {
      return new ViewImageSubcomponentBuilderImpl(zDocsCaptureComponentImpl, captureActivitySubcomponentImpl);
    }

    /**
     * Injects the same two values as ReviewActivity; both come from root-level DoubleCheck
     * providers, so they are shared objects.
     */
    private CaptureActivity injectCaptureActivity(CaptureActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, zDocsCaptureComponentImpl.viewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectColumnCount(instance, zDocsCaptureComponentImpl.providesColumnCountProvider.get());
      return instance;
    }

    @Override
    public void inject(CaptureActivity captureActivity) {
      injectCaptureActivity(captureActivity);
    }

    /**
     * The fragment must be supplied to create(); it becomes a bound instance inside the new
     * subcomponent.
     */
    private static final class ReviewImagesListSubcomponentBuilder implements ReviewImagesListSubcomponent.Builder {
      private final ZDocsCaptureComponentImpl zDocsCaptureComponentImpl;

      private final CaptureActivitySubcomponentImpl captureActivitySubcomponentImpl;

      private ReviewImagesListSubcomponentBuilder(ZDocsCaptureComponentImpl zDocsCaptureComponentImpl, CaptureActivitySubcomponentImpl captureActivitySubcomponentImpl) {
        this.zDocsCaptureComponentImpl = zDocsCaptureComponentImpl;
        this.captureActivitySubcomponentImpl = captureActivitySubcomponentImpl;
      }

      @Override
      public ReviewImagesListSubcomponent create(ReviewImagesListFragment reviewImagesListFragment) {
        // Throws NullPointerException on a null fragment before any subcomponent state is created.
        Preconditions.checkNotNull(reviewImagesListFragment);
        return new ReviewImagesListSubcomponentImpl(zDocsCaptureComponentImpl, captureActivitySubcomponentImpl, reviewImagesListFragment);
      }
    }

    /**
     * Per-fragment scope that binds the list fragment and derives its adapter listeners and
     * navigation value from it.
     */
    private static final class ReviewImagesListSubcomponentImpl implements ReviewImagesListSubcomponent {
      private final ZDocsCaptureComponentImpl zDocsCaptureComponentImpl;

      @SuppressWarnings("unused")
      private final CaptureActivitySubcomponentImpl captureActivitySubcomponentImpl;

      private final ReviewImagesListSubcomponentImpl reviewImagesListSubcomponentImpl = this;

      private Provider<ReviewImagesListFragment> reviewImagesListFragmentProvider;

      private Provider<ReviewItemListener> reviewItemListenerProvider;

      private Provider<ImageRecyclerViewAdapter.ImageActionListener> imageActionListenerProvider;

      /**
       * Cached per subcomponent instance, so repeated injections through the same instance reuse
       * one q1_2 value.
       */
      private Provider<q1_2> providesTertiaryReviewNavControllerProvider;

      private ReviewImagesListSubcomponentImpl(ZDocsCaptureComponentImpl zDocsCaptureComponentImpl,
          CaptureActivitySubcomponentImpl captureActivitySubcomponentImpl,
          ReviewImagesListFragment reviewImagesListFragmentParam) {
        this.zDocsCaptureComponentImpl = zDocsCaptureComponentImpl;
        this.captureActivitySubcomponentImpl = captureActivitySubcomponentImpl;

        initialize(reviewImagesListFragmentParam);

      }

      @SuppressWarnings("unchecked")
      private void initialize(ReviewImagesListFragment reviewImagesListFragmentParam) {
        // Every listener provider in this scope is built from this single bound fragment.
        this.reviewImagesListFragmentProvider = InstanceFactory.create(reviewImagesListFragmentParam);
        // The fragment itself serves as both listeners of the adapter.
        this.reviewItemListenerProvider = DoubleCheck.provider((Provider) reviewImagesListFragmentProvider);
        this.imageActionListenerProvider = DoubleCheck.provider((Provider) reviewImagesListFragmentProvider);
        // Derived from the root's cached configuration; DoubleCheck keeps one value per
        // subcomponent instance rather than one per root.
        this.providesTertiaryReviewNavControllerProvider =
            DoubleCheck.provider(TertiaryReviewNavControllerFactory.create((Provider) zDocsCaptureComponentImpl.captureConfigurationProvider));
      }

      /**
       * Builds a new adapter during injection, so each injection call sets a fresh
       * ImageRecyclerViewAdapter. Capture is the ZDocsCapture object bound in the root builder.
       */
      private ReviewImagesListFragment injectReviewImagesListFragment(
          ReviewImagesListFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, zDocsCaptureComponentImpl.viewModelFactoryProvider.get());
        ReviewImagesListFragment_MembersInjector.injectConfiguration(instance, zDocsCaptureComponentImpl.captureConfigurationProvider.get());
        ReviewImagesListFragment_MembersInjector.injectAdapter(instance, createImageRecyclerViewAdapter());
        ReviewImagesListFragment_MembersInjector.injectCapture(instance, zDocsCaptureComponentImpl.zDocsCaptureInstance);
        ReviewImagesListFragment_MembersInjector.injectNavController(instance, providesTertiaryReviewNavControllerProvider.get());
        return instance;
      }

      /**
       * The fragment instance is passed as both listeners. The dispatchers are obtained by direct
       * static calls rather than through providers.
       */
      private ImageRecyclerViewAdapter createImageRecyclerViewAdapter() {
        return new ImageRecyclerViewAdapter(zDocsCaptureComponentImpl.application,zDocsCaptureComponentImpl.imageUtilsProvider.get(),reviewItemListenerProvider.get(),imageActionListenerProvider.get()
            ,IoModule_ProvideIoDispatcherFactory.provideIoDispatcher(),UiModule_ProvideMainDispatcherFactory.provideMainDispatcher());
      }

      @Override
      public void inject(ReviewImagesListFragment reviewImagesListFragment) {
        injectReviewImagesListFragment(reviewImagesListFragment);
      }
    }

    /**
     * Same pattern as the list builder: the carousel fragment is required and becomes a bound
     * instance.
     */
    private static final class ReviewImagesCarouselSubcomponentBuilder implements ReviewImagesCarouselSubcomponent.Builder {
      private final ZDocsCaptureComponentImpl zDocsCaptureComponentImpl;

      private final CaptureActivitySubcomponentImpl captureActivitySubcomponentImpl;

      private ReviewImagesCarouselSubcomponentBuilder(ZDocsCaptureComponentImpl zDocsCaptureComponentImpl, CaptureActivitySubcomponentImpl captureActivitySubcomponentImpl) {
        this.zDocsCaptureComponentImpl = zDocsCaptureComponentImpl;
        this.captureActivitySubcomponentImpl = captureActivitySubcomponentImpl;
      }

      @Override
      public ReviewImagesCarouselSubcomponent create(ReviewImagesCarouselFragment reviewImagesCarouselFragment) {
        // A null fragment throws NullPointerException before the subcomponent is built.
        Preconditions.checkNotNull(reviewImagesCarouselFragment);
        return new ReviewImagesCarouselSubcomponentImpl(zDocsCaptureComponentImpl, captureActivitySubcomponentImpl, reviewImagesCarouselFragment);
      }
    }

    private static final class ReviewImagesCarouselSubcomponentImpl implements ReviewImagesCarouselSubcomponent {
      private final ZDocsCaptureComponentImpl zDocsCaptureComponentImpl;

      @SuppressWarnings("unused")
      private final CaptureActivitySubcomponentImpl captureActivitySubcomponentImpl;

      private final ReviewImagesCarouselSubcomponentImpl reviewImagesCarouselSubcomponentImpl = this;

      private Provider<ReviewImagesCarouselFragment> reviewImagesCarouselFragmentProvider;

      /**
       * Resolves to the bound carousel fragment, which is handed to the pager adapter as its click
       * listener.
       */
      private Provider<ImagePagerAdapter.ImageClickListener> imageClickListenerProvider;

      private Provider<q1_2> providesSecondaryReviewNavControllerProvider;

      private ReviewImagesCarouselSubcomponentImpl(
          ZDocsCaptureComponentImpl zDocsCaptureComponentImpl,
          CaptureActivitySubcomponentImpl captureActivitySubcomponentImpl,
          ReviewImagesCarouselFragment reviewImagesCarouselFragmentParam) {
        this.zDocsCaptureComponentImpl = zDocsCaptureComponentImpl;
        this.captureActivitySubcomponentImpl = captureActivitySubcomponentImpl;

        initialize(reviewImagesCarouselFragmentParam);

      }

      @SuppressWarnings("unchecked")
      private void initialize(ReviewImagesCarouselFragment reviewImagesCarouselFragmentParam) {
        this.reviewImagesCarouselFragmentProvider = InstanceFactory.create(reviewImagesCarouselFragmentParam);
        // The fragment itself serves as the pager's click listener.
        this.imageClickListenerProvider = DoubleCheck.provider((Provider) reviewImagesCarouselFragmentProvider);
        // Uses the root's cached configuration; the resulting q1_2 value is cached per
        // subcomponent instance.
        this.providesSecondaryReviewNavControllerProvider =
            DoubleCheck.provider(SecondaryReviewNavControllerFactory.create((Provider) zDocsCaptureComponentImpl.captureConfigurationProvider));
      }

      /**
       * The UriResolver is the root's cached FileStore, the tracker is the shared Settings, and a
       * new pager adapter is built on every injection.
       */
      private ReviewImagesCarouselFragment injectReviewImagesCarouselFragment(
          ReviewImagesCarouselFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, zDocsCaptureComponentImpl.viewModelFactoryProvider.get());
        ReviewImagesCarouselFragment_MembersInjector.injectAdapter(instance, createImagePagerAdapter());
        ReviewImagesCarouselFragment_MembersInjector.injectConfiguration(instance, zDocsCaptureComponentImpl.captureConfigurationProvider.get());
        ReviewImagesCarouselFragment_MembersInjector.injectUriUtils(instance, zDocsCaptureComponentImpl.imageUtilsProvider.get());
        ReviewImagesCarouselFragment_MembersInjector.injectTracker(instance, zDocsCaptureComponentImpl.settingsProvider.get());
        ReviewImagesCarouselFragment_MembersInjector.injectCapture(instance, zDocsCaptureComponentImpl.zDocsCaptureInstance);
        ReviewImagesCarouselFragment_MembersInjector.injectNavController(instance, providesSecondaryReviewNavControllerProvider.get());
        return instance;
      }

      /**
       * Each call creates a new ImagePagerAdapter from the fragment listener, the shared
       * UriResolver and the dispatchers fetched by static calls.
       */
      private ImagePagerAdapter createImagePagerAdapter() {
        return new ImagePagerAdapter(imageClickListenerProvider.get(),zDocsCaptureComponentImpl.imageUtilsProvider.get(),IoModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
            UiModule_ProvideMainDispatcherFactory.provideMainDispatcher());
      }

      @Override
      public void inject(ReviewImagesCarouselFragment reviewImagesCarouselFragment) {
        injectReviewImagesCarouselFragment(reviewImagesCarouselFragment);
      }
    }

    /**
     * Capture-side counterpart of the review view-image builder; it ties the new scope to this
     * capture-activity instance.
     */
    private static final class ViewImageSubcomponentBuilderImpl implements ViewImageSubcomponent.Builder {
      private final ZDocsCaptureComponentImpl zDocsCaptureComponentImpl;

      private final CaptureActivitySubcomponentImpl captureActivitySubcomponentImpl;

      private ViewImageSubcomponentBuilderImpl(ZDocsCaptureComponentImpl zDocsCaptureComponentImpl, CaptureActivitySubcomponentImpl captureActivitySubcomponentImpl) {
        this.zDocsCaptureComponentImpl = zDocsCaptureComponentImpl;
        this.captureActivitySubcomponentImpl = captureActivitySubcomponentImpl;
      }

      @Override
      public ViewImageSubcomponent create() {
        return new ViewImageSubcomponentImpl(zDocsCaptureComponentImpl, captureActivitySubcomponentImpl);
      }
    }

    /**
     * Injects ViewImageFragment exactly as the review-side scope does; the parent reference is
     * stored but not read.
     */
    private static final class ViewImageSubcomponentImpl implements ViewImageSubcomponent {
      private final ZDocsCaptureComponentImpl zDocsCaptureComponentImpl;

      @SuppressWarnings("unused")
      private final CaptureActivitySubcomponentImpl captureActivitySubcomponentImpl;

      private final ViewImageSubcomponentImpl viewImageSubcomponentImpl = this;

      private ViewImageSubcomponentImpl(ZDocsCaptureComponentImpl zDocsCaptureComponentImpl,
          CaptureActivitySubcomponentImpl captureActivitySubcomponentImpl) {
        this.zDocsCaptureComponentImpl = zDocsCaptureComponentImpl;
        this.captureActivitySubcomponentImpl = captureActivitySubcomponentImpl;

      }

      private ViewImageFragment injectViewImageFragment(ViewImageFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, zDocsCaptureComponentImpl.viewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(ViewImageFragment viewImageFragment) {
        injectViewImageFragment(viewImageFragment);
      }
    }

    /**
     * Requires no arguments, since the adjust scope binds no fragment instance.
     */
    private static final class AdjustImageSubcomponentBuilder implements AdjustImageSubcomponent.Builder {
      private final ZDocsCaptureComponentImpl zDocsCaptureComponentImpl;

      private final CaptureActivitySubcomponentImpl captureActivitySubcomponentImpl;

      private AdjustImageSubcomponentBuilder(ZDocsCaptureComponentImpl zDocsCaptureComponentImpl, CaptureActivitySubcomponentImpl captureActivitySubcomponentImpl) {
        this.zDocsCaptureComponentImpl = zDocsCaptureComponentImpl;
        this.captureActivitySubcomponentImpl = captureActivitySubcomponentImpl;
      }

      @Override
      public AdjustImageSubcomponent create() {
        return new AdjustImageSubcomponentImpl(zDocsCaptureComponentImpl, captureActivitySubcomponentImpl);
      }
    }

    /**
     * One scope injects two fragment types, AdjustImageFragment and CameraFragment, which share
     * its navigation provider.
     */
    private static final class AdjustImageSubcomponentImpl implements AdjustImageSubcomponent {
      private final ZDocsCaptureComponentImpl zDocsCaptureComponentImpl;

      @SuppressWarnings("unused")
      private final CaptureActivitySubcomponentImpl captureActivitySubcomponentImpl;

      private final AdjustImageSubcomponentImpl adjustImageSubcomponentImpl = this;

      private Provider<q1_2> providesNavControllerProvider;

      private AdjustImageSubcomponentImpl(ZDocsCaptureComponentImpl zDocsCaptureComponentImpl,
          CaptureActivitySubcomponentImpl captureActivitySubcomponentImpl) {
        this.zDocsCaptureComponentImpl = zDocsCaptureComponentImpl;
        this.captureActivitySubcomponentImpl = captureActivitySubcomponentImpl;

        initialize();

      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        // Cached per subcomponent instance, so an AdjustImageFragment and a CameraFragment
        // injected through the same instance receive the same q1_2 value.
        this.providesNavControllerProvider =
            DoubleCheck.provider(NavControllerFactory.create((Provider) zDocsCaptureComponentImpl.captureConfigurationProvider));
      }

      /**
       * The file namer is the root's shared Settings and the image utilities are the shared
       * UriResolver, so edits made here go through the same objects the review screens use.
       */
      private AdjustImageFragment injectAdjustImageFragment(AdjustImageFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, zDocsCaptureComponentImpl.viewModelFactoryProvider.get());
        AdjustImageFragment_MembersInjector.injectNavController(instance, providesNavControllerProvider.get());
        AdjustImageFragment_MembersInjector.injectImageUtils(instance, zDocsCaptureComponentImpl.imageUtilsProvider.get());
        AdjustImageFragment_MembersInjector.injectFileNamer(instance, zDocsCaptureComponentImpl.settingsProvider.get());
        return instance;
      }

      /**
       * CameraFragment receives only the view-model factory and the shared navigation value; its
       * other dependencies come through the view-model map.
       */
      private CameraFragment injectCameraFragment(CameraFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, zDocsCaptureComponentImpl.viewModelFactoryProvider.get());
        CameraFragment_MembersInjector.injectNavController(instance, providesNavControllerProvider.get());
        return instance;
      }

      /**
       * Overloads of inject are chosen by the argument's static type, which selects the matching
       * private injection routine.
       */
      @Override
      public void inject(AdjustImageFragment adjustImageFragment) {
        injectAdjustImageFragment(adjustImageFragment);
      }

      @Override
      public void inject(CameraFragment cameraFragment) {
        injectCameraFragment(cameraFragment);
      }
    }
  }
}

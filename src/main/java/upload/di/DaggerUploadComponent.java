/*
 * Wires the upload feature's object graph with Dagger: a root component built from an Application
 * and a ZDocsUploader, one activity subcomponent type, and three fragment-level subcomponent types
 * under it. The root assigns all of its providers once, in initialize, chaining the network
 * clients, Retrofit instances, APIs, storage helpers, Moshi and the upload service from the
 * uploader's configuration. Each subcomponent keeps references to the root, and the children also
 * to the activity subcomponent, and reads shared providers through static accessors. Callers build
 * the root first, obtain the activity factory from it, then get the fragment factories from the
 * activity subcomponent.
 */
package upload.di;

import android.app.Application;
import android.content.ContentResolver;

import androidx.lifecycle.ViewModelProvider;

import app.upload.api.UploadApi;
import app.upload.api.UploadConfigApi;

import app.auth.AuthInterceptor;
import app.auth.HeaderInterceptorFactory;
import app.auth.LoggingInterceptorFactory;
import app.auth.TokenAuthenticator;
import app.auth.TokenProvider;
import app.auth.TokenSource;
import app.upload.UploadFragment;
import app.upload.UploadOptionsInjector;
import app.upload.di.FileOkHttpFactory;
import app.upload.di.FileRetrofitFactory;
import app.upload.di.FragmentComponent;
import app.upload.di.JsonApiAdapterFactoryProvider;
import app.upload.di.SdkConfigurationFactory;
import app.upload.di.ThemeModule;
import app.upload.di.UploadActivitySubcomponent;
import app.upload.di.UploadApiFactory;
import app.upload.di.UploadApiModule;
import app.upload.di.UploadConfigApiFactory;
import app.upload.di.UploadConfigurationFactory;
import app.upload.di.UploadMoshiFactory;
import app.upload.di.UploadOptionsFactory;
import app.upload.di.UploadProgressComponent;
import app.upload.di.UploadWarningComponent;

import base.ActivityInjector;
import base.FragmentInjector;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.galvedex.zdocs.common.utils.ContentResolverHelperFactory;
import com.galvedex.zdocs.common.utils.ContentUriResolver;
import com.galvedex.zdocs.common.utils.I18nFactory;
import com.galvedex.zdocs.common.utils.PreferencesFactory;
import com.galvedex.zdocs.common.utils.ResourceStrings;
import com.galvedex.zdocs.common.utils.StorageHelper;
import com.galvedex.zdocs.common.utils.StorageHelperFactory;
import com.galvedex.zdocs.common.utils.UriResolver;
import com.galvedex.zdocs.upload.service.UploadRepositoryImpl;
import com.galvedex.zdocs.upload.service.UploadRepositoryImplFactory;
import com.galvedex.zdocs.upload.service.UploadService;
import com.galvedex.zdocs.upload.ui.UploadActivity;
import com.galvedex.zdocs.upload.ui.UploadActivityInjector;
import com.galvedex.zdocs.upload.ui.UploadViewModel;
import com.galvedex.zdocs.upload.ui.UploadViewModelFactory;
import com.galvedex.zdocs.upload.ui.progress.ProgressAdapter;
import com.galvedex.zdocs.upload.ui.progress.UploadProgressFragment;
import com.galvedex.zdocs.upload.ui.progress.UploadProgressInjector;
import com.galvedex.zdocs.upload.ui.progress.UploadProgressLiveData;
import com.galvedex.zdocs.upload.ui.progress.UploadProgressLiveDataFactory;
import com.galvedex.zdocs.upload.ui.warning.UploadInProgressWarningDialogFragment;
import com.galvedex.zdocs.upload.ui.warning.UploadWarningInjector;

import core.AuthInterceptorFactory;
import core.ContentResolverFactory;
import core.FileModule;
import core.IoSchedulerFactory;
import core.MoshiFactory;
import core.OkHttpClientFactory;
import core.RetrofitProvider;
import core.TokenAuthenticatorFactory;
import core.TokenProviderFactory;
import core.UiSchedulerFactory;
import core.UploadOkHttpFactory;
import core.ZDocsBaseOkHttpClientModule;
import core.ZDocsCoreNetworkModule;
import core.ZDocsOkHttpFactory;
import core.ZDocsRetrofitFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetBuilder;

import file.picker.FilePickerUploadOptionFactory;

import okhttp3.OkHttpClient;

import java.util.Collection;
import java.util.Set;

import multipart.MultipartInterceptorFactory;

import upload.UploadOption;

import retrofit2.Retrofit;

import upload.UploadConfiguration;
import upload.ZDocsUploader;
import upload.ZDocsUploaderInjector;

import viewmodel.ViewModelFactoryMap;
import viewmodel.ViewModelFactoryMapFactory;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DaggerUploadComponent {
  // Returns a new Builder on each call; each built component has its own graph, so
  // DoubleCheck-cached objects are shared only within one component.
  public static UploadComponent.UploadComponentFactory builder() {
    return new Builder();
  }

  // Collects the two runtime inputs; both must be set before build, or checkBuilderRequirement
  // throws an IllegalStateException naming the missing type.
  private static final class Builder implements UploadComponent.UploadComponentFactory {
    private Application application;

    private ZDocsUploader zDocsUpload;

    @Override
    public Builder application(Application application) {
      // Rejects null at once with a NullPointerException instead of letting the failure surface
      // later in build.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder zDocsUpload(ZDocsUploader zDocsUpload) {
      this.zDocsUpload = Preconditions.checkNotNull(zDocsUpload);
      return this;
    }

    @Override
    public UploadComponent build() {
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(zDocsUpload, ZDocsUploader.class);
      // Module instances are created fresh here, and the builder keeps its fields, so calling
      // build again yields a second, independent component with its own cached objects.
      return new UploadComponentImpl(
          new ZDocsCoreNetworkModule(),
          new ZDocsBaseOkHttpClientModule(),
          new FileModule(),
          new UploadApiModule(),
          application,
          zDocsUpload);
    }
  }

  // Creates one activity subcomponent per create call; all of them share the root component's
  // providers and therefore its cached instances.
  private static final class UploadActivitySubcomponentBuilder implements UploadActivitySubcomponent.Factory {
    private final UploadComponentImpl uploadComponent;

    @Override
    public UploadActivitySubcomponent create() {
      return new UploadActivitySubcomponentImpl(uploadComponent);
    }

    private UploadActivitySubcomponentBuilder(UploadComponentImpl uploadComponentImpl) {
      this.uploadComponent = uploadComponentImpl;
    }
  }

  private static final class UploadProgressSubcomponentBuilder implements UploadProgressComponent.Factory {
    private final UploadComponentImpl uploadComponent;

    private final UploadActivitySubcomponentImpl uploadActivitySubcomponent;

    /**
     * Binds the given fragment into a new progress subcomponent; a null fragment fails with a
     * NullPointerException before anything is built.
     */
    @Override
    public UploadProgressComponent create(UploadProgressFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new UploadProgressSubcomponentImpl(uploadComponent, uploadActivitySubcomponent, fragment);
    }

    private UploadProgressSubcomponentBuilder(UploadComponentImpl uploadComponentImpl,
        UploadActivitySubcomponentImpl uploadActivitySubcomponentImpl) {
      this.uploadComponent = uploadComponentImpl;
      this.uploadActivitySubcomponent = uploadActivitySubcomponentImpl;
    }
  }

  // Scoped to one UploadProgressFragment: the root supplies the view model factory, while this
  // subcomponent supplies the adapter and the listener it is built with.
  private static final class UploadProgressSubcomponentImpl implements UploadProgressComponent {
    private final UploadComponentImpl uploadComponent;

    private final UploadActivitySubcomponentImpl uploadActivitySubcomponent;

    private final UploadProgressSubcomponentImpl self = this;

    private Provider<UploadProgressFragment> fragmentProvider;

    private Provider<ProgressAdapter.Listener> presenterFactoryProvider;

    private UploadProgressSubcomponentImpl(UploadComponentImpl uploadComponentImpl,
        UploadActivitySubcomponentImpl uploadActivitySubcomponentImpl,
        UploadProgressFragment fragmentParam) {
      this.uploadComponent = uploadComponentImpl;
      this.uploadActivitySubcomponent = uploadActivitySubcomponentImpl;
      initialize(fragmentParam);
    }

    // The fragment itself is bound as the adapter's listener.
    private void initialize(final UploadProgressFragment fragmentParam) {
      this.fragmentProvider = InstanceFactory.create(fragmentParam);
      // DoubleCheck over an InstanceFactory keeps returning that same fragment; the raw Provider
      // cast is what lets it be handed out as a ProgressAdapter.Listener.
      this.presenterFactoryProvider = DoubleCheck.provider((Provider) fragmentProvider);
    }

    /**
     * Injects the root's cached view model factory first, then a newly built adapter; injecting
     * the same fragment twice gives it a second, different adapter instance.
     */
    private UploadProgressFragment injectFragment(UploadProgressFragment instance) {
      FragmentInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) UploadComponentImpl.getViewModelFactoryProvider(uploadComponent).get());
      UploadProgressInjector.injectAdapter(instance, progressAdapter());
      return instance;
    }

    /**
     * Builds a new adapter on every call, always wired to the fragment bound when this
     * subcomponent was created.
     */
    private ProgressAdapter progressAdapter() {
      return new ProgressAdapter(presenterFactoryProvider.get());
    }

    @Override
    public void inject(UploadProgressFragment fragment) {
      injectFragment(fragment);
    }

  }

  private static final class UploadWarningSubcomponentBuilder implements UploadWarningComponent.Factory {
    private final UploadComponentImpl uploadComponent;

    private final UploadActivitySubcomponentImpl uploadActivitySubcomponent;

    /**
     * Each create returns a fresh warning subcomponent; it takes no arguments because the dialog
     * only receives shared objects from the root.
     */
    @Override
    public UploadWarningComponent create() {
      return new UploadWarningDialogSubcomponentImpl(uploadComponent, uploadActivitySubcomponent);
    }

    private UploadWarningSubcomponentBuilder(UploadComponentImpl uploadComponentImpl,
        UploadActivitySubcomponentImpl uploadActivitySubcomponentImpl) {
      this.uploadComponent = uploadComponentImpl;
      this.uploadActivitySubcomponent = uploadActivitySubcomponentImpl;
    }
  }

  private static final class UploadWarningDialogSubcomponentImpl implements UploadWarningComponent {
    private final UploadComponentImpl uploadComponent;

    private final UploadActivitySubcomponentImpl uploadActivitySubcomponent;

    private final UploadWarningDialogSubcomponentImpl self = this;

    private UploadWarningDialogSubcomponentImpl(UploadComponentImpl uploadComponentImpl,
        UploadActivitySubcomponentImpl uploadActivitySubcomponentImpl) {
      this.uploadComponent = uploadComponentImpl;
      this.uploadActivitySubcomponent = uploadActivitySubcomponentImpl;
    }

    @Override
    public void inject(UploadInProgressWarningDialogFragment fragment) {
      injectDialog(fragment);
    }

    /**
     * The dialog receives only the root's cached view model factory, the same object the activity
     * and the progress fragment get, so all three draw view models from one factory map.
     */
    private UploadInProgressWarningDialogFragment injectDialog(
        UploadInProgressWarningDialogFragment instance) {
      UploadWarningInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) UploadComponentImpl.getViewModelFactoryProvider(uploadComponent).get());
      return instance;
    }
  }

  // Hands out fragment subcomponents tied to the activity subcomponent that created this builder,
  // because the upload options are read from that activity graph.
  private static final class UploadFragmentSubcomponentBuilder implements FragmentComponent.Factory {
    private final UploadComponentImpl uploadComponent;

    private final UploadActivitySubcomponentImpl uploadActivitySubcomponent;

    @Override
    public FragmentComponent create() {
      return new UploadFragmentSubcomponentImpl(uploadComponent, uploadActivitySubcomponent);
    }

    private UploadFragmentSubcomponentBuilder(UploadComponentImpl uploadComponentImpl,
        UploadActivitySubcomponentImpl uploadActivitySubcomponentImpl) {
      this.uploadComponent = uploadComponentImpl;
      this.uploadActivitySubcomponent = uploadActivitySubcomponentImpl;
    }
  }

  private static final class UploadFragmentSubcomponentImpl implements FragmentComponent {
    private final UploadComponentImpl uploadComponent;

    private final UploadActivitySubcomponentImpl uploadActivitySubcomponent;

    private final UploadFragmentSubcomponentImpl self = this;

    private UploadFragmentSubcomponentImpl(UploadComponentImpl uploadComponentImpl,
        UploadActivitySubcomponentImpl uploadActivitySubcomponentImpl) {
      this.uploadComponent = uploadComponentImpl;
      this.uploadActivitySubcomponent = uploadActivitySubcomponentImpl;
    }

    @Override
    public void inject(UploadFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * The option set is rebuilt on each call, but it holds the same cached option objects the
     * activity receives, so fragment and activity see equal sets.
     */
    private UploadFragment injectFragment(UploadFragment instance) {
      UploadOptionsInjector.setUploadOptions(instance, UploadActivitySubcomponentImpl.getInterceptorSet(uploadActivitySubcomponent));
      return instance;
    }
  }

  // Activity-level graph holding no providers of its own; it reads everything from the root and
  // passes itself as parent to each child factory it hands out.
  private static final class UploadActivitySubcomponentImpl implements UploadActivitySubcomponent {
    private final UploadActivitySubcomponentImpl self = this;

    private final UploadComponentImpl uploadComponent;

    private UploadActivitySubcomponentImpl(UploadComponentImpl uploadComponentImpl) {
      this.uploadComponent = uploadComponentImpl;
    }

    @Override
    public void inject(UploadActivity activity) {
      injectActivity(activity);
    }

    /**
     * Each factory getter returns a new builder bound to this activity graph and the root, so
     * repeated calls yield independent child subcomponents.
     */
    @Override
    public FragmentComponent.Factory getFragmentFactory() {
      return new UploadFragmentSubcomponentBuilder(uploadComponent, self);
    }

    @Override
    public UploadProgressComponent.Factory getProgressFactory() {
      return new UploadProgressSubcomponentBuilder(uploadComponent, self);
    }

    @Override
    public UploadWarningComponent.Factory getWarningFactory() {
      return new UploadWarningSubcomponentBuilder(uploadComponent, self);
    }

    /**
     * Fills four members in turn: the cached view model factory, a theme id derived from the
     * configuration, the option set, and the cached UploadConfiguration; the theme id and the
     * configuration come from the same cached object.
     */
    private UploadActivity injectActivity(UploadActivity instance) {
      ActivityInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) UploadComponentImpl.getViewModelFactoryProvider(uploadComponent).get());
      ActivityInjector.injectThemeId(instance, UploadComponentImpl.getThemeId(uploadComponent));
      UploadActivityInjector.injectUploadOptions(instance, interceptors());
      UploadActivityInjector.injectUploadConfiguration(instance, (UploadConfiguration) UploadComponentImpl.getUploadConfigProvider(uploadComponent).get());
      return instance;
    }

    // Configured upload options plus the file picker option.
    private Set<UploadOption> interceptors() {
      // The 2 is only an expected size: addAll copies however many configured options exist, and
      // the picker option is added last, so an option equal to one already present is kept once.
      return SetBuilder.<UploadOption>newSetBuilder(2).addAll((Collection) UploadComponentImpl.getInterceptorSetProvider(uploadComponent).get()).add((UploadOption) UploadComponentImpl.getInterceptorProvider(uploadComponent).get()).build();
    }

    /**
     * Accessor for the fragment subcomponent; it returns a raw Set, so UploadOptionsInjector
     * receives it unchecked.
     */
    static Set getInterceptorSet(UploadActivitySubcomponentImpl instance) {
      return instance.interceptors();
    }
  }

  // Root graph: holds every shared provider as a field, all of them filled by initialize during
  // construction, and is the parent that every subcomponent references.
  private static final class UploadComponentImpl implements UploadComponent {
    private final UploadComponentImpl self = this;

    /**
     * Providers wrapped in DoubleCheck return one instance per component; the others are asked
     * again on each get, so whether they share objects depends on their factories.
     */
    private Provider<OkHttpClient> okHttpClient;

    private Provider<Moshi> moshi;

    private Provider<Retrofit> retrofit;

    private Provider<ZDocsUploader> zDocsUploadProvider;

    private Provider<UploadConfiguration> uploadConfigProvider;

    private Provider<TokenSource> tokenSourceProvider;

    private Provider<TokenProvider> uploadApiProvider;

    private Provider<AuthInterceptor> authInterceptorProvider;

    private Provider<TokenAuthenticator> tokenAuthenticatorProvider;

    private Provider<OkHttpClient> uploadOkHttpProvider;

    private Provider<OkHttpClient> fileOkHttpProvider;

    private Provider<Retrofit> fileRetrofitProvider;

    private Provider<UploadApi> uploadRepositoryProvider;

    private Provider<OkHttpClient> zDocsOkHttpProvider;

    private Provider<Retrofit> zDocsRetrofitProvider;

    private Provider<UploadConfigApi> uploadConfigApiProvider;

    private Provider<Application> applicationProvider;

    private Provider<ContentResolver> contentResolverProvider;

    private Provider<ContentUriResolver> contentUriResolverProvider;

    private Provider<StorageHelper> storageHelperProvider;

    private Provider<UriResolver> contentUtilsProvider;

    private Provider<JsonAdapter.Factory> uploadMoshiBuilderProvider;

    private Provider<Moshi> uploadMoshiProvider;

    private Provider<ResourceStrings> fileUtilsProvider;

    private Provider<UploadRepositoryImpl> uploadRepositoryImplProvider;

    private Provider<UploadService> uploadServiceProvider;

    private Provider<UploadProgressLiveData> progressViewModelFactoryProvider;

    private Provider<UploadViewModel> uploadViewModelProvider;

    private Provider viewModelMapProvider;

    private Provider<ViewModelFactoryMap> viewModelFactoryProvider;

    private Provider<Set<UploadOption>> uploadInterceptorsProvider;

    private Provider<UploadOption> interceptorProvider;

    private UploadComponentImpl(ZDocsCoreNetworkModule zDocsCoreNetworkModuleParam,
        ZDocsBaseOkHttpClientModule zDocsBaseOkHttpClientModuleParam, FileModule fileModuleParam,
        UploadApiModule uploadApiModuleParam, Application applicationParam,
        ZDocsUploader zDocsUploadParam) {

      initialize(zDocsCoreNetworkModuleParam, zDocsBaseOkHttpClientModuleParam, fileModuleParam, uploadApiModuleParam, applicationParam, zDocsUploadParam);

    }

    /**
     * Static accessors expose the private providers to the nested subcomponents as raw Provider
     * types, so each caller casts the value it gets.
     */
    static Provider getInterceptorProvider(UploadComponentImpl instance) {
      return instance.interceptorProvider;
    }

    static Provider getUploadConfigProvider(UploadComponentImpl instance) {
      return instance.uploadConfigProvider;
    }

    static Provider getInterceptorSetProvider(UploadComponentImpl instance) {
      return instance.uploadInterceptorsProvider;
    }

    static Provider getViewModelFactoryProvider(UploadComponentImpl instance) {
      return instance.viewModelFactoryProvider;
    }

    static Integer getThemeId(UploadComponentImpl instance) {
      return instance.provideThemeId();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ZDocsCoreNetworkModule zDocsCoreNetworkModuleParam, final ZDocsBaseOkHttpClientModule zDocsBaseOkHttpClientModuleParam, final FileModule fileModuleParam, final UploadApiModule uploadApiModuleParam, final Application applicationParam, final ZDocsUploader zDocsUploadParam) {
      // Order matters: each assignment reads only fields set on earlier lines, so moving one above
      // its inputs would pass a still-null field into a factory; the base client and Retrofit come
      // first because both network branches start from them.
      this.okHttpClient = OkHttpClientFactory.create(zDocsBaseOkHttpClientModuleParam, HeaderInterceptorFactory.create());
      this.moshi = MoshiFactory.create(zDocsCoreNetworkModuleParam);
      this.retrofit = RetrofitProvider.create(zDocsCoreNetworkModuleParam, okHttpClient, moshi, IoSchedulerFactory.create());
      this.zDocsUploadProvider = InstanceFactory.create(zDocsUploadParam);
      // The configuration is built from the uploader instance on first request and then reused;
      // the token source, theme id, upload options, repository and view model all read this one
      // object.
      this.uploadConfigProvider = DoubleCheck.provider(UploadConfigurationFactory.create(zDocsUploadProvider));
      this.tokenSourceProvider = SdkConfigurationFactory.create(uploadConfigProvider);
      // Cached so that the auth interceptor and the token authenticator, both built from it, share
      // one TokenProvider instance, which the repository also receives.
      this.uploadApiProvider = DoubleCheck.provider(TokenProviderFactory.create(tokenSourceProvider));
      this.authInterceptorProvider = AuthInterceptorFactory.create(zDocsCoreNetworkModuleParam, uploadApiProvider);
      this.tokenAuthenticatorProvider = TokenAuthenticatorFactory.create(zDocsCoreNetworkModuleParam, uploadApiProvider);
      // The upload client is built from the base client plus both auth pieces; the file branch and
      // the config-API branch below each start from it.
      this.uploadOkHttpProvider = UploadOkHttpFactory.create(zDocsCoreNetworkModuleParam, okHttpClient, authInterceptorProvider, tokenAuthenticatorProvider);
      // File branch: a client built from the upload client and MultipartInterceptorFactory, its
      // own Retrofit derived from the base one, then the cached UploadApi.
      this.fileOkHttpProvider = FileOkHttpFactory.create(uploadOkHttpProvider, MultipartInterceptorFactory.create());
      this.fileRetrofitProvider = FileRetrofitFactory.create(retrofit, fileOkHttpProvider);
      this.uploadRepositoryProvider = DoubleCheck.provider(UploadApiFactory.create(uploadApiModuleParam, fileRetrofitProvider));
      // Config branch: the same upload client combined with LoggingInterceptorFactory, a second
      // Retrofit derived from the base one, then the cached UploadConfigApi.
      this.zDocsOkHttpProvider = ZDocsOkHttpFactory.create(zDocsCoreNetworkModuleParam, uploadOkHttpProvider, LoggingInterceptorFactory.create());
      this.zDocsRetrofitProvider = ZDocsRetrofitFactory.create(zDocsCoreNetworkModuleParam, retrofit, zDocsOkHttpProvider);
      this.uploadConfigApiProvider = DoubleCheck.provider(UploadConfigApiFactory.create(uploadApiModuleParam, zDocsRetrofitProvider));
      // Storage chain: the application yields a cached ContentResolver, which
      // ContentResolverHelperFactory and then StorageHelperFactory build on; the result is cached
      // and served as a UriResolver through a raw cast.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      this.contentResolverProvider = DoubleCheck.provider(ContentResolverFactory.create(fileModuleParam, applicationProvider));
      this.contentUriResolverProvider = ContentResolverHelperFactory.create(contentResolverProvider, (javax.inject.Provider) applicationProvider);
      this.storageHelperProvider = StorageHelperFactory.create(contentUriResolverProvider, PreferencesFactory.getInstance());
      this.contentUtilsProvider = DoubleCheck.provider((Provider) storageHelperProvider);
      this.uploadMoshiBuilderProvider = DoubleCheck.provider(JsonApiAdapterFactoryProvider.create());
      // The upload Moshi is derived from the base Moshi and the cached JsonAdapter.Factory, and is
      // itself cached.
      this.uploadMoshiProvider = DoubleCheck.provider(UploadMoshiFactory.create(moshi, uploadMoshiBuilderProvider));
      this.fileUtilsProvider = I18nFactory.create(applicationProvider);
      // The repository takes nine providers, among them both APIs, the configuration and the token
      // provider; caching it as UploadService means the view model and ZDocsUploader share one
      // service.
      this.uploadRepositoryImplProvider = UploadRepositoryImplFactory.create(uploadRepositoryProvider, uploadConfigApiProvider, uploadConfigProvider, contentUtilsProvider, IoSchedulerFactory.create(), UiSchedulerFactory.create(), uploadMoshiProvider, fileUtilsProvider, uploadApiProvider);
      this.uploadServiceProvider = DoubleCheck.provider((Provider) uploadRepositoryImplProvider);
      this.progressViewModelFactoryProvider = UploadProgressLiveDataFactory.create(contentUtilsProvider);
      this.uploadViewModelProvider = UploadViewModelFactory.create(progressViewModelFactoryProvider, uploadConfigProvider, uploadServiceProvider, IoSchedulerFactory.create(), UiSchedulerFactory.create(), contentUtilsProvider);
      // One map entry, keyed by UploadViewModel.class; the value is the unwrapped view model
      // provider, so this component stores no UploadViewModel of its own.
      this.viewModelMapProvider = MapProviderFactory.builder(1).put(UploadViewModel.class, (Provider) uploadViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryMapFactory.create(viewModelMapProvider));
      // Both halves of the activity's option set are cached here, which is why every rebuilt set
      // holds the same objects.
      this.uploadInterceptorsProvider = DoubleCheck.provider(UploadOptionsFactory.create(uploadConfigProvider));
      this.interceptorProvider = DoubleCheck.provider(FilePickerUploadOptionFactory.create());
    }

    /**
     * Injects the cached service and upload Moshi, while the schedulers come straight from the
     * static provide methods rather than through provider instances.
     */
    private ZDocsUploader injectUpload(ZDocsUploader instance) {
      ZDocsUploaderInjector.injectUploadService(instance, uploadServiceProvider.get());
      ZDocsUploaderInjector.injectMoshi(instance, uploadMoshiProvider.get());
      ZDocsUploaderInjector.injectIoScheduler(instance, IoSchedulerFactory.provideIoScheduler());
      ZDocsUploaderInjector.injectUiScheduler(instance, UiSchedulerFactory.provideUiScheduler());
      return instance;
    }

    /**
     * Not cached: every call hands the cached configuration to ThemeModule again.
     */
    private Integer provideThemeId() {
      return ThemeModule.provideThemeId(uploadConfigProvider.get());
    }

    @Override
    public void inject(ZDocsUploader zDocsUpload) {
      injectUpload(zDocsUpload);
    }

    /**
     * Returns a new activity factory on each call, each bound to this root.
     */
    @Override
    public UploadActivitySubcomponent.Factory uploadActivityBuilder() {
      return new UploadActivitySubcomponentBuilder(self);
    }
  }
}

/*
 * Assembles the app's object graph: AppComponent owns process-wide singletons, and nested builders
 * create activity-retained, activity, fragment, view, view-model and service scopes, each keeping
 * references to its parents so it can reach shared bindings. Singletons come from
 * SwitchingProvider, whose integer id picks what to construct, wrapped in DoubleCheck so each is
 * built at most once and only on first request. Data flows from base URL, Gson, interceptor and
 * OkHttpClient into Retrofit, then ApiService, RemoteDataSource and the egg use cases, ending in
 * AuthServiceImpl. Activities get fresh use-case wrappers and preferences through the inject
 * methods; view models get no bindings.
 */
package app.di.components

import android.app.Activity
import android.app.Service
import android.content.pm.ApplicationInfo
import android.os.Build
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.auth.AuthServiceImpl
import app.data.egg.EggDataSource
import app.data.local.AppPreferences
import app.core.module.NetworkModule
import app.data.remote.api.ApiService
import app.data.repository.LocalDataSource
import app.data.repository.RemoteDataSource
import app.domain.usecase.LocalEggUseCase
import app.domain.usecase.RemoteEggUseCase
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.daldevio.adappterap.presentation.advertisement.custom.CustomAdActivity
import com.daldevio.adappterap.presentation.application.ApApplication
import com.daldevio.adappterap.presentation.dialog.EggBagFullDialogActivity
import com.daldevio.adappterap.presentation.dialog.EggPointActivity
import com.daldevio.adappterap.presentation.dialog.EvolvedEggDialogActivity
import com.daldevio.adappterap.presentation.dialog.OpenEggActivity
import com.daldevio.adappterap.presentation.dialog.SeasonHelpActivity
import com.daldevio.adappterap.presentation.dialog.SeasonTicketActivity
import com.daldevio.adappterap.presentation.egg.EggBagActivity
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.components.ViewWithFragmentComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DaggerGenerated
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import java.util.Collections
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Both modules are required at construction: networkModule supplies the request interceptor and,
 * on older Android, an optional client builder; applicationContextModule supplies the Context and
 * Application used by preferences, logging and the view-model factory.
 */
@DaggerGenerated
class AppComponent(
    val applicationContextModule: ApplicationContextModule,
    val networkModule: NetworkModule
) : ApplicationComponent() {
    /**
     * Alias for this that every SwitchingProvider and builder receives, so nested objects call
     * back into the same graph.
     */
    val appComponent: AppComponent = this
    /**
     * Assigned only in initialize(); reading any of these providers earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var localDataSourceProvider: Provider<LocalDataSource>
    lateinit var eggDataSourceProvider: Provider<EggDataSource>
    lateinit var eggRepositoryProvider: Provider<EggRepositoryImpl>
    lateinit var baseUrlProvider: Provider<String>
    lateinit var gsonProvider: Provider<Gson>
    lateinit var interceptorProvider: Provider<Interceptor>
    lateinit var okHttpClientProvider: Provider<OkHttpClient>
    lateinit var retrofitProvider: Provider<Retrofit>
    lateinit var apiServiceProvider: Provider<ApiService>
    lateinit var remoteDataSourceProvider: Provider<RemoteDataSource>
    lateinit var authServiceProvider: Provider<AuthServiceImpl>

    /**
     * Declared after appComponent, so Kotlin has already assigned that field when initialize()
     * hands it to the providers.
     */
    init {
        initialize()
    }

    /**
     * The first call builds the whole chain: id 0 asks for the remote use case, which pulls ids 4,
     * 5 and 6; Retrofit then pulls 7, 8 and 9, and 9 pulls 10, while ids 1 to 3 come in through
     * the local use case. Later calls return the cached AuthServiceImpl.
     */
    override fun authService(): AuthServiceImpl {
        return authServiceProvider.get()
    }

    /**
     * The body is empty, so ApApplication gets nothing injected from this graph.
     */
    override fun injectApplication(application: ApApplication) {}

    /**
     * Returns a new builder on every call, and each build() makes a separate retained component
     * with its own lifecycle.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder {
        return ActivityRetainedBuilder(appComponent)
    }

    override fun serviceComponentBuilder(): ServiceComponentBuilder {
        return ServiceBuilder(appComponent)
    }

    /**
     * Not cached: each call wraps the application Context in a new AppPreferences, so callers
     * never share the object, only the Context behind it.
     */
    fun appPreferences(): AppPreferences {
        return AppPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule))
    }

    /**
     * A new LocalEggUseCase each call, built around the three singleton sources, so callers get
     * separate use cases over shared data sources.
     */
    fun localEggUseCase(): LocalEggUseCase {
        return LocalEggUseCase(localDataSourceProvider.get(), eggDataSourceProvider.get(), eggRepositoryProvider.get())
    }

    /**
     * Like localEggUseCase but with the remote source; the first call anywhere triggers creation
     * of the network stack, ids 4 through 10.
     */
    fun remoteEggUseCase(): RemoteEggUseCase {
        return RemoteEggUseCase(remoteDataSourceProvider.get(), eggDataSourceProvider.get(), eggRepositoryProvider.get())
    }

    /**
     * Only wires providers and constructs nothing: DoubleCheck defers each SwitchingProvider.get()
     * to the first request, then caches the result under double-checked locking so concurrent
     * first calls still build one object. Assignment order here therefore does not matter, but
     * every id must match a branch in get(), or the first request throws AssertionError.
     */
    fun initialize() {
        localDataSourceProvider = DoubleCheck.provider(SwitchingProvider<LocalDataSource>(appComponent, 1))
        eggDataSourceProvider = DoubleCheck.provider(SwitchingProvider<EggDataSource>(appComponent, 2))
        eggRepositoryProvider = DoubleCheck.provider(SwitchingProvider<EggRepositoryImpl>(appComponent, 3))
        baseUrlProvider = DoubleCheck.provider(SwitchingProvider<String>(appComponent, 7))
        gsonProvider = DoubleCheck.provider(SwitchingProvider<Gson>(appComponent, 8))
        interceptorProvider = DoubleCheck.provider(SwitchingProvider<Interceptor>(appComponent, 10))
        okHttpClientProvider = DoubleCheck.provider(SwitchingProvider<OkHttpClient>(appComponent, 9))
        retrofitProvider = DoubleCheck.provider(SwitchingProvider<Retrofit>(appComponent, 6))
        apiServiceProvider = DoubleCheck.provider(SwitchingProvider<ApiService>(appComponent, 5))
        remoteDataSourceProvider = DoubleCheck.provider(SwitchingProvider<RemoteDataSource>(appComponent, 4))
        authServiceProvider = DoubleCheck.provider(SwitchingProvider<AuthServiceImpl>(appComponent, 0))
    }

    // Creates the singleton binding that belongs to the given id
    class SwitchingProvider<T>(
        val appComponent: AppComponent,
        val id: Int
    ) : Provider<T> {
        /**
         * The cast to T is unchecked, so the type argument given in initialize() must match what
         * the id builds; a mismatch surfaces as ClassCastException where the value is used, not
         * here.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Branches read their dependencies through appComponent's providers rather than
            // constructing them, so shared objects come from the DoubleCheck caches and each
            // dependency is built before the object that needs it.
            when (id) {
                0 -> {
                    // Receives a new AppPreferences and new use cases, whose data sources are the
                    // shared singletons.
                    return AuthServiceImpl(appComponent.appPreferences(), appComponent.localEggUseCase(), appComponent.remoteEggUseCase()) as T
                }
                1 -> {
                    return LocalDataSource(appComponent.appPreferences()) as T
                }
                2 -> return EggDataSource() as T
                3 -> return EggRepositoryImpl() as T
                4 -> {
                    // Takes the single cached ApiService, so building this source builds Retrofit
                    // first.
                    return RemoteDataSource(appComponent.apiServiceProvider.get()) as T
                }
                5 -> {
                    val retrofit = appComponent.retrofitProvider.get()
                    // retrofit.create returns a proxy implementing ApiService's annotated methods;
                    // checkNotNullFromProvides throws NullPointerException if a provider result is
                    // null.
                    return Preconditions.checkNotNullFromProvides(retrofit.create(ApiService::class.java)) as T
                }
                6 -> {
                    val baseUrl = appComponent.baseUrlProvider.get()
                    val gson = appComponent.gsonProvider.get()
                    val client = appComponent.okHttpClientProvider.get()
                    // Gson converts bodies and the RxJava2 adapter lets ApiService methods return
                    // Rx types such as Single or Observable; baseUrl() throws
                    // IllegalArgumentException unless the URL path ends in '/', so a value set
                    // through the system property must keep the trailing slash.
                    val retrofit = Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .baseUrl(baseUrl)
                        .client(client)
                        .build()
                    return Preconditions.checkNotNullFromProvides(retrofit) as T
                }
                // A system property named by NetworkModule.BASE_URL_PROPERTY overrides the
                // built-in default; System.getProperty returns that default when the property is
                // unset, so null never reaches the check.
                7 -> return Preconditions.checkNotNullFromProvides(
                    System.getProperty(NetworkModule.BASE_URL_PROPERTY, "http://api.wallet.example:18080/")
                ) as T
                8 -> {
                    // Default Gson: no custom type adapters, and JSON names match Kotlin field
                    // names exactly.
                    val gson = GsonBuilder().create()
                    return Preconditions.checkNotNullFromProvides(gson) as T
                }
                9 -> {
                    val module = appComponent.networkModule
                    val interceptor = appComponent.interceptorProvider.get()
                    // Android 6.0 and older use the module's builder when it offers one
                    val builder = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        OkHttpClient.Builder()
                    } else {
                        module.compatClientBuilder() ?: OkHttpClient.Builder()
                    }
                    val unit = TimeUnit.SECONDS
                    // Connect, write and read timeouts are each 30 seconds, applied separately;
                    // OkHttp's read timeout limits each wait for data, not the whole call. The
                    // module interceptor is added before the logger, and OkHttp runs application
                    // interceptors in the order added, so the log shows each request after that
                    // interceptor has changed it.
                    val clientBuilder = builder.connectTimeout(30L, unit).writeTimeout(30L, unit)
                        .readTimeout(30L, unit).addInterceptor(interceptor)
                    // Starts at Level.NONE until the debuggable check below decides its level.
                    val logging = HttpLoggingInterceptor()
                    // Bodies and headers, the token among them, reach the log only in a debuggable app
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule)
                    // FLAG_DEBUGGABLE is one bit of applicationInfo.flags, set when the app is
                    // built debuggable; masking and comparing with zero tests just that bit.
                    val debuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    logging.level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                    return Preconditions.checkNotNullFromProvides(clientBuilder.addInterceptor(logging).build()) as T
                }
                10 -> {
                    // Built by the module from the application Context and a new AppPreferences;
                    // as a singleton, the same interceptor serves every request of the shared
                    // client.
                    return Preconditions.checkNotNullFromProvides(
                        appComponent.networkModule.provideInterceptor(
                            ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
                            appComponent.appPreferences()
                        )
                    ) as T
                }
                else -> throw AssertionError(id)
            }
        }
    }

    /**
     * Takes no inputs, so build() may be called at once; each call creates a new retained
     * component.
     */
    class ActivityRetainedBuilder(
        val appComponent: AppComponent
    ) : ActivityRetainedComponentBuilder {
        override fun build(): ActivityRetainedComponent {
            return ActivityRetainedComponentImpl(appComponent)
        }
    }

    /**
     * service() must come before build(); otherwise checkBuilderRequirement throws
     * IllegalStateException saying Service must be set.
     */
    class ServiceBuilder(
        val appComponent: AppComponent
    ) : ServiceComponentBuilder {
        var service: Service? = null

        override fun build(): ServiceComponent {
            Preconditions.checkBuilderRequirement(service, Service::class.java)
            return ServiceComponentImpl(appComponent)
        }

        /**
         * checkNotNull also guards Java callers, which can pass null despite the Kotlin type;
         * returns this for chaining.
         */
        override fun service(service: Service): ServiceComponentBuilder {
            this.service = Preconditions.checkNotNull(service)
            return this
        }
    }

    /**
     * Has no body, so it adds nothing beyond its parent type.
     */
    class ServiceComponentImpl(appComponent: AppComponent) : ServiceSubcomponent()

    /**
     * One per retained scope; it passes itself to every ActivityBuilder, so activities created
     * under it share its lifecycle object.
     */
    class ActivityRetainedComponentImpl(
        val appComponent: AppComponent
    ) : ActivityRetainedSubcomponent() {
        val retainedComponent: ActivityRetainedComponentImpl = this
        /**
         * Wrapped in DoubleCheck, so each retained component creates its lifecycle on first
         * request and returns that same object afterwards.
         */
        lateinit var lifecycleProvider: Provider<ActivityRetainedLifecycle>

        init {
            initialize()
        }

        override fun activityComponentBuilder(): ActivityComponentBuilder {
            return ActivityBuilder(appComponent, retainedComponent)
        }

        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle {
            return lifecycleProvider.get()
        }

        fun initialize() {
            lifecycleProvider = DoubleCheck.provider(LifecycleProvider<ActivityRetainedLifecycle>(appComponent, retainedComponent, 0))
        }

        /**
         * Each get() makes a new ActivityRetainedLifecycle; uniqueness per component comes only
         * from the DoubleCheck wrapper in initialize().
         */
        class LifecycleProvider<T>(
            appComponent: AppComponent,
            retainedComponent: ActivityRetainedComponentImpl,
            id: Int
        ) : Provider<T> {
            @Suppress("UNCHECKED_CAST")
            override fun get(): T {
                return ActivityRetainedComponentManager_Lifecycle_Factory.newInstance() as T
            }
        }
    }

    class ViewModelComponentImpl(
        appComponent: AppComponent,
        retainedComponent: ActivityRetainedComponentImpl
    ) : ViewModelSubcomponent() {
        /**
         * Always empty: Collections.emptyMap gives a shared immutable map, so no ViewModel is
         * provided with bindings from this graph.
         */
        override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> {
            return Collections.emptyMap()
        }
    }

    /**
     * Every inject method sets the same two fields, creating a new EggUseCases and a new
     * AppPreferences per call, so two activities never share those objects but do share the
     * singleton sources underneath.
     */
    class ActivityComponentImpl(
        val appComponent: AppComponent,
        val retainedComponent: ActivityRetainedComponentImpl
    ) : ActivitySubcomponent() {
        /**
         * Alias for this, passed to fragment and view builders so nested scopes can reach
         * activity-level methods.
         */
        val activityComponent: ActivityComponentImpl = this

        /**
         * Does the same as the inject overloads below; only its name differs, as with
         * injectActivity for EggBagActivity.
         */
        override fun injectCustomAdActivity(activity: CustomAdActivity) {
            activity.eggUseCases = eggUseCases()
            activity.appPreferences = appComponent.appPreferences()
        }

        override fun inject(activity: EggBagFullDialogActivity) {
            activity.eggUseCases = eggUseCases()
            activity.appPreferences = appComponent.appPreferences()
        }

        override fun inject(activity: EggPointActivity) {
            activity.eggUseCases = eggUseCases()
            activity.appPreferences = appComponent.appPreferences()
        }

        override fun inject(activity: EvolvedEggDialogActivity) {
            activity.eggUseCases = eggUseCases()
            activity.appPreferences = appComponent.appPreferences()
        }

        override fun inject(activity: OpenEggActivity) {
            activity.eggUseCases = eggUseCases()
            activity.appPreferences = appComponent.appPreferences()
        }

        override fun inject(activity: SeasonHelpActivity) {
            activity.eggUseCases = eggUseCases()
            activity.appPreferences = appComponent.appPreferences()
        }

        override fun inject(activity: SeasonTicketActivity) {
            activity.eggUseCases = eggUseCases()
            activity.appPreferences = appComponent.appPreferences()
        }

        override fun injectActivity(activity: EggBagActivity) {
            activity.eggUseCases = eggUseCases()
            activity.appPreferences = appComponent.appPreferences()
        }

        /**
         * Builds a new factory each call from the Application, an empty key set and a
         * ViewModelBuilder; since no class name is in the key set, no ViewModel is matched to this
         * graph's bindings.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule),
                Collections.emptySet<String>(),
                ViewModelBuilder(appComponent, retainedComponent)
            )
        }

        override fun getViewModelKeys(): Set<String> {
            return Collections.emptySet()
        }

        override fun getViewModelComponentBuilder(): ViewModelComponentBuilder {
            return ViewModelBuilder(appComponent, retainedComponent)
        }

        /**
         * Carries this activity component, so fragments reach both activity-scoped and app-scoped
         * providers.
         */
        override fun fragmentComponentBuilder(): FragmentComponentBuilder {
            return FragmentBuilder(appComponent, retainedComponent, activityComponent)
        }

        override fun viewComponentBuilder(): ViewComponentBuilder {
            return ViewBuilder(appComponent, retainedComponent, activityComponent)
        }

        /**
         * A fresh wrapper per call around new remote and local use cases; arguments go remote
         * first, matching the EggUseCases constructor.
         */
        fun eggUseCases(): EggUseCases {
            return EggUseCases(appComponent.remoteEggUseCase(), appComponent.localEggUseCase())
        }
    }

    class ViewComponentImpl(
        appComponent: AppComponent,
        retainedComponent: ActivityRetainedComponentImpl,
        activityComponent: ActivityComponentImpl
    ) : ViewSubcomponent()

    /**
     * Fragment scope; it keeps its activity and retained parents so it can delegate to them and
     * pass them on to views.
     */
    class FragmentComponentImpl(
        val appComponent: AppComponent,
        val retainedComponent: ActivityRetainedComponentImpl,
        val activityComponent: ActivityComponentImpl
    ) : FragmentSubcomponent() {
        val fragmentComponent: FragmentComponentImpl = this

        /**
         * Delegates to the owning activity, so a fragment gets the same, newly built factory with
         * the same empty key set.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
            return activityComponent.getHiltInternalFactoryFactory()
        }

        /**
         * Hands all four scopes down, so a view inside a fragment sees fragment, activity,
         * retained and app levels.
         */
        override fun viewWithFragmentComponentBuilder(): ViewWithFragmentComponentBuilder {
            return ViewWithFragmentBuilder(appComponent, retainedComponent, activityComponent, fragmentComponent)
        }
    }

    class ViewWithFragmentComponentImpl(
        appComponent: AppComponent,
        retainedComponent: ActivityRetainedComponentImpl,
        activityComponent: ActivityComponentImpl,
        fragmentComponent: FragmentComponentImpl
    ) : ViewWithFragmentSubcomponent()

    /**
     * savedStateHandle() must come before build(), otherwise IllegalStateException; the finished
     * component receives the two parent scopes.
     */
    class ViewModelBuilder(
        val appComponent: AppComponent,
        val retainedComponent: ActivityRetainedComponentImpl
    ) : ViewModelComponentBuilder {
        var handle: SavedStateHandle? = null

        override fun build(): ViewModelComponent {
            Preconditions.checkBuilderRequirement(handle, SavedStateHandle::class.java)
            return ViewModelComponentImpl(appComponent, retainedComponent)
        }

        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
            this.handle = Preconditions.checkNotNull(handle)
            return this
        }
    }

    /**
     * view() must come before build(), otherwise IllegalStateException.
     */
    class ViewBuilder(
        val appComponent: AppComponent,
        val retainedComponent: ActivityRetainedComponentImpl,
        val activityComponent: ActivityComponentImpl
    ) : ViewComponentBuilder {
        var view: View? = null

        override fun build(): ViewComponent {
            Preconditions.checkBuilderRequirement(view, View::class.java)
            return ViewComponentImpl(appComponent, retainedComponent, activityComponent)
        }

        override fun view(view: View): ViewComponentBuilder {
            this.view = Preconditions.checkNotNull(view)
            return this
        }
    }

    /**
     * view() must come before build(); the result carries all four parent scopes.
     */
    class ViewWithFragmentBuilder(
        val appComponent: AppComponent,
        val retainedComponent: ActivityRetainedComponentImpl,
        val activityComponent: ActivityComponentImpl,
        val fragmentComponent: FragmentComponentImpl
    ) : ViewWithFragmentComponentBuilder {
        var view: View? = null

        override fun build(): ViewWithFragmentComponent {
            Preconditions.checkBuilderRequirement(view, View::class.java)
            return ViewWithFragmentComponentImpl(appComponent, retainedComponent, activityComponent, fragmentComponent)
        }

        override fun view(view: View): ViewWithFragmentComponentBuilder {
            this.view = Preconditions.checkNotNull(view)
            return this
        }
    }

    /**
     * fragment() must come before build(), otherwise IllegalStateException naming Fragment.
     */
    class FragmentBuilder(
        val appComponent: AppComponent,
        val retainedComponent: ActivityRetainedComponentImpl,
        val activityComponent: ActivityComponentImpl
    ) : FragmentComponentBuilder {
        var fragment: Fragment? = null

        override fun build(): FragmentComponent {
            Preconditions.checkBuilderRequirement(fragment, Fragment::class.java)
            return FragmentComponentImpl(appComponent, retainedComponent, activityComponent)
        }

        override fun fragment(fragment: Fragment): FragmentComponentBuilder {
            this.fragment = Preconditions.checkNotNull(fragment)
            return this
        }
    }

    /**
     * activity() must come before build(); the component it makes links to this builder's app and
     * retained scopes.
     */
    class ActivityBuilder(
        val appComponent: AppComponent,
        val retainedComponent: ActivityRetainedComponentImpl
    ) : ActivityComponentBuilder {
        var activity: Activity? = null

        override fun build(): ActivityComponent {
            Preconditions.checkBuilderRequirement(activity, Activity::class.java)
            return ActivityComponentImpl(appComponent, retainedComponent)
        }

        override fun activity(activity: Activity): ActivityComponentBuilder {
            this.activity = Preconditions.checkNotNull(activity)
            return this
        }
    }
}

/*
 * Builds the app's object graph with Dagger. The Builder collects the module instances, and the
 * private constructor runs initialize once to chain providers together. The inject methods and
 * accessors then hand out objects from those providers. Providers wrapped in DoubleCheck keep
 * their first result, so billing, shared preferences, application context, store repository,
 * command handler, and the rate, command, tracker and app preferences exist once per component.
 * The other providers build a new object on each get. Shared preferences and application context
 * are inputs to most other providers, so those two module methods sit under most of the graph.
 */
package editor.video.motion.fast.slow.core.injection;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import editor.video.motion.fast.slow.core.analytics.TrackerPreferences;
import editor.video.motion.fast.slow.core.analytics.TrackerPreferences_Factory;
import editor.video.motion.fast.slow.core.data.PurchaseRepository;
import editor.video.motion.fast.slow.core.data.PurchaseRepository_Factory;
import editor.video.motion.fast.slow.core.data.StoreRepository;
import editor.video.motion.fast.slow.core.data.StoreRepository_Factory;
import editor.video.motion.fast.slow.core.firebase.PushManager;
import editor.video.motion.fast.slow.core.firebase.PushManager_Factory;
import editor.video.motion.fast.slow.core.firebase.PushPreferences;
import editor.video.motion.fast.slow.core.firebase.PushPreferences_Factory;
import editor.video.motion.fast.slow.core.firebase.RemoteConfig;
import editor.video.motion.fast.slow.core.utils.AppPreferences;
import editor.video.motion.fast.slow.core.utils.AppPreferences_Factory;
import editor.video.motion.fast.slow.core.utils.GiftPreferences;
import editor.video.motion.fast.slow.core.utils.GiftPreferences_Factory;
import editor.video.motion.fast.slow.core.utils.PurchasePreferences;
import editor.video.motion.fast.slow.core.utils.PurchasePreferences_Factory;
import editor.video.motion.fast.slow.core.utils.RatePreference;
import editor.video.motion.fast.slow.core.utils.RatePreference_Factory;
import editor.video.motion.fast.slow.core.utils.RewardPreferences;
import editor.video.motion.fast.slow.core.utils.RewardPreferences_Factory;
import editor.video.motion.fast.slow.ffmpeg.CommandPreference;
import editor.video.motion.fast.slow.ffmpeg.CommandPreference_Factory;
import editor.video.motion.fast.slow.ffmpeg.service.CommandBroadcastReceiver;
import editor.video.motion.fast.slow.ffmpeg.service.CommandExecutor;
import editor.video.motion.fast.slow.ffmpeg.service.CommandExecutor_Factory;
import editor.video.motion.fast.slow.ffmpeg.service.CommandHandler;
import editor.video.motion.fast.slow.ffmpeg.service.CommandHandler_Factory;
import editor.video.motion.fast.slow.ffmpeg.service.CommandIntentService;
import editor.video.motion.fast.slow.ffmpeg.service.CommandIntentService_MembersInjector;
import editor.video.motion.fast.slow.ffmpeg.service.FFmpegCommandExecutor;
import editor.video.motion.fast.slow.ffmpeg.service.FFmpegCommandExecutor_Factory;
import editor.video.motion.fast.slow.ffmpeg.service.GlCommandExecutor;
import editor.video.motion.fast.slow.ffmpeg.service.GlCommandExecutor_Factory;
import editor.video.motion.fast.slow.ffmpeg.view.ProcessPresenter;
import editor.video.motion.fast.slow.view.activity.DonationActivity;
import editor.video.motion.fast.slow.view.fragment.BaseEditFragment;
import editor.video.motion.fast.slow.view.fragment.BaseEditFragment_MembersInjector;
import editor.video.motion.fast.slow.view.fragment.ExecuteFragment;
import editor.video.motion.fast.slow.view.fragment.ExecuteFragment_MembersInjector;
import editor.video.motion.fast.slow.view.fragment.MainBaseFragment;
import editor.video.motion.fast.slow.view.player.ImplPlayer;
import editor.video.motion.fast.slow.view.widget.RateDialog;
import editor.video.motion.fast.slow.view.widget.RateDialog_MembersInjector;

import javax.inject.Provider;

import org.solovyev.android.checkout.Billing;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Every provider and injector field is written once, inside initialize, which runs from the
   * constructor; no other method assigns them.
   */
  private Provider<Billing> provideBillingModelProvider;

  private Provider<SharedPreferences> providePreferencesProvider;

  private Provider<PurchasePreferences> purchasePreferencesProvider;

  private Provider<GiftPreferences> giftPreferencesProvider;

  private Provider<RewardPreferences> rewardPreferencesProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<StoreRepository> storeRepositoryProvider;

  private Provider<PurchaseRepository> purchaseRepositoryProvider;

  private MembersInjector<BaseEditFragment> baseEditFragmentMembersInjector;

  private Provider<ProcessPresenter> provideProcessPresenterProvider;

  private MembersInjector<ExecuteFragment> executeFragmentMembersInjector;

  private Provider<FFmpegCommandExecutor> fFmpegCommandExecutorProvider;

  private Provider<GlCommandExecutor> glCommandExecutorProvider;

  private Provider<CommandExecutor> commandExecutorProvider;

  private Provider<CommandHandler> commandHandlerProvider;

  private MembersInjector<CommandIntentService> commandIntentServiceMembersInjector;

  private Provider<RatePreference> ratePreferenceProvider;

  private MembersInjector<RateDialog> rateDialogMembersInjector;

  private Provider<ImplPlayer> providePlayerProvider;

  private Provider<CommandPreference> commandPreferenceProvider;

  private Provider<TrackerPreferences> trackerPreferencesProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<PushPreferences> pushPreferencesProvider;

  private Provider<PushManager> pushManagerProvider;

  private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

  private Provider<RemoteConfig> provideFirebaseConfigProvider;

  /**
   * Reached only through Builder.build, which guarantees appModule is set and fills in the other
   * modules first, so initialize never sees a null module.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each create call receives the provider objects themselves rather than
   * values. purchaseRepositoryProvider, for example, needs purchasePreferencesProvider,
   * giftPreferencesProvider, rewardPreferencesProvider and storeRepositoryProvider already
   * assigned. Moving it above them would capture nulls, and the failure would only show on its
   * first get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck makes the first get call through to the module and then returns that same
    // instance on every later get, with locking so concurrent first calls still yield one object.
    this.provideBillingModelProvider =
        DoubleCheck.provider(AppModule_ProvideBillingModelFactory.create(builder.appModule));
    this.providePreferencesProvider =
        DoubleCheck.provider(AppModule_ProvidePreferencesFactory.create(builder.appModule));
    // Not memoized: each get makes a new PurchasePreferences, but all of them wrap the one
    // SharedPreferences held by the memoized providePreferencesProvider. Gift and reward
    // preferences follow the same pattern.
    this.purchasePreferencesProvider =
        PurchasePreferences_Factory.create(providePreferencesProvider);
    this.giftPreferencesProvider = GiftPreferences_Factory.create(providePreferencesProvider);
    this.rewardPreferencesProvider = RewardPreferences_Factory.create(providePreferencesProvider);
    this.provideApplicationContextProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(builder.appModule));
    // Memoized, so every PurchaseRepository built here or in purchaseRepository shares a single
    // StoreRepository, even though the repository around it is new each time.
    this.storeRepositoryProvider =
        DoubleCheck.provider(StoreRepository_Factory.create(provideApplicationContextProvider));
    this.purchaseRepositoryProvider =
        PurchaseRepository_Factory.create(
            purchasePreferencesProvider,
            giftPreferencesProvider,
            rewardPreferencesProvider,
            storeRepositoryProvider);
    // This injector supplies the single Billing and a freshly built PurchaseRepository to each
    // fragment it injects.
    this.baseEditFragmentMembersInjector =
        BaseEditFragment_MembersInjector.create(
            provideBillingModelProvider, purchaseRepositoryProvider);
    // Unscoped, so each ExecuteFragment injection calls provideProcessPresenter again with the
    // shared application context.
    this.provideProcessPresenterProvider =
        PresenterModule_ProvideProcessPresenterFactory.create(
            builder.presenterModule, provideApplicationContextProvider);
    this.executeFragmentMembersInjector =
        ExecuteFragment_MembersInjector.create(provideProcessPresenterProvider);
    this.fFmpegCommandExecutorProvider =
        FFmpegCommandExecutor_Factory.create(provideApplicationContextProvider);
    this.glCommandExecutorProvider =
        GlCommandExecutor_Factory.create(provideApplicationContextProvider);
    // The executor is unscoped, but it is only pulled when the memoized commandHandlerProvider
    // builds its one CommandHandler. In practice that single handler holds the only executor
    // created this way.
    this.commandExecutorProvider =
        CommandExecutor_Factory.create(fFmpegCommandExecutorProvider, glCommandExecutorProvider);
    this.commandHandlerProvider =
        DoubleCheck.provider(
            CommandHandler_Factory.create(
                provideApplicationContextProvider, commandExecutorProvider));
    this.commandIntentServiceMembersInjector =
        CommandIntentService_MembersInjector.create(commandHandlerProvider);
    // Memoized, so RateDialog injections and ratePreference() see the same RatePreference.
    this.ratePreferenceProvider =
        DoubleCheck.provider(RatePreference_Factory.create(provideApplicationContextProvider));
    this.rateDialogMembersInjector = RateDialog_MembersInjector.create(ratePreferenceProvider);
    // Unscoped: player() calls the module's providePlayer on every call.
    this.providePlayerProvider =
        PlayerModule_ProvidePlayerFactory.create(
            builder.playerModule, provideApplicationContextProvider);
    this.commandPreferenceProvider =
        DoubleCheck.provider(CommandPreference_Factory.create(providePreferencesProvider));
    this.trackerPreferencesProvider =
        DoubleCheck.provider(TrackerPreferences_Factory.create(providePreferencesProvider));
    this.appPreferencesProvider =
        DoubleCheck.provider(AppPreferences_Factory.create(providePreferencesProvider));
    this.pushPreferencesProvider = PushPreferences_Factory.create(providePreferencesProvider);
    this.pushManagerProvider = PushManager_Factory.create(pushPreferencesProvider);
    // Neither the analytics nor the config provider is memoized. Each remoteConfig() call
    // therefore asks the module for analytics and then for a config, while AppPreferences is the
    // single memoized instance.
    this.provideFirebaseAnalyticsProvider =
        FirebaseModule_ProvideFirebaseAnalyticsFactory.create(
            builder.firebaseModule, provideApplicationContextProvider);
    this.provideFirebaseConfigProvider =
        FirebaseModule_ProvideFirebaseConfigFactory.create(
            builder.firebaseModule, provideFirebaseAnalyticsProvider, appPreferencesProvider);
  }

  @Override
  public void inject(MainBaseFragment fragment) {
    // MainBaseFragment has no members to inject in this graph, so the no-op injector leaves the
    // fragment untouched. The DonationActivity and CommandBroadcastReceiver overloads below behave
    // the same way.
    MembersInjectors.<MainBaseFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void inject(BaseEditFragment fragment) {
    // Sets the Billing and PurchaseRepository members through the injector assembled in
    // initialize.
    baseEditFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ExecuteFragment fragment) {
    executeFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DonationActivity activity) {
    MembersInjectors.<DonationActivity>noOp().injectMembers(activity);
  }

  @Override
  public void inject(CommandIntentService service) {
    // Gives the service the single CommandHandler, so every service instance shares one handler.
    commandIntentServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(CommandBroadcastReceiver receiver) {
    MembersInjectors.<CommandBroadcastReceiver>noOp().injectMembers(receiver);
  }

  @Override
  public void inject(RateDialog dialog) {
    rateDialogMembersInjector.injectMembers(dialog);
  }

  @Override
  public ImplPlayer player() {
    // Each call goes through the module again instead of reusing a player.
    return providePlayerProvider.get();
  }

  @Override
  public CommandPreference commandPreference() {
    return commandPreferenceProvider.get();
  }

  @Override
  public TrackerPreferences trackerPreference() {
    return trackerPreferencesProvider.get();
  }

  @Override
  public RatePreference ratePreference() {
    return ratePreferenceProvider.get();
  }

  @Override
  public AppPreferences appPreferences() {
    return appPreferencesProvider.get();
  }

  @Override
  public PushManager pushManager() {
    // Builds a new PushManager and PushPreferences directly on each call; only the
    // SharedPreferences underneath is shared.
    return new PushManager(new PushPreferences(providePreferencesProvider.get()));
  }

  @Override
  public PurchaseRepository purchaseRepository() {
    // Makes three new preference wrappers that all read the same SharedPreferences, plus the
    // shared StoreRepository. Two calls give distinct repositories over the same stored state.
    return new PurchaseRepository(
        new PurchasePreferences(providePreferencesProvider.get()),
        new GiftPreferences(providePreferencesProvider.get()),
        new RewardPreferences(providePreferencesProvider.get()),
        storeRepositoryProvider.get());
  }

  @Override
  public RemoteConfig remoteConfig() {
    return provideFirebaseConfigProvider.get();
  }

  @Override
  public StoreRepository storeRepository() {
    return storeRepositoryProvider.get();
  }

  @Override
  public Context context() {
    // Returns the memoized application context from AppModule, the same object passed to every
    // context-dependent provider.
    return provideApplicationContextProvider.get();
  }

  /**
   * Only AppModule is required; the presenter, player and firebase modules fall back to default
   * instances when not set.
   */
  public static final class Builder {
    private AppModule appModule;

    private PresenterModule presenterModule;

    private PlayerModule playerModule;

    private FirebaseModule firebaseModule;

    private Builder() {}

    /**
     * For example, builder().appModule(m).build() creates default PresenterModule, PlayerModule
     * and FirebaseModule instances. Calling build() without appModule throws IllegalStateException
     * naming AppModule.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      if (playerModule == null) {
        this.playerModule = new PlayerModule();
      }
      if (firebaseModule == null) {
        this.firebaseModule = new FirebaseModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null argument throws NullPointerException at once, so a module field is never null once
      // set. Calling a setter again replaces the earlier module.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder playerModule(PlayerModule playerModule) {
      this.playerModule = Preconditions.checkNotNull(playerModule);
      return this;
    }

    public Builder firebaseModule(FirebaseModule firebaseModule) {
      this.firebaseModule = Preconditions.checkNotNull(firebaseModule);
      return this;
    }

    public Builder presenterModule(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }
  }
}

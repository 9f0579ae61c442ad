/*
 * Supplies RemoteConfig from FirebaseModule. Each get first resolves FirebaseAnalytics, then
 * AppPreferences, from the providers passed to the constructor. It hands both to
 * provideFirebaseConfig and turns a null result into a NullPointerException.
 */
package editor.video.motion.fast.slow.core.injection;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import editor.video.motion.fast.slow.core.firebase.RemoteConfig;
import editor.video.motion.fast.slow.core.utils.AppPreferences;

import javax.inject.Provider;

public final class FirebaseModule_ProvideFirebaseConfigFactory
    implements Factory<RemoteConfig> {
  private final FirebaseModule module;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public FirebaseModule_ProvideFirebaseConfigFactory(
      FirebaseModule module,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.module = module;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public RemoteConfig get() {
    // Both dependencies are fetched anew on every call. When the analytics provider is unscoped,
    // as in the component, each config lookup also triggers a fresh analytics lookup.
    return Preconditions.checkNotNull(
        module.provideFirebaseConfig(
            firebaseAnalyticsProvider.get(), appPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoteConfig> create(
      FirebaseModule module,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    // The factory stores the providers rather than their values, so they may still be unresolved
    // when create is called, as long as they are set before the first get.
    return new FirebaseModule_ProvideFirebaseConfigFactory(
        module, firebaseAnalyticsProvider, appPreferencesProvider);
  }
}

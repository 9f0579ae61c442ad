/*
 * Builds RewardPreferences for the dependency graph. create() wraps the SharedPreferences
 * provider, and each get() takes an instance from it and passes it to the constructor.
 */
package editor.video.motion.fast.slow.core.utils;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Unscoped factory: each get() builds a new RewardPreferences; a scope, where there is one, is the component's
 * DoubleCheck around it.
 */
public final class RewardPreferences_Factory implements Factory<RewardPreferences> {
  private final Provider<SharedPreferences> preferencesProvider;

  public RewardPreferences_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RewardPreferences get() {
    // The provider is asked only here, so the preferences are resolved per get() rather than when
    // the factory is constructed.
    return new RewardPreferences(preferencesProvider.get());
  }

  public static Factory<RewardPreferences> create(Provider<SharedPreferences> preferencesProvider) {
    return new RewardPreferences_Factory(preferencesProvider);
  }
}

/*
 * Dagger factory that supplies AppPreferences objects, taking the SharedPreferences each one wraps
 * from an injected provider.
 */
package editor.video.motion.fast.slow.core.utils;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Unscoped factory: each get() builds a new AppPreferences; a scope, where there is one, is the component's
 * DoubleCheck around it.
 */
public final class AppPreferences_Factory implements Factory<AppPreferences> {
  private final Provider<SharedPreferences> preferencesProvider;

  public AppPreferences_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AppPreferences get() {
    // The constructor only stores the provider; it is asked again on every call, so each
    // AppPreferences gets whatever preferences it returns then.
    return new AppPreferences(preferencesProvider.get());
  }

  public static Factory<AppPreferences> create(Provider<SharedPreferences> preferencesProvider) {
    return new AppPreferences_Factory(preferencesProvider);
  }
}

/*
 * Dagger factory that supplies GiftPreferences objects, taking the SharedPreferences each one
 * wraps from an injected provider.
 */
package editor.video.motion.fast.slow.core.utils;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Unscoped factory: each get() builds a new GiftPreferences; a scope, where there is one, is the component's
 * DoubleCheck around it.
 */
public final class GiftPreferences_Factory implements Factory<GiftPreferences> {
  private final Provider<SharedPreferences> preferencesProvider;

  public GiftPreferences_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public GiftPreferences get() {
    // The constructor only stores the provider; it is asked again on every call, so each
    // GiftPreferences gets whatever preferences it returns then.
    return new GiftPreferences(preferencesProvider.get());
  }

  public static Factory<GiftPreferences> create(Provider<SharedPreferences> preferencesProvider) {
    return new GiftPreferences_Factory(preferencesProvider);
  }
}

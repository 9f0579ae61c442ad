/*
 * Builds PurchasePreferences for the dependency graph. create() wraps the SharedPreferences
 * provider, and each get() takes an instance from that provider and hands it to the constructor.
 */
package editor.video.motion.fast.slow.core.utils;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Unscoped factory: each get() builds a new PurchasePreferences; a scope, where there is one, is the component's
 * DoubleCheck around it.
 */
public final class PurchasePreferences_Factory implements Factory<PurchasePreferences> {
  private final Provider<SharedPreferences> preferencesProvider;

  public PurchasePreferences_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PurchasePreferences get() {
    // The provider is asked here rather than in the constructor, so the preferences are resolved
    // on each get() and not when the factory is built.
    return new PurchasePreferences(preferencesProvider.get());
  }

  public static Factory<PurchasePreferences> create(Provider<SharedPreferences> preferencesProvider) {
    return new PurchasePreferences_Factory(preferencesProvider);
  }
}

/*
 * Dagger factory that supplies PushPreferences objects, taking the SharedPreferences each one
 * wraps from an injected provider.
 */
package editor.video.motion.fast.slow.core.firebase;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Unscoped factory: each get() builds a new PushPreferences; a scope, where there is one, is the component's
 * DoubleCheck around it.
 */
public final class PushPreferences_Factory implements Factory<PushPreferences> {
  private final Provider<SharedPreferences> preferencesProvider;

  public PushPreferences_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PushPreferences get() {
    // The constructor only stores the provider; it is asked again on every call, so each
    // PushPreferences gets whatever preferences it returns then.
    return new PushPreferences(preferencesProvider.get());
  }

  public static Factory<PushPreferences> create(Provider<SharedPreferences> preferencesProvider) {
    return new PushPreferences_Factory(preferencesProvider);
  }
}

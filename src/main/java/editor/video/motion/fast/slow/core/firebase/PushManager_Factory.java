/*
 * Dagger factory that supplies PushManager objects, taking the PushPreferences each one needs from
 * an injected provider.
 */
package editor.video.motion.fast.slow.core.firebase;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Unscoped factory: each get() builds a new PushManager; a scope, where there is one, is the component's
 * DoubleCheck around it.
 */
public final class PushManager_Factory implements Factory<PushManager> {
  private final Provider<PushPreferences> pushPreferencesProvider;

  public PushManager_Factory(Provider<PushPreferences> pushPreferencesProvider) {
    this.pushPreferencesProvider = pushPreferencesProvider;
  }

  @Override
  public PushManager get() {
    // The constructor only stores the provider; it is asked again on every call, so each manager
    // gets whatever it returns then.
    return new PushManager(pushPreferencesProvider.get());
  }

  public static Factory<PushManager> create(Provider<PushPreferences> pushPreferencesProvider) {
    return new PushManager_Factory(pushPreferencesProvider);
  }
}

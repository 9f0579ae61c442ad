/*
 * Dagger factory that supplies TrackerPreferences objects, taking the SharedPreferences each one
 * wraps from an injected provider.
 */
package editor.video.motion.fast.slow.core.analytics;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Unscoped factory: each get() builds a new TrackerPreferences; a scope, where there is one, is the component's
 * DoubleCheck around it.
 */
public final class TrackerPreferences_Factory implements Factory<TrackerPreferences> {
  private final Provider<SharedPreferences> preferencesProvider;

  public TrackerPreferences_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TrackerPreferences get() {
    // The constructor only stores the provider, so nothing is resolved until get(); each call asks
    // the provider again.
    return new TrackerPreferences(preferencesProvider.get());
  }

  public static Factory<TrackerPreferences> create(Provider<SharedPreferences> preferencesProvider) {
    // Same result as calling the constructor.
    return new TrackerPreferences_Factory(preferencesProvider);
  }
}

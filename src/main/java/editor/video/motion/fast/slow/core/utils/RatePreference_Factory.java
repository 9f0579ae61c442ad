/*
 * Builds RatePreference for the dependency graph. The Context provider is wrapped by create() and
 * read on every get(), which passes it straight to the constructor.
 */
package editor.video.motion.fast.slow.core.utils;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Unscoped factory: each get() builds a new RatePreference; a scope, where there is one, is the component's
 * DoubleCheck around it.
 */
public final class RatePreference_Factory implements Factory<RatePreference> {
  private final Provider<Context> contextProvider;

  public RatePreference_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RatePreference get() {
    // Each call constructs a fresh object with its own SharedPreferences lookup.
    return new RatePreference(contextProvider.get());
  }

  public static Factory<RatePreference> create(Provider<Context> contextProvider) {
    return new RatePreference_Factory(contextProvider);
  }
}

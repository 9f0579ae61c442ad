/*
 * Builds CommandPreference for the dependency graph. create() stores the SharedPreferences
 * provider, and each get() reads it and calls the constructor with the result.
 */
package editor.video.motion.fast.slow.ffmpeg;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Unscoped factory: each get() builds a new CommandPreference; a scope, where there is one, is the component's
 * DoubleCheck around it.
 */
public final class CommandPreference_Factory implements Factory<CommandPreference> {
  private final Provider<SharedPreferences> preferencesProvider;

  public CommandPreference_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CommandPreference get() {
    // Nothing is cached here. Two calls give two CommandPreference objects unless a scope wraps
    // this factory.
    return new CommandPreference(preferencesProvider.get());
  }

  public static Factory<CommandPreference> create(Provider<SharedPreferences> preferencesProvider) {
    return new CommandPreference_Factory(preferencesProvider);
  }
}

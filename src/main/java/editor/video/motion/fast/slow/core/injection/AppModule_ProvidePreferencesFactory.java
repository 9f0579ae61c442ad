/*
 * Dagger factory that exposes AppModule's SharedPreferences to the graph by calling the module's
 * provides method.
 */
package editor.video.motion.fast.slow.core.injection;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks the module for its SharedPreferences; the component scopes it.
 */
public final class AppModule_ProvidePreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  public AppModule_ProvidePreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    // The module is called on every get(); a null result throws NullPointerException with this
    // message, since the method isn't marked nullable.
    return Preconditions.checkNotNull(
        module.providePreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(AppModule module) {
    return new AppModule_ProvidePreferencesFactory(module);
  }
}

/*
 * Dagger factory that exposes AppModule's Context to the graph by calling the module's provides
 * method.
 */
package editor.video.motion.fast.slow.core.injection;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks the module for its Context; the component scopes it.
 */
public final class AppModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // The module is called on every get(); a null result throws NullPointerException with this
    // message, since the method isn't marked nullable.
    return Preconditions.checkNotNull(
        module.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {
    return new AppModule_ProvideApplicationContextFactory(module);
  }
}

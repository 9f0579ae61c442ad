/*
 * Supplies ImplPlayer from PlayerModule. Each get asks for the Context and calls providePlayer
 * with it, and a null from the module becomes a NullPointerException.
 */
package editor.video.motion.fast.slow.core.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import editor.video.motion.fast.slow.view.player.ImplPlayer;

import javax.inject.Provider;

public final class PlayerModule_ProvidePlayerFactory implements Factory<ImplPlayer> {
  private final PlayerModule module;

  private final Provider<Context> contextProvider;

  public PlayerModule_ProvidePlayerFactory(
      PlayerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImplPlayer get() {
    // No instance is kept, so repeated gets call providePlayer repeatedly and return whatever it
    // returns each time.
    return Preconditions.checkNotNull(
        module.providePlayer(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImplPlayer> create(
      PlayerModule module, Provider<Context> contextProvider) {
    return new PlayerModule_ProvidePlayerFactory(module, contextProvider);
  }
}

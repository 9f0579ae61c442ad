/*
 * Builds GlCommandExecutor for the dependency graph. create() keeps the Context provider, and
 * every get() resolves a Context and constructs a new executor from it.
 */
package editor.video.motion.fast.slow.ffmpeg.service;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Unscoped factory: each get() builds a new GlCommandExecutor; a scope, where there is one, is the component's
 * DoubleCheck around it.
 */
public final class GlCommandExecutor_Factory implements Factory<GlCommandExecutor> {
  private final Provider<Context> contextProvider;

  public GlCommandExecutor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GlCommandExecutor get() {
    // A fresh executor comes back each time. The factory itself holds only the provider.
    return new GlCommandExecutor(contextProvider.get());
  }

  public static Factory<GlCommandExecutor> create(Provider<Context> contextProvider) {
    return new GlCommandExecutor_Factory(contextProvider);
  }
}

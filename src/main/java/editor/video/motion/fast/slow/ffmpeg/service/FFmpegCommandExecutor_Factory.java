/*
 * Builds FFmpegCommandExecutor for the dependency graph. create() keeps the Context provider, and
 * every get() resolves a Context and constructs a new executor with it.
 */
package editor.video.motion.fast.slow.ffmpeg.service;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Unscoped factory: each get() builds a new FFmpegCommandExecutor; a scope, where there is one, is the component's
 * DoubleCheck around it.
 */
public final class FFmpegCommandExecutor_Factory implements Factory<FFmpegCommandExecutor> {
  private final Provider<Context> contextProvider;

  public FFmpegCommandExecutor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FFmpegCommandExecutor get() {
    // No instance is kept. Sharing one executor depends on a scope wrapped around this factory.
    return new FFmpegCommandExecutor(contextProvider.get());
  }

  public static Factory<FFmpegCommandExecutor> create(Provider<Context> contextProvider) {
    return new FFmpegCommandExecutor_Factory(contextProvider);
  }
}

/*
 * Builds CommandExecutor from two executors, one FFmpeg and one GL. create() keeps both providers,
 * and each get() resolves them and passes them to the constructor in that order.
 */
package editor.video.motion.fast.slow.ffmpeg.service;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Unscoped factory: each get() builds a new CommandExecutor; a scope, where there is one, is the component's
 * DoubleCheck around it.
 */
public final class CommandExecutor_Factory implements Factory<CommandExecutor> {
  private final Provider<FFmpegCommandExecutor> ffmpegExecutorProvider;

  private final Provider<GlCommandExecutor> glCommandExecutorProvider;

  public CommandExecutor_Factory(Provider<FFmpegCommandExecutor> ffmpegExecutorProvider, Provider<GlCommandExecutor> glCommandExecutorProvider) {
    this.ffmpegExecutorProvider = ffmpegExecutorProvider;
    this.glCommandExecutorProvider = glCommandExecutorProvider;
  }

  @Override
  public CommandExecutor get() {
    // The FFmpeg executor's provider is read before the GL one, matching the constructor's
    // parameter order. Both are resolved anew on every get().
    return new CommandExecutor(ffmpegExecutorProvider.get(), glCommandExecutorProvider.get());
  }

  public static Factory<CommandExecutor> create(Provider<FFmpegCommandExecutor> ffmpegExecutorProvider, Provider<GlCommandExecutor> glCommandExecutorProvider) {
    // The factory is built from providers rather than instances, so neither executor has to exist
    // until the first get().
    return new CommandExecutor_Factory(ffmpegExecutorProvider, glCommandExecutorProvider);
  }
}

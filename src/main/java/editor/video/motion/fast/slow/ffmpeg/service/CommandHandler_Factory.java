/*
 * Builds CommandHandler from a Context and a CommandExecutor. create() stores both providers, and
 * each get() resolves them and hands them to the constructor.
 */
package editor.video.motion.fast.slow.ffmpeg.service;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Unscoped factory: each get() builds a new CommandHandler; a scope, where there is one, is the component's
 * DoubleCheck around it.
 */
public final class CommandHandler_Factory implements Factory<CommandHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<CommandExecutor> executorProvider;

  public CommandHandler_Factory(Provider<Context> contextProvider, Provider<CommandExecutor> executorProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public CommandHandler get() {
    // Context is resolved first, then the executor. Each call gets whatever those providers return
    // at that moment, so a new executor comes back unless its binding is scoped.
    return new CommandHandler(contextProvider.get(), executorProvider.get());
  }

  public static Factory<CommandHandler> create(Provider<Context> contextProvider, Provider<CommandExecutor> executorProvider) {
    return new CommandHandler_Factory(contextProvider, executorProvider);
  }
}

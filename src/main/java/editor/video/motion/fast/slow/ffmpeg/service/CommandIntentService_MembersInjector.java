/*
 * Fills the handler field of a CommandIntentService from the handler provider. The service gets
 * its handler from this injector rather than through a constructor.
 */
package editor.video.motion.fast.slow.ffmpeg.service;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of a CommandIntentService from the component's providers.
 */
public final class CommandIntentService_MembersInjector implements MembersInjector<CommandIntentService> {
  private final Provider<CommandHandler> handlerProvider;

  public CommandIntentService_MembersInjector(Provider<CommandHandler> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  public static MembersInjector<CommandIntentService> create(Provider<CommandHandler> handlerProvider) {
    return new CommandIntentService_MembersInjector(handlerProvider);
  }

  @Override
  public void injectMembers(CommandIntentService instance) {
    // The field is assigned directly, so handler must be reachable from this package. It stays
    // unset until injectMembers runs, so this has to happen before the service first reads it.
    instance.handler = handlerProvider.get();
  }
}

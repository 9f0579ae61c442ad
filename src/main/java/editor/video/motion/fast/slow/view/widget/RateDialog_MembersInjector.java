/*
 * Injects RateDialog's rates field. Each injectMembers call takes a RatePreference from the
 * provider that create wrapped and assigns it, so the dialog must be injected before it reads
 * rates.
 */
package editor.video.motion.fast.slow.view.widget;

import dagger.MembersInjector;
import editor.video.motion.fast.slow.core.utils.RatePreference;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of a RateDialog from the component's providers.
 */
public final class RateDialog_MembersInjector implements MembersInjector<RateDialog> {
  private final Provider<RatePreference> ratesProvider;

  public RateDialog_MembersInjector(Provider<RatePreference> ratesProvider) {
    this.ratesProvider = ratesProvider;
  }

  public static MembersInjector<RateDialog> create(Provider<RatePreference> ratesProvider) {
    return new RateDialog_MembersInjector(ratesProvider);
  }

  @Override
  public void injectMembers(RateDialog instance) {
    instance.rates = ratesProvider.get();
  }
}

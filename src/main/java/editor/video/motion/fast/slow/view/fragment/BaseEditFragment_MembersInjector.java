/*
 * Dagger member injector for BaseEditFragment. It keeps one provider per injected field. Each
 * injectMembers call asks both providers for a value and writes it into the fragment's billing and
 * purchaseRepository fields. A fresh get happens on every injection, so whether fragments share
 * one object depends on the providers' scoping.
 */
package editor.video.motion.fast.slow.view.fragment;

import dagger.MembersInjector;
import editor.video.motion.fast.slow.core.data.PurchaseRepository;
import javax.inject.Provider;
import org.solovyev.android.checkout.Billing;

/**
 * Sets the @Inject fields of a BaseEditFragment from the component's providers.
 */
public final class BaseEditFragment_MembersInjector implements MembersInjector<BaseEditFragment> {
  private final Provider<Billing> billingProvider;

  private final Provider<PurchaseRepository> purchaseRepositoryProvider;

  public BaseEditFragment_MembersInjector(Provider<Billing> billingProvider, Provider<PurchaseRepository> purchaseRepositoryProvider) {
    this.billingProvider = billingProvider;
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
  }

  public static MembersInjector<BaseEditFragment> create(Provider<Billing> billingProvider, Provider<PurchaseRepository> purchaseRepositoryProvider) {
    return new BaseEditFragment_MembersInjector(billingProvider, purchaseRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseEditFragment instance) {
    // The fields are written directly, so they must be visible from this package.
    instance.billing = billingProvider.get();
    instance.purchaseRepository = purchaseRepositoryProvider.get();
  }
}

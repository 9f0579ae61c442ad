/*
 * Dagger factory for PurchaseRepository. It holds one provider for each of the repository's four
 * dependencies and resolves them only when get() runs.
 */
package editor.video.motion.fast.slow.core.data;

import dagger.internal.Factory;
import editor.video.motion.fast.slow.core.utils.GiftPreferences;
import editor.video.motion.fast.slow.core.utils.PurchasePreferences;
import editor.video.motion.fast.slow.core.utils.RewardPreferences;
import javax.inject.Provider;

/**
 * Unscoped factory: each get() builds a new PurchaseRepository; a scope, where there is one, is the component's
 * DoubleCheck around it.
 */
public final class PurchaseRepository_Factory implements Factory<PurchaseRepository> {
  /**
   * Each provider field matches one constructor parameter of PurchaseRepository, in the same
   * order.
   */
  private final Provider<PurchasePreferences> purchasePreferencesProvider;

  private final Provider<GiftPreferences> giftPreferencesProvider;

  private final Provider<RewardPreferences> rewardPreferencesProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  public PurchaseRepository_Factory(Provider<PurchasePreferences> purchasePreferencesProvider, Provider<GiftPreferences> giftPreferencesProvider, Provider<RewardPreferences> rewardPreferencesProvider, Provider<StoreRepository> storeRepositoryProvider) {
    this.purchasePreferencesProvider = purchasePreferencesProvider;
    this.giftPreferencesProvider = giftPreferencesProvider;
    this.rewardPreferencesProvider = rewardPreferencesProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  @Override
  public PurchaseRepository get() {
    // The four providers are asked in parameter order on every call, so each repository gets
    // whatever they return at that moment; a scoped provider returns the same instance each time.
    return new PurchaseRepository(purchasePreferencesProvider.get(), giftPreferencesProvider.get(), rewardPreferencesProvider.get(), storeRepositoryProvider.get());
  }

  public static Factory<PurchaseRepository> create(Provider<PurchasePreferences> purchasePreferencesProvider, Provider<GiftPreferences> giftPreferencesProvider, Provider<RewardPreferences> rewardPreferencesProvider, Provider<StoreRepository> storeRepositoryProvider) {
    // Same result as the constructor; the arguments must be given in the same order as the fields.
    return new PurchaseRepository_Factory(purchasePreferencesProvider, giftPreferencesProvider, rewardPreferencesProvider, storeRepositoryProvider);
  }
}

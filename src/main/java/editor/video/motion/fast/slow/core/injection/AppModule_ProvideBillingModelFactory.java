/*
 * Dagger factory that exposes AppModule's Billing to the graph by calling the module's provides
 * method.
 */
package editor.video.motion.fast.slow.core.injection;

import org.solovyev.android.checkout.Billing;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks the module for its Billing; the component scopes it.
 */
public final class AppModule_ProvideBillingModelFactory implements Factory<Billing> {
  private final AppModule module;

  public AppModule_ProvideBillingModelFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Billing get() {
    // The module is called on every get(); a null result throws NullPointerException with this
    // message, since the method isn't marked nullable.
    return Preconditions.checkNotNull(
        module.provideBillingModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Billing> create(AppModule module) {
    return new AppModule_ProvideBillingModelFactory(module);
  }
}

/*
 * Dagger factory that builds StoreRepository from a provided Context, resolving the Context only
 * when get() is called.
 */
package editor.video.motion.fast.slow.core.data;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Unscoped factory: each get() builds a new StoreRepository; a scope, where there is one, is the component's
 * DoubleCheck around it.
 */
public final class StoreRepository_Factory implements Factory<StoreRepository> {
  private final Provider<Context> contextProvider;

  public StoreRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StoreRepository get() {
    // Each call constructs a new repository; the @Singleton on the class applies only through the
    // component.
    return new StoreRepository(contextProvider.get());
  }

  public static Factory<StoreRepository> create(Provider<Context> contextProvider) {
    return new StoreRepository_Factory(contextProvider);
  }
}

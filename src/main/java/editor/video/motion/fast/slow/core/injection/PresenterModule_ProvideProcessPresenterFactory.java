/*
 * Supplies ProcessPresenter from PresenterModule. Each get resolves the Context and passes it to
 * provideProcessPresenter, and a null return is rejected with a NullPointerException.
 */
package editor.video.motion.fast.slow.core.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import editor.video.motion.fast.slow.ffmpeg.view.ProcessPresenter;

import javax.inject.Provider;

public final class PresenterModule_ProvideProcessPresenterFactory
    implements Factory<ProcessPresenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  public PresenterModule_ProvideProcessPresenterFactory(
      PresenterModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProcessPresenter get() {
    // The Context is looked up on every get, not in the constructor, so the context provider may
    // be a memoizing wrapper that creates its value lazily.
    return Preconditions.checkNotNull(
        module.provideProcessPresenter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProcessPresenter> create(
      PresenterModule module, Provider<Context> contextProvider) {
    return new PresenterModule_ProvideProcessPresenterFactory(module, contextProvider);
  }
}

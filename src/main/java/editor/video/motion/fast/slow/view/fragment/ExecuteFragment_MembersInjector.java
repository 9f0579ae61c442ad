/*
 * Injects ExecuteFragment's presenter. create wraps the provider, and each injectMembers call
 * takes a ProcessPresenter from it and assigns it to the fragment's field, so the presenter is set
 * only once injection runs.
 */
package editor.video.motion.fast.slow.view.fragment;

import dagger.MembersInjector;
import editor.video.motion.fast.slow.ffmpeg.view.ProcessPresenter;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of a ExecuteFragment from the component's providers.
 */
public final class ExecuteFragment_MembersInjector implements MembersInjector<ExecuteFragment> {
  private final Provider<ProcessPresenter> presenterProvider;

  public ExecuteFragment_MembersInjector(Provider<ProcessPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ExecuteFragment> create(Provider<ProcessPresenter> presenterProvider) {
    return new ExecuteFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ExecuteFragment instance) {
    instance.presenter = presenterProvider.get();
  }
}

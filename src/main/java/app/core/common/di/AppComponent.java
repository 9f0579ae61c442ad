/*
 * Builds the shared graph once for the running application and hands its parts to services and
 * screens. The constructor builds the shared component and publishes it through
 * App.setAppComponent. It then builds one CommandHandler over a CommandExecutor that combines the
 * FFmpeg and GL executors. The inject methods give every CommandIntentService that same handler
 * but give each ExecuteFragment a new presenter. The accessors forward to the shared graph, or to
 * App for billing.
 */
package app.core.common.di;

import android.app.Application;
import android.content.Context;

import com.lordevio.core.ffmpeg.service.CommandHandler;
import com.lordevio.core.ffmpeg.service.CommandIntentService;
import com.lordevio.ui.App;
import com.lordevio.ui.base.billing.BillingHelper;
import com.lordevio.ui.processing.ExecuteFragment;
import com.lordevio.ui.processing.presenter.ProcessingPresenter;

import editor.video.motion.fast.slow.core.firebase.PushManager;
import editor.video.motion.fast.slow.core.injection.AppModule;
import editor.video.motion.fast.slow.core.injection.PlayerModule;
import editor.video.motion.fast.slow.core.injection.PresenterModule;
import editor.video.motion.fast.slow.ffmpeg.CommandPreference;
import editor.video.motion.fast.slow.ffmpeg.service.CommandExecutor;
import editor.video.motion.fast.slow.ffmpeg.service.FFmpegCommandExecutor;
import editor.video.motion.fast.slow.ffmpeg.service.GlCommandExecutor;

/**
 * Program A's graph. Processing runs on program B's machinery (its executors, storage, command
 * state and result broadcasts), so this graph builds B's once for the running application.
 */
public final class AppComponent {
    private final Application application;
    /**
     * The graph built from AppModule, PlayerModule and PresenterModule; every accessor below
     * except billing reads from it.
     */
    private final editor.video.motion.fast.slow.core.injection.AppComponent shared;
    private final CommandHandler handler;

    public AppComponent(Application application) {
        this.application = application;
        shared = editor.video.motion.fast.slow.core.injection.AppComponent.Companion.buildComponent(application,
                new AppModule(application), new PlayerModule(), new PresenterModule());
        // The graph is published as soon as it is built, before the command handler and its
        // executors are made.
        editor.video.motion.fast.slow.App.setAppComponent(shared);
        handler = new CommandHandler(application, new CommandExecutor(new FFmpegCommandExecutor(application),
                new GlCommandExecutor(application)));
    }

    public boolean isFor(Context context) {
        // This compares identity, so it is true only for the very Application given to the
        // constructor; an Activity of the same app gives false.
        return application == context;
    }

    public void inject(CommandIntentService service) {
        // Every service instance gets the one handler made in the constructor, so its
        // one-command-at-a-time state outlives any single service.
        service.handler = handler;
    }

    public void inject(ExecuteFragment fragment) {
        // Each injection makes a new presenter, so two fragments never share one.
        fragment.presenter = new ProcessingPresenter(application);
    }

    /** The saved outcome of the last command, which a new command clears. */
    public CommandPreference processor() {
        return shared.commandPreference();
    }

    /**
     * Returns the same object as processor().
     */
    public CommandPreference processing() {
        return processor();
    }

    public PushManager session() {
        return shared.pushManager();
    }

    public BillingHelper billing() {
        return App.billing();
    }
}

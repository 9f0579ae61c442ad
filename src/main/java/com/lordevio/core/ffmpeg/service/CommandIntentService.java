/*
 * A background service that routes each incoming Intent, by its extra.TYPE string, to an injected
 * CommandHandler: type.EDITING_DATA starts editing a Project under an id, and type.KILL_PROCESS
 * kills a process. The handler is injected from the app component in the constructor, so the
 * component must exist before the system creates the service. Any other type value, including a
 * missing one, ends in an IllegalArgumentException.
 */
package com.lordevio.core.ffmpeg.service;

import android.app.IntentService;
import android.content.Intent;

import com.lordevio.ui.App;
import com.lordevio.ui.router.Project;

import kotlin.jvm.internal.Intrinsics;

public final class CommandIntentService extends IntentService {
    public CommandHandler handler;

    public CommandIntentService() {
        super("CodecIntentService");
        App.component().inject(this);
    }

    /**
     * Runs on the IntentService worker thread; a null intent is ignored.
     */
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String stringExtra = intent.getStringExtra("extra.TYPE");
            if (stringExtra != null) {
                // The hash comparison only narrows the choice; each branch still confirms the
                // string with equals, and a string that matches a hash but not the text falls
                // through to the exception.
                int hashCode = stringExtra.hashCode();
                if (hashCode != -1646660539) {
                    if (hashCode == 1480454306 && stringExtra.equals("type.KILL_PROCESS")) {
                        CommandHandler commandHandler = this.handler;
                        if (commandHandler != null) {
                            commandHandler.killProcess();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("handler");
                            throw null;
                        }
                    }
                } else if (stringExtra.equals("type.EDITING_DATA")) {
                    // A missing extra.ID arrives as -1, while a missing extra.DATA Project throws
                    // a NullPointerException before the handler is called.
                    long longExtra = intent.getLongExtra("extra.ID", -1);
                    Project project = (Project) intent.getParcelableExtra("extra.DATA");
                    CommandHandler commandHandler2 = this.handler;
                    if (commandHandler2 != null) {
                        if (project == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        commandHandler2.startEditing(longExtra, project);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("handler");
                    throw null;
                }
            }
            StringBuilder builder = new StringBuilder();
            builder.append(stringExtra);
            builder.append(" is not supported");
            throw new IllegalArgumentException(builder.toString());
        }
    }
}

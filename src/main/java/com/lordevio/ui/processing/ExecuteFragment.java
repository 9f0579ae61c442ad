/*
 * Base for processing screens that ties a ProcessingPresenter to the fragment lifecycle. It gives
 * each run a command id that survives recreation. The presenter is injected in onCreate.
 * onViewCreated restores the id from "key.COMMAND", or resets the app processor and makes a new
 * id, then attaches the presenter. onResume starts the presenter with the id and project, onPause
 * pauses it and onDestroyView detaches it. Subclasses also use pickRandomIcon and the per-class
 * view cache.
 */
package com.lordevio.ui.processing;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.lordevio.ui.App;
import com.lordevio.ui.main.MainBaseFragment;
import com.lordevio.ui.processing.presenter.ProcessingPresenter;
import com.lordevio.ui.processing.presenter.ProcessingView;
import com.lordevio.ui.router.Project;

import app.core.common.di.AppComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public abstract class ExecuteFragment extends MainBaseFragment implements ProcessingView {
    /**
     * Drawable names tried by pickRandomIcon. Names with no matching drawable are skipped.
     */
    private static String[] iconNames = new String[]{"processing_cat_box", "processing_love", "processing_girl", "processing_stop", "processing_anime"};
    private HashMap cachedViews;
    /**
     * -1 means no command yet. onViewCreated replaces it with a saved or new id before the
     * presenter is attached.
     */
    private long commandId = -1;
    /**
     * Filled by inject in onCreate. Every lifecycle method below throws
     * UninitializedPropertyAccessException if it is still null.
     */
    public ProcessingPresenter presenter;

    protected final long getCommandId() {
        return this.commandId;
    }

    // Picks a random processing icon among those present in the drawables.
    public final int pickRandomIcon() {
        String[] names = iconNames;
        ArrayList<Integer> icons = new ArrayList<>();
        for (String str : names) {
            Integer icon = null;
            if (getContext() != null) {
                // Any lookup failure is swallowed, so a bad name only drops that one icon.
                try {
                    Context context = getContext();
                    if (context != null) {
                        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                        Resources resources = context.getResources();
                        Context context2 = getContext();
                        if (context2 != null) {
                            Intrinsics.checkExpressionValueIsNotNull(context2, "context!!");
                            int identifier = resources.getIdentifier(str, "drawable", context2.getPackageName());
                            // getIdentifier returns 0 when no drawable has that name, and such
                            // names are left out.
                            if (identifier != 0) {
                                icon = identifier;
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } catch (Exception ignored) {
                }
            }
            if (icon != null) {
                icons.add(icon);
            }
        }
        kotlin.random.Random random = kotlin.random.Random.Default;
        // With no context or no matching drawable the list is empty. Then nextInt(0, 0) throws
        // IllegalArgumentException because the range is empty.
        int size = icons.size();
        return icons.get(random.nextInt(0, size));
    }

    protected final void setCommandId(long j) {
        this.commandId = j;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((AppComponent) App.component()).inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // The id written in onSaveInstanceState is read back here, so a recreated fragment keeps
        // its command.
        if (bundle != null) {
            this.commandId = bundle.getLong("key.COMMAND", -1);
        }
        if (this.commandId == -1) {
            ((AppComponent) App.component()).processor().reset();
            // Masking with Long.MAX_VALUE clears the sign bit, so the id is never negative and can
            // never equal the -1 sentinel. For example, most significant bits 0x8000000000000005
            // give 5.
            UUID randomUUID = UUID.randomUUID();
            Intrinsics.checkExpressionValueIsNotNull(randomUUID, "UUID.randomUUID()");
            // Non-negative id taken from a random UUID.
            this.commandId = randomUUID.getMostSignificantBits() & Long.MAX_VALUE;
        }
        ProcessingPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.attach(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(bundle, "outState");
        super.onSaveInstanceState(bundle);
        // Stored under the same key onViewCreated reads.
        bundle.putLong("key.COMMAND", this.commandId);
    }

    @Override
    public void onPause() {
        super.onPause();
        ProcessingPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.pause();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        ProcessingPresenter presenter = this.presenter;
        if (presenter != null) {
            // The presenter is detached before the superclass tears down the view and the cached
            // views are dropped.
            presenter.detach();
            super.onDestroyView();
            clearViewCache();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public void onResume() {
        super.onResume();
        ProcessingPresenter presenter = this.presenter;
        if (presenter != null) {
            // start runs on every resume with the same id. onViewCreated has already attached the
            // presenter by then, and a missing project throws a NullPointerException.
            long id = this.commandId;
            Project project = getProject();
            if (project != null) {
                presenter.start(id, project);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View findCachedView(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        // Before the fragment has a view this returns null and caches nothing. Otherwise lookups
        // are cached by id.
        View view = (View) this.cachedViews.get(i);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this.cachedViews.put(i, view);
        }
        return view;
    }
}

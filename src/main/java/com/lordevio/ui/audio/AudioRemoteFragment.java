package com.lordevio.ui.audio;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.App;
import com.lordevio.ui.audio.library.entries.AudioTrack;
import com.lordevio.ui.audio.repository.AudioRepository2;
import com.lordevio.ui.audio.widget.AudioAddListener;
import com.lordevio.ui.audio.widget.RemoteAudioAdapter;
import com.lordevio.ui.base.BaseFragment;
import com.lordevio.ui.base.adapter.StateAdapter;
import editor.video.motion.fast.slow.core.annotations.Layout;
import com.lordevio.ui.base.FragmentScreen;
import com.lordevio.ui.edit.player.PlayerController;
import com.lordevio.ui.edit.player.PlayerStatus;

import java.util.HashMap;

import javax.inject.Inject;

import app.core.common.di.AppComponent;
import vivi.video.camera.R;

/**
 * Lists remote tracks and previews them through the host activity's player. A chosen track is
 * reported through addCallback.
 */
@FragmentScreen
@Layout(layout = R.layout.fragment_audio_recycler)
public final class AudioRemoteFragment extends BaseFragment {
    @Inject
    public AudioRepository2 audioRepository;

    public RemoteAudioAdapter adapter;

    private AudioAddListener addCallback;

    private HashMap<Integer, View> viewCache;

    // Toggles playback of the tapped entry and shows or hides the add button accordingly
    private final o.q.b.l_2<AudioTrack, o.l_2> entryHandler = new o.q.b.l_2<AudioTrack, o.l_2>() {
        @Override
        public o.l_2 e(AudioTrack entry) {
            PlayerController player = getPlayer();
            // There is no player when the host is not AudioLibraryActivity; taps then do nothing.
            if (player != null) {
                String url = entry.getUrl();
                String fallbackUrl = entry.getPreviewUrl();
                String currentUrl = (String) player.getSource();
                // Either URL counts as a match, because playback starts from the preview URL when
                // there is one and from the full URL otherwise.
                boolean isActive = currentUrl != null && (currentUrl.equals(url) || currentUrl.equals(fallbackUrl));

                // Tapping the entry that is playing pauses it and hides the add button. Any other
                // tap shows the button and plays the tapped entry.
                if (player.isPlaying() && isActive) {
                    AudioAddListener addCallback = getAddCallback();
                    if (addCallback != null) {
                        addCallback.hideAddButton();
                    }
                    player.pause();
                } else {
                    AudioAddListener addCallback = getAddCallback();
                    if (addCallback != null) {
                        addCallback.showAddButton(entry);
                    }
                    final String source;
                    source = entry.getPreviewUrl() != null ? entry.getPreviewUrl() : entry.getUrl();
                    player.setSource(source);
                    player.play();
                }
            }
            return o.l_2.a;
        }
    };

    /**
     * Also run on retry. Each call installs a fresh layout manager and adds another subscription
     * to the fragment's disposables.
     */
    private void loadCollection() {
        adapter.setState(StateAdapter.State.Loading);
        final RecyclerView list = (RecyclerView) findCachedView(R.id.recycler);
        list.S0(new LinearLayoutManager(l0()));
        list.M0(adapter);
        l.b.p.b subscription = com.applovin.sdk.a.U(repository().collection()).b(
                collection -> {
                    // A null collection is shown as an error. Both outcomes are posted to the
                    // RecyclerView, so the adapter is updated on the main thread.
                    if (collection != null) {
                        ((RecyclerView) findCachedView(R.id.recycler))
                                .post(() -> getAdapter().setItems(collection, entryHandler));
                    } else {
                        ((RecyclerView) findCachedView(R.id.recycler))
                                .post(() -> getAdapter().setState(StateAdapter.State.Error));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    getAdapter().setState(StateAdapter.State.Error);
                });
        // Kept with the fragment's disposables so the subscription ends when they are disposed.
        addDisposable(subscription);
    }

    @Override
    public void A1(View view, Bundle savedInstanceState) {
        super.A1(view, savedInstanceState);
        AudioPlayer statePlayer = getPlayer();
        androidx.fragment.app.b up = h0();

        l.b.f_2<PlayerStatus<String>> statusPlayer;
        // The status stream is null when the host is not AudioLibraryActivity.
        if (up instanceof AudioLibraryActivity) {
            statusPlayer = ((AudioLibraryActivity) up).statusPlayer;
        } else {
            statusPlayer = null;
        }
        l.b.w.b<com.huxq17.download.f.d> downloadEvents = App.getDownloadObserver().getEvents();
        l.b.p.a disposables = getDisposables();
        adapter = new RemoteAudioAdapter(
                new RemoteListCallbacks(statePlayer, statusPlayer, downloadEvents, disposables)
        );
        // The reload is deferred through postAction instead of running inside the adapter's
        // callback.
        adapter.setOnRetryListener(() -> {
            postAction(() -> {
                loadCollection();
                return o.l_2.a;
            });
            return o.l_2.a;
        });
        // Must follow the adapter's creation, because loadCollection sets the Loading state on it.
        loadCollection();
    }

    public final RemoteAudioAdapter getAdapter() {
        return adapter;
    }

    public final AudioAddListener getAddCallback() {
        return addCallback;
    }

    public final AudioPlayer getPlayer() {
        androidx.fragment.app.b up = h0();
        AudioPlayer player = null;
        AudioLibraryActivity activity = up instanceof AudioLibraryActivity ? (AudioLibraryActivity) up : null;
        if (activity != null) {
            player = activity.player;
        }
        return player;
    }

    public final AudioRepository2 repository() {
        return audioRepository;
    }

    public final void setAddCallback(AudioAddListener addCallback) {
        this.addCallback = addCallback;
    }

    /**
     * Injection in b1 runs before A1, so audioRepository is set before loadCollection needs it.
     */
    @Override
    public void b1(final Bundle savedInstanceState) {
        super.b1(savedInstanceState);
        ((AppComponent) App.getComponent()).inject(this);
    }

    @Override
    public void h1() {
        super.h1();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = F0();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}

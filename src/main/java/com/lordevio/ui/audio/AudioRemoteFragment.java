/*
 * Shows the remote track collection in a RecyclerView and lets the user preview tracks through the
 * host's AudioPlayer. onCreate makes the repository, onViewCreated builds a RemoteAudioAdapter
 * from the player, the host's player events and the app's download events, then loadCollection
 * subscribes to the repository and feeds items or an error state into the adapter. Tapping an
 * entry runs entryHandler, which toggles preview playback and tells the parent, through the add
 * listener, whether to show or hide its add button. Player and player events come only from an
 * AudioLibraryActivity host and are null otherwise.
 */
package com.lordevio.ui.audio;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huxq17.download.core.DownloadInfo;
import com.lordevio.ui.App;
import com.lordevio.ui.audio.library.entries.AudioTrack;
import com.lordevio.ui.audio.repository.AudioRepository2;
import com.lordevio.ui.audio.widget.AudioAddListener;
import com.lordevio.ui.audio.widget.RemoteAudioAdapter;
import com.lordevio.ui.base.BaseFragment;
import com.lordevio.ui.base.adapter.StateAdapter;
import editor.video.motion.fast.slow.core.annotations.Layout;
import com.lordevio.ui.base.FragmentScreen;
import com.lordevio.ui.edit.player.PlaybackStatus;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.RxKtKt;
import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import vivi.video.camera.R;

@FragmentScreen
@Layout(layout = R.layout.fragment_audio_recycler)
public final class AudioRemoteFragment extends BaseFragment {
    public AudioRepository2 audioRepository;

    /**
     * Replaced with a new adapter each time the view is created.
     */
    public RemoteAudioAdapter adapter;

    /**
     * Set by the pager adapter when this page is built; may be null, so every use checks it.
     */
    private AudioAddListener addCallback;

    private HashMap<Integer, View> viewCache;

    // Toggles playback of the tapped entry and shows or hides the add button accordingly
    private final Function1<AudioTrack, Unit> entryHandler = new Function1<AudioTrack, Unit>() {
        @Override
        public Unit invoke(AudioTrack entry) {
            AudioPlayer player = getPlayer();
            if (player != null) {
                String url = entry.getUrl();
                String fallbackUrl = entry.getPreviewUrl();
                String currentUrl = (String) player.getSource();
                // An entry counts as active when the player's current source is either its URL or
                // its preview URL, since playback may have started from either. Example: tapping
                // the entry that is playing pauses it; tapping another entry, or the active one
                // while paused, starts playback.
                boolean isActive = currentUrl != null && (currentUrl.equals(url) || currentUrl.equals(fallbackUrl));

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
                    // The preview URL is preferred, falling back to the full URL.
                    source = entry.getPreviewUrl() != null ? entry.getPreviewUrl() : entry.getUrl();
                    player.setSource(source);
                    player.play();
                }
            }
            return Unit.INSTANCE;
        }
    };

    private void loadCollection() {
        // The loading state shows before the subscription starts; the layout manager and adapter
        // are set again on every call, including retries.
        adapter.setState(StateAdapter.State.Loading);
        final RecyclerView list = (RecyclerView) findCachedView(R.id.recycler);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        Disposable subscription = RxKtKt.withSchedulers(repository().collection()).subscribe(
                collection -> {
                    // A null collection is treated as a failed load. Both outcomes are posted to
                    // the RecyclerView so the adapter changes run on its UI thread.
                    if (collection != null) {
                        ((RecyclerView) findCachedView(R.id.recycler))
                                .post(() -> getAdapter().setItems(collection, entryHandler));
                    } else {
                        ((RecyclerView) findCachedView(R.id.recycler))
                                .post(() -> getAdapter().setState(StateAdapter.State.Error));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // Errors set the error state directly, without posting.
                    getAdapter().setState(StateAdapter.State.Error);
                });
        // Kept in the fragment's disposables so the subscription can be disposed together with
        // them.
        addDisposable(subscription);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AudioPlayer statePlayer = getPlayer();
        androidx.fragment.app.FragmentActivity up = getActivity();

        Observable<PlaybackStatus<String>> statusPlayer;
        // Player events exist only with an AudioLibraryActivity host; otherwise the adapter
        // receives null, just as getPlayer returns null.
        if (up instanceof AudioLibraryActivity) {
            statusPlayer = ((AudioLibraryActivity) up).playerEvents;
        } else {
            statusPlayer = null;
        }
        PublishSubject<DownloadInfo> downloadEvents = App.getDownloadObserver().getEvents();
        CompositeDisposable disposables = getDisposables();
        adapter = new RemoteAudioAdapter(
                new RemoteListCallbacks(statePlayer, statusPlayer, downloadEvents, disposables)
        );
        // Retry reloads through postAction rather than calling loadCollection directly.
        adapter.setOnRetry(() -> {
            postAction(() -> {
                loadCollection();
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        loadCollection();
    }

    public final RemoteAudioAdapter getAdapter() {
        return adapter;
    }

    public final AudioAddListener getAddCallback() {
        return addCallback;
    }

    public final AudioPlayer getPlayer() {
        androidx.fragment.app.FragmentActivity up = getActivity();
        AudioPlayer player = null;
        // Yields null when the fragment is not attached or the host is not an
        // AudioLibraryActivity.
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
     * The repository is made in onCreate, before onViewCreated's loadCollection needs it.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioRepository = new AudioRepository2(requireContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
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
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}

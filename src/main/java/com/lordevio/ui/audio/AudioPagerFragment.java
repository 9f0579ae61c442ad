/*
 * Hosts a two-page audio picker: a pager with a remote list at position 0 and a local list at
 * position 1, kept in step with a segmented tab bar, plus a toolbar search that jumps to the local
 * page. Both child pages report a tapped entry through AudioAddListener, which reveals an add
 * button; pressing it runs downloadOrSelect, which resumes, pauses or starts a download, or hands
 * a file back at once. A ready file goes back to the hosting AudioLibraryActivity as a file Uri
 * result, either directly or through onDownloadFinished, with the download observer registered in
 * onViewCreated. View lookups go through a per-view cache that is emptied when the view is
 * destroyed.
 */
package com.lordevio.ui.audio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.huxq17.download.ServiceAgent;
import com.huxq17.download.core.DownloadInfo;
import com.huxq17.download.core.DownloadRequest;
import com.huxq17.download.core.service.IDownloadManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lordevio.ui.App;
import com.lordevio.ui.audio.library.entries.AudioTrack;
import com.lordevio.ui.audio.widget.AudioAddListener;
import com.lordevio.ui.base.BaseFragment;
import com.lordevio.ui.base.analytics.Tracker;
import editor.video.motion.fast.slow.core.annotations.Back;
import editor.video.motion.fast.slow.core.annotations.Layout;
import editor.video.motion.fast.slow.core.annotations.Title;
import com.lordevio.ui.common.widget.toolbar.CircleActionButton;
import com.lordevio.ui.common.widget.toolbar.LazyToolbar;
import com.my.tracker.MyTracker;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;

import com.lordevio.ui.base.Logger;
import com.lordevio.ui.base.ViewExtensions;
import com.lordevio.ui.base.analytics.Analytics;
import vivi.video.camera.R;

/**
 * Acts as the AudioAddListener for both pages and as the toolbar's SearchListener, so the pages
 * and the search field all report back to this one instance.
 */
@Back
@Layout(layout = R.layout.fragment_audio_pager)
@Title(title = R.string.add_music_track_title)
public final class AudioPagerFragment extends BaseFragment implements LazyToolbar.SearchListener, AudioAddListener {

    /**
     * Maps view ids to looked-up views; created lazily in findCachedView and emptied in
     * onDestroyView so a recreated view never receives stale references.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Mirrors swipes onto the tab bar. It is attached in onResume and removed in onPause so it is
     * never registered twice; the other direction, tab taps moving the pager, is wired in
     * onViewCreated.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The tabs are looked up at call time and skipped when no view exists.
            final SegmentedButtonGroup tabs = (SegmentedButtonGroup) findCachedView(R.id.tabs);
            if (tabs != null) {
                tabs.setPosition(position, true);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public AudioPagerFragment() {
        super();
    }

    /**
     * Starts, pauses or resumes the download of the entry, or hands over its file
     * when it is already available.
     */
    public static final void downloadOrSelect(AudioPagerFragment fragment, AudioTrack entry) {
        // A non-null download info means a download was already started for this entry, so the
        // action depends on its state instead of starting a new one.
        DownloadInfo downloadInfo = entry.getDownloadInfo();
        if (downloadInfo != null) {
            DownloadInfo.Status status = downloadInfo.getStatus();
            if (status != null) {
                // Acts on the download state by the ordinal of the library's status enum
                switch (status.ordinal()) {
                    // Ordinals 0, 4 and 5 resume the download, 2 pauses it and 6 hands over the
                    // downloaded file; any other state does nothing.
                    case 0:
                    case 4:
                    case 5:
                        ServiceAgent.getService(IDownloadManager.class).resume(downloadInfo.getId());
                        break;
                    case 2:
                        ServiceAgent.getService(IDownloadManager.class).pause(downloadInfo.getId());
                        break;
                    case 6:
                        fragment.deliverTrackFile(downloadInfo.getFilePath());
                        break;
                    default:
                        break;
                }
            }
        } else if (entry.isLocal()) {
            // Local entries need no download: the track URL is used directly as a file path.
            fragment.deliverTrackFile(entry.getTrack().getUrl());
        } else {
            // Remote entries without download info start a fresh download with break-point
            // resuming disabled; nothing is delivered here, delivery waits for a finished status
            // to reach onDownloadFinished.
            String url = entry.getTrack().getUrl();
            DownloadRequest.DownloadGenerator request = new DownloadRequest.DownloadGenerator(url, null);
            request.disableBreakPointDownload();
            request.submit();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter receives the toolbar's search field so the local page can bind to it.
        final ViewPager pager = (ViewPager) findCachedView(R.id.pager);
        TabsPagerAdapter adapter = new TabsPagerAdapter(
                getChildFragmentManager(),
                ((LazyToolbar) findCachedView(R.id.toolbar)).getSearchEdit(),
                this
        );
        pager.setAdapter(adapter);
        ((SegmentedButtonGroup) findCachedView(R.id.tabs)).setOnPositionChangedListener(position -> {
            ViewPager pager1 = (ViewPager) findCachedView(R.id.pager);
            if (pager1 != null) {
                pager1.setCurrentItem(position, true);
            }
        });
        ((SegmentedButtonGroup) findCachedView(R.id.tabs)).setPosition(pager.getCurrentItem(), false);

        ((LazyToolbar) findCachedView(R.id.toolbar)).setListener(this);
        ((CircleActionButton) ((LazyToolbar) findCachedView(R.id.toolbar)).findCachedView(R.id.actionSearch))
                .setOnClickListener(v -> {
                    ((LazyToolbar) findCachedView(R.id.toolbar)).showSearch();
                });

        // Paired with the unregister call in onDestroyView, so the registration lasts only while
        // this fragment's view exists.
        App.getDownloadObserver().register(this);
    }

    /**
     * Returns the file as a file Uri under KEY_AUDIO_TRACK_RESULT with RESULT_OK and finishes the
     * host, but only when the host is an AudioLibraryActivity; with any other host an existing
     * file is silently ignored. A missing file is logged to the app log and Crashlytics and
     * reported with a short error toast.
     */
    private void deliverTrackFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            Uri trackUri = Uri.fromFile(file);
            FragmentActivity up = getActivity();
            Activity activity = up instanceof AudioLibraryActivity ? (AudioLibraryActivity) up : null;
            if (activity != null) {
                Intent intent = new Intent();
                intent.putExtra("KEY_AUDIO_TRACK_RESULT", trackUri);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } else {
            String message = "AudioPagerFragment: Loading error: File not exists " + path;
            Logger.log(message);
            // Crashlytics logging is wrapped so an exception there cannot stop the toast below.
            try {
                FirebaseCrashlytics.getInstance().log(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The context is null once the fragment is detached, and the toast is then skipped.
            if (getContext() != null) {
                Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onSearchSubmitted(CharSequence query) {
    }

    /**
     * Opening search switches both tabs and pager to position 1, the local page that holds the
     * bound search field.
     */
    @Override
    public void onSearchOpened() {
        ((SegmentedButtonGroup) findCachedView(R.id.tabs)).setPosition(1, true);
        ViewPager pager = (ViewPager) findCachedView(R.id.pager);
        if (pager != null) {
            pager.setCurrentItem(1, true);
        }
    }

    @Override
    public void showAddButton(AudioTrack entry) {
        AppCompatTextView add = (AppCompatTextView) findCachedView(R.id.add);
        ViewExtensions.show(add, 0L, 1);
        AppCompatEditText searchEdit = (AppCompatEditText) ((LazyToolbar) findCachedView(R.id.toolbar))
                .findCachedView(R.id.searchEdit);
        if (searchEdit != null) {
            ViewExtensions.hideKeyboard(searchEdit);
        }
        ((AppCompatTextView) findCachedView(R.id.add)).setOnClickListener(v -> {
            // Replaces the button with the spinner while the download or selection runs.
            ViewExtensions.hide((AppCompatTextView) findCachedView(R.id.add));
            ViewExtensions.show((FrameLayout) findCachedView(R.id.addSpinner));
            downloadOrSelect(this, entry);
            // Local entries are logged as the user library, all others as recommended.
            if (entry.isLocal()) {
                Analytics.logEvent("name", Tracker.Library.USER.getValue(), "multiscreen music packs genre");
            } else {
                Analytics.logEvent("name", Tracker.Library.RECOMMENDED.getValue(), "multiscreen music packs genre");
            }
            // The tracker event is sent only when the entry belongs to a named collection.
            if (entry.getCollectionName() != null) {
                MyTracker.trackEvent("multiscreen music tab",
                        Collections.singletonMap("name", entry.getCollectionName()));
            }
        });
    }

    @Override
    public void hideAddButton() {
        ViewExtensions.fadeOut((AppCompatTextView) findCachedView(R.id.add));
    }

    /**
     * Ignores every status but FINISHED, then hands over the downloaded file exactly as a direct
     * selection does.
     */
    public final void onDownloadFinished(DownloadInfo info) {
        if (info.getStatus() == DownloadInfo.Status.FINISHED) {
            deliverTrackFile(info.getFilePath());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ((ViewPager) findCachedView(R.id.pager)).removeOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ViewPager) findCachedView(R.id.pager)).addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the download observer before the view cache is cleared, matching the register call
        // in onViewCreated.
        App.getDownloadObserver().unregister();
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

    public static final class TabsPagerAdapter extends FragmentPagerAdapter {

        private final EditText searchView;
        private final AudioAddListener addCallback;

        public TabsPagerAdapter(FragmentManager fm, EditText searchView, AudioAddListener addCallback) {
            // Behaviour flag 1 is the androidx mode that resumes only the current page fragment,
            // keeping the off-screen page at a lower lifecycle state.
            super(fm, 1);
            this.searchView = searchView;
            this.addCallback = addCallback;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the remote list and 1 the local list; getCount returns 2, so the
            // default throw only fires for an out-of-range position.
            switch (position) {
                case 0:
                    AudioRemoteFragment remoteFragment = new AudioRemoteFragment();
                    // Both pages share the same add listener, so either one can raise the parent's
                    // add button.
                    remoteFragment.setAddCallback(addCallback);
                    return remoteFragment;
                case 1:
                    AudioLocalFragment localFragment = new AudioLocalFragment();
                    localFragment.bindSearchField(searchView);
                    localFragment.setListener(addCallback);
                    return localFragment;
                default:
                    throw new IllegalArgumentException();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}

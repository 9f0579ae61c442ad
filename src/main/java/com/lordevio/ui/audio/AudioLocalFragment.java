/*
 * Lists audio found on the device by handing AudioBaseFragment an AudioRepository through
 * repository(), and keeps a per-view cache of child views looked up by id.
 */
package com.lordevio.ui.audio;

import android.os.Bundle;
import android.view.View;

import com.lordevio.ui.audio.repository.AudioRepository;
import com.lordevio.ui.audio.repository.AudioSource;
import editor.video.motion.fast.slow.core.annotations.Layout;
import com.lordevio.ui.base.FragmentScreen;

import java.util.HashMap;

import vivi.video.camera.R;

@FragmentScreen
@Layout(layout = R.layout.fragment_audio_recycler)
public final class AudioLocalFragment extends AudioBaseFragment {

    /**
     * Null until onCreate runs, so repository() returns null before then.
     */
    public AudioRepository audioRepository;

    private HashMap viewCache;

    @Override
    public AudioSource repository() {
        return audioRepository;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so requireContext does not throw here.
        audioRepository = new AudioRepository(requireContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache so that views from the destroyed hierarchy are not returned after the
        // view is created again.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    // Caches looked-up views by id until the view is destroyed
    @Override
    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // Keys are autoboxed Integer ids; a stored null counts as a miss and triggers a new
        // lookup.
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Nothing is cached while the fragment has no view, so a later call after
                // onCreateView looks the view up again.
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}

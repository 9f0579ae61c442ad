/*
 * A gallery screen for picking videos. Once storage permission is granted, it shows a grid in one
 * of two modes. When the project type's ordinal is 6, it is multi-select, with a checkbox
 * SelectionManager and a bottom sheet, and it returns a list of Uris. Otherwise a tap returns a
 * single video through the Router. The record button starts a video capture into a public file;
 * that path is kept in cameraResultPath across instance-state saves, and onActivityResult for
 * request 1888 either adds the clip to the selection or tracks it and returns it. Views are found
 * through a lazy id-to-view cache that is cleared in onDestroyView.
 */
package com.lordevio.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.App;
import com.lordevio.ui.base.analytics.Tracker;
import editor.video.motion.fast.slow.core.annotations.Back;
import editor.video.motion.fast.slow.core.annotations.Layout;
import com.lordevio.ui.base.permission.PermissionMessages;
import com.lordevio.ui.common.widget.bottom.LazyBottomSheetView;
import com.lordevio.ui.common.widget.decoration.GridSpacingDecoration;
import com.lordevio.ui.common.widget.toolbar.CircleActionButton;
import com.lordevio.ui.common.widget.toolbar.LazyToolbar;
import com.lordevio.ui.gallery.adapter.GalleryAdapter2;
import com.lordevio.ui.gallery.selection.SelectionManager;
import com.lordevio.ui.gallery.model.MediaItem;
import com.lordevio.ui.gallery.model.MediaType;
import com.lordevio.ui.gallery.widget.GalleryRecyclerView;
import com.lordevio.ui.main.MainBaseFragment;
import com.lordevio.ui.router.Action;
import com.lordevio.ui.router.Project;
import com.lordevio.ui.router.Router;
import com.my.tracker.MyTracker;

import com.lordevio.ui.base.FileScanner;
import com.lordevio.ui.base.EffectMode;
import editor.video.motion.fast.slow.core.storage.Directory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import vivi.video.camera.R;

@Back
@Layout(layout = R.layout.gallery_fragment)
public final class GalleryFragment extends MainBaseFragment {
    /**
     * Set when a capture starts, saved under "camera_result_path", and cleared once a matching
     * result has been handled.
     */
    private String cameraResultPath;
    /**
     * Created only in multi-select mode; it stays null otherwise, so onActivityResult checks for
     * null before selecting.
     */
    private SelectionManager<MediaItem> selector;
    private HashMap<Integer, View> viewCache;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LazyToolbar toolbar = (LazyToolbar) this.findCachedView(R.id.toolbar);

        FragmentActivity activity = requireActivity();
        GalleryRecyclerView gallery = (GalleryRecyclerView) this.findCachedView(R.id.gallery);
        toolbar.attachToActivity(activity, gallery);
        // Restoring the path lets a capture result be handled even if the activity was recreated
        // while the camera app was open.
        this.cameraResultPath = savedInstanceState != null ? savedInstanceState.getString("camera_result_path") : null;
        if (EffectMode.EffectModeState.isActive()) {
            Router router = this.getRouter();
            if (router != null) {
                router.requestPrivacy(this, () -> kotlin.Unit.INSTANCE);
            }

            Router router1 = this.getRouter();
            if (router1 != null) {
                router1.checkPendingAction();
            }
        }

    }

    @Override
    public void saveArguments(Bundle outState) {
        RecyclerView gallery = (GalleryRecyclerView) this.findCachedView(R.id.gallery);
        RecyclerView.LayoutManager layoutManager;
        Parcelable srollPosition;
        // Scroll state is saved only when the gallery and its layout manager exist; otherwise
        // nothing is stored.
        if (gallery != null && (layoutManager = gallery.getLayoutManager()) != null) {
            srollPosition = layoutManager.onSaveInstanceState();
        } else {
            srollPosition = null;
        }
        if (srollPosition != null) {
            // The same key is read back in access$setupGallery.
            outState.putParcelable("state_scroll", srollPosition);
        }

    }

    @Override
    public void restoreArguments(Bundle arguments) {
        int gridCount = this.getResources().getInteger(R.integer.grid_gallery_count);
        RecyclerView gallery = (GalleryRecyclerView) this.findCachedView(R.id.gallery);
        // The column count comes from resources and is also given to the spacing decoration, so
        // the two must agree.
        gallery.setLayoutManager(new GridLayoutManager(this.getContext(), gridCount));
        ((GalleryRecyclerView) this.findCachedView(R.id.gallery)).addItemDecoration(new GridSpacingDecoration(gridCount, com.lordevio.ui.base.Helpers.dpToPx(2), com.lordevio.ui.base.Helpers.dpToPx(2), false));
        LazyToolbar toolbar = (LazyToolbar) this.findCachedView(R.id.toolbar);
        ((CircleActionButton) toolbar.findCachedView(R.id.actionRecord)).setOnClickListener(new CameraClickListener(this));
        // Storage permission is requested with a listener that holds this fragment and the
        // arguments Bundle.
        this.getPermissionDelegate().request(PermissionMessages.Storage, new StorageGrantedListener(this, arguments));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // -1 is Activity.RESULT_OK, and 1888 is the request code passed to
            // startActivityForResult in access$startCameraCapture.
            if (resultCode == -1 && requestCode == 1888) {
                String path = this.cameraResultPath;
                if (path != null) {
                    File file = new File(path);
                    Uri uri = Uri.fromFile(file);
                    FragmentActivity activity = this.getActivity();
                    if (activity != null) {
                        FileScanner.scan(file, activity);
                    }

                    Project project = this.getProject();
                    Action action = project != null ? project.getType() : null;
                    // Ordinal 6 is the same multi-select mode chosen in access$setupGallery, so
                    // the recorded clip joins the selection instead of being returned at once.
                    if (action != null && action.ordinal() == 6) {
                        Context context = this.requireContext();
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        // If the metadata cannot be read, the duration stays 0.
                        long duration = 0L;

                        try {
                            retriever.setDataSource(context, uri);
                            duration = com.lordevio.ui.base.Helpers.longMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
                        } catch (Exception e) {
                            // duration stays 0
                        } finally {
                            retriever.release();
                        }

                        MediaType mediaType = MediaType.Video;
                        MediaItem item = new MediaItem(uri, duration, mediaType);
                        SelectionManager<MediaItem> selector = this.selector;
                        if (selector != null) {
                            selector.select(item);
                        }
                    } else {
                        Tracker.Source source = Tracker.Source.CAMERA;
                        Context context = App.getContext();
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        long duration = 0L;

                        try {
                            retriever.setDataSource(context, uri);
                            duration = com.lordevio.ui.base.Helpers.longMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
                        } catch (Exception e) {
                            // duration stays 0
                        } finally {
                            retriever.release();
                        }

                        Tracker.Length length = Tracker.Length.NONE;
                        // The loop keeps the last Length whose inclusive begin..end range contains
                        // the duration; a duration of 0 keeps NONE.
                        if (duration > 0L) {
                            for (Tracker.Length candidate : Tracker.Length.values()) {
                                if (candidate.getBegin() <= duration && duration <= candidate.getEnd()) {
                                    length = candidate;
                                }
                            }
                        }

                        Map<String, String> params = new LinkedHashMap<>();
                        // Lowercasing uses the English locale, so enum names give the same keys
                        // under any default locale.
                        params.put("source", source.name().toLowerCase(java.util.Locale.ENGLISH));
                        params.put("length", length.name().toLowerCase(java.util.Locale.ENGLISH));
                        MyTracker.trackEvent("get video", params);
                        Router router = this.getRouter();
                        if (router != null) {
                            router.execute(new ReturnVideoCallback(this, uri));
                        }
                    }
                }

                // The path is cleared after any matching OK result, even when it was null and
                // nothing else happened.
                this.cameraResultPath = null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy and must not be handed out for the next
        // one.
        this.clearViewCache();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_result_path", this.cameraResultPath);
    }

    @Override
    public boolean hasBackButton() {
        // In effect mode the back button is always hidden.
        return EffectMode.EffectModeState.isActive() ? false : super.hasBackButton();
    }

    /**
     * Builds the adapter for the mode chosen by type, then restores the saved scroll position, in
     * that order.
     */
    public static final void access$setupGallery(GalleryFragment fragment, Action type, Bundle savedInstanceState) {
        Parcelable scroll = null;
        MediaType mediaType = MediaType.Video;
        // Single-pick mode: item taps go to ItemClickListener, and no selection manager is used.
        if (type.ordinal() != 6) {
            GalleryRecyclerView gallery = (GalleryRecyclerView) fragment.findCachedView(R.id.gallery);
            if (gallery != null) {
                ItemClickListener listener = new ItemClickListener(fragment);
                Context context = gallery.getContext();
                GalleryAdapter2 adapter = new GalleryAdapter2(context, mediaType, null);
                adapter.setItemClickListener(listener);
                gallery.setAdapter(adapter);
            }
        } else {
            // Stored on the fragment so that a later camera result can add its clip to the same
            // selection.
            SelectionManager<MediaItem> selector = new SelectionManager<>(SelectionManager.SelectionMode.CheckBox);
            fragment.selector = selector;
            ((LazyBottomSheetView) fragment.findCachedView(R.id.bottomChoose))
                    .setPreparer(new ChooseListener(fragment, selector));
            selector.setSelectionListener(new SelectionListener(fragment, selector));
            GalleryRecyclerView gallery = (GalleryRecyclerView) fragment.findCachedView(R.id.gallery);
            if (gallery != null) {
                gallery.bindAdapter(mediaType, selector);
            }
        }

        // The saved scroll is restored only after the adapter is set.
        if (savedInstanceState != null) {
            scroll = savedInstanceState.getParcelable("state_scroll");
        }
        if (scroll != null) {
            RecyclerView gallery = (GalleryRecyclerView) fragment.findCachedView(R.id.gallery);
            if (gallery != null) {
                RecyclerView.LayoutManager layoutManager = gallery.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.onRestoreInstanceState(scroll);
                }
            }
        }

    }

    /**
     * Maps each selected item to its Uri, keeping the order; an empty selection returns an empty
     * list.
     */
    public static final void access$returnSelected(GalleryFragment fragment, List selected) {
        ArrayList<Uri> uris = new ArrayList<>(selected.size());
        Iterator iterator = selected.iterator();
        while (iterator.hasNext()) {
            uris.add(((MediaItem) iterator.next()).getUri());
        }

        Router router = fragment.getRouter();
        if (router != null) {
            router.returnResult(fragment, uris);
        }

    }

    public static final void access$startCameraCapture(GalleryFragment fragment) {
        Activity activity = fragment.getActivity();
        String path;
        if (activity != null) {
            Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
            File file = Directory.Public.videoFile();
            Uri uri;
            // From API 24 on, the output is shared as a FileProvider content Uri whose authority
            // is the package name; older versions use a plain file Uri.
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName(), file);
            } else {
                uri = Uri.fromFile(file);
            }

            // "output" is the MediaStore extra that tells the camera app where to write.
            intent.putExtra("output", uri);
            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the
            // shared Uri.
            intent.addFlags(1);
            activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.intent_select)), 1888);
            path = file.getPath();
        } else {
            path = null;
        }

        // A null path here means a later capture result is ignored.
        fragment.cameraResultPath = path;
    }

    /**
     * Measures the duration the same way as the camera branch of onActivityResult but reports the
     * source as gallery; a null Uri skips the read, which leaves the length at NONE.
     */
    public static final void access$trackVideoPicked(GalleryFragment fragment, MediaItem media) {
        try {
            Tracker.Source source = Tracker.Source.GALLERY;
            Context context = App.getContext();
            Uri uri = media.getUri();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            long duration = 0L;
            if (uri != null) {
                try {
                    retriever.setDataSource(context, uri);
                    duration = com.lordevio.ui.base.Helpers.longMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
                } catch (Exception e) {
                    // duration stays 0
                } finally {
                    retriever.release();
                }
            }

            Tracker.Length length = Tracker.Length.NONE;
            if (duration > 0L) {
                for (Tracker.Length candidate : Tracker.Length.values()) {
                    if (candidate.getBegin() <= duration && duration <= candidate.getEnd()) {
                        length = candidate;
                    }
                }
            }

            Map<String, String> params = new LinkedHashMap<>();
            params.put("source", source.name().toLowerCase(java.util.Locale.ENGLISH));
            params.put("length", length.name().toLowerCase(java.util.Locale.ENGLISH));
            MyTracker.trackEvent("get video", params);
            Uri pickedUri = media.getUri();
            Router router = fragment.getRouter();
            if (router != null) {
                router.execute(new ReturnVideoCallback(fragment, pickedUri));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    public static final void access$requestCameraPermission(GalleryFragment fragment) {
        PermissionMessages type = PermissionMessages.Camera;
        PermissionCallback callback = new PermissionCallback(fragment);
        // The PermissionCallback receives this fragment.
        fragment.getPermissionDelegate().request(type, callback);
    }

    @Override
    public void clearViewCache() {
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public View findCachedView(int id) {
        // The cache is created on first use and cleared, not dropped, in clearViewCache.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // Returns null before the view is created or after it is destroyed.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // A missing id stores null, and because get then returns null, the lookup runs again
            // on the next call.
            this.viewCache.put(id, view);
        }

        return view;
    }

    // rethrows checked exceptions (e.g. from MediaMetadataRetriever.release()) unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Result screen shown after processing finishes. onViewCreated resolves the result URI (the
 * project's single source, else its collage image), registers the file with FileScanner, shows it
 * in an image view or a player, resets processing and session state and logs completion. It then
 * wires the action buttons to ActionClickListener and the share buttons to their listeners, and
 * sets up the pro banner and an HTML reminder line. Views are looked up through a per-view cache
 * that onDestroyView clears. The player is paused, resumed and released along with the fragment
 * lifecycle.
 */
package com.lordevio.ui.result;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.lordevio.ui.App;
import com.lordevio.ui.base.analytics.Tracker;
import editor.video.motion.fast.slow.core.annotations.Layout;
import com.lordevio.ui.base.billing.BillingHelper;
import com.lordevio.ui.common.widget.BannerProView;
import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.player.SurfacePlayerView;
import com.lordevio.ui.main.MainBaseFragment;
import com.lordevio.ui.router.Action;
import com.lordevio.ui.router.Project;
import com.lordevio.ui.router.Router;

import com.lordevio.ui.base.analytics.Analytics;
import app.core.common.di.AppComponent;
import com.lordevio.ui.base.FileScanner;
import com.lordevio.ui.base.EffectMode;

import java.io.File;
import java.util.HashMap;

import vivi.video.camera.R;
import vivi.video.camera.R.id;

@Layout(layout = R.layout.v2_fragment_completed)
public final class CompletedFragment extends MainBaseFragment {

    /**
     * Maps view ids to looked-up views; created on first lookup and emptied when the view is
     * destroyed.
     */
    private HashMap viewCache;

    public static final void exit(CompletedFragment fragment) {
        // Hands leaving this screen to the router as an ExitAction built for this fragment.
        fragment.withRouter(new ExitAction(fragment));
    }

    public static final Uri getResultUri(CompletedFragment fragment) {
        // Lets ActionClickListener reach the private URI lookup.
        return fragment.resolveUri();
    }

    /**
     * Prefers the project's single source URI and falls back to the collage image; with no
     * project, or with neither URI, it throws NullPointerException.
     */
    private Uri resolveUri() {
        Project project = this.getProject();
        Uri uri;
        if (project != null) {
            SourceComposite composite = project.resolveSource();
            if (composite != null) {
                uri = composite.getSingleUri();
                if (uri != null) {
                    return uri;
                }
            }
        }
        Project fallbackProject = this.getProject();
        if (fallbackProject != null) {
            uri = fallbackProject.getCollageImageResult();
        } else {
            uri = null;
        }
        if (uri == null) {
            throw new NullPointerException();
        }
        return uri;
    }

    private void updateBanner() {
        // The banner shows only for non-pro users when the effect mode asks for it; otherwise it
        // is hidden.
        if (!BillingHelper.isPro(App.billing(), null, 1) && EffectMode.Companion.showsBanner()) {
            BannerProView banner = (BannerProView) this.findCachedView(id.banner);
            if (banner != null) {
                FileScanner.show(banner);
            }
            ViewGroup bannerGroup = (BannerProView) this.findCachedView(id.banner);
            if (bannerGroup != null) {
                bannerGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Router router = CompletedFragment.this.getRouter();
                        if (router != null) {
                            // Opens the store, tagged with the share source for tracking.
                            router.openStore(Tracker.Source.SHARE.getValue());
                        }
                    }
                });
            }
        } else {
            BannerProView banner = (BannerProView) this.findCachedView(id.banner);
            if (banner != null) {
                FileScanner.hide(banner);
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers the saved file through FileScanner before anything is shown.
        String path = this.resolveUri().getPath();
        if (path != null) {
            FileScanner.scan(new File(path), this.requireContext());
        }
        Uri resultFile = this.resolveUri();
        Project project = this.getProject();
        if (project == null) {
            throw new NullPointerException();
        }

        // A collage result hides the player and play button and shows the image; a video result is
        // bound to the player, which drives the play button.
        if (project.hasCollageImageResult()) {
            FileScanner.hide(this.findCachedView(id.player));
            FileScanner.hide(this.findCachedView(id.play));
            FileScanner.show(this.findCachedView(id.imageResult));
            ((AppCompatImageView) findCachedView(id.imageResult)).setImageURI(resultFile);
        } else {
            ((SurfacePlayerView) findCachedView(id.player)).setPlayButton((ImageView) findCachedView(id.play));
            ((SurfacePlayerView) findCachedView(id.player)).bindSource(new SourceComposite(resultFile));
        }

        ((AppComponent) App.component()).processing().reset();
        // Processing and session state are reset once the result exists, and pro status is
        // recorded for the new session.
        App.session().cleanStart();
        App.session().initPro(BillingHelper.isPro(App.billing(), null, 1));
        Project typeProject = this.getProject();
        if (typeProject == null) {
            throw new NullPointerException();
        }

        Action actionType = typeProject.getType();
        // Completion is logged per action type, except for None.
        if (actionType != Action.None) {
            Analytics.logEvent("type", actionType.name(), "complete");
        }

        // Indexes match the cases in ActionClickListener.
        this.findCachedView(id.newButton).setOnClickListener(new ActionClickListener(0, this));
        this.findCachedView(id.close).setOnClickListener(new ActionClickListener(1, this));
        this.findCachedView(id.buttonSave).setOnClickListener(new ActionClickListener(2, this));
        // Counted only on first creation, so a view rebuilt from saved state does not count the
        // same success twice.
        if (savedInstanceState == null) {
            App.counters().increment("processing_count_successes");
        }

        this.updateBanner();
        Uri result = this.resolveUri();
        Project shareProject = this.getProject();
        if (shareProject == null) {
            throw new NullPointerException();
        }

        Action shareType = shareProject.getType();
        // Each share target gets the same result URI and action type.
        this.findCachedView(id.instagram).setOnClickListener(new InstagramClickListener(this, result, shareType));
        this.findCachedView(id.facebook).setOnClickListener(new FacebookClickListener(this, result, shareType));
        this.findCachedView(id.youtube).setOnClickListener(new YoutubeClickListener(this, result, shareType));
        this.findCachedView(id.more).setOnClickListener(new MoreClickListener(this, result, shareType));
        if (this.getContext() != null) {
            TextView textView;
            // Reminder and copy button are shown for banner or remind modes; the hide check
            // further down runs later, so hidesRemind or silent mode wins when both hold.
            if (EffectMode.Companion.showsBanner() || EffectMode.Companion.showsRemind()) {
                textView = (TextView) this.findCachedView(id.textRemind);
                if (textView != null) {
                    FileScanner.show(textView);
                }

                textView = (TextView) this.findCachedView(id.buttonCopy);
                if (textView != null) {
                    FileScanner.show(textView);
                }
            }

            String remind = this.getResources().getString(R.string.processing_remind);
            StringBuilder remindBuilder = Analytics.newBuilder(remind);
            Context context = this.requireContext();
            Project remindProject = this.getProject();
            if (remindProject == null) {
                throw new NullPointerException();
            }

            Action remindType = remindProject.getType();
            int accentColor = ContextCompat.getColor(context, R.color.accent);
            // Highlighted tag for the action, appended after the reminder text.
            String tag;
            // Picks the action word by enum ordinal: 1 slow, 2 fast, 4 reverse, 5 stop, anything
            // else or null the app name. Reordering the Action enum changes this mapping.
            if (remindType != null) {
                int ordinal = remindType.ordinal();
                if (ordinal == 1) {
                    // Each tag wraps the tag name, a space and the action word in bold markup
                    // coloured with the accent colour.
                    tag = Analytics.joinBuilder(" <b><font color='", accentColor, "'>")
                            .append(context.getString(R.string.tag_name)).append(' ')
                            .append(context.getString(R.string.tag_slow)).append("</font></b>")
                            .toString();
                } else if (ordinal == 2) {
                    tag = Analytics.joinBuilder(" <b><font color='", accentColor, "'>")
                            .append(context.getString(R.string.tag_name)).append(' ')
                            .append(context.getString(R.string.tag_fast)).append("</font></b>")
                            .toString();
                } else if (ordinal == 4) {
                    tag = Analytics.joinBuilder(" <b><font color='", accentColor, "'>")
                            .append(context.getString(R.string.tag_name)).append(' ')
                            .append(context.getString(R.string.tag_reverse)).append("</font></b>")
                            .toString();
                } else if (ordinal == 5) {
                    tag = Analytics.joinBuilder(" <b><font color='", accentColor, "'>")
                            .append(context.getString(R.string.tag_name)).append(' ')
                            .append(context.getString(R.string.tag_stop)).append("</font></b>")
                            .toString();
                } else {
                    tag = Analytics.joinBuilder(" <b><font color='", accentColor, "'>")
                            .append(context.getString(R.string.tag_name)).append(' ')
                            .append(context.getString(R.string.tag_name_app)).append("</font></b>")
                            .toString();
                }
            } else {
                tag = Analytics.joinBuilder(" <b><font color='", accentColor, "'>")
                        .append(context.getString(R.string.tag_name)).append(' ')
                        .append(context.getString(R.string.tag_name_app)).append("</font></b>")
                        .toString();
            }
            String remindText = remindBuilder.append(tag).toString();
            TextView remindView = (TextView) this.findCachedView(id.textRemind);
            if (remindView != null) {
                // Legacy HTML parsing turns the bold and font markup into spans.
                remindView.setText(androidx.core.text.HtmlCompat.fromHtml(remindText, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            }

            TextView copyView = (TextView) this.findCachedView(id.buttonCopy);
            if (copyView != null) {
                copyView.setOnClickListener(new CopyClickListener(this));
            }

            // Runs after the text is set, so hidden views still hold the current reminder.
            if (EffectMode.Companion.hidesRemind() || EffectMode.Companion.isSilent()) {
                textView = (TextView) this.findCachedView(id.textRemind);
                if (textView != null) {
                    FileScanner.hide(textView);
                }

                textView = (TextView) this.findCachedView(id.buttonCopy);
                if (textView != null) {
                    FileScanner.hide(textView);
                }
            }
        }

        // For pro users updateBanner runs again and hides the banner.
        if (BillingHelper.isPro(App.billing(), null, 1)) {
            this.updateBanner();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        ((SurfacePlayerView) findCachedView(id.player)).release();
        // The player is released first, while its view still exists; the cache is cleared
        // afterwards so stale views are not returned for the next view.
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            // Before the view exists or after it is gone, this returns null and caches nothing.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            // A missing id is cached as null, so the next call looks it up again.
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onPause() {
        ((SurfacePlayerView) findCachedView(id.player)).pause();
        // The player is paused before the fragment itself pauses, and resumed only after it
        // resumes.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((SurfacePlayerView) findCachedView(id.player)).resume();
    }

    @Override
    public String getScreenName(){
        return "";
    }
}

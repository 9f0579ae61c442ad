/*
 * A processing screen that shows a random animated icon and maps presenter progress onto a bar. A
 * back press opens a WarningDialog aimed at this fragment. Confirming it calls presenter.cancel,
 * and requestCancel then closes the fragment through the router in a posted action. Success
 * dismisses any warning and asks the router to show the result. A codec shut-down error swaps the
 * progress UI for a retry message and button, while other errors show a toast and close. Debug
 * builds also log the project type and its data.
 */
package com.lordevio.ui.processing;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.lordevio.core.ffmpeg.entity.FfmpegError;
import com.lordevio.ui.dialog.warning.WarningDialog;
import com.lordevio.ui.processing.widget.ProgressView;
import com.lordevio.ui.router.BackPressHandler;
import com.lordevio.ui.router.Project;
import com.lordevio.ui.router.Router;
import com.google.android.material.button.MaterialButton;

import com.lordevio.ui.base.Logger;
import editor.video.motion.fast.slow.core.storage.Directory;
import com.lordevio.ui.base.FileScanner;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import editor.video.motion.fast.slow.BuildConfig;

import vivi.video.camera.R;

@editor.video.motion.fast.slow.core.annotations.Back
@editor.video.motion.fast.slow.core.annotations.Layout(layout = R.layout.v2_fragment_processing)
public class ProcessingFragment extends ExecuteFragment implements WarningDialog.WarningDialogListener, BackPressHandler {
    /**
     * This class's own view cache, kept apart from the caches in its superclasses.
     */
    private HashMap cachedViews2;
    /**
     * The last dialog shown by onBackPressed, or null if there was no activity. It is kept so
     * success or error can dismiss it.
     */
    private WarningDialog warningDialog;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Object obj;
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // Runs after super, so the presenter is already attached. Glide loads the chosen drawable
        // id into the gif view.
        Glide.with(requireContext()).load(pickRandomIcon()).into((AppCompatImageView) findCachedView(R.id.gif));
        Project project = getProject();
        if (project != null && BuildConfig.DEBUG) {
            Intrinsics.checkParameterIsNotNull(project, "project");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Processing: ");
            stringBuilder.append(project.getType().name());
            Logger.log(stringBuilder.toString());
            // The type's ordinal decides which part of the project is logged. Ordinals not listed
            // log an empty string.
            switch (project.getType().ordinal()) {
                case 3:
                    obj = project.getSources();
                    break;
                case 4:
                    obj = project.getSpeedProcessing();
                    break;
                case 1:
                    obj = project.resolveSource();
                    break;
                case 5:
                    obj = project.resolveSource();
                    break;
                case 6:
                    obj = project.getCutProcessing();
                    break;
                case 8:
                    obj = project.getToolsProcessing();
                    break;
                case 7:
                    obj = Directory.Stop.path();
                    break;
                default:
                    obj = "";
                    break;
            }
            Logger.log("Processing Data:");
            StringBuilder dataBuilder = new StringBuilder();
            // A null value is logged as the text "null".
            dataBuilder.append(obj);
            dataBuilder.append("");
            Logger.log(dataBuilder.toString());
        }
    }

    @Override
    public void onProgress(int percent, int part, int parts) {
        // Expects the progress bar in the layout, because the view is used without a null check.
        ProgressView progressView = (ProgressView) findCachedView(R.id.progressBar);
        if (parts >= 2) {
            // Maps the current part's percentage onto the progress of all parts.
            double d = (double) 100;
            double partShare = d / ((double) parts);
            // Example: with 3 parts, 50 percent of part 1 gives 0.5 * 33.33 + 0 = 16.67, truncated
            // to 16. 100 percent of part 3 gives 33.33 + 66.67 = 100.
            percent = (int) ((((double) percent) / d) * partShare + (((double) part) - 1.0d) * partShare);
        }
        progressView.setProgress(((float) percent) / 100.0f);
    }

    @Override
    public void onError(int errorCode) {
        // A codec shut-down keeps the screen open for a retry instead of leaving. The icon, title
        // and bar are hidden, and the retry message is shown.
        if (errorCode == FfmpegError.CODEC_SHUT_DOWN.getCode()) {
            FileScanner.hide((AppCompatImageView) findCachedView(R.id.gif));
            FileScanner.hide((TextView) findCachedView(vivi.video.camera.R.id.title));
            FileScanner.hide((ProgressView) findCachedView(R.id.progressBar));
            FileScanner.show((TextView) findCachedView(R.id.retryMessage));
            MaterialButton materialButton = (MaterialButton) findCachedView(R.id.retry);
            Intrinsics.checkExpressionValueIsNotNull(materialButton, "retry");
            // The retry button is revealed with a 3000 argument. Clicks then go to a
            // RetryClickListener built with this fragment.
            FileScanner.reveal(materialButton, 3000L);
            ((MaterialButton) findCachedView(R.id.retry)).setOnClickListener(new RetryClickListener(this));
            return;
        }
        // Any open cancel warning is dismissed before the screen is closed.
        WarningDialog warningDialog = this.warningDialog;
        if (warningDialog != null) {
            warningDialog.dismiss();
        }
        // This overload of makeText takes a string resource id, so errorCode is used as the
        // resource id of the message.
        Toast.makeText(getContext(), errorCode, Toast.LENGTH_LONG).show();
        Router router = getRouter();
        if (router != null) {
            router.close(this);
        }
    }

    /**
     * Yes in the cancel warning stops the command; the presenter then asks to leave.
     */
    @Override
    public void onConfirm() {
        // presenter is set by injection in ExecuteFragment. Here it is called directly, with no
        // null check.
        presenter.cancel();
    }

    /**
     * The close is handed to postAction instead of being called right away. The router then closes
     * this fragment, or does nothing if there is no router.
     */
    @Override
    public void requestCancel() {
        final class CancelAction extends Lambda<Unit> implements Function0<Unit> {
            CancelAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                Router router = ProcessingFragment.this.getRouter();
                if (router != null) {
                    router.close(ProcessingFragment.this);
                }
                return Unit.INSTANCE;
            }
        }
        postAction(new CancelAction());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cachedViews2;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View findCachedView(int i) {
        if (this.cachedViews2 == null) {
            this.cachedViews2 = new HashMap();
        }
        View view = (View) this.cachedViews2.get(i);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this.cachedViews2.put(i, view);
        }
        return view;
    }

    @Override
    public boolean onBackPressed() {
        WarningDialog warningDialog;
        androidx.fragment.app.FragmentActivity activity = getActivity();
        // With no activity no dialog is shown, and the stored dialog becomes null.
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "target.activity ?: return null");
            warningDialog = new WarningDialog();
            // setTargetFragment links the dialog to this fragment, which implements its listener.
            warningDialog.setTargetFragment(this, 0);
            warningDialog.show(activity.getSupportFragmentManager(), WarningDialog.class.getName());
        } else {
            warningDialog = null;
        }
        // Each back press replaces the stored dialog, so only the latest one can be dismissed
        // later.
        this.warningDialog = warningDialog;
        // Always true, so a back press never leaves the screen directly. Leaving goes through the
        // dialog and cancel path.
        return true;
    }

    @Override
    public void onSuccess(String str) {
        // Any open cancel warning is dismissed before the router shows the result for the output
        // str.
        WarningDialog warningDialog = this.warningDialog;
        if (warningDialog != null) {
            warningDialog.dismiss();
        }
        Router router = getRouter();
        if (router != null) {
            router.showResult(this, str);
        }
    }
}

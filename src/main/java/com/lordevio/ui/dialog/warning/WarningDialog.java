/*
 * Shows a yes/no confirmation with a close icon. onViewCreated gives each of the three views a
 * WarningDialogClickListener: code 0 for yes, 1 for no and 2 for close. Only yes notifies the
 * target fragment, through WarningDialogListener.onConfirm, and all three dismiss the dialog.
 * Views come from an id cache that is emptied when the view is destroyed.
 */
package com.lordevio.ui.dialog.warning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordevio.ui.dialog.BaseDialog;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

public final class WarningDialog extends BaseDialog {
    private HashMap viewCache;

    /**
     * The target fragment implements this to learn that the user confirmed. The click listener
     * finds it through getTargetFragment.
     */
    public interface WarningDialogListener {
        void onConfirm();
    }

    @Override // com.lordevio.ui.dialog.BaseDialog
    public void clearViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks each view up once and keeps it by id.
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        // Returns null before the view is created or after it is destroyed, and caches nothing in
        // that case.
        if (rootView == null) {
            return null;
        }
        // A null result is stored, but since only non-null hits return early, the id is searched
        // again on the next call.
        View foundView = rootView.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), foundView);
        return foundView;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        // Emptying the cache keeps views from the destroyed layout from being reused.
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // onViewCreated casts the yes and no views to TextView and the close view to ImageView, so
        // the layout must give them those types.
        return layoutInflater.inflate(R.layout.v2_warning_dialog_fragment, viewGroup);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        ((TextView) findCachedViewById(R.id.yes)).setOnClickListener(new WarningDialogClickListener(0, this));
        ((TextView) findCachedViewById(R.id.no)).setOnClickListener(new WarningDialogClickListener(1, this));
        ((ImageView) findCachedViewById(R.id.close)).setOnClickListener(new WarningDialogClickListener(2, this));
    }
}

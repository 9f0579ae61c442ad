/*
 * Grid of projects whose column count comes from an integer resource; the same count goes to the
 * spacing decoration so the gaps line up with the columns, and both spacing arguments read the
 * vertical projects spacing dimension.
 */
package com.lordevio.v3.project.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.common.widget.decoration.GridSpacingDecoration;

public final class ProjectsRecyclerView extends RecyclerView {

    public ProjectsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        int integer = getResources().getInteger(vivi.video.camera.R.integer.grid_gallery_count);
        setLayoutManager(new GridLayoutManager(context, integer));
        addItemDecoration(new GridSpacingDecoration(integer, com.lordevio.ui.base.Helpers.dimenPx(context, vivi.video.camera.R.dimen.projects_spacing_vertical), com.lordevio.ui.base.Helpers.dimenPx(context, vivi.video.camera.R.dimen.projects_spacing_vertical)));
    }
}

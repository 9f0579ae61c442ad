/*
 * Shows CollageGalleryFragment inside a frame layout. The fragment checks for this host to allow a
 * single selection, hide the loop toggle and read its limit extra.
 */
package com.lordevio.ui.collage;

import android.os.Bundle;
import android.view.MenuItem;

import com.lordevio.ui.base.BaseActivity;

import vivi.video.camera.R;

public final class CollageMoreGalleryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        BaseActivity.replaceFragment$default(this, new CollageGalleryFragment(), null, 2, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar Up button counts as a back press; any other item goes to the base class.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }
}

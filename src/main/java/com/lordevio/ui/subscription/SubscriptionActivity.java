/*
 * Hosts the subscription screen by showing a new SubscriptionFragment in a frame layout, passing
 * on only the tracker bundle stored under Tracker.KEY in the launching intent's extras; the
 * toolbar home button acts as back.
 */
package com.lordevio.ui.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lordevio.ui.base.BaseActivity;
import com.lordevio.ui.base.analytics.Tracker;

import vivi.video.camera.R;

public final class SubscriptionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.lordevio.ui.base.ActivitySetup.init(this);
        setContentView(R.layout.activity_frame);

        final Intent intent = getIntent();
        // A missing intent, missing extras or missing tracker bundle each leave data null.
        final Bundle extras = intent != null ? intent.getExtras() : null;
        final Bundle data = extras != null ? extras.getBundle(Tracker.KEY) : null;

        final Fragment fragment = new SubscriptionFragment();
        final Bundle arguments = new Bundle();
        // A null bundle is still stored, and the fragment then finds no tracker data and skips its
        // tracking and wiring.
        arguments.putBundle(Tracker.KEY, data);
        fragment.setArguments(arguments);
        // Shows the fragment using the default value of the second parameter
        BaseActivity.replaceFragment$default(this, fragment, null, 2, null);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

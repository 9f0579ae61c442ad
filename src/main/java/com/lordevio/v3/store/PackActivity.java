/*
 * Opens a filter or font pack screen: the Launcher packs the pack kind, its ordinal and a tracker
 * bundle into an Intent, and onCreate reads them back to build the matching pack fragment. Most
 * Router2 requests that reach this activity do nothing here. Subscription requests start the
 * subscription screen, and gallery requests add a picker whose choice is stored in selectedItem.
 * The privacy and main-screen requests fall through to the interface's default behaviour.
 */
package com.lordevio.v3.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lordevio.ui.base.ActivitySetup;

import com.lordevio.core.items.FilterPack;
import com.lordevio.core.items.FontPack;
import com.lordevio.core.items.ItemPack;
import com.lordevio.ui.base.BaseActivity;
import com.lordevio.ui.gallery.model.MediaItem;
import com.lordevio.ui.router.Action;
import com.lordevio.ui.router.Project;
import com.lordevio.ui.router.Router;
import com.lordevio.ui.router.Router2;
import com.lordevio.ui.subscription.SubscriptionActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import vivi.video.camera.R;

/**
 * Implements Router2 itself, so the router built in the constructor can route its requests back
 * into this activity.
 */
public final class PackActivity extends BaseActivity implements Router2 {

    public static final Launcher launcher = new Launcher();
    /**
     * Stays null until the gallery opened by openGallery reports a pick.
     */
    private MediaItem selectedItem;
    /**
     * Created once per activity, with this activity passed as both constructor arguments.
     */
    private final Router router;

    /**
     * The private constructor leaves the static launcher field as the only instance.
     */
    public static final class Launcher {
        private Launcher() {
        }

        /**
         * The extras written here ("type", "pack", "tracker_data") are exactly the keys onCreate
         * reads back.
         */
        public final void start(Activity activity, ItemPack<?> itemPack, Bundle bundle) {
            Intent intent = new Intent(activity, PackActivity.class);
            // Packs are told apart by their runtime class, and only the ordinal crosses the
            // Intent, so the fragment rebuilds the pack from that number.
            if (itemPack instanceof FilterPack) {
                intent.putExtra("type", "filter_pack");
                intent.putExtra("pack", itemPack.getOrdinal());
            } else if (itemPack instanceof FontPack) {
                intent.putExtra("type", "font_pack");
                intent.putExtra("pack", itemPack.getOrdinal());
            } else {
                // Any pack that is neither a FilterPack nor a FontPack fails here, before an
                // activity is started.
                throw new IllegalArgumentException("Not implement yet");
            }
            // A null bundle is stored as is, and onCreate then skips forwarding it to the
            // fragment.
            intent.putExtra("tracker_data", bundle);
            activity.startActivity(intent);
        }
    }

    public PackActivity() {
        this.router = new Router(this, this);
    }

    public final Router getRouter() {
        return this.router;
    }

    public final MediaItem getSelectedItem() {
        return this.selectedItem;
    }

    public final void setSelectedItem(MediaItem mediaItem) {
        this.selectedItem = mediaItem;
    }

    @Override
    public void openAction(Project project, Action action) {
    }

    @Override
    public void openEditor(Project project) {
    }

    @Override
    public void openPreview(Project project) {
    }

    @Override
    public boolean isScreenOpened(String str) {
        return false;
    }

    @Override
    public void openShare(Project project) {
    }

    @Override
    public void openTrim(Project project) {
    }

    @Override
    public void openSpeed(Project project) {
    }

    @Override
    public void openMusic(Project project) {
    }

    @Override
    public void openFilters(Project project) {
    }

    @Override
    public void openText(Project project) {
    }

    @Override
    public void openCrop(Project project) {
    }

    @Override
    public void openReverse(Project project) {
    }

    @Override
    public void openResult(Project project) {
    }

    @Override
    public void showPrivacy() {
        // Defers to the Router2 default implementation, as do requestPrivacy and openMain.
        Router2.super.showPrivacy();
    }

    @Override
    public void requestPrivacy(Fragment fragment, Function0<Unit> callback) {
        Router2.super.requestPrivacy(fragment, callback);
    }

    @Override
    public void openMain() {
        Router2.super.openMain();
    }

    @Override
    public void showDialog(DialogFragment dialog) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivitySetup.init(this);
        setContentView(R.layout.activity_frame);
        Intent intent = getIntent();
        Bundle extras;
        String str = "filter_pack";
        // With no intent, no extras or no "type" key, the screen falls back to "filter_pack".
        String string = (intent == null || (extras = intent.getExtras()) == null) ? str : extras.getString("type", str);
        Intent intent2 = getIntent();
        Bundle extras2;
        // A missing ordinal reads as 0, which selects the first pack.
        int i2 = (intent2 == null || (extras2 = intent2.getExtras()) == null) ? 0 : extras2.getInt("pack");
        Intent intent3 = getIntent();
        Bundle extras3;
        Fragment fragment = null;
        Bundle bundle2 = (intent3 == null || (extras3 = intent3.getExtras()) == null) ? null : extras3.getBundle("tracker_data");
        // The hash comparison only narrows the choice, and equals confirms it. An unknown type
        // leaves fragment null and reaches the exception below.
        int hashCode = string.hashCode();
        if (hashCode != -1540003831) {
            if (hashCode == -890062208 && string.equals("filter_pack")) {
                fragment = new FilterPackFragment();
            }
        } else if (string.equals("font_pack")) {
            fragment = new FontPackFragment();
        }
        if (fragment != null) {
            // The fragment receives its own arguments bundle rather than the activity's extras,
            // and it only carries "tracker_data" when one was sent.
            Bundle bundle3 = new Bundle();
            bundle3.putInt("pack", i2);
            if (bundle2 != null) {
                bundle3.putBundle("tracker_data", bundle2);
            }
            fragment.setArguments(bundle3);
            // Hands the fragment to BaseActivity to replace whatever the frame currently shows.
            BaseActivity.replaceFragment$default(this, fragment, null, 2, null);
            return;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow is handled like a back press, and every other menu item goes to
        // the default handling.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void openSubscription(Bundle bundle) {
        // Passes the caller's tracker bundle on under the same "tracker_data" key used for pack
        // screens.
        Intent intent = new Intent(this, SubscriptionActivity.class);
        intent.putExtra("tracker_data", bundle);
        startActivity(intent);
    }

    @Override
    public void openPack(ItemPack<?> itemPack, Bundle bundle) {
    }

    @Override
    public void openGallery() {
        // The picked item is remembered and the gallery is closed again
        addFragment(new StoreGalleryFragment(mediaItem -> {
            // Going back after storing the pick removes the picker again, which leaves the pack
            // fragment showing the result of getSelectedItem.
            PackActivity.this.setSelectedItem(mediaItem);
            PackActivity.this.onBackPressed();
            return Unit.INSTANCE;
        }));
    }

    @Override
    public void selectTab(int i) {
    }
}

/*
 * Host activity for the app's navigation contract. Most open* methods create a screen fragment,
 * attach the Project through setProject and swap it in with replaceFragment. Subscriptions, packs
 * and the extra collage picker run as separate activities instead. A back press goes first to the
 * current fragment if it can handle it, then to the Router. On a fresh start, onCreate updates the
 * launch statistics and opens the main navigation unless the launch intent was handled as a deep
 * link.
 */
package com.lordevio.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lordevio.core.items.FilterPack;
import com.lordevio.core.items.FontPack;
import com.lordevio.core.items.ItemPack;
import com.lordevio.ui.App;
import com.lordevio.ui.base.BaseActivity;
import com.lordevio.ui.base.data.preferences.BasePreferences;
import com.lordevio.ui.base.data.preferences.Preferences;
import com.lordevio.ui.collage.CollageFragment;
import com.lordevio.ui.collage.CollageGalleryFragment;
import com.lordevio.ui.collage.CollageMoreGalleryActivity;
import com.lordevio.ui.cut.CutFragment;
import com.lordevio.ui.gallery.GalleryFragment;
import com.lordevio.ui.launch.LaunchConfig;
import com.lordevio.ui.launch.LaunchHelper;
import com.lordevio.ui.merge.MergeFragment;
import com.lordevio.ui.processing.AdProcessingFragment;
import com.lordevio.ui.processing.ProcessingFragment;
import com.lordevio.ui.result.CompletedFragment;
import com.lordevio.ui.router.Action;
import com.lordevio.ui.router.BackPressHandler;
import com.lordevio.ui.router.Project;
import com.lordevio.ui.router.Router;
import com.lordevio.ui.router.Router2;
import com.lordevio.ui.speed.SpeedFragment;
import com.lordevio.ui.stopmo.StopMotionFragment;
import com.lordevio.ui.stopmo.StopMotionGalleryFragment;
import com.lordevio.ui.subscription.SubscriptionActivity;
import com.lordevio.ui.tools.ToolsFragment;
import com.lordevio.v3.main.MainNavHostFragment;
import com.lordevio.v3.store.PackActivity;
import com.my.tracker.MyTracker;

import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lib.app.core.analytics.ActionTracker;
import editor.video.motion.fast.slow.core.utils.CalendarUtils;
import com.lordevio.ui.base.EffectMode;
import com.lordevio.ui.base.ActivitySetup;

import vivi.video.camera.R;

public final class MainActivity extends BaseActivity implements Router2 {

	private final Router router;

	public MainActivity() {
		router = new Router(this, this);
	}

	@Override
	public void showFragment(Fragment fragment, Function0<Unit> onError) {
		Router2.super.showFragment(fragment, onError);
	}

	@Override
	public void openMerge(Project project) {
		// The other screen-opening methods follow this same pattern, and setProject gives the new
		// fragment an arguments bundle holding the Project.
		MainBaseFragment fragment = new MergeFragment();
		fragment.setProject(project);
		replaceFragment(fragment);
	}

	@Override
	public void openByAction(Project project, Action type) {
		ActionTracker.instance.onActionStarted();
		if ((project != null ? project.getSources() : null) != null) {
			// Keeps the chosen sources and only switches the action type
			Project copy = Project.copy$default(project, project.getSources(), null, null, null, null, null, null, null,
					null, null, null, null, type, null, null, 28670);
			MainBaseFragment fragment = new CutFragment();
			fragment.setProject(copy);
			replaceFragment(fragment);
		} else {
			// Without sources, a blank Project that carries only the action type starts a picker.
			// The Action constant at ordinal 5 opens StopMotionFragment, ordinal 7 opens
			// CollageGalleryFragment, and any other opens GalleryFragment.
			Project newProject = new Project(null, null, null, null, null, null, null, null, null, null, null, null,
					type, null, null, 28671);
			int ordinal = type.ordinal();
			if (ordinal != 5) {
				if (ordinal != 7) {
					MainBaseFragment fragment = new GalleryFragment();
					fragment.setProject(newProject);
					replaceFragment(fragment);
				} else {
					MainBaseFragment fragment = new CollageGalleryFragment();
					fragment.setProject(newProject);
					replaceFragment(fragment);
				}
			} else {
				MainBaseFragment fragment = new StopMotionFragment();
				fragment.setProject(newProject);
				replaceFragment(fragment);
			}
		}
	}

	@Override
	public void openCollage(Project project) {
		MainBaseFragment fragment = new CollageFragment();
		fragment.setProject(project);
		replaceFragment(fragment);
	}

	@Override
	public boolean hasFragment(String className) {
		return getSupportFragmentManager().findFragmentByTag(className) != null;
	}

	@Override
	public void openCompleted(Project project) {
		MainBaseFragment fragment = new CompletedFragment();
		fragment.setProject(project);
		replaceFragment(fragment);
	}

	@Override
	public void onEmpty() {

	}

	@Override
	public void openStopMotionGallery(Project project) {
		MainBaseFragment fragment = new StopMotionGalleryFragment();
		fragment.setProject(project);
		replaceFragment(fragment);
	}

	@Override
	public void openGallery(Project project) {
		MainBaseFragment fragment = new GalleryFragment();
		fragment.setProject(project);
		replaceFragment(fragment);
	}

	@Override
	public void openTools(Project project) {
		MainBaseFragment fragment = new ToolsFragment();
		fragment.setProject(project);
		replaceFragment(fragment);
	}

	public final Router getRouter() {
		return router;
	}

	@Override
	public void openCollageMoreGallery(int maxSelect) {
		Intent intent = new Intent(this, CollageMoreGalleryActivity.class);
		intent.putExtra("KEY_MAX_SELECT", maxSelect);
		startActivityForResult(intent, 9483);
	}

	@Override
	public void showDialog(DialogFragment dialog) {
		Fragment parent = getCurrentFragment();
		FragmentManager fragmentManager;
		// Dialogs attach to the current fragment's child manager so they belong to that screen.
		// The activity's own manager is used when no fragment is shown.
		if (parent == null || (fragmentManager = parent.getChildFragmentManager()) == null) {
			fragmentManager = getSupportFragmentManager();
		}
		// The dialog's class name serves as its tag, which is how the lookup below finds an
		// earlier dialog of the same class.
		String name = dialog.getClass().getName();
		// Drop a previously shown instance of the same dialog before showing it again
		Fragment previous = fragmentManager.findFragmentByTag(name);
		if (previous != null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove(previous);
			transaction.commit();
		}
		dialog.show(fragmentManager, name);
	}

	@Override
	public void openCut(Project project) {
		MainBaseFragment fragment = new CutFragment();
		fragment.setProject(project);
		replaceFragment(fragment);
	}

	@Override
	public void onRateApp() {
		Router2.super.onRateApp();
	}

	@Override
	public void openSpeed(Project project) {
		MainBaseFragment fragment = new SpeedFragment();
		fragment.setProject(project);
		replaceFragment(fragment);
	}

	@Override
	public void onBackPressed() {
		// A fragment implementing BackPressHandler gets the first say, and a false return hands
		// the press to the default handling. Other fragments go to the Router, and the default
		// behaviour runs only when the Router does not consume the press.
		Fragment current = getCurrentFragment();
		if (current == null) {
			super.onBackPressed();
			return;
		}
		if (current instanceof BackPressHandler) {
			if (!((BackPressHandler) current).onBackPressed()) {
				super.onBackPressed();
			}
			return;
		}
		if (!router.handleBack(current)) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		ActivitySetup.init(this);
		setContentView(R.layout.v2_activity_main);
		// EffectMode.instance must already exist here; if it is null, startup aborts with a
		// NullPointerException.
		if (EffectMode.instance == null) {
			throw null;
		}
		// The deep link is handled before the saved-state check, so it runs on every creation,
		// including recreation. Its result only matters on a fresh start.
		boolean deepLinkWorked = router.handleDeepLink(getIntent());
		LaunchConfig.Companion launchConfig = LaunchConfig.Companion;
		LaunchHelper.instance.attach(this);
		// Statistics and the first screen are set up only on a fresh start; after recreation the
		// framework restores the fragment stack.
		if (savedState == null) {
			BasePreferences preferences = App.getPreferences();
			preferences.increment("count_launches");
			long currentTimeMillis = System.currentTimeMillis();
			long lastLaunch = BasePreferences.getLong$default(preferences, "date_last_launch", 0L, 2, null);
			// A stored value of 0 means there was no earlier launch, so the first launch records
			// the date and counts one active day.
			if (lastLaunch != 0L) {
				CalendarUtils dateHelper = CalendarUtils.INSTANCE;
				Date date = new Date(lastLaunch);
				// Compares calendar dates in the device's default time zone, not elapsed time. A
				// launch at 23:50 followed by one at 00:10 counts a new active day, while launches
				// at 01:00 and 21:00 on the same date do not.
				Calendar calendar = Calendar.getInstance();
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				int month = calendar.get(Calendar.MONTH);
				int year = calendar.get(Calendar.YEAR);
				calendar.setTime(date);
				int lastDay = calendar.get(Calendar.DAY_OF_MONTH);
				int lastMonth = calendar.get(Calendar.MONTH);
				int lastYear = calendar.get(Calendar.YEAR);
				// Count a new active day only when the last launch was on another date
				if (!(day == lastDay && month == lastMonth && year == lastYear)) {
					preferences.putLong("date_last_launch", currentTimeMillis);
					preferences.increment("count_active_days");
				}
			} else {
				preferences.putLong("date_last_launch", currentTimeMillis);
				preferences.increment("count_active_days");
			}
			App.getSessionPreferences().putBoolean("showed_in_launch", false);
			Preferences launchPreferences = App.getPreferences();
			if (launchPreferences == null) {
				throw null;
			}
			// count_launches was just incremented, so a value of 1 means this is the first
			// recorded launch.
			if (BasePreferences.getInt$default(launchPreferences, "count_launches", 0, 2, null) == 1) {
				App.getPreferences().putBoolean("is_first_install_april_2021", true);
				MyTracker.trackEvent("launch first time");
			}
			MyTracker.trackEvent("session start");
			// A handled deep link has already chosen the first screen, so the main navigation
			// opens only when there was none.
			if (!deepLinkWorked) {
				openMainNav(null);
			}
		}
	}

	// What this activity starts for its screens (the collage's cells, 9483) comes back to the current one.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Fragment current = getCurrentFragment();
		if (current != null) {
			current.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		// The toolbar's home/up button behaves exactly like a back press.
		if (item.getItemId() != android.R.id.home) {
			handled = super.onOptionsItemSelected(item);
		} else {
			onBackPressed();
			handled = true;
		}
		return handled;
	}

	@Override
	public void openMainNav(Project project) {
		// When single-effect mode is off, the full navigation host opens. Otherwise every mode
		// flag that is true calls openByAction, in the order checked below, and slow motion and
		// fast motion both map to Action.SlowFast.
		if (!EffectMode.instance.isSingleEffect()) {
			MainBaseFragment fragment = new MainNavHostFragment();
			fragment.setProject(project);
			replaceFragment(fragment);
		} else {
			if (EffectMode.instance.isStopMotion()) {
				openByAction(project, Action.StopMotion);
			}
			if (EffectMode.instance.isSlowMotion()) {
				openByAction(project, Action.SlowFast);
			}
			if (EffectMode.instance.isReverse()) {
				openByAction(project, Action.Reverse);
			}
			if (EffectMode.instance.isFastMotion()) {
				openByAction(project, Action.SlowFast);
			}
			if (EffectMode.instance.isMusic()) {
				openByAction(project, Action.Music);
			}
			if (EffectMode.instance.isCollage()) {
				openByAction(project, Action.Collage);
			}
		}
	}

	@Override
	public void openAdProcessing(Project project) {
		MainBaseFragment fragment = new AdProcessingFragment();
		fragment.setProject(project);
		replaceFragment(fragment);
	}

	@Override
	public void openSubscription(Bundle bundle) {
		Intent intent = new Intent(this, SubscriptionActivity.class);
		intent.putExtra("tracker_data", bundle);
		startActivity(intent);
	}

	@Override
	public void onPremiumCheck() {
		Router2.super.onPremiumCheck();
	}

	@Override
	public void openProcessing(Project project) {
		MainBaseFragment fragment = new ProcessingFragment();
		fragment.setProject(project);
		replaceFragment(fragment);
	}

	@Override
	public void openPack(ItemPack<?> pack, Bundle bundle) {
		Intent intent = new Intent(this, PackActivity.class);
		// Only filter and font packs are supported, and each sends a type string plus the pack's
		// ordinal. Any other pack type throws IllegalArgumentException.
		if (pack instanceof FilterPack) {
			intent.putExtra("type", "filter_pack");
			intent.putExtra("pack", pack.getOrdinal());
		} else {
			if (!(pack instanceof FontPack)) {
				throw new IllegalArgumentException("Not implement yet");
			}
			intent.putExtra("type", "font_pack");
			intent.putExtra("pack", pack.getOrdinal());
		}
		intent.putExtra("tracker_data", bundle);
		startActivity(intent);
	}
}

/*
 * Builds the main editing screen: effect buttons start video picking for a chosen Action, a
 * feature list opens either the subscription screen or a store pack, and a button navigates to the
 * store. All wiring happens in restoreArguments. It also hands the router a privacy request
 * carrying a once-per-key subscription prompt, and it lets the router run a pending action when no
 * privacy request is outstanding. Views are looked up through findCachedView, a per-fragment map
 * from resource id to view that onDestroyView empties. Project state is not kept here but
 * forwarded to a parent MainBaseFragment.
 */
package com.lordevio.v3.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.core.items.Feature;
import com.lordevio.core.items.ItemPack;
import com.lordevio.ui.App;
import com.lordevio.ui.base.EffectMode;
import com.lordevio.ui.base.analytics.Tracker;
import editor.video.motion.fast.slow.core.annotations.Layout;
import com.lordevio.ui.base.data.preferences.Preferences;
import com.lordevio.ui.main.MainBaseFragment;
import com.lordevio.ui.router.Action;
import com.lordevio.ui.router.Project;
import com.lordevio.ui.router.Router;
import com.lordevio.v3.main.widget.FeatureAdapter;
import com.lordevio.v3.main.widget.MainRecyclerView;
import com.lordevio.v3.store.PackActivity;
import com.google.android.material.button.MaterialButton;
import com.my.tracker.MyTracker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import vivi.video.camera.R;

@Layout(layout = R.layout.main_fragment)
public final class MainFragment extends MainBaseFragment {

	/**
	 * Wires every control of the layout and needs getView() to be non-null, since findCachedView
	 * returns null without a root view and the setOnClickListener calls would then fail.
	 */
	@Override
	public void restoreArguments(Bundle savedInstanceState) {
		((TextView) findCachedView(R.id.speed)).setOnClickListener(view -> chooseEffect(MainFragment.this, Action.SlowFast));
		((TextView) findCachedView(R.id.collage)).setOnClickListener(view -> chooseEffect(MainFragment.this, Action.Collage));
		((TextView) findCachedView(R.id.reverse)).setOnClickListener(view -> chooseEffect(MainFragment.this, Action.Reverse));
		((TextView) findCachedView(R.id.stop)).setOnClickListener(view -> chooseEffect(MainFragment.this, Action.StopMotion));
		((TextView) findCachedView(R.id.merge)).setOnClickListener(view -> chooseEffect(MainFragment.this, Action.Merge));

		// The list holds every Feature constant in declaration order, as a fixed-size view over
		// the values array.
		List<Feature> items = Arrays.asList(Feature.values());
		final Context requireContext = requireContext();
		FeatureAdapter adapter = new FeatureAdapter(requireContext, items);
		adapter.setOnItemClick(
				new Function1<Feature, Unit>() {
					@Override
					public Unit invoke(Feature feature) {
						// The first constant opens the subscription screen with the main-pro-card
						// source. Any other constant acts only when it carries a pack, and
						// constants without a pack do nothing on click.
						if (feature.ordinal() == 0) {
							com.lordevio.ui.base.analytics.Analytics.track("name", "premium", "store_main_open");
							// premium card clicked
							Router router = getRouter();
							if (router != null) {
								router.openSubscription(Tracker.ProSource.MAIN_PRO_CARD.getValue());
							}
						}
						else if (feature.getPack() != null) {
							// The pack title goes to analytics only when it is present, and the
							// pack is then opened in the hosting activity either way.
							ItemPack pack = feature.getPack();
							if (pack != null) {
								String name = pack.getTitle();
								if (name != null)
									com.lordevio.ui.base.analytics.Analytics.track("name", name, "store_main_open");
							}
							// pack card clicked, start store pack
							PackActivity.Launcher launcher = PackActivity.launcher;
							FragmentActivity requiredActivity = requireActivity();
							ItemPack packToOpen = feature.getPack();
							if (packToOpen != null) {
								launcher.start(requiredActivity, packToOpen, null);
							} else {
								throw new NullPointerException();
							}
						}

						// Function1 needs a return value, and Unit.INSTANCE carries no data.
						return Unit.INSTANCE;
					}
				}
		);
		RecyclerView featuresView = (MainRecyclerView) findCachedView(R.id.features);
		featuresView.setAdapter(adapter);
		((MaterialButton) findCachedView(R.id.more)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public final void onClick(View it) {
						Tracker.StoreSource from = Tracker.StoreSource.SEE_MORE;
						com.lordevio.ui.base.analytics.Analytics.track("name", from.getValue(), "store_open");
						MainFragment.openStore(MainFragment.this);
					}
				}
		);

		// run the subscription callback only while its preference key allows it
		Router router = this.getRouter();
		if (router != null) {
			// The callback is invoked before the key is marked shown, so if the callback throws,
			// the key stays unmarked.
			final class ShowSubscriptionTask extends Lambda<Unit> implements Function0<Unit> {
				@Override
				public Unit invoke() {
					Preferences preferences = App.getPreferences();
					ShowSubscriptionCallback callback = new ShowSubscriptionCallback(MainFragment.this);

					String key = "subscription_session_show";
					if (preferences.shouldShowTutorial(key)) {
						callback.invoke();
						preferences.markShown("subscription_session_show");
					}

					return Unit.INSTANCE;
				}

				ShowSubscriptionTask() {
					// super(0) gives Lambda its arity, matching Function0.
					super(0);
				}
			}

			// The router receives this fragment together with the task and decides when the task
			// runs.
			router.requestPrivacy(this, new ShowSubscriptionTask());
		}

		// Pending router actions are checked only when EffectModeState reports no pending privacy
		// request; otherwise this step is skipped.
		if (!EffectMode.EffectModeState.isPrivacyPending()) {
			Router currentRouter = this.getRouter();
			if (currentRouter != null) {
				currentRouter.checkPendingAction();
			}
		}

		// add the top window inset to the flow's top padding
		Flow flow = (Flow) this.findCachedView(R.id.flow);
		// The inset is added to the top padding the flow has now, so repeated insets dispatches do
		// not grow the padding.
		final int baseTop = flow.getPaddingTop();
		// Example: with a layout top padding of 16 px and a status-bar inset of 24 px, every
		// dispatch sets the top padding to 40 px, while left, right and bottom keep their current
		// values.
		ViewCompat.setOnApplyWindowInsetsListener(flow, new OnApplyWindowInsetsListener() {
			@Override
			public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
				view.setPadding(
						view.getPaddingLeft(),
						baseTop + insets.getSystemWindowInsetTop(),
						view.getPaddingRight(),
						view.getPaddingBottom()
				);

				// The insets are returned unconsumed, so they stay available to the rest of the
				// dispatch.
				return insets;
			}

		});
	}

	@Override
	public Project getProject() {
		// The project lives in the parent fragment, and without a MainBaseFragment parent this
		// returns null.
		MainBaseFragment it = (MainBaseFragment) (!(this.getParentFragment() instanceof MainBaseFragment) ? null : this.getParentFragment());
		return it != null ? it.getProject() : null;
	}

	@Override
	public void setProject(Project project) {
		// Without such a parent the value is dropped silently.
		MainBaseFragment it = (MainBaseFragment) (!(getParentFragment() instanceof MainBaseFragment) ? null : getParentFragment());
		if (it != null) {
			it.setProject(project);
		}
	}

	@Override
	public void onBillingError() {
		// If the list cannot be found or has no adapter yet, nothing is refreshed.
		RecyclerView featuresView = (MainRecyclerView) this.findCachedView(R.id.features);
		final RecyclerView.Adapter adapter = featuresView != null ? featuresView.getAdapter() : null;
		if (adapter != null) {
			MainRecyclerView list = (MainRecyclerView) this.findCachedView(R.id.features);
			// The change notice is posted to the view's queue, so it runs later on the UI thread
			// instead of inside the billing callback.
			if (list != null) {
				// redraw the first feature card
				list.post(
						new Runnable() {
							@Override
							public final void run() {
								adapter.notifyItemChanged(0);
							}
						}
				);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing after super.onDestroyView drops references to the destroyed views, so a
		// recreated hierarchy is looked up afresh.
		this.clearViewCache();
	}

	/**
	 * Maps boxed resource ids to views of the current hierarchy and is created on the first
	 * lookup.
	 */
	private HashMap viewCache14;

	@Override
	public void clearViewCache() {
		HashMap cache = this.viewCache14;
		if (cache != null) {
			cache.clear();
		}
	}

	@Override
	public View findCachedView(int resId) {
		if (this.viewCache14 == null) {
			this.viewCache14 = new HashMap();
		}

		// A missing or null entry triggers a fresh findViewById. A null result is stored too, so
		// an id absent from the layout is searched again on every call.
		View v = (View) viewCache14.get(resId);
		if (v == null) {
			View root = this.getView();
			// Before the view exists or after it is destroyed there is no root, so null is
			// returned and the cache is not touched.
			if (root == null) {
				return null;
			}

			v = root.findViewById(resId);
			viewCache14.put(resId, v);
		}

		return v;
	}

	public static final void openStore(MainFragment fragment) {
		// Needs the fragment to sit inside a NavHostFragment whose graph defines the main-to-store
		// action.
		NavController controller = NavHostFragment.findNavController(fragment);
		controller.navigate(R.id.action_mainFragment_to_storeFragment);
	}

	public static final void chooseEffect(MainFragment fragment, Action action) {
		// Locale.ENGLISH keeps the lowercase result independent of the device locale; for example
		// SlowFast becomes slowfast and StopMotion becomes stopmotion.
		String name = action.name().toLowerCase(Locale.ENGLISH);
		MyTracker.trackEvent("choose effect", MapsKt.mapOf(new Pair<>("name", name)));
		// The event is tracked even when there is no router, in which case no video picker is
		// opened.
		Router router = fragment.getRouter();
		if (router != null) {
			router.pickVideo(new ChooseEffectCallback(fragment, action));
		}
	}

}

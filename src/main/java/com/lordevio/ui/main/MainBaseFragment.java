/*
 * Base for the main screens; it stores the Project in the arguments under "key_project" and gives
 * empty defaults for the billing callbacks. A purchase whose SKU contains "watermark" is reported
 * together with the screen's tracker event name.
 */
package com.lordevio.ui.main;

import android.os.Bundle;
import android.view.View;

import com.lordevio.ui.base.analytics.Tracker;
import com.lordevio.ui.base.billing.BillingListener;
import com.lordevio.ui.router.Project;

import java.util.HashMap;

import kotlin.text.StringsKt;

import com.lordevio.ui.base.analytics.Analytics;

public abstract class MainBaseFragment extends ArgumentStatedFragment implements BillingListener {

	private HashMap viewCache3;

	@Override
	public void onBillingConnected() {}

	public Project getProject() {
		Bundle arguments = getArguments();
		return arguments != null ? (Project) arguments.getParcelable("key_project") : null;
	}

	/**
	 * Replaces the whole arguments bundle, so any state_argument saved earlier by the parent class
	 * is dropped. Call it before the fragment is shown, as the activity's open* methods do.
	 */
	public void setProject(Project project) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("key_project", project);
		setArguments(bundle);
	}

	@Override
	public void onBillingDisconnected() {}

	@Override
	public void onBillingError() {}

	@Override
	public void onBillingStarted() {}

	@Override
	public void onDestroyView() {
		// The parent's onDestroyView first saves state into the arguments. Through dynamic
		// dispatch it then clears viewCache3 using this class's override.
		super.onDestroyView();
		_$_clearFindViewByIdCache();
	}

	@Override
	public void onSkuPurchased(String sku) {
		// The match is case-sensitive, and nothing is tracked when the screen has no tracker
		// event.
		if (StringsKt.contains(sku, "watermark", false)) {
			Tracker.Event event = getTrackerEvent();
			if (event != null) {
				Analytics.track("name", event.getName(), "09. watermark [from where, buy]");
			}
		}
	}

	@Override
	public void _$_clearFindViewByIdCache() {
		HashMap viewCache3 = this.viewCache3;
		if (viewCache3 != null) {
			viewCache3.clear();
		}
	}

	@Override
	public View _$_findCachedViewById(int id) {
		if (viewCache3 == null) {
			viewCache3 = new HashMap<>();
		}
		View currView = (View) viewCache3.get(id);
		if (currView == null) {
			View root = getView();
			if (root == null) {
				return null;
			}
			currView = root.findViewById(id);
			viewCache3.put(id, currView);
		}
		return currView;
	}
}

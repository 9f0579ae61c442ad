/*
 * Base fragment that keeps subclass view state alive across view destruction by storing it in the
 * fragment's own arguments under "state_argument". onDestroyView asks saveArguments to fill a
 * fresh Bundle and puts that Bundle in the arguments. When the view is later created without a
 * saved instance state, onViewCreated reads it back and passes it to restoreArguments. A small
 * cache from id to View speeds up repeated lookups and is emptied whenever the view is destroyed.
 */
package com.lordevio.ui.main;

import android.os.Bundle;
import android.view.View;

import com.lordevio.ui.base.BaseFragment;

import java.util.HashMap;

public abstract class ArgumentStatedFragment extends BaseFragment {

	private HashMap viewCache2;

	/**
	 * Gives the fragment an arguments bundle from the start, so onDestroyView has somewhere to
	 * store state.
	 */
	public ArgumentStatedFragment() {
		if (getArguments() == null) {
			setArguments(new Bundle());
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Without a saved state, fall back to the state kept in the arguments by onDestroyView
		if (savedInstanceState == null) {
			Bundle arguments = getArguments();
			savedInstanceState = arguments != null ? arguments.getBundle("state_argument") : null;
		}
		restoreArguments(savedInstanceState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState == null) {
			Bundle arguments = getArguments();
			if (arguments != null) {
				savedInstanceState = arguments.getBundle("state_argument");
			} else {
				savedInstanceState = null;
			}
		}
	}

	public void saveArguments(Bundle outState) {
	}

	public void restoreArguments(Bundle stateBundle) {
	}

	@Override
	public void onDestroyView() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			Bundle bundle = new Bundle();
			saveArguments(bundle);
			arguments.putBundle("state_argument", bundle);
		}
		super.onDestroyView();
		_$_clearFindViewByIdCache();
	}

	@Override
	public void _$_clearFindViewByIdCache() {
		HashMap viewCache2 = this.viewCache2;
		if (viewCache2 != null) {
			viewCache2.clear();
		}
	}

	@Override
	public View _$_findCachedViewById(int id) {
		if (viewCache2 == null) {
			viewCache2 = new HashMap<>();
		}
		// A null lookup result is cached too, but it reads back as null and so triggers a fresh
		// lookup next time.
		View currView = (View) viewCache2.get(id);
		if (currView == null) {
			View root = getView();
			if (root == null) {
				return null;
			}
			currView = root.findViewById(id);
			viewCache2.put(id, currView);
		}
		return currView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The same saveArguments hook serves both process restore and view recreation.
		saveArguments(outState);
	}
}

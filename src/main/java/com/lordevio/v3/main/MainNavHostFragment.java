/*
 * Hosts the bottom navigation bar and keeps it in step with a nested navigation controller in both
 * directions. Tab taps become navigation actions between the main, settings and store
 * destinations, and each destination change selects the matching tab. The controller is found anew
 * on each use through a child fragment tagged tag_main_nav_fragment, so every caller tolerates its
 * absence. Listeners are registered in restoreArguments and removed in onDestroyView before the
 * view cache is cleared.
 */
package com.lordevio.v3.main;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.lordevio.ui.base.analytics.Tracker;
import editor.video.motion.fast.slow.core.annotations.Layout;
import com.lordevio.ui.main.MainBaseFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.my.tracker.MyTracker;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import vivi.video.camera.R;

@Layout(
   layout = R.layout.main_navigation_fragment
)
public final class MainNavHostFragment extends MainBaseFragment implements NavController.OnDestinationChangedListener, BottomNavigationView.OnNavigationItemSelectedListener {
   private final NavController findNavController() {
      // Returns null when the tagged child fragment is not in the child fragment manager, for
      // example before it has been added.
      Fragment navFragment = this.getChildFragmentManager().findFragmentByTag(this.getString(R.string.tag_main_nav_fragment));
      NavController controller;
      if (navFragment != null) {
         NavController navController = NavHostFragment.findNavController(navFragment);
         controller = navController;
      } else {
         controller = null;
      }

      return controller;
   }

   @Override
   public void restoreArguments(Bundle savedInstanceState) {
      ((BottomNavigationView)this.findCachedView(R.id.bottomNavigationView)).setOnNavigationItemSelectedListener(this);
      NavController controller = this.findNavController();
      if (controller != null) {
         controller.addOnDestinationChangedListener(this);
      }

   }

   // keep the selected tab in sync with the current destination
   @Override
   public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
      // Selecting a tab here can call back into onNavigationItemSelected. For the current
      // destination that callback matches no navigation case, so the two listeners do not loop.
      // Other destinations leave the selection unchanged.
      switch(destination.getId()) {
      case R.id.mainFragment:
         BottomNavigationView bottomNav = (BottomNavigationView)this.findCachedView(R.id.bottomNavigationView);
         bottomNav.setSelectedItemId(R.id.action_editing);
         break;
      case R.id.settingsFragment:
         bottomNav = (BottomNavigationView)this.findCachedView(R.id.bottomNavigationView);
         bottomNav.setSelectedItemId(R.id.action_settings);
         break;
      case R.id.storeFragment:
         bottomNav = (BottomNavigationView)this.findCachedView(R.id.bottomNavigationView);
         bottomNav.setSelectedItemId(R.id.action_materials);
      }

   }

   @Override
   public void onDestroyView() {
      ((BottomNavigationView)this.findCachedView(R.id.bottomNavigationView)).setOnNavigationItemSelectedListener(null);
      NavController controller = this.findNavController();
      if (controller != null) {
         controller.removeOnDestinationChangedListener(this);
      }

      super.onDestroyView();
      this.clearViewCache();
   }

   @Override
   public boolean onNavigationItemSelected(MenuItem item) {
      Tracker.StoreSource from = Tracker.StoreSource.TAP_BAR;
      NavController controller = this.findNavController();
      if (controller != null) {
         NavDestination destination = controller.getCurrentDestination();
         boolean handled;
         // With no current destination the tap is rejected, which leaves the tab unselected.
         if (destination == null) {
            handled = false;
         } else {
            int itemId = item.getItemId();
            // Each case navigates with the action that starts at the current destination. Tapping
            // the tab of the screen already shown matches no case and navigates nowhere.
            if (itemId != R.id.action_editing) {
               String sourceName;
               switch(itemId) {
               case R.id.action_materials:
                  switch(destination.getId()) {
                  case R.id.mainFragment:
                     // Store openings from the tab bar are tracked with the TAP_BAR source only
                     // when a navigation to the store actually happens.
                     sourceName = from.getValue();
                     MyTracker.trackEvent("store_open", MapsKt.mapOf(new Pair<>("name", sourceName)));
                     controller.navigate(R.id.action_mainFragment_to_storeFragment);
                     break;
                  case R.id.settingsFragment:
                     sourceName = from.getValue();
                     MyTracker.trackEvent("store_open", MapsKt.mapOf(new Pair<>("name", sourceName)));
                     controller.navigate(R.id.action_settingsFragment_to_storeFragment);
                  }
                  break;
               case R.id.action_settings:
                  switch(destination.getId()) {
                  case R.id.mainFragment:
                     controller.navigate(R.id.action_mainFragment_to_settingsFragment);
                     break;
                  case R.id.storeFragment:
                     controller.navigate(R.id.action_storeFragment_to_settingsFragment);
                  }
               }
            } else {
               switch(destination.getId()) {
               case R.id.settingsFragment:
                  controller.navigate(R.id.action_settingsFragment_to_mainFragment);
                  break;
               case R.id.storeFragment:
                  controller.navigate(R.id.action_storeFragment_to_mainFragment);
               }
            }

            // Every tap that reaches this point reports handled, including taps that navigated
            // nowhere, so the tapped tab becomes selected.
            handled = true;
         }

         return handled;
      } else {
         return false;
      }
   }

   /**
    * Maps resource ids to views of this fragment's hierarchy and is created on the first lookup.
    */
   private HashMap viewCache15;

   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache15;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public View findCachedView(int resId) {
      if (this.viewCache15 == null) {
         this.viewCache15 = new HashMap();
      }

      View view = (View)this.viewCache15.get(resId);
      // A null entry, including a stored null, triggers another findViewById.
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            // With no view hierarchy, null is returned and nothing is cached.
            return null;
         }

         view = root.findViewById(resId);
         this.viewCache15.put(resId, view);
      }

      return view;
   }
}

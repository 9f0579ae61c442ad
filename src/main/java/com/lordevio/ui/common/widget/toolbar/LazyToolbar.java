/*
 * Toolbar layout with a title, an optional row of actions inflated from an XML-given layout, and a
 * search field that lives in a ViewStub until first used. showSearch swaps the title and actions
 * for the field and focuses it; pressing Enter or calling closeSearch hands the query to the
 * SearchListener, clears the field and swaps back. attachToActivity pads a RecyclerView's top by
 * the action bar height plus a gallery padding. Views are looked up through a per-id cache shared
 * by all these paths.
 */
package com.lordevio.ui.common.widget.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;


import com.lordevio.ui.base.ViewExtensions;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import vivi.video.camera.R;

public final class LazyToolbar extends ConstraintLayout {
  private String title = "";
  private String searchHint = "";
  /**
   * When set, onTouchEvent returns false so touches on the toolbar itself are not consumed.
   */
  private boolean touchDisabled;

  @LayoutRes
  private int actionsLayoutRes;

  private boolean fitsSystemBar;
  private HashMap viewCache;
  private LazyToolbar.SearchListener listener;

  public static final void submitSearch(LazyToolbar toolbar, CharSequence query) {
    toolbar.closeSearch(query);
  }

  public static final boolean isSearchOpen(LazyToolbar toolbar) {
    return ViewExtensions.isVisible((ConstraintLayout) toolbar.findCachedView(R.id.searchField));
  }

  static void closeSearchWithDefaults(LazyToolbar toolbar, CharSequence query, int mask) {
    int defaults = mask & 1;
    toolbar.closeSearch(null);
  }

  /**
   * Inflates the stub first so the search views exist even if search was never opened.
   */
  final void closeSearch(CharSequence query) {
    inflateSearchField();
    AppCompatEditText searchEdit = (AppCompatEditText) findCachedView(R.id.searchEdit);
    if (searchEdit != null) {
      ViewExtensions.hideKeyboard(searchEdit);
    }
    // The listener is notified before the field is cleared.
    SearchListener listener = this.listener;
    if (listener != null) {
      listener.onSearchSubmitted(query);
    }
    ((AppCompatEditText) findCachedView(R.id.searchEdit)).setText("");
    LinearLayout llActions = (LinearLayout) findCachedView(R.id.actions);
    Intrinsics.checkExpressionValueIsNotNull(llActions, "actions");
    ViewExtensions.show(llActions, 0L, 1);
    TextView textView = (TextView) findCachedView(R.id.title);
    Intrinsics.checkExpressionValueIsNotNull(textView, "title");
    ViewExtensions.show(textView, 0L, 1);
    ViewExtensions.hide((ConstraintLayout) findCachedView(R.id.searchField));
  }

  /**
   * Caches findViewById by id; a null result is stored but reads back as a miss, so views from the
   * lazily inflated stub are found once they exist.
   */
  public View findCachedView(int i) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(i);
    if (view == null) {
      view = findViewById(i);
      viewCache.put(i, view);
    }
    return view;
  }

  public final EditText getSearchEdit() {
    inflateSearchField();
    AppCompatEditText appCompatEditText = (AppCompatEditText) findCachedView(R.id.searchEdit);
    Intrinsics.checkExpressionValueIsNotNull(appCompatEditText, "searchEdit");
    return appCompatEditText;
  }

  /**
   * viewGroup must be a RecyclerView, because it is cast to one to turn off clipping to padding so
   * content can scroll through the padded area.
   */
  public final void attachToActivity(FragmentActivity activity, ViewGroup viewGroup) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");

    int paddingVertical = activity.getResources().getDimensionPixelSize(R.dimen.gallery_padding_vertical);
    int actionBarHeight;
    Intrinsics.checkParameterIsNotNull(activity, "$this$actionBarHeight");
    TypedValue typedValue = new TypedValue();
    // Resolves the theme's action bar size to pixels; if the attribute is unresolved the height
    // counts as 0.
    if (activity.getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
      int complexValue = TypedValue.complexToDimensionPixelSize(typedValue.data, activity.getResources().getDisplayMetrics());
      actionBarHeight = complexValue;
    } else {
      actionBarHeight = 0;
    }

    // With fitsSystemBar the listener recomputes the top on every insets pass, adding the top
    // system window inset; otherwise the top padding is fixed once, e.g. 112 + 16 = 128 px.
    if (fitsSystemBar) {
      ViewCompat.setOnApplyWindowInsetsListener(viewGroup, new InsetsListener(actionBarHeight, paddingVertical));
    } else {
      viewGroup.setPadding(viewGroup.getPaddingLeft(), actionBarHeight + paddingVertical, viewGroup.getPaddingRight(), viewGroup.getPaddingBottom());
    }
    ((RecyclerView) viewGroup).setClipToPadding(false);

  }

  public final void setListener(LazyToolbar.SearchListener searchListener) {
    listener = searchListener;
  }

  /**
   * onSearchOpened fires before the search field is shown; onSearchSubmitted receives the entered
   * text, or null from closeSearchWithDefaults.
   */
  public interface SearchListener {
    void onSearchOpened();

    void onSearchSubmitted(CharSequence charSequence);
  }

  public final void setTitle(String title) {
    Intrinsics.checkParameterIsNotNull(title, "text");
    TextView textView = (TextView) findCachedView(R.id.title);
    Intrinsics.checkExpressionValueIsNotNull(textView, "title");
    textView.setText(title);
  }

  public final void showSearch() {
    inflateSearchField();
    SearchListener listener = this.listener;
    if (listener != null) {
      listener.onSearchOpened();
    }
    ViewExtensions.hide((TextView) findCachedView(R.id.title));
    ViewExtensions.hide((LinearLayout) findCachedView(R.id.actions));
    ConstraintLayout searchField = (ConstraintLayout) findCachedView(R.id.searchField);
    Intrinsics.checkExpressionValueIsNotNull(searchField, "searchField");
    ViewExtensions.show(searchField, 0L, 1);
    ((AppCompatEditText) findCachedView(R.id.searchEdit)).setSelection(0);
    ((AppCompatEditText) findCachedView(R.id.searchEdit)).requestFocus();
  }

  /**
   * Runs its setup once: ViewStub.inflate replaces the stub in the hierarchy, so later calls no
   * longer find stubSearchField and return at once.
   */
  private final void inflateSearchField() {
    if (findViewById(R.id.stubSearchField) != null) {
      ViewStub vs = findViewById(R.id.stubSearchField);
      if (vs != null) {
        vs.inflate();
      }
      AppCompatEditText appCompatEditText = (AppCompatEditText) findCachedView(R.id.searchEdit);
      Intrinsics.checkExpressionValueIsNotNull(appCompatEditText, "searchEdit");
      // The hint read from XML is applied only here, because the edit view does not exist until
      // the stub inflates.
      appCompatEditText.setHint(searchHint);
      ((AppCompatEditText) findCachedView(R.id.searchEdit)).setOnKeyListener(new View.OnKeyListener() {
        @Override
        public final boolean onKey(View view, int i, KeyEvent keyEvent) {
          Intrinsics.checkExpressionValueIsNotNull(keyEvent, "event");
          // Only the key-down of Enter submits, so one press yields one submission; returning
          // false lets the edit text still process the key.
          if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_ENTER) {
            LazyToolbar toolbar = LazyToolbar.this;
            AppCompatEditText searchEdit = (AppCompatEditText) toolbar.findCachedView(R.id.searchEdit);
            Intrinsics.checkExpressionValueIsNotNull(searchEdit, "searchEdit");
            LazyToolbar.submitSearch(toolbar, searchEdit.getText());
          }
          return false;
        }
      });

      ((ImageView) findCachedView(R.id.searchClear)).setOnClickListener(new View.OnClickListener() {
        // The clear button empties the text but leaves search open.
        @Override
        public final void onClick(View view) {
          ((AppCompatEditText) findCachedView(R.id.searchEdit)).setText("");
        }
      });
    }
  }

  @Override
  @SuppressLint({"ClickableViewAccessibility"})
  public boolean onTouchEvent(MotionEvent motionEvent) {
    if (touchDisabled) {
      return false;
    }
    return super.onTouchEvent(motionEvent);
  }

  public LazyToolbar(Context context, AttributeSet attributeSet) {
    super(context, attributeSet, 0);

    int paddingHorizontal = context.getResources().getDimensionPixelOffset(R.dimen.toolbar_padding_horizontal);
    setPadding(paddingHorizontal, 0, paddingHorizontal, 0);

    if (attributeSet != null) {
      int[] attrIds = R.styleable.LazyToolbar;
      TypedArray ta = context.getTheme()
          .obtainStyledAttributes(attributeSet, attrIds, 0, 0);
      try {
        // Indices: 4 title, 3 search hint, 1 touch disabled, 0 actions layout, 2 fits system bar;
        // a missing string keeps the empty default.
        String title1 = ta.getString(4);
        title = title1 != null ? title1 : title;
        String searchHint1 = ta.getString(3);
        searchHint = searchHint1 != null ? searchHint1 : searchHint;
        touchDisabled = ta.getBoolean(1, touchDisabled);
        actionsLayoutRes = ta.getResourceId(0, actionsLayoutRes);
        fitsSystemBar = ta.getBoolean(2, fitsSystemBar);

      } finally {
        ta.recycle();
      }
    }
    if (fitsSystemBar) {
      ViewExtensions.fitSystemBar(this);
    }
    // The title and actions views only exist after this inflate, so setTitle and the actions
    // inflate must follow it.
    inflate(getContext(), R.layout.toolbar, this);
    // A blank title, e.g. only spaces, leaves the layout's own title text in place.
    if (!StringsKt.isBlank(title)) {
      setTitle(title);
    }
    boolean hasActions = actionsLayoutRes != 0;
    if (hasActions) {
      // The actions layout is inflated into the actions row itself.
      inflate(getContext(), actionsLayoutRes, (LinearLayout) findCachedView(R.id.actions));
    }

    ((CircleActionButton) findCachedView(R.id.back)).setOnClickListener(new BackClickListener(this));
  }
}

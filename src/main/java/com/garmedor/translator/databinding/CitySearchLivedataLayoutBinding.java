/*
 * Binds a layout whose LinearLayout root holds a ProgressBar, an EditText and a RecyclerView,
 * exposing the three as public final fields. inflate creates the tree and passes it to bind. bind
 * finds each view by id in order, throws a NullPointerException naming the first missing one, and
 * casts the root to LinearLayout only after all three are found.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

public final class CitySearchLivedataLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; the three child fields are found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar searchProgress;

  @NonNull
  public final EditText searchQuery;

  @NonNull
  public final RecyclerView searchResults;

  private CitySearchLivedataLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar searchProgress, @NonNull EditText searchQuery,
      @NonNull RecyclerView searchResults) {
    this.rootView = rootView;
    this.searchProgress = searchProgress;
    this.searchQuery = searchQuery;
    this.searchResults = searchResults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CitySearchLivedataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CitySearchLivedataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root that bind expects; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.city_search_livedata_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CitySearchLivedataLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block leaves id at the failed lookup and skips straight to the throw.
    missingId: {
      id = R.id.search_progress;
      // Cast to ProgressBar on assignment, so another view type under this id throws
      // ClassCastException before the null check.
      ProgressBar searchProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.search_query;
      EditText searchQuery = ViewBindings.findChildViewById(rootView, id);
      if (searchQuery == null) {
        break missingId;
      }

      id = R.id.search_results;
      RecyclerView searchResults = ViewBindings.findChildViewById(rootView, id);
      if (searchResults == null) {
        break missingId;
      }

      return new CitySearchLivedataLayoutBinding((LinearLayout) rootView, searchProgress,
          searchQuery, searchResults);
    }
    // Reached by break only. With search_query absent, the first lookup succeeds, the second
    // fails, and this names search_query.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

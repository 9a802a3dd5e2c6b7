/*
 * Inflates the fragment_single_history layout and binds its two required children, an ImageView
 * and a RecyclerView, to final fields. The inflate overloads build the tree and pass its root to
 * bind. bind looks up both ids under that root and throws a NullPointerException naming the first
 * one that is absent, so a returned binding never holds a null view.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

public final class FragmentSingleHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyHistoryList;

  @NonNull
  public final RecyclerView recyclerviewSingleHistory;

  private FragmentSingleHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyHistoryList, @NonNull RecyclerView recyclerviewSingleHistory) {
    this.rootView = rootView;
    this.emptyHistoryList = emptyHistoryList;
    this.recyclerviewSingleHistory = recyclerviewSingleHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params and attaches afterwards, and only when asked; parent must
    // be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_single_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so if both ids are absent the error names empty_history_list,
    // the first one checked.
    missingId: {
      id = R.id.empty_history_list;
      ImageView emptyHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (emptyHistoryList == null) {
        break missingId;
      }

      id = R.id.recyclerview_single_history;
      RecyclerView recyclerviewSingleHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSingleHistory == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException here, after both lookups pass.
      return new FragmentSingleHistoryBinding((ConstraintLayout) rootView, emptyHistoryList,
          recyclerviewSingleHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

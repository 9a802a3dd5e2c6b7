/*
 * Wraps the views of one history row layout in a holder whose public fields point straight at its
 * child views. Callers get an instance from either inflate overload, which builds the view tree
 * and hands its root to bind, or they call bind directly on a tree they already have. bind finds
 * the eleven named children, casts the root to ConstraintLayout and passes everything to the
 * private constructor, so an instance exists only when the whole set was found. Otherwise binding
 * stops with a NullPointerException that names the absent child's resource.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

public final class HistorySingleRecyclerLayoutBinding implements ViewBinding {
  /**
   * The inflated or passed-in root; it is private, so callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout14;

  @NonNull
  public final ImageButton delete;

  @NonNull
  public final TextView from;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView inputLangFlag;

  @NonNull
  public final TextView inputLine;

  @NonNull
  public final ImageView outputLangFlag;

  @NonNull
  public final TextView outputLine;

  @NonNull
  public final TextView timeStamp;

  @NonNull
  public final TextView to;

  @NonNull
  public final View view;

  /**
   * Only bind calls this, after each child lookup has returned non-null, so every field holds a
   * real view for the life of the binding.
   */
  private HistorySingleRecyclerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout14, @NonNull ImageButton delete,
      @NonNull TextView from, @NonNull ImageView imageView18, @NonNull ImageView inputLangFlag,
      @NonNull TextView inputLine, @NonNull ImageView outputLangFlag, @NonNull TextView outputLine,
      @NonNull TextView timeStamp, @NonNull TextView to, @NonNull View view) {
    this.rootView = rootView;
    this.constraintLayout14 = constraintLayout14;
    this.delete = delete;
    this.from = from;
    this.imageView18 = imageView18;
    this.inputLangFlag = inputLangFlag;
    this.inputLine = inputLine;
    this.outputLangFlag = outputLangFlag;
    this.outputLine = outputLine;
    this.timeStamp = timeStamp;
    this.to = to;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the row gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static HistorySingleRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistorySingleRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the parent only supplies layout
    // params here; the attaching itself is done below with addView.
    View root = inflater.inflate(R.layout.history_single_recycler_layout, parent, false);
    // A true flag needs a non-null parent; with null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistorySingleRecyclerLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id holds the lookup in progress, so after a break it still names the one that failed; if
    // both delete and time_stamp were absent, the delete check breaks first and only delete is
    // reported.
    missingId: {
      id = R.id.constraintLayout14;
      ConstraintLayout constraintLayout14 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout14 == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.imageView18;
      ImageView imageView18 = ViewBindings.findChildViewById(rootView, id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.input_lang_flag;
      ImageView inputLangFlag = ViewBindings.findChildViewById(rootView, id);
      if (inputLangFlag == null) {
        break missingId;
      }

      id = R.id.input_line;
      TextView inputLine = ViewBindings.findChildViewById(rootView, id);
      if (inputLine == null) {
        break missingId;
      }

      id = R.id.output_lang_flag;
      ImageView outputLangFlag = ViewBindings.findChildViewById(rootView, id);
      if (outputLangFlag == null) {
        break missingId;
      }

      id = R.id.output_line;
      TextView outputLine = ViewBindings.findChildViewById(rootView, id);
      if (outputLine == null) {
        break missingId;
      }

      id = R.id.time_stamp;
      TextView timeStamp = ViewBindings.findChildViewById(rootView, id);
      if (timeStamp == null) {
        break missingId;
      }

      id = R.id.to;
      TextView to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      return new HistorySingleRecyclerLayoutBinding((ConstraintLayout) rootView, constraintLayout14,
          delete, from, imageView18, inputLangFlag, inputLine, outputLangFlag, outputLine,
          timeStamp, to, view);
    }
    // Reached only through a break, and turns the failed numeric id back into its qualified
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Example message: "Missing required view with ID: com.garmedor.translator:id/delete".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the rate-us dialog's views: a close image, another image, a submit
 * button, a rating bar and two text views, plus the root. inflate creates the tree from
 * rate_us_dialog and calls bind, and bind can also wrap a tree inflated elsewhere. bind looks up
 * the six children in a fixed order and builds the binding only when each is found, so no child
 * field of a returned binding is null. Otherwise it throws a NullPointerException naming the first
 * missing child.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

public final class RateUsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialogRateUs;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final AppCompatButton rateUsSubmit;

  /**
   * The view under ratingBar must be a RatingBar or a subclass, otherwise the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  /**
   * Called only from bind, with each child already checked non-null.
   */
  private RateUsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDialogRateUs, @NonNull ImageView imageView12,
      @NonNull AppCompatButton rateUsSubmit, @NonNull RatingBar ratingBar,
      @NonNull TextView textView25, @NonNull TextView textView26) {
    this.rootView = rootView;
    this.closeDialogRateUs = closeDialogRateUs;
    this.imageView12 = imageView12;
    this.rateUsSubmit = rateUsSubmit;
    this.ratingBar = ratingBar;
    this.textView25 = textView25;
    this.textView26 = textView26;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateUsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false; attaching, when asked for, goes through addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.rate_us_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateUsDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Checks run close, image, submit, rating bar, then the two text views; with both textView25
    // and textView26 absent, the message names textView25.
    missingId: {
      id = R.id.close_dialog_rate_us;
      ImageView closeDialogRateUs = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogRateUs == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.rate_us_submit;
      AppCompatButton rateUsSubmit = ViewBindings.findChildViewById(rootView, id);
      if (rateUsSubmit == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      return new RateUsDialogBinding((ConstraintLayout) rootView, closeDialogRateUs, imageView12,
          rateUsSubmit, ratingBar, textView25, textView26);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example message: "Missing required view with ID: com.garmedor.translator:id/ratingBar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_ocr_in_app_screen layout to typed final fields, so callers reach
 * them without repeated lookups. A caller either calls inflate, which builds the view tree from
 * the layout and hands it to bind, or calls bind directly on a tree it already has. bind resolves
 * every required child by ID and only then calls the private constructor, so an instance never
 * exists with a missing view. getRoot returns the top ConstraintLayout for use as the content
 * view.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

public final class ActivityOcrInAppScreenBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the passed root to ConstraintLayout, so a tree with
   * another root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeInApp;

  @NonNull
  public final AppCompatButton continueWithAds;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final AppCompatButton startFreeTrial;

  /**
   * Typed ImageView, so bind accepts the view at R.id.textView27 only if it is an ImageView; any
   * other class makes that assignment throw ClassCastException.
   */
  @NonNull
  public final ImageView textView27;

  private ActivityOcrInAppScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeInApp, @NonNull AppCompatButton continueWithAds,
      @NonNull ImageView imageView13, @NonNull ImageView imageView14,
      @NonNull ImageView imageView15, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView privacyPolicyText, @NonNull AppCompatButton startFreeTrial,
      @NonNull ImageView textView27) {
    this.rootView = rootView;
    this.closeInApp = closeInApp;
    this.continueWithAds = continueWithAds;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.imageView15 = imageView15;
    this.nestedScrollView = nestedScrollView;
    this.privacyPolicyText = privacyPolicyText;
    this.startFreeTrial = startFreeTrial;
    this.textView27 = textView27;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOcrInAppScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOcrInAppScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent still lets it build the root's
    // layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_ocr_in_app_screen, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOcrInAppScreenBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the ID that failed, which
      // the code after the block turns into a name.
      id = R.id.close_inApp;
      ImageView closeInApp = ViewBindings.findChildViewById(rootView, id);
      if (closeInApp == null) {
        break missingId;
      }

      id = R.id.continue_with_ads;
      AppCompatButton continueWithAds = ViewBindings.findChildViewById(rootView, id);
      if (continueWithAds == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.privacyPolicy_text;
      TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.start_free_trial;
      AppCompatButton startFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (startFreeTrial == null) {
        break missingId;
      }

      id = R.id.textView27;
      ImageView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views, so every field of the new instance is
      // non-null.
      return new ActivityOcrInAppScreenBinding((ConstraintLayout) rootView, closeInApp,
          continueWithAds, imageView13, imageView14, imageView15, nestedScrollView,
          privacyPolicyText, startFreeTrial, textView27);
    }
    // getResourceName gives the package:type/entry form, so a missing start_free_trial is reported
    // as ...:id/start_free_trial rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

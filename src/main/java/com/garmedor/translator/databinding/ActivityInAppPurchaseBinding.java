/*
 * Finds the four views of activity_in_app_purchase and keeps them in final fields. inflate
 * inflates the layout and passes its root to bind. bind searches for each ID in turn and throws on
 * the first one missing, so any instance it returns holds every view. All fields are final, so a
 * binding always refers to the same views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

/**
 * Typed, non-null references to the views of activity_in_app_purchase, whose root is a
 * ConstraintLayout. Only bind creates instances, after all 4 lookups succeed.
 */
public final class ActivityInAppPurchaseBinding implements ViewBinding {
  /**
   * This is returned by getRoot and must be a ConstraintLayout, because bind casts it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeInApp;

  /**
   * This is filled from R.id.continue_with_ads. A view of another type there makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final AppCompatButton continueWithAds;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final AppCompatButton startFreeTrial;

  private ActivityInAppPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeInApp, @NonNull AppCompatButton continueWithAds,
      @NonNull TextView privacyPolicyText, @NonNull AppCompatButton startFreeTrial) {
    this.rootView = rootView;
    this.closeInApp = closeInApp;
    this.continueWithAds = continueWithAds;
    this.privacyPolicyText = privacyPolicyText;
    this.startFreeTrial = startFreeTrial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This never attaches during inflation, so bind gets the layout root. Attaching is done on the
    // next line when asked.
    View root = inflater.inflate(R.layout.activity_in_app_purchase, parent, false);
    if (attachToParent) {
      // parent must be non-null if attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInAppPurchaseBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // The order is close_inApp, continue_with_ads, privacyPolicy_text, start_free_trial. If only
      // the last is absent, id is R.id.start_free_trial when the block is left.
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

      // Reaching this line means all four views were found.
      return new ActivityInAppPurchaseBinding((ConstraintLayout) rootView, closeInApp,
          continueWithAds, privacyPolicyText, startFreeTrial);
    }
    // The resource name, such as "com.garmedor.translator:id/back_button", makes the message say
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown to the caller, and no binding is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

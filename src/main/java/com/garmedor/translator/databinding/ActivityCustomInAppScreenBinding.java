/*
 * Finds the seven child views of activity_custom_in_app_screen and keeps them in final fields, so
 * screen code can use them without its own lookups. Either inflate overload inflates the layout
 * and passes the new root to bind. bind checks each ID in a fixed order and either builds the
 * binding or throws. Once built, an instance never changes, because every field is set once in the
 * private constructor.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

/**
 * Typed, non-null references to the views of activity_custom_in_app_screen, whose root is a
 * ConstraintLayout. Only bind creates instances, after all 7 lookups succeed.
 */
public final class ActivityCustomInAppScreenBinding implements ViewBinding {
  /**
   * This is the inflated root that getRoot returns. bind casts it to ConstraintLayout, so a root
   * of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeInApp;

  @NonNull
  public final TextView foreverSub;

  @NonNull
  public final ImageView muteUnmute;

  @NonNull
  public final TextView privacyPolicyText;

  /**
   * This is filled from R.id.start_free_trial. findChildViewById is generic, so a view with that
   * ID that is not an AppCompatButton fails the assignment with ClassCastException and does not
   * come back as null.
   */
  @NonNull
  public final AppCompatButton startFreeTrial;

  /**
   * A VideoView is required here, so a plain View or SurfaceView under R.id.videoView fails the
   * cast in bind.
   */
  @NonNull
  public final VideoView videoView;

  @NonNull
  public final TextView weeklySub;

  private ActivityCustomInAppScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeInApp, @NonNull TextView foreverSub, @NonNull ImageView muteUnmute,
      @NonNull TextView privacyPolicyText, @NonNull AppCompatButton startFreeTrial,
      @NonNull VideoView videoView, @NonNull TextView weeklySub) {
    this.rootView = rootView;
    this.closeInApp = closeInApp;
    this.foreverSub = foreverSub;
    this.muteUnmute = muteUnmute;
    this.privacyPolicyText = privacyPolicyText;
    this.startFreeTrial = startFreeTrial;
    this.videoView = videoView;
    this.weeklySub = weeklySub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomInAppScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to take the root's layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomInAppScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates with attachToRoot false. The parent still supplies layout parameters,
    // and attaching is done by hand below, so the view passed to bind is the layout root and not
    // the parent.
    View root = inflater.inflate(R.layout.activity_custom_in_app_screen, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomInAppScreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups run in alphabetical order of field name. If close_inApp and weekly_sub are both
      // absent, only close_inApp is reported.
      id = R.id.close_inApp;
      ImageView closeInApp = ViewBindings.findChildViewById(rootView, id);
      if (closeInApp == null) {
        break missingId;
      }

      id = R.id.forever_sub;
      TextView foreverSub = ViewBindings.findChildViewById(rootView, id);
      if (foreverSub == null) {
        break missingId;
      }

      id = R.id.mute_unmute;
      ImageView muteUnmute = ViewBindings.findChildViewById(rootView, id);
      if (muteUnmute == null) {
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

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.weekly_sub;
      TextView weeklySub = ViewBindings.findChildViewById(rootView, id);
      if (weeklySub == null) {
        break missingId;
      }

      // This is reached only when all seven lookups returned a view, so no field of the new
      // binding is null.
      return new ActivityCustomInAppScreenBinding((ConstraintLayout) rootView, closeInApp,
          foreverSub, muteUnmute, privacyPolicyText, startFreeTrial, videoView, weeklySub);
    }
    // The resource name, such as "com.garmedor.translator:id/back_button", makes the message say
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is caught here. The exception reaches whoever called bind or inflate, and no partial
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

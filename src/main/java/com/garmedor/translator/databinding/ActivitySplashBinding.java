package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.garmedor.translator.R;

/**
 * Typed, non-null references to the views of activity_splash, whose root is a
 * ConstraintLayout. Only bind creates instances, after all 7 lookups succeed.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkbtn;

  @NonNull
  public final AppCompatButton continuebtn;

  @NonNull
  public final LottieAnimationView loadingSplash;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final ConstraintLayout splashContent;

  @NonNull
  public final FrameLayout splashNative;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkbtn,
      @NonNull AppCompatButton continuebtn, @NonNull LottieAnimationView loadingSplash,
      @NonNull TextView loadingText, @NonNull TextView privacyPolicyText,
      @NonNull ConstraintLayout splashContent, @NonNull FrameLayout splashNative) {
    this.rootView = rootView;
    this.checkbtn = checkbtn;
    this.continuebtn = continuebtn;
    this.loadingSplash = loadingSplash;
    this.loadingText = loadingText;
    this.privacyPolicyText = privacyPolicyText;
    this.splashContent = splashContent;
    this.splashNative = splashNative;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root that bind expects, not
    // the parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root, or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.checkbtn;
      ImageView checkbtn = ViewBindings.findChildViewById(rootView, id);
      if (checkbtn == null) {
        break missingId;
      }

      id = R.id.continuebtn;
      AppCompatButton continuebtn = ViewBindings.findChildViewById(rootView, id);
      if (continuebtn == null) {
        break missingId;
      }

      id = R.id.loading_splash;
      LottieAnimationView loadingSplash = ViewBindings.findChildViewById(rootView, id);
      if (loadingSplash == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.privacyPolicy_text;
      TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.splash_content;
      ConstraintLayout splashContent = ViewBindings.findChildViewById(rootView, id);
      if (splashContent == null) {
        break missingId;
      }

      id = R.id.splash_native;
      FrameLayout splashNative = ViewBindings.findChildViewById(rootView, id);
      if (splashNative == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, checkbtn, continuebtn,
          loadingSplash, loadingText, privacyPolicyText, splashContent, splashNative);
    }
    // The resource name, such as "com.garmedor.translator:id/back_button", makes the message say
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

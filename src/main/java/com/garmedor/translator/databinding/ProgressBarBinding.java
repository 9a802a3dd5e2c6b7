/*
 * Binds the progress_bar layout, whose one required child is a Lottie animation view: inflate
 * builds the tree and passes the root to bind, which finds that child and wraps it with the root.
 * Without that child, bind throws a NullPointerException naming its resource.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garmedor.translator.R;

public final class ProgressBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the id loading_splash; the view declared there must be a LottieAnimationView, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView loadingSplash;

  private ProgressBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView loadingSplash) {
    this.rootView = rootView;
    this.loadingSplash = loadingSplash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; a true attachToParent is carried out by addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.loading_splash;
      LottieAnimationView loadingSplash = ViewBindings.findChildViewById(rootView, id);
      if (loadingSplash == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ProgressBarBinding((ConstraintLayout) rootView, loadingSplash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example message: "Missing required view with ID: com.garmedor.translator:id/loading_splash".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

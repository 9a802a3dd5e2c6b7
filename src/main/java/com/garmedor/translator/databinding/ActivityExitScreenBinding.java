/*
 * Finds the four views of activity_exit_screen and keeps them in final fields. inflate builds the
 * view tree and hands its root to bind. bind looks up each ID in turn and throws on the first one
 * missing. A built instance cannot change, since all its fields are final.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

/**
 * Typed, non-null references to the views of activity_exit_screen, whose root is a
 * ConstraintLayout. Only bind creates instances, after all 4 lookups succeed.
 */
public final class ActivityExitScreenBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a different root element fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton backBtn;

  @NonNull
  public final AppCompatButton checkWeather;

  @NonNull
  public final AppCompatButton exit;

  /**
   * exit_native is bound as a FrameLayout and is the only non-button view here. The layout must
   * declare it as a FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout exitNative;

  private ActivityExitScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton backBtn, @NonNull AppCompatButton checkWeather,
      @NonNull AppCompatButton exit, @NonNull FrameLayout exitNative) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.checkWeather = checkWeather;
    this.exit = exit;
    this.exitNative = exitNative;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExitScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters are not taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExitScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Attachment is done separately so that bind receives the
    // layout root itself.
    View root = inflater.inflate(R.layout.activity_exit_screen, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExitScreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Checks go back_btn, check_weather, exit, exit_native. The first one absent ends the block
      // with id set to it.
      id = R.id.back_btn;
      AppCompatButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.check_weather;
      AppCompatButton checkWeather = ViewBindings.findChildViewById(rootView, id);
      if (checkWeather == null) {
        break missingId;
      }

      id = R.id.exit;
      AppCompatButton exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.exit_native;
      FrameLayout exitNative = ViewBindings.findChildViewById(rootView, id);
      if (exitNative == null) {
        break missingId;
      }

      // This is reached only after all four lookups succeeded.
      return new ActivityExitScreenBinding((ConstraintLayout) rootView, backBtn, checkWeather, exit,
          exitNative);
    }
    // The resource name, such as "com.garmedor.translator:id/back_button", makes the message say
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The error propagates to the caller of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

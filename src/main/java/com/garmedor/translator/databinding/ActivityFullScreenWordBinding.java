/*
 * Finds the six views of activity_full_screen_word and keeps them in final fields. The inflate
 * overloads inflate the layout and delegate to bind. bind checks every ID before constructing
 * anything. A caller therefore either gets a binding with all six views or an exception naming the
 * first one absent.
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
 * Typed, non-null references to the views of activity_full_screen_word, whose root is a
 * ConstraintLayout. Only bind creates instances, after all 6 lookups succeed.
 */
public final class ActivityFullScreenWordBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind's cast requires the layout root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * This is filled from R.id.copy_btn. If that view is not an AppCompatButton, the generic
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton copyBtn;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final AppCompatButton shareButton;

  /**
   * text_output must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView textOutput;

  @NonNull
  public final TextView textView2;

  private ActivityFullScreenWordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull AppCompatButton copyBtn, @NonNull ImageView flag,
      @NonNull AppCompatButton shareButton, @NonNull TextView textOutput,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.copyBtn = copyBtn;
    this.flag = flag;
    this.shareButton = shareButton;
    this.textOutput = textOutput;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenWordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates without attaching, so the returned view is the layout root and can be given to
    // bind. The parent, when present, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_full_screen_word, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true, or it throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenWordBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Each lookup sets id first. If back_button and copy_btn exist but flag does not, the block
      // is left with id equal to R.id.flag.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.copy_btn;
      AppCompatButton copyBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.share_button;
      AppCompatButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.text_output;
      TextView textOutput = ViewBindings.findChildViewById(rootView, id);
      if (textOutput == null) {
        break missingId;
      }

      // This layout also has R.id.textView2, and the lookup only searches within this rootView.
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // All six arguments were checked non-null above, in the order the constructor takes them.
      return new ActivityFullScreenWordBinding((ConstraintLayout) rootView, backButton, copyBtn,
          flag, shareButton, textOutput, textView2);
    }
    // The resource name, such as "com.garmedor.translator:id/back_button", makes the message say
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, and the exception is not caught here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

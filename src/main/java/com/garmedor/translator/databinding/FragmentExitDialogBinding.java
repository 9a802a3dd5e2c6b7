/*
 * Binds the fragment_exit_dialog layout, whose root is a LinearLayout, to four typed child views:
 * two AppCompatButton fields, an ImageView and a TextView. Both inflate methods lead into bind,
 * which finds each child by id and throws on the first missing one. Otherwise bind builds an
 * object whose fields are all non-null.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

public final class FragmentExitDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelExit;

  @NonNull
  public final AppCompatButton exitBtn;

  /**
   * Typed as ImageView, so the view with id textView25 must be an ImageView, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final ImageView textView25;

  @NonNull
  public final TextView textView26;

  private FragmentExitDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelExit, @NonNull AppCompatButton exitBtn,
      @NonNull ImageView textView25, @NonNull TextView textView26) {
    this.rootView = rootView;
    this.cancelExit = cancelExit;
    this.exitBtn = exitBtn;
    this.textView25 = textView25;
    this.textView26 = textView26;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater fit the root's layout params to
    // that container; addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_exit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExitDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The four lookups run in field order; if cancel_exit and exit_btn were both missing, the
    // error would name cancel_exit.
    missingId: {
      id = R.id.cancel_exit;
      AppCompatButton cancelExit = ViewBindings.findChildViewById(rootView, id);
      if (cancelExit == null) {
        break missingId;
      }

      id = R.id.exit_btn;
      AppCompatButton exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.textView25;
      ImageView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; a root of any other class fails here with
      // ClassCastException after every child was found.
      return new FragmentExitDialogBinding((LinearLayout) rootView, cancelExit, exitBtn, textView25,
          textView26);
    }
    // Builds the error from the id of the failed lookup, resolved to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

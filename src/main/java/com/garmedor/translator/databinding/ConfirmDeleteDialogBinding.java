/*
 * Binds a layout with a ConstraintLayout root and seven required children into public final
 * fields: four TextViews, an ImageView and two plain Views. inflate builds the tree and passes it
 * to bind. bind finds each id in order and either constructs the instance or throws a
 * NullPointerException naming the first absent view. No listeners or text are set here, so all
 * behaviour is left to the caller.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

public final class ConfirmDeleteDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot and cast from the bound view only after every child is found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so any tap handling must be attached by the caller through this field.
   */
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView deleteInfoText;

  @NonNull
  public final TextView deleteInfoTitle;

  @NonNull
  public final ImageView imageView;

  /**
   * Declared as View, so a widget of any type under view3 satisfies the lookup; only its absence
   * fails binding.
   */
  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  private ConfirmDeleteDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelBtn, @NonNull TextView confirmButton,
      @NonNull TextView deleteInfoText, @NonNull TextView deleteInfoTitle,
      @NonNull ImageView imageView, @NonNull View view3, @NonNull View view4) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmButton = confirmButton;
    this.deleteInfoText = deleteInfoText;
    this.deleteInfoTitle = deleteInfoTitle;
    this.imageView = imageView;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root rather than parent; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.confirm_delete_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDeleteDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every null check breaks out of this block with id set to the failed lookup, bypassing the
    // return.
    missingId: {
      id = R.id.cancel_btn;
      // The result is cast to TextView, so a different view type here throws ClassCastException
      // instead of the missing-id error.
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.delete_info_text;
      TextView deleteInfoText = ViewBindings.findChildViewById(rootView, id);
      if (deleteInfoText == null) {
        break missingId;
      }

      id = R.id.delete_info_title;
      TextView deleteInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteInfoTitle == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.view3;
      // Unlike the typed lookups above, this cast cannot fail, since every found view is a View.
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a wrong root type is detected only after all seven
      // children are found.
      return new ConfirmDeleteDialogBinding((ConstraintLayout) rootView, cancelBtn, confirmButton,
          deleteInfoText, deleteInfoTitle, imageView, view3, view4);
    }
    // If imageView is absent, four lookups succeed first and this message names the imageView id;
    // view3 and view4 are then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

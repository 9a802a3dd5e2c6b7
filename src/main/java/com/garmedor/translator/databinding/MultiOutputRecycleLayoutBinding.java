/*
 * Gives typed access to the views of one multi-output row from multi_output_recycle_layout: a flag
 * image, two text views and four image buttons. The inflate overloads create the tree and pass its
 * root to bind, which a caller may also use on an existing row. bind finds the seven children in a
 * fixed order and only then casts the root and calls the private constructor. The first child not
 * found ends binding with a NullPointerException naming it.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

public final class MultiOutputRecycleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton favoriteOutputMulti;

  @NonNull
  public final ImageView languageFlag;

  @NonNull
  public final ImageButton multiFullscreen;

  @NonNull
  public final ImageButton multiShare;

  @NonNull
  public final TextView outputlanguage;

  @NonNull
  public final TextView outputstring;

  @NonNull
  public final ImageButton voiceOutput;

  /**
   * Stores the references as given; the parameter order matches the lookup order in bind.
   */
  private MultiOutputRecycleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton favoriteOutputMulti, @NonNull ImageView languageFlag,
      @NonNull ImageButton multiFullscreen, @NonNull ImageButton multiShare,
      @NonNull TextView outputlanguage, @NonNull TextView outputstring,
      @NonNull ImageButton voiceOutput) {
    this.rootView = rootView;
    this.favoriteOutputMulti = favoriteOutputMulti;
    this.languageFlag = languageFlag;
    this.multiFullscreen = multiFullscreen;
    this.multiShare = multiShare;
    this.outputlanguage = outputlanguage;
    this.outputstring = outputstring;
    this.voiceOutput = voiceOutput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiOutputRecycleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiOutputRecycleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent, if any, supplies layout params only, and the
    // addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.multi_output_recycle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiOutputRecycleLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Because favorite_output_multi is checked first, a row lacking both it and voice_output
    // reports favorite_output_multi.
    missingId: {
      id = R.id.favorite_output_multi;
      ImageButton favoriteOutputMulti = ViewBindings.findChildViewById(rootView, id);
      if (favoriteOutputMulti == null) {
        break missingId;
      }

      id = R.id.language_flag;
      ImageView languageFlag = ViewBindings.findChildViewById(rootView, id);
      if (languageFlag == null) {
        break missingId;
      }

      id = R.id.multi_fullscreen;
      ImageButton multiFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (multiFullscreen == null) {
        break missingId;
      }

      id = R.id.multi_share;
      ImageButton multiShare = ViewBindings.findChildViewById(rootView, id);
      if (multiShare == null) {
        break missingId;
      }

      id = R.id.outputlanguage;
      TextView outputlanguage = ViewBindings.findChildViewById(rootView, id);
      if (outputlanguage == null) {
        break missingId;
      }

      id = R.id.outputstring;
      TextView outputstring = ViewBindings.findChildViewById(rootView, id);
      if (outputstring == null) {
        break missingId;
      }

      id = R.id.voice_output;
      ImageButton voiceOutput = ViewBindings.findChildViewById(rootView, id);
      if (voiceOutput == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check: a root of another type throws
      // ClassCastException even though every child was found.
      return new MultiOutputRecycleLayoutBinding((ConstraintLayout) rootView, favoriteOutputMulti,
          languageFlag, multiFullscreen, multiShare, outputlanguage, outputstring, voiceOutput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

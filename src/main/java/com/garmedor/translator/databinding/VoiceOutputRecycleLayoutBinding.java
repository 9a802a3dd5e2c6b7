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

/**
 * Typed, non-null references to the views of voice_output_recycle_layout, whose root is a
 * ConstraintLayout. Only bind creates instances, after all 4 lookups succeed.
 */
public final class VoiceOutputRecycleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioNameRecy;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView playBtnRecy;

  @NonNull
  public final ImageView shareButton;

  private VoiceOutputRecycleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioNameRecy, @NonNull ImageView deleteButton,
      @NonNull ImageView playBtnRecy, @NonNull ImageView shareButton) {
    this.rootView = rootView;
    this.audioNameRecy = audioNameRecy;
    this.deleteButton = deleteButton;
    this.playBtnRecy = playBtnRecy;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceOutputRecycleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static VoiceOutputRecycleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root that bind expects, not
    // the parent.
    View root = inflater.inflate(R.layout.voice_output_recycle_layout, parent, false);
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
  public static VoiceOutputRecycleLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.audio_name_recy;
      TextView audioNameRecy = ViewBindings.findChildViewById(rootView, id);
      if (audioNameRecy == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.play_btn_recy;
      ImageView playBtnRecy = ViewBindings.findChildViewById(rootView, id);
      if (playBtnRecy == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      return new VoiceOutputRecycleLayoutBinding((ConstraintLayout) rootView, audioNameRecy,
          deleteButton, playBtnRecy, shareButton);
    }
    // The resource name, such as "com.garmedor.translator:id/back_button", makes the message say
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

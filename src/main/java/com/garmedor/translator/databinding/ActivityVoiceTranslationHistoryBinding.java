package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

/**
 * Typed, non-null references to the views of activity_voice_translation_history, whose root is a
 * ConstraintLayout. Only bind creates instances, after all 5 lookups succeed.
 */
public final class ActivityVoiceTranslationHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView emptyList;

  @NonNull
  public final RecyclerView recyclerviewSingleVoice;

  @NonNull
  public final TextView textView2;

  private ActivityVoiceTranslationHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView deleteButton, @NonNull ImageView emptyList,
      @NonNull RecyclerView recyclerviewSingleVoice, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deleteButton = deleteButton;
    this.emptyList = emptyList;
    this.recyclerviewSingleVoice = recyclerviewSingleVoice;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceTranslationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityVoiceTranslationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root that bind expects, not
    // the parent.
    View root = inflater.inflate(R.layout.activity_voice_translation_history, parent, false);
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
  public static ActivityVoiceTranslationHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.empty_list;
      ImageView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.recyclerview_single_voice;
      RecyclerView recyclerviewSingleVoice = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSingleVoice == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new ActivityVoiceTranslationHistoryBinding((ConstraintLayout) rootView, backButton,
          deleteButton, emptyList, recyclerviewSingleVoice, textView2);
    }
    // The resource name, such as "com.garmedor.translator:id/back_button", makes the message say
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the views of the dictionary_recycle_layout resource: inflate turns the layout into a view
 * tree and hands its root to bind. bind finds the ImageView delete_button and the TextView
 * word_name_recy, then stores them with the ConstraintLayout root in final fields. Instances come
 * only from bind, so any binding holds all three views or was never built.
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

public final class DictionaryRecycleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView wordNameRecy;

  private DictionaryRecycleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteButton, @NonNull TextView wordNameRecy) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.wordNameRecy = wordNameRecy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DictionaryRecycleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false, so parent only supplies layout parameters, and adds the
   * root by hand when asked; passing true with a null parent fails at addView.
   */
  @NonNull
  public static DictionaryRecycleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dictionary_recycle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DictionaryRecycleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the resource being looked up, so a break leaves it naming the first missing view,
    // for example R.id.word_name_recy when only that TextView is absent.
    missingId: {
      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.word_name_recy;
      TextView wordNameRecy = ViewBindings.findChildViewById(rootView, id);
      if (wordNameRecy == null) {
        break missingId;
      }

      return new DictionaryRecycleLayoutBinding((ConstraintLayout) rootView, deleteButton,
          wordNameRecy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the four required child views of the inflated
 * fragment_text_translation layout. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up fragment_container, multi_translate, tab_layout_text and translate
 * in that order, and it builds the binding only when all four are found.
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

public final class FragmentTextTranslationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatButton multiTranslate;

  @NonNull
  public final ConstraintLayout tabLayoutText;

  @NonNull
  public final AppCompatButton translate;

  private FragmentTextTranslationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull AppCompatButton multiTranslate,
      @NonNull ConstraintLayout tabLayoutText, @NonNull AppCompatButton translate) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.multiTranslate = multiTranslate;
    this.tabLayoutText = tabLayoutText;
    this.translate = translate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params are taken from a container, and the root is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attachment it would return parent
    // instead of the layout's own root. parent still supplies layout params, and attaching is done
    // by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_text_translation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextTranslationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.multi_translate;
      AppCompatButton multiTranslate = ViewBindings.findChildViewById(rootView, id);
      if (multiTranslate == null) {
        break missingId;
      }

      id = R.id.tab_layout_text;
      ConstraintLayout tabLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutText == null) {
        break missingId;
      }

      id = R.id.translate;
      AppCompatButton translate = ViewBindings.findChildViewById(rootView, id);
      if (translate == null) {
        break missingId;
      }

      // The root handed to bind must itself be a ConstraintLayout, or this cast throws
      // ClassCastException even when all four children exist.
      return new FragmentTextTranslationBinding((ConstraintLayout) rootView, fragmentContainer,
          multiTranslate, tabLayoutText, translate);
    }
    // This is reached only through a break, so id holds the lookup that failed. If multi_translate
    // is absent, fragment_container was already found, and the message names multi_translate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

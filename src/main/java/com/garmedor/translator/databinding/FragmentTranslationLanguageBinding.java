/*
 * Wraps the ten required child views of the inflated fragment_translation_language layout in
 * public final fields. The inflate overloads produce the tree and pass its root to bind. bind
 * resolves ids in a fixed order from clear_input_box through view2 and returns a binding only when
 * every one is present, otherwise it throws and names the first absent id. Bindings share no
 * state: each call to bind or inflate does fresh lookups and yields a new object.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

public final class FragmentTranslationLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton clearInputBox;

  @NonNull
  public final ImageButton floatBtn;

  @NonNull
  public final TextView fromSelect;

  @NonNull
  public final TextView noLang;

  @NonNull
  public final RecyclerView recyclerviewSelectLanguage;

  @NonNull
  public final ConstraintLayout searchCons;

  /**
   * Declared as EditText, so whatever sits under search_view must be an EditText or a subclass.
   * Otherwise the assignment in bind throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final EditText searchView;

  @NonNull
  public final TextView toSelect;

  /**
   * Typed as plain View, so any view class under the view id is accepted, and only its absence
   * makes bind fail; the same holds for view2.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  private FragmentTranslationLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton clearInputBox, @NonNull ImageButton floatBtn,
      @NonNull TextView fromSelect, @NonNull TextView noLang,
      @NonNull RecyclerView recyclerviewSelectLanguage, @NonNull ConstraintLayout searchCons,
      @NonNull EditText searchView, @NonNull TextView toSelect, @NonNull View view,
      @NonNull View view2) {
    this.rootView = rootView;
    this.clearInputBox = clearInputBox;
    this.floatBtn = floatBtn;
    this.fromSelect = fromSelect;
    this.noLang = noLang;
    this.recyclerviewSelectLanguage = recyclerviewSelectLanguage;
    this.searchCons = searchCons;
    this.searchView = searchView;
    this.toSelect = toSelect;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTranslationLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTranslationLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the manual addView so that bind receives the layout's root and not
    // parent, which means a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_translation_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTranslationLanguageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clear_input_box;
      AppCompatButton clearInputBox = ViewBindings.findChildViewById(rootView, id);
      if (clearInputBox == null) {
        break missingId;
      }

      id = R.id.float_btn;
      ImageButton floatBtn = ViewBindings.findChildViewById(rootView, id);
      if (floatBtn == null) {
        break missingId;
      }

      id = R.id.from_select;
      TextView fromSelect = ViewBindings.findChildViewById(rootView, id);
      if (fromSelect == null) {
        break missingId;
      }

      id = R.id.no_lang;
      TextView noLang = ViewBindings.findChildViewById(rootView, id);
      if (noLang == null) {
        break missingId;
      }

      id = R.id.recyclerview_select_language;
      // The binding only hands this RecyclerView over and configures nothing on it, so any adapter
      // or layout manager has to be set by the caller.
      RecyclerView recyclerviewSelectLanguage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSelectLanguage == null) {
        break missingId;
      }

      id = R.id.search_cons;
      ConstraintLayout searchCons = ViewBindings.findChildViewById(rootView, id);
      if (searchCons == null) {
        break missingId;
      }

      id = R.id.search_view;
      EditText searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.to_select;
      TextView toSelect = ViewBindings.findChildViewById(rootView, id);
      if (toSelect == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a ConstraintLayout. Any other root throws
      // ClassCastException here, after all ten lookups have already succeeded.
      return new FragmentTranslationLanguageBinding((ConstraintLayout) rootView, clearInputBox,
          floatBtn, fromSelect, noLang, recyclerviewSelectLanguage, searchCons, searchView,
          toSelect, view, view2);
    }
    // If clear_input_box, float_btn and from_select are found but no_lang is not, id still holds
    // no_lang's id here. The exception message then carries its full resource name, with package,
    // type and entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

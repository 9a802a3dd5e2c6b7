/*
 * Binds the activity_select_language layout to ten public view fields plus a private root, among
 * them backButton, searchView, clearInputBox, recyclerviewSelectLanguage and noLang. inflate
 * builds the tree and passes it to bind, and bind can also be called on an existing tree. bind
 * checks the ten IDs in a fixed order and constructs the binding only when all are present, so
 * code that uses the fields needs no null checks. The first absent ID becomes a
 * NullPointerException carrying its resource name.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

public final class ActivitySelectLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final AppCompatButton clearInputBox;

  /**
   * Looked up by R.id.constraintLayout beneath the root and held apart from rootView, which is
   * reached only through getRoot.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageButton floatBtn;

  @NonNull
  public final TextView noLang;

  @NonNull
  public final RecyclerView recyclerviewSelectLanguage;

  @NonNull
  public final ConstraintLayout searchCons;

  @NonNull
  public final EditText searchView;

  @NonNull
  public final TextView textView2;

  /**
   * Typed as plain View, so a widget of any class at R.id.view satisfies the lookup.
   */
  @NonNull
  public final View view;

  private ActivitySelectLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull AppCompatButton clearInputBox,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageButton floatBtn,
      @NonNull TextView noLang, @NonNull RecyclerView recyclerviewSelectLanguage,
      @NonNull ConstraintLayout searchCons, @NonNull EditText searchView,
      @NonNull TextView textView2, @NonNull View view) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearInputBox = clearInputBox;
    this.constraintLayout = constraintLayout;
    this.floatBtn = floatBtn;
    this.noLang = noLang;
    this.recyclerviewSelectLanguage = recyclerviewSelectLanguage;
    this.searchCons = searchCons;
    this.searchView = searchView;
    this.textView2 = textView2;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the return type to ConstraintLayout, which is allowed because ViewBinding only
    // promises a View.
    return rootView;
  }

  @NonNull
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only supplies layout params, and attaching
    // happens below.
    View root = inflater.inflate(R.layout.activity_select_language, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLanguageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // The order of these lookups decides which ID is named when several are missing: with both
      // back_button and search_view absent, only back_button is reported, because the break skips
      // every later check.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clear_input_box;
      AppCompatButton clearInputBox = ViewBindings.findChildViewById(rootView, id);
      if (clearInputBox == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.float_btn;
      ImageButton floatBtn = ViewBindings.findChildViewById(rootView, id);
      if (floatBtn == null) {
        break missingId;
      }

      id = R.id.no_lang;
      TextView noLang = ViewBindings.findChildViewById(rootView, id);
      if (noLang == null) {
        break missingId;
      }

      id = R.id.recyclerview_select_language;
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

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Last check; because R.id.view is looked up as a plain View, only its absence, not its
      // class, can stop the binding here.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Runs only after all ten lookups returned non-null views; the cast requires the root passed
      // to bind to be a ConstraintLayout.
      return new ActivitySelectLanguageBinding((ConstraintLayout) rootView, backButton,
          clearInputBox, constraintLayout, floatBtn, noLang, recyclerviewSelectLanguage, searchCons,
          searchView, textView2, view);
    }
    // Converts the failing integer ID into its package:type/entry name, so the message reads like
    // ...:id/no_lang rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

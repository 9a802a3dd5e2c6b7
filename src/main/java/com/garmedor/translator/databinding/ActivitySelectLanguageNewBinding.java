/*
 * Binds the activity_select_language_new layout to fourteen public view fields and a private root.
 * Alongside the search box, list and back button, it binds collapseAbleBanner,
 * floatBtnAlternateBtn, selectNativeLanguageNative and view7. inflate builds the tree from the
 * layout and passes it to bind, which resolves each ID in a fixed order and creates the instance
 * only when every lookup succeeds. A missing ID stops the lookups at that point and surfaces as a
 * NullPointerException carrying that ID's resource name.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public final class ActivitySelectLanguageNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButtonFragment;

  @NonNull
  public final AppCompatButton clearInputBox;

  /**
   * Held as a FrameLayout, so the view at R.id.collapse_able_banner must be a FrameLayout or a
   * subclass of it; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout collapseAbleBanner;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageButton floatBtn;

  @NonNull
  public final ImageView floatBtnAlternateBtn;

  @NonNull
  public final TextView noLang;

  @NonNull
  public final RecyclerView recyclerviewSelectLanguage;

  @NonNull
  public final ConstraintLayout searchCons;

  @NonNull
  public final EditText searchView;

  /**
   * Also typed FrameLayout, so the same class rule applies to R.id.select_native_language_native.
   */
  @NonNull
  public final FrameLayout selectNativeLanguageNative;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final View view;

  /**
   * Like view, a plain View field, so a widget of any class at R.id.view7 is accepted; only its
   * absence fails bind.
   */
  @NonNull
  public final View view7;

  private ActivitySelectLanguageNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButtonFragment, @NonNull AppCompatButton clearInputBox,
      @NonNull FrameLayout collapseAbleBanner, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageButton floatBtn, @NonNull ImageView floatBtnAlternateBtn,
      @NonNull TextView noLang, @NonNull RecyclerView recyclerviewSelectLanguage,
      @NonNull ConstraintLayout searchCons, @NonNull EditText searchView,
      @NonNull FrameLayout selectNativeLanguageNative, @NonNull TextView textView2,
      @NonNull View view, @NonNull View view7) {
    this.rootView = rootView;
    this.backButtonFragment = backButtonFragment;
    this.clearInputBox = clearInputBox;
    this.collapseAbleBanner = collapseAbleBanner;
    this.constraintLayout = constraintLayout;
    this.floatBtn = floatBtn;
    this.floatBtnAlternateBtn = floatBtnAlternateBtn;
    this.noLang = noLang;
    this.recyclerviewSelectLanguage = recyclerviewSelectLanguage;
    this.searchCons = searchCons;
    this.searchView = searchView;
    this.selectNativeLanguageNative = selectNativeLanguageNative;
    this.textView2 = textView2;
    this.view = view;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as a ConstraintLayout, the narrower type bind cast it to when building the
    // instance.
    return rootView;
  }

  @NonNull
  public static ActivitySelectLanguageNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, leaving the caller to place the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLanguageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but never asking the inflater to attach gives the root the parent's layout
    // params while keeping attachment under attachToParent's control.
    View root = inflater.inflate(R.layout.activity_select_language_new, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLanguageNewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // The lookup order fixes the reported ID: if back_button_fragment and view7 were both
      // absent, only back_button_fragment would be named, because the break leaves the block at
      // the first failure.
      id = R.id.back_button_fragment;
      ImageView backButtonFragment = ViewBindings.findChildViewById(rootView, id);
      if (backButtonFragment == null) {
        break missingId;
      }

      id = R.id.clear_input_box;
      AppCompatButton clearInputBox = ViewBindings.findChildViewById(rootView, id);
      if (clearInputBox == null) {
        break missingId;
      }

      id = R.id.collapse_able_banner;
      FrameLayout collapseAbleBanner = ViewBindings.findChildViewById(rootView, id);
      if (collapseAbleBanner == null) {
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

      id = R.id.float_btn_alternate_btn;
      ImageView floatBtnAlternateBtn = ViewBindings.findChildViewById(rootView, id);
      if (floatBtnAlternateBtn == null) {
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

      // If this lookup fails, all later ones are skipped, so a missing
      // select_native_language_native hides any later missing ID such as view7.
      id = R.id.select_native_language_native;
      FrameLayout selectNativeLanguageNative = ViewBindings.findChildViewById(rootView, id);
      if (selectNativeLanguageNative == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned views; the cast requires the root passed
      // to bind to be a ConstraintLayout, otherwise it throws ClassCastException.
      return new ActivitySelectLanguageNewBinding((ConstraintLayout) rootView, backButtonFragment,
          clearInputBox, collapseAbleBanner, constraintLayout, floatBtn, floatBtnAlternateBtn,
          noLang, recyclerviewSelectLanguage, searchCons, searchView, selectNativeLanguageNative,
          textView2, view, view7);
    }
    // id still holds the ID that failed, and getResourceName turns it into a readable name such as
    // ...:id/float_btn_alternate_btn for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_select_language layout by holding its ConstraintLayout root and 14 child
 * views as final typed fields. inflate either creates the layout without a parent, or inflates it
 * against a parent and optionally adds it there. In both cases it then passes the root to bind.
 * bind finds each child once and fails with a NullPointerException naming the first absent id.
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

/**
 * Built only through bind via the private constructor, so every field is non-null for the
 * instance's whole life.
 */
public final class FragmentSelectLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButtonFragment;

  @NonNull
  public final AppCompatButton clearInputBox;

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

  @NonNull
  public final FrameLayout selectNativeLanguageNative;

  @NonNull
  public final TextView textView2;

  /**
   * view and view7 are typed as plain View, so bind accepts any view class under those ids and
   * callers get only the View API without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view7;

  /**
   * Assigns references without checks, relying on bind to have found all 14 views first.
   */
  private FragmentSelectLanguageBinding(@NonNull ConstraintLayout rootView,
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
    // Returns the root passed to bind, which is the object to insert into a hierarchy when inflate
    // was called without attaching.
    return rootView;
  }

  @NonNull
  public static FragmentSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout_ attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the inflater returns the layout root rather than parent;
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_select_language, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id left at the id being searched; the code
    // after the block converts it to a name and throws.
    missingId: {
      // Checked first, so a missing back_button_fragment is reported even when later views are
      // missing too.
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

      // The child id constraintLayout is distinct from the root: findChildViewById skips rootView
      // itself, so the root cannot satisfy this lookup even though it is also a ConstraintLayout.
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

      // The root cast succeeds only if the layout's top element is a ConstraintLayout; otherwise
      // ClassCastException follows, after all lookups have passed.
      return new FragmentSelectLanguageBinding((ConstraintLayout) rootView, backButtonFragment,
          clearInputBox, collapseAbleBanner, constraintLayout, floatBtn, floatBtnAlternateBtn,
          noLang, recyclerviewSelectLanguage, searchCons, searchView, selectNativeLanguageNative,
          textView2, view, view7);
    }
    // For example, if every view except view7 exists, id is R.id.view7 here and the message ends
    // with that resource's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

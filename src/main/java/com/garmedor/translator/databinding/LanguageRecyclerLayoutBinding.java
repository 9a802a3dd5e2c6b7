/*
 * Holds direct references to the views of one language list row, built by inflating
 * language_recycler_layout or by binding a tree the caller already has. Both inflate overloads end
 * in bind, which finds four children by id, takes the root itself as the root field, finds one
 * more child, and only then builds the instance through the private constructor. A missing child
 * ends binding with a NullPointerException that names it.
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

public final class LanguageRecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final TextView countryLang;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final ImageView radioBtnLang;

  /**
   * Points at the same object as rootView, so this field and getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View view;

  private LanguageRecyclerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView countryFlag, @NonNull TextView countryLang, @NonNull TextView countryName,
      @NonNull ImageView radioBtnLang, @NonNull ConstraintLayout root, @NonNull View view) {
    this.rootView = rootView;
    this.countryFlag = countryFlag;
    this.countryLang = countryLang;
    this.countryName = countryName;
    this.radioBtnLang = radioBtnLang;
    this.root = root;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; with attachToParent true the parent must be non-null, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.language_recycler_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageRecyclerLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order, so the first absent id in that order is the one reported.
    missingId: {
      id = R.id.country_flag;
      ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.country_lang;
      TextView countryLang = ViewBindings.findChildViewById(rootView, id);
      if (countryLang == null) {
        break missingId;
      }

      id = R.id.country_name;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.radio_btn_lang;
      ImageView radioBtnLang = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnLang == null) {
        break missingId;
      }

      // The cast comes before the view lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here even if view is also missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new LanguageRecyclerLayoutBinding((ConstraintLayout) rootView, countryFlag,
          countryLang, countryName, radioBtnLang, root, view);
    }
    // Reached only through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_dashboard layout, whose root is a ConstraintLayout, to twenty-one typed
 * fields covering FrameLayouts, CardViews, ConstraintLayouts, TextViews, an ImageView, a
 * NestedScrollView and a LottieAnimationView. Both inflate overloads create the tree and hand its
 * root to bind. bind looks up every child by id in the fixed order of the field names and then
 * calls the private constructor with all of them. The first id that returns null ends the lookups
 * and becomes the text of the thrown NullPointerException, so a returned binding always has every
 * field set.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garmedor.translator.R;

/**
 * Suppresses compiler warnings for the whole class; it has no effect at run time.
 */
@SuppressWarnings("warnings")
public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Three FrameLayouts (banner_adview, collapse_able_banner, dashboard_native) are bound; each is
   * only located here, and views added to them later are not referenced by this binding.
   */
  @NonNull
  public final FrameLayout bannerAdview;

  @NonNull
  public final CardView chatTranslateIcon;

  @NonNull
  public final FrameLayout collapseAbleBanner;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView dashHistory;

  @NonNull
  public final FrameLayout dashboardNative;

  @NonNull
  public final CardView dictionaryIcon;

  /**
   * Declared and looked up as a TextView; bind's assignment casts the view found for
   * R.id.imageView6 to that type, so the layout must define it as a TextView or a subclass.
   */
  @NonNull
  public final TextView imageView6;

  /**
   * A LottieAnimationView from the Lottie library; bind only finds it and does not touch its
   * animation state.
   */
  @NonNull
  public final LottieAnimationView inappDash;

  @NonNull
  public final ConstraintLayout row1;

  @NonNull
  public final ConstraintLayout row2;

  /**
   * The NestedScrollView is found by id like any other child, and views inside it are still
   * reachable, because findChildViewById searches each child's whole subtree, not only direct
   * children.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final CardView settings;

  @NonNull
  public final CardView textTranslateIcon;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final CardView voiceTranslateIcon;

  @NonNull
  public final CardView weatherIcon;

  /**
   * Takes the root plus all twenty-one children in field order; private so only bind, after
   * checking each view, can call it.
   */
  private FragmentDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerAdview, @NonNull CardView chatTranslateIcon,
      @NonNull FrameLayout collapseAbleBanner, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ImageView dashHistory, @NonNull FrameLayout dashboardNative,
      @NonNull CardView dictionaryIcon, @NonNull TextView imageView6,
      @NonNull LottieAnimationView inappDash, @NonNull ConstraintLayout row1,
      @NonNull ConstraintLayout row2, @NonNull NestedScrollView scroll, @NonNull CardView settings,
      @NonNull CardView textTranslateIcon, @NonNull TextView textView29,
      @NonNull TextView textView3, @NonNull TextView textView30, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull CardView voiceTranslateIcon,
      @NonNull CardView weatherIcon) {
    this.rootView = rootView;
    this.bannerAdview = bannerAdview;
    this.chatTranslateIcon = chatTranslateIcon;
    this.collapseAbleBanner = collapseAbleBanner;
    this.constraintLayout2 = constraintLayout2;
    this.dashHistory = dashHistory;
    this.dashboardNative = dashboardNative;
    this.dictionaryIcon = dictionaryIcon;
    this.imageView6 = imageView6;
    this.inappDash = inappDash;
    this.row1 = row1;
    this.row2 = row2;
    this.scroll = scroll;
    this.settings = settings;
    this.textTranslateIcon = textTranslateIcon;
    this.textView29 = textView29;
    this.textView3 = textView3;
    this.textView30 = textView30;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.voiceTranslateIcon = voiceTranslateIcon;
    this.weatherIcon = weatherIcon;
  }

  /**
   * Returns the ConstraintLayout that bind received, letting callers treat the whole dashboard as
   * one view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so layout parameters set on the XML root are dropped until the
   * view is added somewhere.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, lends layout parameters to the inflated root even though attachment is
   * deferred; attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the failure path can name it.
    int id;
    // Lookups run top to bottom and stop at the first null, so with both row2 and weather_icon
    // missing only row2 is reported; fixing it then exposes weather_icon on the next bind.
    missingId: {
      id = R.id.banner_adview;
      FrameLayout bannerAdview = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdview == null) {
        break missingId;
      }

      id = R.id.chat_translate_icon;
      CardView chatTranslateIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatTranslateIcon == null) {
        break missingId;
      }

      id = R.id.collapse_able_banner;
      FrameLayout collapseAbleBanner = ViewBindings.findChildViewById(rootView, id);
      if (collapseAbleBanner == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.dash_history;
      ImageView dashHistory = ViewBindings.findChildViewById(rootView, id);
      if (dashHistory == null) {
        break missingId;
      }

      id = R.id.dashboard_native;
      FrameLayout dashboardNative = ViewBindings.findChildViewById(rootView, id);
      if (dashboardNative == null) {
        break missingId;
      }

      id = R.id.dictionary_icon;
      CardView dictionaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (dictionaryIcon == null) {
        break missingId;
      }

      id = R.id.imageView6;
      TextView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.inapp_dash;
      LottieAnimationView inappDash = ViewBindings.findChildViewById(rootView, id);
      if (inappDash == null) {
        break missingId;
      }

      id = R.id.row1;
      ConstraintLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row2;
      ConstraintLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.settings;
      CardView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.text_translate_icon;
      CardView textTranslateIcon = ViewBindings.findChildViewById(rootView, id);
      if (textTranslateIcon == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.voice_translate_icon;
      CardView voiceTranslateIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceTranslateIcon == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      CardView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed; the ConstraintLayout cast on rootView
      // is the last check and throws ClassCastException for any other root type.
      return new FragmentDashboardBinding((ConstraintLayout) rootView, bannerAdview,
          chatTranslateIcon, collapseAbleBanner, constraintLayout2, dashHistory, dashboardNative,
          dictionaryIcon, imageView6, inappDash, row1, row2, scroll, settings, textTranslateIcon,
          textView29, textView3, textView30, textView4, textView5, voiceTranslateIcon, weatherIcon);
    }
    // getResourceName resolves the numeric id through the root's Resources, giving a name like
    // com.garmedor.translator:id/row2 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

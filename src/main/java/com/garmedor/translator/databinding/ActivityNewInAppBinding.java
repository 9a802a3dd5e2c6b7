/*
 * Binds the activity_new_in_app layout to twenty-one typed views under a ConstraintLayout root.
 * The views are seven ImageViews, four TextViews, four FrameLayouts, three ConstraintLayouts, two
 * Lottie animation views and a NestedScrollView. inflate builds the tree and passes its root to
 * bind, which looks each view up by ID in a fixed order. bind either returns a binding with every
 * field set or throws a NullPointerException naming the first ID not found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garmedor.translator.R;

public final class ActivityNewInAppBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout only after all twenty-one lookups succeed, so a
   * root of another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adConsBtm;

  /**
   * Declared as TextView despite its name, so callers get TextView methods only; bind assigns
   * whatever view has this ID to that type.
   */
  @NonNull
  public final TextView appCompatButton;

  @NonNull
  public final ImageView arrowNext;

  @NonNull
  public final FrameLayout collapseAbleBanner;

  @NonNull
  public final FrameLayout collapseAbleBannerTop;

  /**
   * Typed as the Lottie library's LottieAnimationView, so the view with this ID must be that class
   * or a subclass, or the lookup assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationViewBtm;

  @NonNull
  public final LottieAnimationView lottieAnimationViewTop;

  /**
   * A NestedScrollView found under the root. It is a different object from rootView, which is
   * always a ConstraintLayout.
   */
  @NonNull
  public final NestedScrollView main;

  @NonNull
  public final FrameLayout newInAppTypeLanguageNative;

  @NonNull
  public final FrameLayout newInAppTypeLanguageNativeTop;

  @NonNull
  public final TextView restore;

  @NonNull
  public final TextView skip;

  @NonNull
  public final ConstraintLayout startFreeTrial;

  /**
   * text1 to text5 and texti are all ImageView, despite their names.
   */
  @NonNull
  public final ImageView text1;

  @NonNull
  public final ImageView text2;

  @NonNull
  public final ImageView text3;

  @NonNull
  public final ImageView text4;

  @NonNull
  public final ImageView text5;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final ImageView texti;

  @NonNull
  public final ConstraintLayout topAdCons;

  /**
   * Stores references with no null checks; bind guarantees each is non-null. Seven ImageView and
   * four FrameLayout parameters share types, so swapping arguments of the same type in bind
   * compiles silently but binds the wrong views.
   */
  private ActivityNewInAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adConsBtm, @NonNull TextView appCompatButton,
      @NonNull ImageView arrowNext, @NonNull FrameLayout collapseAbleBanner,
      @NonNull FrameLayout collapseAbleBannerTop,
      @NonNull LottieAnimationView lottieAnimationViewBtm,
      @NonNull LottieAnimationView lottieAnimationViewTop, @NonNull NestedScrollView main,
      @NonNull FrameLayout newInAppTypeLanguageNative,
      @NonNull FrameLayout newInAppTypeLanguageNativeTop, @NonNull TextView restore,
      @NonNull TextView skip, @NonNull ConstraintLayout startFreeTrial, @NonNull ImageView text1,
      @NonNull ImageView text2, @NonNull ImageView text3, @NonNull ImageView text4,
      @NonNull ImageView text5, @NonNull TextView textView33, @NonNull ImageView texti,
      @NonNull ConstraintLayout topAdCons) {
    this.rootView = rootView;
    this.adConsBtm = adConsBtm;
    this.appCompatButton = appCompatButton;
    this.arrowNext = arrowNext;
    this.collapseAbleBanner = collapseAbleBanner;
    this.collapseAbleBannerTop = collapseAbleBannerTop;
    this.lottieAnimationViewBtm = lottieAnimationViewBtm;
    this.lottieAnimationViewTop = lottieAnimationViewTop;
    this.main = main;
    this.newInAppTypeLanguageNative = newInAppTypeLanguageNative;
    this.newInAppTypeLanguageNativeTop = newInAppTypeLanguageNativeTop;
    this.restore = restore;
    this.skip = skip;
    this.startFreeTrial = startFreeTrial;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.textView33 = textView33;
    this.texti = texti;
    this.topAdCons = topAdCons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout every time.
    return rootView;
  }

  @NonNull
  public static ActivityNewInAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams from its layout_ attributes during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewInAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false because true would make the call return parent, and bind would
    // then search the parent instead of this layout.
    View root = inflater.inflate(R.layout.activity_new_in_app, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws
      // NullPointerException. The root is added before bind runs, so a bind failure leaves it
      // attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewInAppBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // With several views missing, only the first in this order is reported; appCompatButton, for
    // instance, would be reported ahead of skip.
    missingId: {
      id = R.id.ad_cons_btm;
      ConstraintLayout adConsBtm = ViewBindings.findChildViewById(rootView, id);
      if (adConsBtm == null) {
        break missingId;
      }

      id = R.id.appCompatButton;
      TextView appCompatButton = ViewBindings.findChildViewById(rootView, id);
      if (appCompatButton == null) {
        break missingId;
      }

      id = R.id.arrow_next;
      ImageView arrowNext = ViewBindings.findChildViewById(rootView, id);
      if (arrowNext == null) {
        break missingId;
      }

      id = R.id.collapse_able_banner;
      FrameLayout collapseAbleBanner = ViewBindings.findChildViewById(rootView, id);
      if (collapseAbleBanner == null) {
        break missingId;
      }

      id = R.id.collapse_able_banner_top;
      FrameLayout collapseAbleBannerTop = ViewBindings.findChildViewById(rootView, id);
      if (collapseAbleBannerTop == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView_btm;
      // The generic lookup casts to LottieAnimationView at this assignment, so a different view
      // type here throws ClassCastException rather than the missing-view error.
      LottieAnimationView lottieAnimationViewBtm = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationViewBtm == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView_top;
      LottieAnimationView lottieAnimationViewTop = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationViewTop == null) {
        break missingId;
      }

      id = R.id.main;
      NestedScrollView main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.new_in_app_type_language_native;
      FrameLayout newInAppTypeLanguageNative = ViewBindings.findChildViewById(rootView, id);
      if (newInAppTypeLanguageNative == null) {
        break missingId;
      }

      id = R.id.new_in_app_type_language_native_top;
      FrameLayout newInAppTypeLanguageNativeTop = ViewBindings.findChildViewById(rootView, id);
      if (newInAppTypeLanguageNativeTop == null) {
        break missingId;
      }

      id = R.id.restore;
      TextView restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.start_free_trial;
      ConstraintLayout startFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (startFreeTrial == null) {
        break missingId;
      }

      id = R.id.text1;
      ImageView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      ImageView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      ImageView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      ImageView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text5;
      ImageView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.texti;
      ImageView texti = ViewBindings.findChildViewById(rootView, id);
      if (texti == null) {
        break missingId;
      }

      // Example: with every other view present, the twenty lookups above all succeed, but a
      // missing top_ad_cons still breaks out. No binding is built, and the exception names
      // top_ad_cons.
      id = R.id.top_ad_cons;
      ConstraintLayout topAdCons = ViewBindings.findChildViewById(rootView, id);
      if (topAdCons == null) {
        break missingId;
      }

      // Runs only after all twenty-one lookups returned a view.
      return new ActivityNewInAppBinding((ConstraintLayout) rootView, adConsBtm, appCompatButton,
          arrowNext, collapseAbleBanner, collapseAbleBannerTop, lottieAnimationViewBtm,
          lottieAnimationViewTop, main, newInAppTypeLanguageNative, newInAppTypeLanguageNativeTop,
          restore, skip, startFreeTrial, text1, text2, text3, text4, text5, textView33, texti,
          topAdCons);
    }
    // The resource name, for example "com.garmedor.translator:id/skip", lets the message identify
    // the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see this same exception from bind and from both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

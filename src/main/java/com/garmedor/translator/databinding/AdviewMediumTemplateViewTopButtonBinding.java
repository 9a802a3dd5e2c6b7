/*
 * Wraps an inflated layout whose root is a NativeAdView and exposes eleven of its child views as
 * public final fields, so callers can reach them without repeated lookups. Either inflate overload
 * builds the view tree and hands it to bind. bind looks up every required child by id in a fixed
 * order and constructs the instance only when all of them are found. A missing child ends binding
 * with a NullPointerException naming the first absent id. A root that is not a NativeAdView fails
 * the cast with a ClassCastException instead. Once built, an instance holds only these views and
 * its fields never change.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.garmedor.translator.R;

public final class AdviewMediumTemplateViewTopButtonBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind passes one cast object both here and to
   * nativeAdView, so the two fields always refer to the same view.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final AppCompatButton adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adNotificationView;

  @NonNull
  public final RatingBar adStars;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LinearLayout headlineew;

  @NonNull
  public final ConstraintLayout middle;

  /**
   * Not found by a child lookup: bind sets it to the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  private AdviewMediumTemplateViewTopButtonBinding(@NonNull NativeAdView rootView,
      @NonNull ImageView adAppIcon, @NonNull TextView adBody,
      @NonNull AppCompatButton adCallToAction, @NonNull TextView adHeadline,
      @NonNull MediaView adMedia, @NonNull TextView adNotificationView, @NonNull RatingBar adStars,
      @NonNull ConstraintLayout background, @NonNull ConstraintLayout content,
      @NonNull LinearLayout headlineew, @NonNull ConstraintLayout middle,
      @NonNull NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.adNotificationView = adNotificationView;
    this.adStars = adStars;
    this.background = background;
    this.content = content;
    this.headlineew = headlineew;
    this.middle = middle;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdviewMediumTemplateViewTopButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdviewMediumTemplateViewTopButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the new layout root rather than parent,
    // while parent, when given, still supplies layout parameters. Attaching is then done by hand,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.adview_medium_template_view_top_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdviewMediumTemplateViewTopButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any null check below skips the return and lands on the throw, with id still set
    // to the lookup that failed. Only the first missing view in this order is reported, even if
    // several are absent.
    missingId: {
      id = R.id.ad_app_icon;
      // The result is cast to the declared type, so a view of a different type under this id
      // throws ClassCastException before the null check is reached.
      ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      AppCompatButton adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_notification_view;
      TextView adNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (adNotificationView == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.headlineew;
      LinearLayout headlineew = ViewBindings.findChildViewById(rootView, id);
      if (headlineew == null) {
        break missingId;
      }

      id = R.id.middle;
      ConstraintLayout middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      // No lookup happens here: the root itself must be a NativeAdView, and the cast runs only
      // after all eleven children were found.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      return new AdviewMediumTemplateViewTopButtonBinding((NativeAdView) rootView, adAppIcon,
          adBody, adCallToAction, adHeadline, adMedia, adNotificationView, adStars, background,
          content, headlineew, middle, nativeAdView);
    }
    // Reached only through a break. For example, a layout lacking ad_headline passes three
    // lookups, fails on the fourth, and the message names that id; views after it are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException holding the full resource name, such as
    // com.garmedor.translator:id/ad_stars.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the fcm_notification_view layout, whose root is a LinearLayout. Either
 * inflate overload builds the tree and calls bind, which looks up six required descendants in a
 * fixed order (detail_tv, iv_feature, iv_icon, tv_ad, tv_short_desc, tv_title) and passes them to
 * the private constructor. A missing id stops the sequence at once and raises an exception naming
 * it, so no partly filled binding can exist.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

public final class FcmNotificationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a RelativeLayout; the assignment in bind casts the view found for R.id.detail_tv to this
   * type.
   */
  @NonNull
  public final RelativeLayout detailTv;

  @NonNull
  public final ImageView ivFeature;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public final TextView tvShortDesc;

  @NonNull
  public final TextView tvTitle;

  private FcmNotificationViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout detailTv, @NonNull ImageView ivFeature, @NonNull ImageView ivIcon,
      @NonNull TextView tvAd, @NonNull TextView tvShortDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.detailTv = detailTv;
    this.ivFeature = ivFeature;
    this.ivIcon = ivIcon;
    this.tvAd = tvAd;
    this.tvShortDesc = tvShortDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's layout parameters from the XML are not resolved
   * against any container.
   */
  @NonNull
  public static FcmNotificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FcmNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fcm_notification_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FcmNotificationViewBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up; after a break it still holds the first one that was
    // missing, for example R.id.tv_ad when both ImageViews were found but tv_ad was not.
    int id;
    missingId: {
      id = R.id.detail_tv;
      RelativeLayout detailTv = ViewBindings.findChildViewById(rootView, id);
      if (detailTv == null) {
        break missingId;
      }

      id = R.id.iv_feature;
      ImageView ivFeature = ViewBindings.findChildViewById(rootView, id);
      if (ivFeature == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_ad;
      TextView tvAd = ViewBindings.findChildViewById(rootView, id);
      if (tvAd == null) {
        break missingId;
      }

      id = R.id.tv_short_desc;
      TextView tvShortDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvShortDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must itself be a LinearLayout for
      // this cast to pass.
      return new FcmNotificationViewBinding((LinearLayout) rootView, detailTv, ivFeature, ivIcon,
          tvAd, tvShortDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout with a LinearLayout root holding an ImageView and two TextViews, exposing them as
 * public final fields. inflate builds the tree and passes it to bind. bind finds the three views
 * by id in order, throws a NullPointerException with the resource name of the first missing one,
 * and casts the root to LinearLayout last.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

public final class DailyNotificationViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind after the cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconDaily;

  @NonNull
  public final TextView tvShortDescDaily;

  @NonNull
  public final TextView tvTitleDaily;

  private DailyNotificationViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIconDaily, @NonNull TextView tvShortDescDaily,
      @NonNull TextView tvTitleDaily) {
    this.rootView = rootView;
    this.ivIconDaily = ivIconDaily;
    this.tvShortDescDaily = tvShortDescDaily;
    this.tvTitleDaily = tvTitleDaily;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyNotificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root comes back instead of parent; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.daily_notification_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyNotificationViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from a failed lookup lands on the throw with id still naming that view.
    missingId: {
      id = R.id.iv_icon_daily;
      // Cast to ImageView on assignment, so a different type under this id throws
      // ClassCastException rather than breaking.
      ImageView ivIconDaily = ViewBindings.findChildViewById(rootView, id);
      if (ivIconDaily == null) {
        break missingId;
      }

      id = R.id.tv_short_desc_daily;
      TextView tvShortDescDaily = ViewBindings.findChildViewById(rootView, id);
      if (tvShortDescDaily == null) {
        break missingId;
      }

      id = R.id.tv_title_daily;
      TextView tvTitleDaily = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDaily == null) {
        break missingId;
      }

      return new DailyNotificationViewBinding((LinearLayout) rootView, ivIconDaily, tvShortDescDaily,
          tvTitleDaily);
    }
    // tv_title_daily is checked last, so a layout missing only that view passes two lookups before
    // this names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Finds the eight views of activity_share_app and keeps them in final fields. Seven are TextViews
 * and one, settingBack, is an ImageView. Callers obtain an instance through inflate, which
 * inflates the layout and hands its root to bind, or through bind on an already-inflated tree.
 * bind validates every ID before constructing, so a returned binding has all eight views.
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

/**
 * Typed, non-null references to the views of activity_share_app, whose root is a
 * ConstraintLayout. Only bind creates instances, after all 8 lookups succeed.
 */
public final class ActivityShareAppBinding implements ViewBinding {
  /**
   * bind casts this to ConstraintLayout, so another root element fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is filled from R.id.facebook_btn. It must be a TextView or a subclass, or the generic
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView facebookBtn;

  @NonNull
  public final TextView gmailBtn;

  @NonNull
  public final TextView instaBtn;

  @NonNull
  public final TextView otherBtn;

  @NonNull
  public final TextView premiumBtn;

  /**
   * settingBack is the only ImageView among the eight, so R.id.setting_back must name an
   * ImageView.
   */
  @NonNull
  public final ImageView settingBack;

  @NonNull
  public final TextView twitterBtn;

  @NonNull
  public final TextView whatsappBtn;

  private ActivityShareAppBinding(@NonNull ConstraintLayout rootView, @NonNull TextView facebookBtn,
      @NonNull TextView gmailBtn, @NonNull TextView instaBtn, @NonNull TextView otherBtn,
      @NonNull TextView premiumBtn, @NonNull ImageView settingBack, @NonNull TextView twitterBtn,
      @NonNull TextView whatsappBtn) {
    this.rootView = rootView;
    this.facebookBtn = facebookBtn;
    this.gmailBtn = gmailBtn;
    this.instaBtn = instaBtn;
    this.otherBtn = otherBtn;
    this.premiumBtn = premiumBtn;
    this.settingBack = settingBack;
    this.twitterBtn = twitterBtn;
    this.whatsappBtn = whatsappBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareAppBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates without attaching so bind receives the layout root, not the parent. The parent
    // only shapes layout parameters.
    View root = inflater.inflate(R.layout.activity_share_app, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareAppBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups go in alphabetical order of field name, from facebook_btn to whatsapp_btn. If
      // gmailBtn and twitter_btn are both missing, only gmailBtn is reported.
      id = R.id.facebook_btn;
      TextView facebookBtn = ViewBindings.findChildViewById(rootView, id);
      if (facebookBtn == null) {
        break missingId;
      }

      // This ID is camel case, not snake case like the others, and it must match the layout
      // exactly as written.
      id = R.id.gmailBtn;
      TextView gmailBtn = ViewBindings.findChildViewById(rootView, id);
      if (gmailBtn == null) {
        break missingId;
      }

      id = R.id.insta_btn;
      TextView instaBtn = ViewBindings.findChildViewById(rootView, id);
      if (instaBtn == null) {
        break missingId;
      }

      id = R.id.other_btn;
      TextView otherBtn = ViewBindings.findChildViewById(rootView, id);
      if (otherBtn == null) {
        break missingId;
      }

      // premium_btn is bound as a TextView, not a button class, so the layout may declare it as
      // any TextView subclass.
      id = R.id.premium_btn;
      TextView premiumBtn = ViewBindings.findChildViewById(rootView, id);
      if (premiumBtn == null) {
        break missingId;
      }

      id = R.id.setting_back;
      ImageView settingBack = ViewBindings.findChildViewById(rootView, id);
      if (settingBack == null) {
        break missingId;
      }

      id = R.id.twitter_btn;
      TextView twitterBtn = ViewBindings.findChildViewById(rootView, id);
      if (twitterBtn == null) {
        break missingId;
      }

      id = R.id.whatsapp_btn;
      TextView whatsappBtn = ViewBindings.findChildViewById(rootView, id);
      if (whatsappBtn == null) {
        break missingId;
      }

      // All eight lookups succeeded by this point, so no field of the result is null.
      return new ActivityShareAppBinding((ConstraintLayout) rootView, facebookBtn, gmailBtn,
          instaBtn, otherBtn, premiumBtn, settingBack, twitterBtn, whatsappBtn);
    }
    // The resource name, such as "com.garmedor.translator:id/back_button", makes the message say
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates out of bind and inflate, and no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

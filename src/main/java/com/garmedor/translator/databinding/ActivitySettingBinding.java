/*
 * Connects the settings screen layout to typed view fields. inflate builds the view tree from
 * activity_setting, optionally adds it to a parent, and passes the root to bind, which is the only
 * route to an instance. bind looks up each required view by resource ID, one after another. It
 * returns a fully populated binding, or it throws naming the first view it could not find. Every
 * field is final and set once in the private constructor, and getRoot returns the same view that
 * bind received.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

/**
 * Typed, non-null references to the views of activity_setting, whose root is a
 * ConstraintLayout. Only bind creates instances, after all 25 lookups succeed.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which is how ViewBinding callers get the view
   * to pass to setContentView or return from a fragment.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView autoCopyTranslatedImage;

  @NonNull
  public final LinearLayout autoCopyTranslatedText;

  @NonNull
  public final ImageView autoSpeakTranslatedImage;

  @NonNull
  public final LinearLayout autoSpeakTranslatedText;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final Spinner languageSpinner;

  @NonNull
  public final TextView moreAppsBtn;

  /**
   * The five pitch and five speed buttons share one type with the other RadioButtons, so only
   * their names tell them apart in the constructor.
   */
  @NonNull
  public final RadioButton pitch1;

  @NonNull
  public final RadioButton pitch125;

  @NonNull
  public final RadioButton pitch15;

  @NonNull
  public final RadioButton pitch5;

  @NonNull
  public final RadioButton pitch75;

  @NonNull
  public final TextView premiumBtn;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioGroup radioGroup2;

  @NonNull
  public final TextView rateUs;

  @NonNull
  public final ImageView settingBack;

  @NonNull
  public final TextView shareApps;

  @NonNull
  public final RadioButton speed1;

  @NonNull
  public final RadioButton speed125;

  @NonNull
  public final RadioButton speed15;

  @NonNull
  public final RadioButton speed5;

  @NonNull
  public final RadioButton speed75;

  @NonNull
  public final TextView version;

  /**
   * Parameters follow the same order as the lookups in bind. Several share a type: ten are
   * RadioButtons and eight are TextViews. Swapping two of the same type would still compile but
   * would wire a field to the wrong view, so the call in bind and this list must change together.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView autoCopyTranslatedImage, @NonNull LinearLayout autoCopyTranslatedText,
      @NonNull ImageView autoSpeakTranslatedImage, @NonNull LinearLayout autoSpeakTranslatedText,
      @NonNull TextView feedback, @NonNull Spinner languageSpinner, @NonNull TextView moreAppsBtn,
      @NonNull RadioButton pitch1, @NonNull RadioButton pitch125, @NonNull RadioButton pitch15,
      @NonNull RadioButton pitch5, @NonNull RadioButton pitch75, @NonNull TextView premiumBtn,
      @NonNull TextView privacyPolicy, @NonNull RadioGroup radioGroup,
      @NonNull RadioGroup radioGroup2, @NonNull TextView rateUs, @NonNull ImageView settingBack,
      @NonNull TextView shareApps, @NonNull RadioButton speed1, @NonNull RadioButton speed125,
      @NonNull RadioButton speed15, @NonNull RadioButton speed5, @NonNull RadioButton speed75,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.autoCopyTranslatedImage = autoCopyTranslatedImage;
    this.autoCopyTranslatedText = autoCopyTranslatedText;
    this.autoSpeakTranslatedImage = autoSpeakTranslatedImage;
    this.autoSpeakTranslatedText = autoSpeakTranslatedText;
    this.feedback = feedback;
    this.languageSpinner = languageSpinner;
    this.moreAppsBtn = moreAppsBtn;
    this.pitch1 = pitch1;
    this.pitch125 = pitch125;
    this.pitch15 = pitch15;
    this.pitch5 = pitch5;
    this.pitch75 = pitch75;
    this.premiumBtn = premiumBtn;
    this.privacyPolicy = privacyPolicy;
    this.radioGroup = radioGroup;
    this.radioGroup2 = radioGroup2;
    this.rateUs = rateUs;
    this.settingBack = settingBack;
    this.shareApps = shareApps;
    this.speed1 = speed1;
    this.speed125 = speed125;
    this.speed15 = speed15;
    this.speed5 = speed5;
    this.speed75 = speed75;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes have no effect until it is added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root that bind expects, not
    // the parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // parent was passed to inflate above, so the root already carries layout params generated for
    // this parent type, and addView keeps them.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView. If a view is missing, the exception is thrown
    // while the root is already attached to parent.
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root, or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // The block's last statement returns, so control reaches the code after it only through a
    // break. That gives one shared throw site instead of twenty-five separate ones.
    missingId: {
      id = R.id.auto_copy_translated_image;
      // The generic return type is inferred from the variable. A view with this ID but a different
      // class fails here with ClassCastException rather than giving null.
      ImageView autoCopyTranslatedImage = ViewBindings.findChildViewById(rootView, id);
      if (autoCopyTranslatedImage == null) {
        break missingId;
      }

      id = R.id.auto_copy_translated_text;
      LinearLayout autoCopyTranslatedText = ViewBindings.findChildViewById(rootView, id);
      if (autoCopyTranslatedText == null) {
        break missingId;
      }

      id = R.id.auto_speak_translated_image;
      ImageView autoSpeakTranslatedImage = ViewBindings.findChildViewById(rootView, id);
      if (autoSpeakTranslatedImage == null) {
        break missingId;
      }

      id = R.id.auto_speak_translated_text;
      LinearLayout autoSpeakTranslatedText = ViewBindings.findChildViewById(rootView, id);
      if (autoSpeakTranslatedText == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.language_spinner;
      Spinner languageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (languageSpinner == null) {
        break missingId;
      }

      id = R.id.more_apps_btn;
      TextView moreAppsBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreAppsBtn == null) {
        break missingId;
      }

      // Lookups run in this order and stop at the first failure. For example, if both pitch_5 and
      // version were absent, the break happens at pitch_5 and the message names only that view.
      id = R.id.pitch_1;
      RadioButton pitch1 = ViewBindings.findChildViewById(rootView, id);
      if (pitch1 == null) {
        break missingId;
      }

      id = R.id.pitch_125;
      RadioButton pitch125 = ViewBindings.findChildViewById(rootView, id);
      if (pitch125 == null) {
        break missingId;
      }

      id = R.id.pitch_15;
      RadioButton pitch15 = ViewBindings.findChildViewById(rootView, id);
      if (pitch15 == null) {
        break missingId;
      }

      id = R.id.pitch_5;
      RadioButton pitch5 = ViewBindings.findChildViewById(rootView, id);
      if (pitch5 == null) {
        break missingId;
      }

      id = R.id.pitch_75;
      RadioButton pitch75 = ViewBindings.findChildViewById(rootView, id);
      if (pitch75 == null) {
        break missingId;
      }

      id = R.id.premium_btn;
      TextView premiumBtn = ViewBindings.findChildViewById(rootView, id);
      if (premiumBtn == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      // The two RadioGroups are looked up on their own, like the buttons. Nothing here links a
      // button field to the group that contains it.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioGroup2;
      RadioGroup radioGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup2 == null) {
        break missingId;
      }

      id = R.id.rate_us;
      TextView rateUs = ViewBindings.findChildViewById(rootView, id);
      if (rateUs == null) {
        break missingId;
      }

      id = R.id.setting_back;
      ImageView settingBack = ViewBindings.findChildViewById(rootView, id);
      if (settingBack == null) {
        break missingId;
      }

      id = R.id.share_apps;
      TextView shareApps = ViewBindings.findChildViewById(rootView, id);
      if (shareApps == null) {
        break missingId;
      }

      id = R.id.speed_1;
      RadioButton speed1 = ViewBindings.findChildViewById(rootView, id);
      if (speed1 == null) {
        break missingId;
      }

      id = R.id.speed_125;
      RadioButton speed125 = ViewBindings.findChildViewById(rootView, id);
      if (speed125 == null) {
        break missingId;
      }

      id = R.id.speed_15;
      RadioButton speed15 = ViewBindings.findChildViewById(rootView, id);
      if (speed15 == null) {
        break missingId;
      }

      id = R.id.speed_5;
      RadioButton speed5 = ViewBindings.findChildViewById(rootView, id);
      if (speed5 == null) {
        break missingId;
      }

      id = R.id.speed_75;
      RadioButton speed75 = ViewBindings.findChildViewById(rootView, id);
      if (speed75 == null) {
        break missingId;
      }

      // version is the last required view. Passing this check means all 25 locals are non-null
      // when the constructor runs.
      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The cast is the only check on the root's type. A root of another class fails here even if
      // every child was found.
      return new ActivitySettingBinding((ConstraintLayout) rootView, autoCopyTranslatedImage,
          autoCopyTranslatedText, autoSpeakTranslatedImage, autoSpeakTranslatedText, feedback,
          languageSpinner, moreAppsBtn, pitch1, pitch125, pitch15, pitch5, pitch75, premiumBtn,
          privacyPolicy, radioGroup, radioGroup2, rateUs, settingBack, shareApps, speed1, speed125,
          speed15, speed5, speed75, version);
    }
    // The resource name, such as "com.garmedor.translator:id/back_button", makes the message say
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The local variable above reuses the label's name; Java keeps labels and variables in
    // separate namespaces, so the two do not clash.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

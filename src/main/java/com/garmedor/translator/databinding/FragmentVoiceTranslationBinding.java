/*
 * Binds the thirty-three required child views of the inflated fragment_voice_translation layout to
 * public final fields. Both inflate overloads inflate the layout and delegate to bind. bind checks
 * the thirty-three ids one after another in a fixed order and builds the binding only when none is
 * missing; the first missing id ends the lookups and is reported by name. The constructor is
 * private, so bind is the only way an instance is made, and it passes each found view straight
 * into the matching field.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garmedor.translator.R;

public final class FragmentVoiceTranslationBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. getRoot narrows the ViewBinding return type to
   * ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every field here, this is assigned once by the constructor and never reset, so a binding
   * keeps referring to these exact views for as long as the binding itself is reachable.
   */
  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final AppCompatButton dismissAudio;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView hello;

  @NonNull
  public final ConstraintLayout inputCard;

  /**
   * Typed as TextView, so any TextView subclass found under input_running_time, such as a Button,
   * also satisfies the lookup in bind.
   */
  @NonNull
  public final TextView inputRunningTime;

  @NonNull
  public final AppCompatButton inputShare;

  @NonNull
  public final TextView inputTotalTime;

  @NonNull
  public final AppCompatButton languageSwitch;

  @NonNull
  public final ConstraintLayout mainCardInput;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ConstraintLayout mikebutton;

  @NonNull
  public final ConstraintLayout outputCard;

  @NonNull
  public final TextView outputLang;

  @NonNull
  public final TextView outputRunningTime;

  @NonNull
  public final AppCompatButton outputShare;

  @NonNull
  public final TextView outputTotalTime;

  @NonNull
  public final AppCompatButton playBtn;

  @NonNull
  public final AppCompatButton playBtnOutput;

  /**
   * Declared as AppCompatSeekBar, so the view under seekbar_media_input must be that class or a
   * subclass. A view of any other class fails the cast in bind; seekbarMediaOutput follows the
   * same rule.
   */
  @NonNull
  public final AppCompatSeekBar seekbarMediaInput;

  @NonNull
  public final AppCompatSeekBar seekbarMediaOutput;

  @NonNull
  public final AppCompatButton sourceLangInput;

  @NonNull
  public final AppCompatButton sourceOutputLang;

  @NonNull
  public final AppCompatButton textCopy;

  @NonNull
  public final AppCompatButton textCopyOutput;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final AppCompatButton translateInputBtn;

  /**
   * LottieAnimationView comes from the Lottie library. The views under voice_input and
   * voice_input2 must both be of that class for bind to succeed.
   */
  @NonNull
  public final LottieAnimationView voiceInput;

  @NonNull
  public final LottieAnimationView voiceInput2;

  @NonNull
  public final ImageView voiceInputFlag;

  @NonNull
  public final ImageView voiceOutputFlag;

  @NonNull
  public final FrameLayout voiceTranslationSmallNative;

  @NonNull
  public final FrameLayout voiceTranslationSmallNativeMid;

  /**
   * Only bind calls this, and only after every argument has been checked non-null, which is what
   * backs the NonNull on each field. Many parameters share a type (ConstraintLayout, TextView,
   * AppCompatButton), so arguments swapped in the call at the end of bind would still compile
   * while wiring views to the wrong fields.
   */
  private FragmentVoiceTranslationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout5, @NonNull AppCompatButton dismissAudio,
      @NonNull FrameLayout frameLayout, @NonNull TextView hello,
      @NonNull ConstraintLayout inputCard, @NonNull TextView inputRunningTime,
      @NonNull AppCompatButton inputShare, @NonNull TextView inputTotalTime,
      @NonNull AppCompatButton languageSwitch, @NonNull ConstraintLayout mainCardInput,
      @NonNull ConstraintLayout mainContainer, @NonNull ConstraintLayout mikebutton,
      @NonNull ConstraintLayout outputCard, @NonNull TextView outputLang,
      @NonNull TextView outputRunningTime, @NonNull AppCompatButton outputShare,
      @NonNull TextView outputTotalTime, @NonNull AppCompatButton playBtn,
      @NonNull AppCompatButton playBtnOutput, @NonNull AppCompatSeekBar seekbarMediaInput,
      @NonNull AppCompatSeekBar seekbarMediaOutput, @NonNull AppCompatButton sourceLangInput,
      @NonNull AppCompatButton sourceOutputLang, @NonNull AppCompatButton textCopy,
      @NonNull AppCompatButton textCopyOutput, @NonNull TextView textView6,
      @NonNull AppCompatButton translateInputBtn, @NonNull LottieAnimationView voiceInput,
      @NonNull LottieAnimationView voiceInput2, @NonNull ImageView voiceInputFlag,
      @NonNull ImageView voiceOutputFlag, @NonNull FrameLayout voiceTranslationSmallNative,
      @NonNull FrameLayout voiceTranslationSmallNativeMid) {
    this.rootView = rootView;
    this.constraintLayout5 = constraintLayout5;
    this.dismissAudio = dismissAudio;
    this.frameLayout = frameLayout;
    this.hello = hello;
    this.inputCard = inputCard;
    this.inputRunningTime = inputRunningTime;
    this.inputShare = inputShare;
    this.inputTotalTime = inputTotalTime;
    this.languageSwitch = languageSwitch;
    this.mainCardInput = mainCardInput;
    this.mainContainer = mainContainer;
    this.mikebutton = mikebutton;
    this.outputCard = outputCard;
    this.outputLang = outputLang;
    this.outputRunningTime = outputRunningTime;
    this.outputShare = outputShare;
    this.outputTotalTime = outputTotalTime;
    this.playBtn = playBtn;
    this.playBtnOutput = playBtnOutput;
    this.seekbarMediaInput = seekbarMediaInput;
    this.seekbarMediaOutput = seekbarMediaOutput;
    this.sourceLangInput = sourceLangInput;
    this.sourceOutputLang = sourceOutputLang;
    this.textCopy = textCopy;
    this.textCopyOutput = textCopyOutput;
    this.textView6 = textView6;
    this.translateInputBtn = translateInputBtn;
    this.voiceInput = voiceInput;
    this.voiceInput2 = voiceInput2;
    this.voiceInputFlag = voiceInputFlag;
    this.voiceOutputFlag = voiceOutputFlag;
    this.voiceTranslationSmallNative = voiceTranslationSmallNative;
    this.voiceTranslationSmallNativeMid = voiceTranslationSmallNativeMid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied and the root stays detached until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes the inflater return the layout's own root rather than parent, while
    // parent still supplies layout params. With attachToParent true, the root is added by hand as
    // parent's last child, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_voice_translation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere, as long as its root is a ConstraintLayout that holds
   * all thirty-three ids. Calling it twice on one tree yields two bindings that refer to the same
   * view objects.
   */
  @NonNull
  public static FragmentVoiceTranslationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are absent. With both
      // hello and play_btn missing, the lookups stop at hello, because hello is checked fourth and
      // play_btn eighteenth.
      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.dismiss_audio;
      AppCompatButton dismissAudio = ViewBindings.findChildViewById(rootView, id);
      if (dismissAudio == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.hello;
      TextView hello = ViewBindings.findChildViewById(rootView, id);
      if (hello == null) {
        break missingId;
      }

      id = R.id.input_card;
      ConstraintLayout inputCard = ViewBindings.findChildViewById(rootView, id);
      if (inputCard == null) {
        break missingId;
      }

      id = R.id.input_running_time;
      TextView inputRunningTime = ViewBindings.findChildViewById(rootView, id);
      if (inputRunningTime == null) {
        break missingId;
      }

      id = R.id.input_share;
      AppCompatButton inputShare = ViewBindings.findChildViewById(rootView, id);
      if (inputShare == null) {
        break missingId;
      }

      id = R.id.input_total_time;
      TextView inputTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (inputTotalTime == null) {
        break missingId;
      }

      id = R.id.language_switch;
      AppCompatButton languageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (languageSwitch == null) {
        break missingId;
      }

      id = R.id.main_card_input;
      ConstraintLayout mainCardInput = ViewBindings.findChildViewById(rootView, id);
      if (mainCardInput == null) {
        break missingId;
      }

      id = R.id.main_container;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.mikebutton;
      ConstraintLayout mikebutton = ViewBindings.findChildViewById(rootView, id);
      if (mikebutton == null) {
        break missingId;
      }

      id = R.id.output_card;
      ConstraintLayout outputCard = ViewBindings.findChildViewById(rootView, id);
      if (outputCard == null) {
        break missingId;
      }

      id = R.id.output_lang;
      TextView outputLang = ViewBindings.findChildViewById(rootView, id);
      if (outputLang == null) {
        break missingId;
      }

      id = R.id.output_running_time;
      TextView outputRunningTime = ViewBindings.findChildViewById(rootView, id);
      if (outputRunningTime == null) {
        break missingId;
      }

      id = R.id.output_share;
      AppCompatButton outputShare = ViewBindings.findChildViewById(rootView, id);
      if (outputShare == null) {
        break missingId;
      }

      id = R.id.output_total_time;
      TextView outputTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (outputTotalTime == null) {
        break missingId;
      }

      id = R.id.play_btn;
      AppCompatButton playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.play_btn_output;
      AppCompatButton playBtnOutput = ViewBindings.findChildViewById(rootView, id);
      if (playBtnOutput == null) {
        break missingId;
      }

      id = R.id.seekbar_media_input;
      // The cast happens on this assignment because the lookup's return type is inferred from the
      // variable. A view under this id that is not an AppCompatSeekBar throws ClassCastException
      // here instead of reaching the missing-view message.
      AppCompatSeekBar seekbarMediaInput = ViewBindings.findChildViewById(rootView, id);
      if (seekbarMediaInput == null) {
        break missingId;
      }

      id = R.id.seekbar_media_output;
      AppCompatSeekBar seekbarMediaOutput = ViewBindings.findChildViewById(rootView, id);
      if (seekbarMediaOutput == null) {
        break missingId;
      }

      id = R.id.source_lang_input;
      AppCompatButton sourceLangInput = ViewBindings.findChildViewById(rootView, id);
      if (sourceLangInput == null) {
        break missingId;
      }

      id = R.id.source_output_lang;
      AppCompatButton sourceOutputLang = ViewBindings.findChildViewById(rootView, id);
      if (sourceOutputLang == null) {
        break missingId;
      }

      id = R.id.text_copy;
      AppCompatButton textCopy = ViewBindings.findChildViewById(rootView, id);
      if (textCopy == null) {
        break missingId;
      }

      id = R.id.text_copy_output;
      AppCompatButton textCopyOutput = ViewBindings.findChildViewById(rootView, id);
      if (textCopyOutput == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.translate_input_btn;
      AppCompatButton translateInputBtn = ViewBindings.findChildViewById(rootView, id);
      if (translateInputBtn == null) {
        break missingId;
      }

      id = R.id.voice_input;
      // The two animation views are looked up under separate ids, and each one is required on its
      // own, so removing either from the layout makes bind throw.
      LottieAnimationView voiceInput = ViewBindings.findChildViewById(rootView, id);
      if (voiceInput == null) {
        break missingId;
      }

      id = R.id.voice_input2;
      LottieAnimationView voiceInput2 = ViewBindings.findChildViewById(rootView, id);
      if (voiceInput2 == null) {
        break missingId;
      }

      id = R.id.voice_input_flag;
      ImageView voiceInputFlag = ViewBindings.findChildViewById(rootView, id);
      if (voiceInputFlag == null) {
        break missingId;
      }

      id = R.id.voice_output_flag;
      ImageView voiceOutputFlag = ViewBindings.findChildViewById(rootView, id);
      if (voiceOutputFlag == null) {
        break missingId;
      }

      id = R.id.voice_translation_small_native;
      // The last two FrameLayouts are required like the rest, so a layout that leaves either one
      // out cannot be bound by this class.
      FrameLayout voiceTranslationSmallNative = ViewBindings.findChildViewById(rootView, id);
      if (voiceTranslationSmallNative == null) {
        break missingId;
      }

      id = R.id.voice_translation_small_native_mid;
      FrameLayout voiceTranslationSmallNativeMid = ViewBindings.findChildViewById(rootView, id);
      if (voiceTranslationSmallNativeMid == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. The arguments follow the constructor's
      // parameter order exactly, and that order must be kept in step whenever a view is added or
      // removed.
      return new FragmentVoiceTranslationBinding((ConstraintLayout) rootView, constraintLayout5,
          dismissAudio, frameLayout, hello, inputCard, inputRunningTime, inputShare, inputTotalTime,
          languageSwitch, mainCardInput, mainContainer, mikebutton, outputCard, outputLang,
          outputRunningTime, outputShare, outputTotalTime, playBtn, playBtnOutput,
          seekbarMediaInput, seekbarMediaOutput, sourceLangInput, sourceOutputLang, textCopy,
          textCopyOutput, textView6, translateInputBtn, voiceInput, voiceInput2, voiceInputFlag,
          voiceOutputFlag, voiceTranslationSmallNative, voiceTranslationSmallNativeMid);
    }
    // Every break lands here with id set to the last id assigned. If only
    // voice_translation_small_native_mid is missing, all thirty-two earlier lookups succeeded, and
    // the message names that final id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's NonNull result true on every path that
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

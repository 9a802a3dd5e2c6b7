/*
 * Inflates the fragment_singlet_text_translation layout and binds its twenty-nine required child
 * views to typed final fields. These include buttons, containers, an editable text field, a
 * ScrollView with a separate TextView and an animation view. The inflate overloads build the view
 * tree and pass its root to bind. bind looks up each id under that root in a fixed order, and only
 * when all are present does it call the private constructor. A missing id ends bind with a
 * NullPointerException naming that id, so no partial binding is returned. The root is kept as a
 * ConstraintLayout and returned by getRoot.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garmedor.translator.R;

/**
 * Ties one inflated tree to its views; since the fields are final and set once, another tree needs
 * its own binding.
 */
public final class FragmentSingletTextTranslationBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast; getRoot is its only reader.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is filled once by the constructor from a lookup in bind that already checked
   * for null, so code holding a returned binding needs no null checks on these views.
   */
  @NonNull
  public final AppCompatButton cameraInput;

  @NonNull
  public final AppCompatButton clearInputBox;

  @NonNull
  public final AppCompatButton favoriteOutput;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatButton fullScrOutput;

  @NonNull
  public final ConstraintLayout innerContainer;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final ConstraintLayout languageSliders;

  @NonNull
  public final AppCompatButton languageSwitch;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final LottieAnimationView loadingResponse;

  @NonNull
  public final AppCompatButton moreOptOutput;

  @NonNull
  public final ConstraintLayout outputContainer;

  @NonNull
  public final AppCompatButton paste;

  @NonNull
  public final AppCompatButton pdfInput;

  @NonNull
  public final AppCompatButton resumeAud;

  @NonNull
  public final FrameLayout singleTextTranslationLargeNative;

  @NonNull
  public final FrameLayout singleTextTranslationSmallNative;

  @NonNull
  public final AppCompatButton sourceLangInput;

  @NonNull
  public final AppCompatButton sourceOutputLang;

  @NonNull
  public final AppCompatButton speakInput;

  @NonNull
  public final AppCompatButton stopAud;

  @NonNull
  public final AppCompatEditText textInput;

  /**
   * The ScrollView and the TextView holding the output text have separate ids and fields; both
   * must be present for bind to succeed.
   */
  @NonNull
  public final ScrollView textOutput;

  @NonNull
  public final TextView textOutputText;

  @NonNull
  public final AppCompatButton translateInputBtn;

  @NonNull
  public final AppCompatButton voiceInput;

  @NonNull
  public final AppCompatButton voiceOutput;

  @NonNull
  public final TextView wordCount;

  /**
   * Private and called only from bind, with thirty arguments in field order; many share the type
   * AppCompatButton, so swapping two in that call would compile and bind the wrong buttons.
   */
  private FragmentSingletTextTranslationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cameraInput, @NonNull AppCompatButton clearInputBox,
      @NonNull AppCompatButton favoriteOutput, @NonNull FrameLayout frameLayout,
      @NonNull AppCompatButton fullScrOutput, @NonNull ConstraintLayout innerContainer,
      @NonNull ConstraintLayout inputContainer, @NonNull ConstraintLayout languageSliders,
      @NonNull AppCompatButton languageSwitch, @NonNull ConstraintLayout layoutContainer,
      @NonNull LottieAnimationView loadingResponse, @NonNull AppCompatButton moreOptOutput,
      @NonNull ConstraintLayout outputContainer, @NonNull AppCompatButton paste,
      @NonNull AppCompatButton pdfInput, @NonNull AppCompatButton resumeAud,
      @NonNull FrameLayout singleTextTranslationLargeNative,
      @NonNull FrameLayout singleTextTranslationSmallNative,
      @NonNull AppCompatButton sourceLangInput, @NonNull AppCompatButton sourceOutputLang,
      @NonNull AppCompatButton speakInput, @NonNull AppCompatButton stopAud,
      @NonNull AppCompatEditText textInput, @NonNull ScrollView textOutput,
      @NonNull TextView textOutputText, @NonNull AppCompatButton translateInputBtn,
      @NonNull AppCompatButton voiceInput, @NonNull AppCompatButton voiceOutput,
      @NonNull TextView wordCount) {
    this.rootView = rootView;
    this.cameraInput = cameraInput;
    this.clearInputBox = clearInputBox;
    this.favoriteOutput = favoriteOutput;
    this.frameLayout = frameLayout;
    this.fullScrOutput = fullScrOutput;
    this.innerContainer = innerContainer;
    this.inputContainer = inputContainer;
    this.languageSliders = languageSliders;
    this.languageSwitch = languageSwitch;
    this.layoutContainer = layoutContainer;
    this.loadingResponse = loadingResponse;
    this.moreOptOutput = moreOptOutput;
    this.outputContainer = outputContainer;
    this.paste = paste;
    this.pdfInput = pdfInput;
    this.resumeAud = resumeAud;
    this.singleTextTranslationLargeNative = singleTextTranslationLargeNative;
    this.singleTextTranslationSmallNative = singleTextTranslationSmallNative;
    this.sourceLangInput = sourceLangInput;
    this.sourceOutputLang = sourceOutputLang;
    this.speakInput = speakInput;
    this.stopAud = stopAud;
    this.textInput = textInput;
    this.textOutput = textOutput;
    this.textOutputText = textOutputText;
    this.translateInputBtn = translateInputBtn;
    this.voiceInput = voiceInput;
    this.voiceOutput = voiceOutput;
    this.wordCount = wordCount;
  }

  /**
   * Returns the root captured at construction, the same object that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attach; the root then has no parent-derived layout
   * params until something adds it to a parent.
   */
  @NonNull
  public static FragmentSingletTextTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params; with attachToParent true it must be non-null, because addView
   * is called on it.
   */
  @NonNull
  public static FragmentSingletTextTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left to the next step instead of to the inflater, so the addView below is the only
    // attach and it occurs before bind.
    View root = inflater.inflate(R.layout.fragment_singlet_text_translation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws for a missing id, a root already added to parent stays attached.
    return bind(root);
  }

  /**
   * Verifies the tree under rootView and builds the binding; rootView must be the layout's
   * ConstraintLayout root because of the cast at the end, which runs only after all twenty-nine
   * lookups pass.
   */
  @NonNull
  public static FragmentSingletTextTranslationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks run in alphabetical order of id, and that order decides which id the error names
    // when several are absent: with both paste and word_count missing, the block breaks at paste,
    // the fourteenth check, and word_count is never looked up.
    missingId: {
      id = R.id.camera_input;
      AppCompatButton cameraInput = ViewBindings.findChildViewById(rootView, id);
      if (cameraInput == null) {
        break missingId;
      }

      id = R.id.clear_input_box;
      AppCompatButton clearInputBox = ViewBindings.findChildViewById(rootView, id);
      if (clearInputBox == null) {
        break missingId;
      }

      id = R.id.favorite_output;
      AppCompatButton favoriteOutput = ViewBindings.findChildViewById(rootView, id);
      if (favoriteOutput == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.full_scr_output;
      AppCompatButton fullScrOutput = ViewBindings.findChildViewById(rootView, id);
      if (fullScrOutput == null) {
        break missingId;
      }

      id = R.id.inner_container;
      ConstraintLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      id = R.id.input_container;
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.language_sliders;
      ConstraintLayout languageSliders = ViewBindings.findChildViewById(rootView, id);
      if (languageSliders == null) {
        break missingId;
      }

      id = R.id.language_switch;
      AppCompatButton languageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (languageSwitch == null) {
        break missingId;
      }

      id = R.id.layout_container;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.loading_response;
      LottieAnimationView loadingResponse = ViewBindings.findChildViewById(rootView, id);
      if (loadingResponse == null) {
        break missingId;
      }

      id = R.id.more_opt_output;
      AppCompatButton moreOptOutput = ViewBindings.findChildViewById(rootView, id);
      if (moreOptOutput == null) {
        break missingId;
      }

      id = R.id.output_container;
      ConstraintLayout outputContainer = ViewBindings.findChildViewById(rootView, id);
      if (outputContainer == null) {
        break missingId;
      }

      id = R.id.paste;
      AppCompatButton paste = ViewBindings.findChildViewById(rootView, id);
      if (paste == null) {
        break missingId;
      }

      id = R.id.pdf_input;
      AppCompatButton pdfInput = ViewBindings.findChildViewById(rootView, id);
      if (pdfInput == null) {
        break missingId;
      }

      id = R.id.resume_aud;
      AppCompatButton resumeAud = ViewBindings.findChildViewById(rootView, id);
      if (resumeAud == null) {
        break missingId;
      }

      id = R.id.single_text_translation_large_native;
      FrameLayout singleTextTranslationLargeNative = ViewBindings.findChildViewById(rootView, id);
      if (singleTextTranslationLargeNative == null) {
        break missingId;
      }

      id = R.id.single_text_translation_small_native;
      FrameLayout singleTextTranslationSmallNative = ViewBindings.findChildViewById(rootView, id);
      if (singleTextTranslationSmallNative == null) {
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

      id = R.id.speak_input;
      AppCompatButton speakInput = ViewBindings.findChildViewById(rootView, id);
      if (speakInput == null) {
        break missingId;
      }

      id = R.id.stop_aud;
      AppCompatButton stopAud = ViewBindings.findChildViewById(rootView, id);
      if (stopAud == null) {
        break missingId;
      }

      // The result type is fixed by the variable it is assigned to: if the view under text_input
      // is not an AppCompatEditText, the implicit cast here throws ClassCastException rather than
      // breaking out with a missing-id error.
      id = R.id.text_input;
      AppCompatEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.text_output;
      ScrollView textOutput = ViewBindings.findChildViewById(rootView, id);
      if (textOutput == null) {
        break missingId;
      }

      // text_output and text_output_text are checked one after the other, so a layout that has the
      // ScrollView but lacks this TextView fails here.
      id = R.id.text_output_text;
      TextView textOutputText = ViewBindings.findChildViewById(rootView, id);
      if (textOutputText == null) {
        break missingId;
      }

      id = R.id.translate_input_btn;
      AppCompatButton translateInputBtn = ViewBindings.findChildViewById(rootView, id);
      if (translateInputBtn == null) {
        break missingId;
      }

      id = R.id.voice_input;
      AppCompatButton voiceInput = ViewBindings.findChildViewById(rootView, id);
      if (voiceInput == null) {
        break missingId;
      }

      id = R.id.voice_output;
      AppCompatButton voiceOutput = ViewBindings.findChildViewById(rootView, id);
      if (voiceOutput == null) {
        break missingId;
      }

      id = R.id.word_count;
      TextView wordCount = ViewBindings.findChildViewById(rootView, id);
      if (wordCount == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast of rootView is the last step that can
      // fail.
      return new FragmentSingletTextTranslationBinding((ConstraintLayout) rootView, cameraInput,
          clearInputBox, favoriteOutput, frameLayout, fullScrOutput, innerContainer, inputContainer,
          languageSliders, languageSwitch, layoutContainer, loadingResponse, moreOptOutput,
          outputContainer, paste, pdfInput, resumeAud, singleTextTranslationLargeNative,
          singleTextTranslationSmallNative, sourceLangInput, sourceOutputLang, speakInput, stopAud,
          textInput, textOutput, textOutputText, translateInputBtn, voiceInput, voiceOutput,
          wordCount);
    }
    // Only a break reaches here, so id names the first view not found; getResourceName gives the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's NonNull return; none of the views already found are kept.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null references to the 23 child views of the fragment_multi_text_translation
 * layout and to its ConstraintLayout root, so callers need no repeated findViewById calls or
 * casts. The one-argument inflate calls the three-argument inflate, which inflates the layout and
 * hands its root to bind. bind can also be called directly on a tree inflated elsewhere. bind
 * looks up every child once, in a fixed order, and only then calls the private constructor, so any
 * instance holds all 23 views. The fields are final, so a view later removed or replaced in the
 * tree does not change them.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garmedor.translator.R;

/**
 * Instances come only from bind, because the constructor is private, and each one is tied to the
 * single view tree it was bound to.
 */
public final class FragmentMultiTextTranslationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view passed to bind, already cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addLangPlus;

  @NonNull
  public final TextView addLanguageText;

  @NonNull
  public final AppCompatButton cameraInput;

  @NonNull
  public final AppCompatButton clearInputBox;

  @NonNull
  public final AppCompatButton favouriteAll;

  @NonNull
  public final RecyclerView flagsRecycle;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final TextView languageArraySize;

  /**
   * Declared as the Lottie animation view type, so the view under loading_response must be that
   * class or a subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView loadingResponse;

  @NonNull
  public final ConstraintLayout multiContainer;

  @NonNull
  public final FrameLayout multiTextTranslationLargeNative;

  @NonNull
  public final FrameLayout multiTextTranslationSmallNative;

  @NonNull
  public final ConstraintLayout outputLanguageSelectView;

  @NonNull
  public final AppCompatButton paste;

  @NonNull
  public final AppCompatButton pdfInput;

  @NonNull
  public final RecyclerView recycleviewMultiOutput;

  @NonNull
  public final AppCompatButton sourceLangInput;

  @NonNull
  public final AppCompatButton speakInput;

  @NonNull
  public final AppCompatEditText textInput;

  @NonNull
  public final TextView textOutput;

  @NonNull
  public final AppCompatButton translateInputBtn;

  @NonNull
  public final AppCompatButton voiceInput;

  private FragmentMultiTextTranslationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addLangPlus, @NonNull TextView addLanguageText,
      @NonNull AppCompatButton cameraInput, @NonNull AppCompatButton clearInputBox,
      @NonNull AppCompatButton favouriteAll, @NonNull RecyclerView flagsRecycle,
      @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout inputContainer,
      @NonNull TextView languageArraySize, @NonNull LottieAnimationView loadingResponse,
      @NonNull ConstraintLayout multiContainer,
      @NonNull FrameLayout multiTextTranslationLargeNative,
      @NonNull FrameLayout multiTextTranslationSmallNative,
      @NonNull ConstraintLayout outputLanguageSelectView, @NonNull AppCompatButton paste,
      @NonNull AppCompatButton pdfInput, @NonNull RecyclerView recycleviewMultiOutput,
      @NonNull AppCompatButton sourceLangInput, @NonNull AppCompatButton speakInput,
      @NonNull AppCompatEditText textInput, @NonNull TextView textOutput,
      @NonNull AppCompatButton translateInputBtn, @NonNull AppCompatButton voiceInput) {
    this.rootView = rootView;
    this.addLangPlus = addLangPlus;
    this.addLanguageText = addLanguageText;
    this.cameraInput = cameraInput;
    this.clearInputBox = clearInputBox;
    this.favouriteAll = favouriteAll;
    this.flagsRecycle = flagsRecycle;
    this.frameLayout = frameLayout;
    this.inputContainer = inputContainer;
    this.languageArraySize = languageArraySize;
    this.loadingResponse = loadingResponse;
    this.multiContainer = multiContainer;
    this.multiTextTranslationLargeNative = multiTextTranslationLargeNative;
    this.multiTextTranslationSmallNative = multiTextTranslationSmallNative;
    this.outputLanguageSelectView = outputLanguageSelectView;
    this.paste = paste;
    this.pdfInput = pdfInput;
    this.recycleviewMultiOutput = recycleviewMultiOutput;
    this.sourceLangInput = sourceLangInput;
    this.speakInput = speakInput;
    this.textInput = textInput;
    this.textOutput = textOutput;
    this.translateInputBtn = translateInputBtn;
    this.voiceInput = voiceInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, not a parent it may have been attached to.
    return rootView;
  }

  @NonNull
  public static FragmentMultiTextTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root is detached and its layout_ attributes have no
    // parent to resolve against; the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView after inflation.
   */
  @NonNull
  public static FragmentMultiTextTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent while
    // still returning the layout root; inflating with attach true would return parent instead, and
    // bind would receive parent rather than the layout root.
    View root = inflater.inflate(R.layout.fragment_multi_text_translation, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, but bind only searches beneath root, so this order does not
      // change which views are found.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiTextTranslationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, while id still
    // holds the id just tried; for example, if add_lang_plus is found but add_language_text is
    // not, id equals R.id.add_language_text when control reaches the error path.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first in this
      // sequence is reported.
      id = R.id.add_lang_plus;
      // findChildViewById searches below rootView, not rootView itself, and the cast to the
      // declared type happens at this assignment.
      ImageButton addLangPlus = ViewBindings.findChildViewById(rootView, id);
      if (addLangPlus == null) {
        break missingId;
      }

      id = R.id.add_language_text;
      TextView addLanguageText = ViewBindings.findChildViewById(rootView, id);
      if (addLanguageText == null) {
        break missingId;
      }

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

      id = R.id.favourite_all;
      AppCompatButton favouriteAll = ViewBindings.findChildViewById(rootView, id);
      if (favouriteAll == null) {
        break missingId;
      }

      id = R.id.flags_recycle;
      RecyclerView flagsRecycle = ViewBindings.findChildViewById(rootView, id);
      if (flagsRecycle == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.input_container;
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.language_array_size;
      TextView languageArraySize = ViewBindings.findChildViewById(rootView, id);
      if (languageArraySize == null) {
        break missingId;
      }

      id = R.id.loading_response;
      LottieAnimationView loadingResponse = ViewBindings.findChildViewById(rootView, id);
      if (loadingResponse == null) {
        break missingId;
      }

      id = R.id.multi_container;
      ConstraintLayout multiContainer = ViewBindings.findChildViewById(rootView, id);
      if (multiContainer == null) {
        break missingId;
      }

      id = R.id.multi_text_translation_large_native;
      FrameLayout multiTextTranslationLargeNative = ViewBindings.findChildViewById(rootView, id);
      if (multiTextTranslationLargeNative == null) {
        break missingId;
      }

      id = R.id.multi_text_translation_small_native;
      FrameLayout multiTextTranslationSmallNative = ViewBindings.findChildViewById(rootView, id);
      if (multiTextTranslationSmallNative == null) {
        break missingId;
      }

      id = R.id.output_language_select_view;
      ConstraintLayout outputLanguageSelectView = ViewBindings.findChildViewById(rootView, id);
      if (outputLanguageSelectView == null) {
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

      id = R.id.recycleview_multi_output;
      RecyclerView recycleviewMultiOutput = ViewBindings.findChildViewById(rootView, id);
      if (recycleviewMultiOutput == null) {
        break missingId;
      }

      id = R.id.source_lang_input;
      AppCompatButton sourceLangInput = ViewBindings.findChildViewById(rootView, id);
      if (sourceLangInput == null) {
        break missingId;
      }

      id = R.id.speak_input;
      AppCompatButton speakInput = ViewBindings.findChildViewById(rootView, id);
      if (speakInput == null) {
        break missingId;
      }

      id = R.id.text_input;
      AppCompatEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.text_output;
      TextView textOutput = ViewBindings.findChildViewById(rootView, id);
      if (textOutput == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; a different root type throws
      // ClassCastException here, after all child lookups have succeeded.
      return new FragmentMultiTextTranslationBinding((ConstraintLayout) rootView, addLangPlus,
          addLanguageText, cameraInput, clearInputBox, favouriteAll, flagsRecycle, frameLayout,
          inputContainer, languageArraySize, loadingResponse, multiContainer,
          multiTextTranslationLargeNative, multiTextTranslationSmallNative,
          outputLanguageSelectView, paste, pdfInput, recycleviewMultiOutput, sourceLangInput,
          speakInput, textInput, textOutput, translateInputBtn, voiceInput);
    }
    // The label and this local share the name missingId without conflict, since Java keeps
    // statement labels apart from variables; getResourceName turns the numeric id into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull return contract, and callers see
    // a NullPointerException naming the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

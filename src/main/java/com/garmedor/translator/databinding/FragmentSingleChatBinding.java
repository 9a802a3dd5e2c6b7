/*
 * Inflates the fragment_single_chat layout and exposes its twenty required child views as typed
 * final fields, so callers reach each view without repeated lookups. Either inflate overload
 * builds the view tree and hands its root to bind. bind looks up every required id under that root
 * in a fixed order and only then calls the private constructor. If any id is absent, bind throws a
 * NullPointerException naming that id instead of returning a partly filled binding. getRoot
 * returns the same root that bind received.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garmedor.translator.R;

/**
 * Holds the views of one inflated tree; views from a different tree need their own bind or inflate
 * call, since every field is final and set once.
 */
public final class FragmentSingleChatBinding implements ViewBinding {
  /**
   * The view given to bind, after its cast to ConstraintLayout; it is private and read only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field from here on is set once by the constructor from a lookup in bind, and bind
   * throws before construction when a lookup fails, so none of them is null on a returned binding.
   */
  @NonNull
  public final LottieAnimationView chatInput1;

  @NonNull
  public final LottieAnimationView chatInput2;

  @NonNull
  public final LottieAnimationView chatInputBottom1;

  @NonNull
  public final LottieAnimationView chatInputBottom2;

  @NonNull
  public final RecyclerView chatMessagesList;

  @NonNull
  public final AppCompatButton clearChat;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final ConstraintLayout constraintLayoutBottom5;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView hello;

  @NonNull
  public final ConstraintLayout inputMike;

  @NonNull
  public final ConstraintLayout inputMikeBottom;

  @NonNull
  public final AppCompatButton languageSwitch;

  @NonNull
  public final AppCompatButton languageSwitchBottom;

  @NonNull
  public final AppCompatButton saveChat;

  @NonNull
  public final FrameLayout singleChatTranslationSmallNative;

  @NonNull
  public final AppCompatButton sourceLangInput;

  @NonNull
  public final AppCompatButton sourceLangInputBottom;

  @NonNull
  public final AppCompatButton sourceOutputLang;

  @NonNull
  public final AppCompatButton sourceOutputLangBottom;

  /**
   * Private, and only bind calls it, so every instance has passed all twenty lookups; several
   * parameters share a type, so swapping two arguments in bind's call would compile and bind the
   * wrong views.
   */
  private FragmentSingleChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView chatInput1, @NonNull LottieAnimationView chatInput2,
      @NonNull LottieAnimationView chatInputBottom1, @NonNull LottieAnimationView chatInputBottom2,
      @NonNull RecyclerView chatMessagesList, @NonNull AppCompatButton clearChat,
      @NonNull ConstraintLayout constraintLayout5,
      @NonNull ConstraintLayout constraintLayoutBottom5, @NonNull FrameLayout frameLayout,
      @NonNull TextView hello, @NonNull ConstraintLayout inputMike,
      @NonNull ConstraintLayout inputMikeBottom, @NonNull AppCompatButton languageSwitch,
      @NonNull AppCompatButton languageSwitchBottom, @NonNull AppCompatButton saveChat,
      @NonNull FrameLayout singleChatTranslationSmallNative,
      @NonNull AppCompatButton sourceLangInput, @NonNull AppCompatButton sourceLangInputBottom,
      @NonNull AppCompatButton sourceOutputLang, @NonNull AppCompatButton sourceOutputLangBottom) {
    this.rootView = rootView;
    this.chatInput1 = chatInput1;
    this.chatInput2 = chatInput2;
    this.chatInputBottom1 = chatInputBottom1;
    this.chatInputBottom2 = chatInputBottom2;
    this.chatMessagesList = chatMessagesList;
    this.clearChat = clearChat;
    this.constraintLayout5 = constraintLayout5;
    this.constraintLayoutBottom5 = constraintLayoutBottom5;
    this.frameLayout = frameLayout;
    this.hello = hello;
    this.inputMike = inputMike;
    this.inputMikeBottom = inputMikeBottom;
    this.languageSwitch = languageSwitch;
    this.languageSwitchBottom = languageSwitchBottom;
    this.saveChat = saveChat;
    this.singleChatTranslationSmallNative = singleChatTranslationSmallNative;
    this.sourceLangInput = sourceLangInput;
    this.sourceLangInputBottom = sourceLangInputBottom;
    this.sourceOutputLang = sourceOutputLang;
    this.sourceOutputLangBottom = sourceOutputLangBottom;
  }

  /**
   * Satisfies ViewBinding by returning the root held since construction, not by doing a fresh
   * lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Binds with no parent: the root is inflated without parent-derived layout params and is not
   * attached to anything.
   */
  @NonNull
  public static FragmentSingleChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The caller chooses whether the new root joins parent; when attachToParent is true, parent must
   * be non-null because addView is called on it directly.
   */
  @NonNull
  public static FragmentSingleChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent while leaving the add to the next step, so the attach happens exactly once and
    // before bind runs.
    View root = inflater.inflate(R.layout.fragment_single_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required id is missing and bind throws here, the root
    // may already be a child of parent.
    return bind(root);
  }

  /**
   * Checks that rootView's tree holds every required id and builds the binding; rootView must
   * itself be a ConstraintLayout, because the final step casts it, and any other root type throws
   * ClassCastException only after all lookups succeed.
   */
  @NonNull
  public static FragmentSingleChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup stores its id in id before searching, so a break carries the failing id out of
    // the labelled block; for example, with both chat_input_1 and hello absent, the first check
    // breaks and the error names chat_input_1, never hello.
    missingId: {
      id = R.id.chat_input_1;
      LottieAnimationView chatInput1 = ViewBindings.findChildViewById(rootView, id);
      if (chatInput1 == null) {
        break missingId;
      }

      id = R.id.chat_input_2;
      LottieAnimationView chatInput2 = ViewBindings.findChildViewById(rootView, id);
      if (chatInput2 == null) {
        break missingId;
      }

      id = R.id.chat_input_bottom_1;
      LottieAnimationView chatInputBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (chatInputBottom1 == null) {
        break missingId;
      }

      id = R.id.chat_input_bottom_2;
      LottieAnimationView chatInputBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (chatInputBottom2 == null) {
        break missingId;
      }

      id = R.id.chat_messages_list;
      RecyclerView chatMessagesList = ViewBindings.findChildViewById(rootView, id);
      if (chatMessagesList == null) {
        break missingId;
      }

      id = R.id.clear_chat;
      AppCompatButton clearChat = ViewBindings.findChildViewById(rootView, id);
      if (clearChat == null) {
        break missingId;
      }

      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.constraintLayout_bottom5;
      ConstraintLayout constraintLayoutBottom5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutBottom5 == null) {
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

      id = R.id.input_mike;
      ConstraintLayout inputMike = ViewBindings.findChildViewById(rootView, id);
      if (inputMike == null) {
        break missingId;
      }

      id = R.id.input_mike_bottom;
      ConstraintLayout inputMikeBottom = ViewBindings.findChildViewById(rootView, id);
      if (inputMikeBottom == null) {
        break missingId;
      }

      id = R.id.language_switch;
      AppCompatButton languageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (languageSwitch == null) {
        break missingId;
      }

      id = R.id.language_switch_bottom;
      AppCompatButton languageSwitchBottom = ViewBindings.findChildViewById(rootView, id);
      if (languageSwitchBottom == null) {
        break missingId;
      }

      id = R.id.save_chat;
      AppCompatButton saveChat = ViewBindings.findChildViewById(rootView, id);
      if (saveChat == null) {
        break missingId;
      }

      id = R.id.single_chat_translation_small_native;
      FrameLayout singleChatTranslationSmallNative = ViewBindings.findChildViewById(rootView, id);
      if (singleChatTranslationSmallNative == null) {
        break missingId;
      }

      id = R.id.source_lang_input;
      AppCompatButton sourceLangInput = ViewBindings.findChildViewById(rootView, id);
      if (sourceLangInput == null) {
        break missingId;
      }

      id = R.id.source_lang_input_bottom;
      AppCompatButton sourceLangInputBottom = ViewBindings.findChildViewById(rootView, id);
      if (sourceLangInputBottom == null) {
        break missingId;
      }

      id = R.id.source_output_lang;
      AppCompatButton sourceOutputLang = ViewBindings.findChildViewById(rootView, id);
      if (sourceOutputLang == null) {
        break missingId;
      }

      id = R.id.source_output_lang_bottom;
      AppCompatButton sourceOutputLangBottom = ViewBindings.findChildViewById(rootView, id);
      if (sourceOutputLangBottom == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view; the root's type is not checked until
      // this cast.
      return new FragmentSingleChatBinding((ConstraintLayout) rootView, chatInput1, chatInput2,
          chatInputBottom1, chatInputBottom2, chatMessagesList, clearChat, constraintLayout5,
          constraintLayoutBottom5, frameLayout, hello, inputMike, inputMikeBottom, languageSwitch,
          languageSwitchBottom, saveChat, singleChatTranslationSmallNative, sourceLangInput,
          sourceLangInputBottom, sourceOutputLang, sourceOutputLangBottom);
    }
    // Reached only through a break, so id is the last id assigned; getResourceName turns it into
    // the readable package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's NonNull contract; the message names only the
    // first missing view, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one multi-chat output row from multi_chat_output_recycle_layout, giving callers typed
 * access to its flag image, two text views and five image buttons. Either inflate overload
 * inflates the layout and routes the root through bind, and bind may also be given an existing
 * row. bind resolves the eight children in a fixed order, then casts the root and constructs the
 * binding, so a returned instance has every field set. The first child not found aborts with a
 * NullPointerException that names its resource.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

public final class MultiChatOutputRecycleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView languageFlag;

  @NonNull
  public final ImageButton multiFullscreen;

  @NonNull
  public final ImageButton multiShare;

  @NonNull
  public final TextView outputlanguage;

  @NonNull
  public final TextView outputstring;

  @NonNull
  public final ImageButton removeChat;

  @NonNull
  public final ImageButton speakBtn;

  @NonNull
  public final ImageButton voiceOutput;

  /**
   * Private, so bind is the only caller, and it passes the children in the same order they were
   * looked up.
   */
  private MultiChatOutputRecycleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView languageFlag, @NonNull ImageButton multiFullscreen,
      @NonNull ImageButton multiShare, @NonNull TextView outputlanguage,
      @NonNull TextView outputstring, @NonNull ImageButton removeChat,
      @NonNull ImageButton speakBtn, @NonNull ImageButton voiceOutput) {
    this.rootView = rootView;
    this.languageFlag = languageFlag;
    this.multiFullscreen = multiFullscreen;
    this.multiShare = multiShare;
    this.outputlanguage = outputlanguage;
    this.outputstring = outputstring;
    this.removeChat = removeChat;
    this.speakBtn = speakBtn;
    this.voiceOutput = voiceOutput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiChatOutputRecycleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiChatOutputRecycleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below; with attachToParent true and parent null,
    // that call throws NullPointerException.
    View root = inflater.inflate(R.layout.multi_chat_output_recycle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiChatOutputRecycleLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the failing id for the
    // message built after the block.
    missingId: {
      id = R.id.language_flag;
      ImageView languageFlag = ViewBindings.findChildViewById(rootView, id);
      if (languageFlag == null) {
        break missingId;
      }

      id = R.id.multi_fullscreen;
      ImageButton multiFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (multiFullscreen == null) {
        break missingId;
      }

      id = R.id.multi_share;
      ImageButton multiShare = ViewBindings.findChildViewById(rootView, id);
      if (multiShare == null) {
        break missingId;
      }

      id = R.id.outputlanguage;
      TextView outputlanguage = ViewBindings.findChildViewById(rootView, id);
      if (outputlanguage == null) {
        break missingId;
      }

      id = R.id.outputstring;
      TextView outputstring = ViewBindings.findChildViewById(rootView, id);
      if (outputstring == null) {
        break missingId;
      }

      id = R.id.remove_chat;
      ImageButton removeChat = ViewBindings.findChildViewById(rootView, id);
      if (removeChat == null) {
        break missingId;
      }

      id = R.id.speak_btn;
      ImageButton speakBtn = ViewBindings.findChildViewById(rootView, id);
      if (speakBtn == null) {
        break missingId;
      }

      id = R.id.voice_output;
      ImageButton voiceOutput = ViewBindings.findChildViewById(rootView, id);
      if (voiceOutput == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; a root of another type fails this cast with
      // ClassCastException.
      return new MultiChatOutputRecycleLayoutBinding((ConstraintLayout) rootView, languageFlag,
          multiFullscreen, multiShare, outputlanguage, outputstring, removeChat, speakBtn,
          voiceOutput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example message: "Missing required view with ID: com.garmedor.translator:id/remove_chat".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

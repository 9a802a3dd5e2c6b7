/*
 * Binds a layout with a ConstraintLayout root and twelve required children, one of them a
 * FrameLayout under single_chat_adview, into public final fields. The inflate overloads create the
 * view tree and forward it to bind. bind finds each child by id in a fixed order, stops at the
 * first one missing and reports its resource name in a NullPointerException. The root must be a
 * ConstraintLayout, or the final cast throws ClassCastException. Only the root and the found views
 * are stored, so an instance is immutable once built.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

public final class ChatSingleRecycleLayoutAdBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. It is a different view from the public root field, which
   * is a child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout constraintLayout9;

  @NonNull
  public final ImageView inputLangLeft;

  @NonNull
  public final ImageView inputLangRight;

  @NonNull
  public final TextView inputMessage;

  @NonNull
  public final ConstraintLayout messageFromLeft;

  @NonNull
  public final ImageView outputLangLeft;

  @NonNull
  public final ImageView outputLangRight;

  @NonNull
  public final TextView outputMessage;

  /**
   * Found by R.id.root inside the tree, so this is a RelativeLayout nested under the layout root,
   * not the object getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * Required like every other field, so a layout without single_chat_adview cannot be bound here
   * even if every other view exists.
   */
  @NonNull
  public final FrameLayout singleChatAdview;

  @NonNull
  public final ImageButton textToSpeech;

  private ChatSingleRecycleLayoutAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout constraintLayout9,
      @NonNull ImageView inputLangLeft, @NonNull ImageView inputLangRight,
      @NonNull TextView inputMessage, @NonNull ConstraintLayout messageFromLeft,
      @NonNull ImageView outputLangLeft, @NonNull ImageView outputLangRight,
      @NonNull TextView outputMessage, @NonNull RelativeLayout root,
      @NonNull FrameLayout singleChatAdview, @NonNull ImageButton textToSpeech) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.constraintLayout9 = constraintLayout9;
    this.inputLangLeft = inputLangLeft;
    this.inputLangRight = inputLangRight;
    this.inputMessage = inputMessage;
    this.messageFromLeft = messageFromLeft;
    this.outputLangLeft = outputLangLeft;
    this.outputLangRight = outputLangRight;
    this.outputMessage = outputMessage;
    this.root = root;
    this.singleChatAdview = singleChatAdview;
    this.textToSpeech = textToSpeech;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSingleRecycleLayoutAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSingleRecycleLayoutAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new root rather than parent. The local
    // name root means that inflated root, not the field of the same name. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.chat_single_recycle_layout_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSingleRecycleLayoutAdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null check below breaks out of this block, jumping past the return to the throw with id
    // left at the lookup that failed.
    missingId: {
      id = R.id.cardView;
      // The lookup result is cast to the declared type, so a view of another type under this id
      // throws ClassCastException rather than reaching the null check.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.constraintLayout9;
      ConstraintLayout constraintLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout9 == null) {
        break missingId;
      }

      id = R.id.input_lang_left;
      ImageView inputLangLeft = ViewBindings.findChildViewById(rootView, id);
      if (inputLangLeft == null) {
        break missingId;
      }

      id = R.id.input_lang_right;
      ImageView inputLangRight = ViewBindings.findChildViewById(rootView, id);
      if (inputLangRight == null) {
        break missingId;
      }

      id = R.id.input_message;
      TextView inputMessage = ViewBindings.findChildViewById(rootView, id);
      if (inputMessage == null) {
        break missingId;
      }

      id = R.id.message_from_left;
      ConstraintLayout messageFromLeft = ViewBindings.findChildViewById(rootView, id);
      if (messageFromLeft == null) {
        break missingId;
      }

      id = R.id.output_lang_left;
      ImageView outputLangLeft = ViewBindings.findChildViewById(rootView, id);
      if (outputLangLeft == null) {
        break missingId;
      }

      id = R.id.output_lang_right;
      ImageView outputLangRight = ViewBindings.findChildViewById(rootView, id);
      if (outputLangRight == null) {
        break missingId;
      }

      id = R.id.output_message;
      TextView outputMessage = ViewBindings.findChildViewById(rootView, id);
      if (outputMessage == null) {
        break missingId;
      }

      id = R.id.root;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // The ten lookups before this one match those in ChatSingleRecycleLayoutBinding. This lookup
      // and its FrameLayout field are the only views this binding adds.
      id = R.id.single_chat_adview;
      FrameLayout singleChatAdview = ViewBindings.findChildViewById(rootView, id);
      if (singleChatAdview == null) {
        break missingId;
      }

      id = R.id.text_to_speech;
      ImageButton textToSpeech = ViewBindings.findChildViewById(rootView, id);
      if (textToSpeech == null) {
        break missingId;
      }

      // The root cast runs only after all twelve children are found, so a wrong root type surfaces
      // as ClassCastException, never as a missing-id message.
      return new ChatSingleRecycleLayoutAdBinding((ConstraintLayout) rootView, cardView,
          constraintLayout9, inputLangLeft, inputLangRight, inputMessage, messageFromLeft,
          outputLangLeft, outputLangRight, outputMessage, root, singleChatAdview, textToSpeech);
    }
    // id still holds the failed lookup's id, and getResourceName turns it into its full package,
    // type and entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as
    // com.garmedor.translator:id/single_chat_adview, not the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

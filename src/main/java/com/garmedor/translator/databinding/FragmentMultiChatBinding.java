/*
 * Binds the fragment_multi_chat layout to seven typed child views under a ConstraintLayout root,
 * among them a RecyclerView, a LottieAnimationView and a nested ConstraintLayout. Callers get an
 * instance from inflate, which inflates and then calls bind, or from bind on a root they already
 * have. bind looks up the seven children in a fixed order and stops at the first one not found,
 * throwing with its resource name. Only when all are present does it call the private constructor,
 * so every public field of a built object refers to a real view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garmedor.translator.R;

public final class FragmentMultiChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton clearChat;

  @NonNull
  public final ImageButton floatBtnAdd;

  /**
   * A ConstraintLayout nested inside the root, distinct from the root view that getRoot returns,
   * even though both share a type.
   */
  @NonNull
  public final ConstraintLayout loadingBar;

  @NonNull
  public final LottieAnimationView loadingBarLot;

  @NonNull
  public final FrameLayout multiChatTranslationSmallNative;

  @NonNull
  public final RecyclerView recycleViewMultiChat;

  @NonNull
  public final TextView textView24;

  /**
   * Only bind calls this constructor, and only after its null checks passed for all seven
   * children.
   */
  private FragmentMultiChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton clearChat, @NonNull ImageButton floatBtnAdd,
      @NonNull ConstraintLayout loadingBar, @NonNull LottieAnimationView loadingBarLot,
      @NonNull FrameLayout multiChatTranslationSmallNative,
      @NonNull RecyclerView recycleViewMultiChat, @NonNull TextView textView24) {
    this.rootView = rootView;
    this.clearChat = clearChat;
    this.floatBtnAdd = floatBtnAdd;
    this.loadingBar = loadingBar;
    this.loadingBarLot = loadingBarLot;
    this.multiChatTranslationSmallNative = multiChatTranslationSmallNative;
    this.recycleViewMultiChat = recycleViewMultiChat;
    this.textView24 = textView24;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so the root is added exactly once, by
    // the addView call below.
    View root = inflater.inflate(R.layout.fragment_multi_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow field order; with, say, loading_bar and textView24 both missing, the
    // exception names loading_bar, since it is checked first.
    missingId: {
      id = R.id.clear_chat;
      AppCompatButton clearChat = ViewBindings.findChildViewById(rootView, id);
      if (clearChat == null) {
        break missingId;
      }

      id = R.id.float_btn_add;
      ImageButton floatBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (floatBtnAdd == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ConstraintLayout loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.loading_bar_lot;
      LottieAnimationView loadingBarLot = ViewBindings.findChildViewById(rootView, id);
      if (loadingBarLot == null) {
        break missingId;
      }

      id = R.id.multi_chat_translation_small_native;
      // Like every other lookup, this returns null rather than throwing when the id is absent, and
      // the check that follows turns that into a jump out of the block.
      FrameLayout multiChatTranslationSmallNative = ViewBindings.findChildViewById(rootView, id);
      if (multiChatTranslationSmallNative == null) {
        break missingId;
      }

      id = R.id.recycle_view_multi_chat;
      RecyclerView recycleViewMultiChat = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewMultiChat == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      // All seven children were found by this point; the cast still requires the root itself to be
      // a ConstraintLayout, or a ClassCastException is thrown.
      return new FragmentMultiChatBinding((ConstraintLayout) rootView, clearChat, floatBtnAdd,
          loadingBar, loadingBarLot, multiChatTranslationSmallNative, recycleViewMultiChat,
          textView24);
    }
    // id holds the last assigned value, which belongs to the lookup that failed; getResourceName
    // expands it to a form like com.garmedor.translator:id/clear_chat for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

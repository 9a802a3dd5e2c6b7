/*
 * Binds the fragment_chat_translation layout: a ConstraintLayout root holding a FrameLayout
 * fragment_container_chat, two AppCompatButtons multi_chat and single_chat, and a nested
 * ConstraintLayout tab_layout. inflate builds the tree and passes its root to bind. bind finds the
 * four children in that order, keeps them in public final fields and returns the binding, or
 * throws naming the first id it could not find.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

public final class FragmentChatTranslationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainerChat;

  @NonNull
  public final AppCompatButton multiChat;

  @NonNull
  public final AppCompatButton singleChat;

  /**
   * Separate from rootView: both are ConstraintLayouts, but this one is the descendant with id
   * tab_layout.
   */
  @NonNull
  public final ConstraintLayout tabLayout;

  private FragmentChatTranslationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainerChat, @NonNull AppCompatButton multiChat,
      @NonNull AppCompatButton singleChat, @NonNull ConstraintLayout tabLayout) {
    this.rootView = rootView;
    this.fragmentContainerChat = fragmentContainerChat;
    this.multiChat = multiChat;
    this.singleChat = singleChat;
    this.tabLayout = tabLayout;
  }

  /**
   * Returns the view bind received, cast to ConstraintLayout, not a new inflation.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_translation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatTranslationBinding bind(@NonNull View rootView) {
    // Assigned before every lookup; if single_chat is missing, the break leaves id at
    // R.id.single_chat, so the message names that view and not multi_chat.
    int id;
    missingId: {
      id = R.id.fragment_container_chat;
      FrameLayout fragmentContainerChat = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerChat == null) {
        break missingId;
      }

      id = R.id.multi_chat;
      AppCompatButton multiChat = ViewBindings.findChildViewById(rootView, id);
      if (multiChat == null) {
        break missingId;
      }

      id = R.id.single_chat;
      AppCompatButton singleChat = ViewBindings.findChildViewById(rootView, id);
      if (singleChat == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      ConstraintLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // All four lookups succeeded here; the cast fails if the layout's root is not a
      // ConstraintLayout.
      return new FragmentChatTranslationBinding((ConstraintLayout) rootView, fragmentContainerChat,
          multiChat, singleChat, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_main_fragment_container layout to typed fields. inflate builds the view tree
 * from that layout and hands its root to bind. bind looks up seventeen views under that root by
 * ID, in a fixed order, and passes them with the root to the private constructor. The caller gets
 * either a binding whose fields are all set or a NullPointerException naming the first ID not
 * found, so no field is null once an object exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garmedor.translator.R;

public final class ActivityMainFragmentContainerBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout only after every lookup succeeds, so a root of
   * another type raises ClassCastException at that point, not at the start.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds a view found under the root by its ID. All are final and set once in
   * the constructor, and bind constructs only when every lookup returned non-null, which is what
   * the NonNull annotations rely on.
   */
  @NonNull
  public final AppCompatButton celcius;

  @NonNull
  public final ImageButton chatTransFragBtn;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ImageButton dictionaryFragBtn;

  @NonNull
  public final ImageButton drawerBtnMain;

  @NonNull
  public final AppCompatButton farhenite;

  @NonNull
  public final ViewPager fragmentPager;

  @NonNull
  public final TextView fragmentTitle;

  @NonNull
  public final FrameLayout frameLayoutEditText;

  @NonNull
  public final ConstraintLayout headerActivity;

  @NonNull
  public final ImageButton historyBtnMain;

  @NonNull
  public final ImageButton homeBtnMain;

  @NonNull
  public final ImageButton singleChatSaveChatIcon;

  @NonNull
  public final ConstraintLayout temperatureBtnToogleLayout;

  @NonNull
  public final ImageButton textToTransFragBtn;

  @NonNull
  public final ImageButton voiceToTransFragBtn;

  @NonNull
  public final ImageButton weatherFragBtn;

  /**
   * Stores references without checking them, because bind has already rejected null for each one.
   * Eight parameters are ImageButton and three are ConstraintLayout, so swapping two arguments of
   * the same type in bind still compiles but binds the wrong views.
   */
  private ActivityMainFragmentContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton celcius, @NonNull ImageButton chatTransFragBtn,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ImageButton dictionaryFragBtn,
      @NonNull ImageButton drawerBtnMain, @NonNull AppCompatButton farhenite,
      @NonNull ViewPager fragmentPager, @NonNull TextView fragmentTitle,
      @NonNull FrameLayout frameLayoutEditText, @NonNull ConstraintLayout headerActivity,
      @NonNull ImageButton historyBtnMain, @NonNull ImageButton homeBtnMain,
      @NonNull ImageButton singleChatSaveChatIcon,
      @NonNull ConstraintLayout temperatureBtnToogleLayout, @NonNull ImageButton textToTransFragBtn,
      @NonNull ImageButton voiceToTransFragBtn, @NonNull ImageButton weatherFragBtn) {
    this.rootView = rootView;
    this.celcius = celcius;
    this.chatTransFragBtn = chatTransFragBtn;
    this.constraintLayout3 = constraintLayout3;
    this.dictionaryFragBtn = dictionaryFragBtn;
    this.drawerBtnMain = drawerBtnMain;
    this.farhenite = farhenite;
    this.fragmentPager = fragmentPager;
    this.fragmentTitle = fragmentTitle;
    this.frameLayoutEditText = frameLayoutEditText;
    this.headerActivity = headerActivity;
    this.historyBtnMain = historyBtnMain;
    this.homeBtnMain = homeBtnMain;
    this.singleChatSaveChatIcon = singleChatSaveChatIcon;
    this.temperatureBtnToogleLayout = temperatureBtnToogleLayout;
    this.textToTransFragBtn = textToTransFragBtn;
    this.voiceToTransFragBtn = voiceToTransFragBtn;
    this.weatherFragBtn = weatherFragBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout on every call; nothing in the binding replaces it.
    return rootView;
  }

  @NonNull
  public static ActivityMainFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no LayoutParams for the root from its layout_
    // attributes, and the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater returns the parent
    // instead of the new root and bind would search the wrong view. The parent is still passed so
    // the root gets LayoutParams suited to it.
    View root = inflater.inflate(R.layout.activity_main_fragment_container, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root pointing at the inflated layout. When attachToParent is true,
      // parent must be non-null or this call throws NullPointerException.
      parent.addView(root);
    }
    // Any exception from bind passes straight out of inflate, and when attachToParent is true the
    // root is already inside parent by then.
    return bind(root);
  }

  @NonNull
  public static ActivityMainFragmentContainerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // With two views missing, only the earlier one in this order is reported, such as celcius
    // before farhenite.
    missingId: {
      id = R.id.celcius;
      // findChildViewById is generic, so the cast to AppCompatButton happens at this assignment. A
      // view with this ID but another type throws ClassCastException, not the missing-view error
      // below.
      AppCompatButton celcius = ViewBindings.findChildViewById(rootView, id);
      if (celcius == null) {
        break missingId;
      }

      id = R.id.chat_trans_frag_btn;
      ImageButton chatTransFragBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatTransFragBtn == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.dictionary_frag_btn;
      ImageButton dictionaryFragBtn = ViewBindings.findChildViewById(rootView, id);
      if (dictionaryFragBtn == null) {
        break missingId;
      }

      id = R.id.drawer_btn_main;
      ImageButton drawerBtnMain = ViewBindings.findChildViewById(rootView, id);
      if (drawerBtnMain == null) {
        break missingId;
      }

      id = R.id.farhenite;
      AppCompatButton farhenite = ViewBindings.findChildViewById(rootView, id);
      if (farhenite == null) {
        break missingId;
      }

      // Example: with fragment_pager absent, the six lookups above succeed and id becomes
      // R.id.fragment_pager. The break then skips the ten remaining lookups and the constructor,
      // and the exception names fragment_pager.
      id = R.id.fragment_pager;
      ViewPager fragmentPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPager == null) {
        break missingId;
      }

      id = R.id.fragment_title;
      TextView fragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTitle == null) {
        break missingId;
      }

      id = R.id.frame_layout_edit_text;
      FrameLayout frameLayoutEditText = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutEditText == null) {
        break missingId;
      }

      id = R.id.header_activity;
      ConstraintLayout headerActivity = ViewBindings.findChildViewById(rootView, id);
      if (headerActivity == null) {
        break missingId;
      }

      id = R.id.history_btn_main;
      ImageButton historyBtnMain = ViewBindings.findChildViewById(rootView, id);
      if (historyBtnMain == null) {
        break missingId;
      }

      id = R.id.home_btn_main;
      ImageButton homeBtnMain = ViewBindings.findChildViewById(rootView, id);
      if (homeBtnMain == null) {
        break missingId;
      }

      id = R.id.single_chat_save_chat_icon;
      ImageButton singleChatSaveChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (singleChatSaveChatIcon == null) {
        break missingId;
      }

      id = R.id.temperature_btn_toogle_layout;
      ConstraintLayout temperatureBtnToogleLayout = ViewBindings.findChildViewById(rootView, id);
      if (temperatureBtnToogleLayout == null) {
        break missingId;
      }

      id = R.id.text_to_trans_frag_btn;
      ImageButton textToTransFragBtn = ViewBindings.findChildViewById(rootView, id);
      if (textToTransFragBtn == null) {
        break missingId;
      }

      id = R.id.voice_to_trans_frag_btn;
      ImageButton voiceToTransFragBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceToTransFragBtn == null) {
        break missingId;
      }

      id = R.id.weather_frag_btn;
      ImageButton weatherFragBtn = ViewBindings.findChildViewById(rootView, id);
      if (weatherFragBtn == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view.
      return new ActivityMainFragmentContainerBinding((ConstraintLayout) rootView, celcius,
          chatTransFragBtn, constraintLayout3, dictionaryFragBtn, drawerBtnMain, farhenite,
          fragmentPager, fragmentTitle, frameLayoutEditText, headerActivity, historyBtnMain,
          homeBtnMain, singleChatSaveChatIcon, temperatureBtnToogleLayout, textToTransFragBtn,
          voiceToTransFragBtn, weatherFragBtn);
    }
    // Turns the numeric ID into its resource name, for example
    // "com.garmedor.translator:id/celcius", so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Every absent view leads to this one exception type, which callers see from bind and from
    // both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_dictionary layout to typed fields, so callers reach them without
 * repeated id lookups. Callers either inflate the layout through one of the inflate methods or
 * pass an already inflated root to bind. Both routes end in bind, which looks up twenty child
 * views by id, one after another, and only then calls the private constructor. The resulting
 * object holds fixed references: the root returned by getRoot, plus one public final field per
 * child view, none of them null. If any lookup fails, no object is created and bind throws, naming
 * the missing id.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garmedor.translator.R;

public final class FragmentDictionaryBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, as the ViewBinding interface requires; its type
   * is ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actualWord;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  /**
   * Typed as NestedScrollView, so the view with id constraintLayout7 in the layout must be a
   * NestedScrollView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NestedScrollView constraintLayout7;

  @NonNull
  public final AppCompatButton copyOutput;

  @NonNull
  public final FrameLayout dictionaryNative;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final LinearLayout emptyDictionaryList;

  @NonNull
  public final ImageView emptyInput;

  @NonNull
  public final LottieAnimationView loadingWords;

  @NonNull
  public final TextView phonetic;

  @NonNull
  public final ImageView searchInput;

  @NonNull
  public final AppCompatButton shareOutput;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final ImageView voiceInputDic;

  @NonNull
  public final AppCompatButton voiceOutput;

  @NonNull
  public final TextView wordDefinition;

  @NonNull
  public final TextView wordMean;

  /**
   * Private so that instances come only from bind, which passes a found, non-null view for every
   * parameter; the argument order in bind must match this parameter order, since several
   * parameters share a type and a swap would still compile.
   */
  private FragmentDictionaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actualWord, @NonNull ConstraintLayout constraintLayout6,
      @NonNull NestedScrollView constraintLayout7, @NonNull AppCompatButton copyOutput,
      @NonNull FrameLayout dictionaryNative, @NonNull AppCompatEditText editText,
      @NonNull LinearLayout emptyDictionaryList, @NonNull ImageView emptyInput,
      @NonNull LottieAnimationView loadingWords, @NonNull TextView phonetic,
      @NonNull ImageView searchInput, @NonNull AppCompatButton shareOutput,
      @NonNull TextView textView11, @NonNull TextView textView12, @NonNull TextView textView13,
      @NonNull TextView textView8, @NonNull ImageView voiceInputDic,
      @NonNull AppCompatButton voiceOutput, @NonNull TextView wordDefinition,
      @NonNull TextView wordMean) {
    this.rootView = rootView;
    this.actualWord = actualWord;
    this.constraintLayout6 = constraintLayout6;
    this.constraintLayout7 = constraintLayout7;
    this.copyOutput = copyOutput;
    this.dictionaryNative = dictionaryNative;
    this.editText = editText;
    this.emptyDictionaryList = emptyDictionaryList;
    this.emptyInput = emptyInput;
    this.loadingWords = loadingWords;
    this.phonetic = phonetic;
    this.searchInput = searchInput;
    this.shareOutput = shareOutput;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView8 = textView8;
    this.voiceInputDic = voiceInputDic;
    this.voiceOutput = voiceOutput;
    this.wordDefinition = wordDefinition;
    this.wordMean = wordMean;
  }

  /**
   * Returns the same object that was passed to bind, not a copy or a fresh lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDictionaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller has to add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDictionaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attaching is
    // kept separate by passing false here, and addView below attaches the root only when asked.
    View root = inflater.inflate(R.layout.fragment_dictionary, parent, false);
    // When attachToParent is true, parent must be non-null for addView to work.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDictionaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the listed order, so when several views are missing only the first is
    // reported; for example, with both copy_output and edit_text absent, the exception names
    // copy_output.
    missingId: {
      id = R.id.actual_word;
      // findChildViewById returns null instead of throwing when no view under rootView has this
      // id, which is why each result is checked before the next lookup starts.
      TextView actualWord = ViewBindings.findChildViewById(rootView, id);
      if (actualWord == null) {
        break missingId;
      }

      id = R.id.constraintLayout6;
      ConstraintLayout constraintLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      id = R.id.constraintLayout7;
      NestedScrollView constraintLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout7 == null) {
        break missingId;
      }

      id = R.id.copy_output;
      AppCompatButton copyOutput = ViewBindings.findChildViewById(rootView, id);
      if (copyOutput == null) {
        break missingId;
      }

      id = R.id.dictionary_native;
      FrameLayout dictionaryNative = ViewBindings.findChildViewById(rootView, id);
      if (dictionaryNative == null) {
        break missingId;
      }

      id = R.id.edit_text;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.empty_dictionary_list;
      LinearLayout emptyDictionaryList = ViewBindings.findChildViewById(rootView, id);
      if (emptyDictionaryList == null) {
        break missingId;
      }

      id = R.id.empty_input;
      ImageView emptyInput = ViewBindings.findChildViewById(rootView, id);
      if (emptyInput == null) {
        break missingId;
      }

      id = R.id.loading_words;
      LottieAnimationView loadingWords = ViewBindings.findChildViewById(rootView, id);
      if (loadingWords == null) {
        break missingId;
      }

      id = R.id.phonetic;
      TextView phonetic = ViewBindings.findChildViewById(rootView, id);
      if (phonetic == null) {
        break missingId;
      }

      id = R.id.search_input;
      ImageView searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.share_output;
      AppCompatButton shareOutput = ViewBindings.findChildViewById(rootView, id);
      if (shareOutput == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.voice_input_dic;
      ImageView voiceInputDic = ViewBindings.findChildViewById(rootView, id);
      if (voiceInputDic == null) {
        break missingId;
      }

      id = R.id.voice_output;
      AppCompatButton voiceOutput = ViewBindings.findChildViewById(rootView, id);
      if (voiceOutput == null) {
        break missingId;
      }

      id = R.id.word_definition;
      TextView wordDefinition = ViewBindings.findChildViewById(rootView, id);
      if (wordDefinition == null) {
        break missingId;
      }

      id = R.id.word_mean;
      TextView wordMean = ViewBindings.findChildViewById(rootView, id);
      if (wordMean == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast requires the root view itself to
      // be a ConstraintLayout, otherwise a ClassCastException is thrown instead of the
      // missing-view error.
      return new FragmentDictionaryBinding((ConstraintLayout) rootView, actualWord, constraintLayout6,
          constraintLayout7, copyOutput, dictionaryNative, editText, emptyDictionaryList, emptyInput,
          loadingWords, phonetic, searchInput, shareOutput, textView11, textView12, textView13,
          textView8, voiceInputDic, voiceOutput, wordDefinition, wordMean);
    }
    // id still holds the value assigned just before the break, which is the failing lookup;
    // getResourceName turns it into a full name such as com.garmedor.translator:id/phonetic.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix and that name, giving for example "Missing required view
    // with ID: com.garmedor.translator:id/phonetic".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

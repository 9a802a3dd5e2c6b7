/*
 * Binds the feedback_dialog_layout resource under a ConstraintLayout root. inflate creates the
 * views, optionally adds the root to a parent, and defers to bind. bind fetches five required
 * children in order (close_dialog_feedback, feedback_submit, text_input, textView25, textView26)
 * and stores them in public final fields for callers to read. If any lookup returns null, bind
 * reports that id in a NullPointerException instead of returning.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

public final class FeedbackDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialogFeedback;

  @NonNull
  public final AppCompatButton feedbackSubmit;

  @NonNull
  public final AppCompatEditText textInput;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  /**
   * Private, so bind is the only path to an instance and every field is known to be non-null.
   */
  private FeedbackDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDialogFeedback, @NonNull AppCompatButton feedbackSubmit,
      @NonNull AppCompatEditText textInput, @NonNull TextView textView25,
      @NonNull TextView textView26) {
    this.rootView = rootView;
    this.closeDialogFeedback = closeDialogFeedback;
    this.feedbackSubmit = feedbackSubmit;
    this.textInput = textInput;
    this.textView25 = textView25;
    this.textView26 = textView26;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached; attachToParent only decides whether addView runs
   * afterwards, and requires parent to be non-null when true.
   */
  @NonNull
  public static FeedbackDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feedback_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the constructor call and
    // landing on the exception code that reads id.
    missingId: {
      id = R.id.close_dialog_feedback;
      ImageView closeDialogFeedback = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogFeedback == null) {
        break missingId;
      }

      id = R.id.feedback_submit;
      AppCompatButton feedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSubmit == null) {
        break missingId;
      }

      id = R.id.text_input;
      AppCompatEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      return new FeedbackDialogLayoutBinding((ConstraintLayout) rootView, closeDialogFeedback,
          feedbackSubmit, textInput, textView25, textView26);
    }
    // Converts the numeric id back to its resource name, so the message reads like
    // com.garmedor.translator:id/text_input rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

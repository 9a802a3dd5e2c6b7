/*
 * Inflates R.layout.history_single_chat_recycler_layout, or wraps a tree already inflated from it,
 * and exposes eight of its child views as typed, final fields with the ConstraintLayout root. The
 * inflate overloads end in bind, which checks each id in a fixed order and constructs the object
 * only when all are present. Otherwise it throws a NullPointerException naming the first missing
 * id.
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

public final class HistorySingleChatRecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton delete;

  @NonNull
  public final ImageView inputLangFlag;

  @NonNull
  public final TextView inputLine;

  @NonNull
  public final ImageView outputLangFlag;

  @NonNull
  public final TextView outputLine;

  @NonNull
  public final TextView timeStamp;

  @NonNull
  public final TextView totalMessages;

  @NonNull
  public final View view;

  /**
   * Reachable only from bind. outputLine, timeStamp and totalMessages are adjacent TextView
   * parameters, so swapping them would compile and bind the wrong views.
   */
  private HistorySingleChatRecyclerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton delete, @NonNull ImageView inputLangFlag, @NonNull TextView inputLine,
      @NonNull ImageView outputLangFlag, @NonNull TextView outputLine, @NonNull TextView timeStamp,
      @NonNull TextView totalMessages, @NonNull View view) {
    this.rootView = rootView;
    this.delete = delete;
    this.inputLangFlag = inputLangFlag;
    this.inputLine = inputLine;
    this.outputLangFlag = outputLangFlag;
    this.outputLine = outputLine;
    this.timeStamp = timeStamp;
    this.totalMessages = totalMessages;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistorySingleChatRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static HistorySingleChatRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the layout root itself. parent only supplies the
    // LayoutParams type, and attachment happens below.
    View root = inflater.inflate(R.layout.history_single_chat_recycler_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the eight ids in declaration order. If input_line is missing, for example, id holds
   * R.id.input_line when the block breaks, and the exception names it without searching the
   * remaining ids.
   */
  @NonNull
  public static HistorySingleChatRecyclerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id must be set before each search, because the failure path reads whatever value it holds
      // at the break.
      id = R.id.delete;
      ImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.input_lang_flag;
      ImageView inputLangFlag = ViewBindings.findChildViewById(rootView, id);
      if (inputLangFlag == null) {
        break missingId;
      }

      id = R.id.input_line;
      TextView inputLine = ViewBindings.findChildViewById(rootView, id);
      if (inputLine == null) {
        break missingId;
      }

      id = R.id.output_lang_flag;
      ImageView outputLangFlag = ViewBindings.findChildViewById(rootView, id);
      if (outputLangFlag == null) {
        break missingId;
      }

      id = R.id.output_line;
      TextView outputLine = ViewBindings.findChildViewById(rootView, id);
      if (outputLine == null) {
        break missingId;
      }

      id = R.id.time_stamp;
      TextView timeStamp = ViewBindings.findChildViewById(rootView, id);
      if (timeStamp == null) {
        break missingId;
      }

      id = R.id.total_messages;
      TextView totalMessages = ViewBindings.findChildViewById(rootView, id);
      if (totalMessages == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. A root that is not a ConstraintLayout fails
      // the cast with ClassCastException.
      return new HistorySingleChatRecyclerLayoutBinding((ConstraintLayout) rootView, delete,
          inputLangFlag, inputLine, outputLangFlag, outputLine, timeStamp, totalMessages, view);
    }
    // Converts the numeric id to its package:type/entry name so the message identifies the view by
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

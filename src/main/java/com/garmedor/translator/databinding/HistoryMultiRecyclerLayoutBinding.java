/*
 * Inflates R.layout.history_multi_recycler_layout, or wraps a tree already inflated from it, and
 * exposes 15 of its child views as typed, final fields beside the ConstraintLayout root. Both
 * inflate overloads pass the new root to bind, which searches for each id in a fixed order and
 * builds the object only when all are present. Otherwise bind throws a NullPointerException naming
 * the first absent id, so a caller either gets every view or gets nothing.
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

public final class HistoryMultiRecyclerLayoutBinding implements ViewBinding {
  /**
   * Reached through getRoot(). bind fills it by casting its argument, so the layout root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout8;

  @NonNull
  public final ImageButton delete;

  @NonNull
  public final TextView from;

  @NonNull
  public final ImageView inputLangFlag;

  @NonNull
  public final TextView inputLine;

  @NonNull
  public final ConstraintLayout outputCons;

  @NonNull
  public final ImageView outputLangFlag;

  @NonNull
  public final ImageView outputLangFlag1;

  @NonNull
  public final TextView outputLine;

  @NonNull
  public final TextView outputLine1;

  @NonNull
  public final TextView seeMore;

  @NonNull
  public final TextView timeStamp;

  @NonNull
  public final TextView to1;

  @NonNull
  public final TextView to2;

  @NonNull
  public final View view;

  /**
   * Only bind calls this. outputLine, outputLine1, seeMore, timeStamp, to1 and to2 are six
   * adjacent TextView parameters, so a misordered argument list would compile and bind the wrong
   * views.
   */
  private HistoryMultiRecyclerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout8, @NonNull ImageButton delete,
      @NonNull TextView from, @NonNull ImageView inputLangFlag, @NonNull TextView inputLine,
      @NonNull ConstraintLayout outputCons, @NonNull ImageView outputLangFlag,
      @NonNull ImageView outputLangFlag1, @NonNull TextView outputLine,
      @NonNull TextView outputLine1, @NonNull TextView seeMore, @NonNull TextView timeStamp,
      @NonNull TextView to1, @NonNull TextView to2, @NonNull View view) {
    this.rootView = rootView;
    this.constraintLayout8 = constraintLayout8;
    this.delete = delete;
    this.from = from;
    this.inputLangFlag = inputLangFlag;
    this.inputLine = inputLine;
    this.outputCons = outputCons;
    this.outputLangFlag = outputLangFlag;
    this.outputLangFlag1 = outputLangFlag1;
    this.outputLine = outputLine;
    this.outputLine1 = outputLine1;
    this.seeMore = seeMore;
    this.timeStamp = timeStamp;
    this.to1 = to1;
    this.to2 = to2;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryMultiRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, since addView is called on it
   * otherwise.
   */
  @NonNull
  public static HistoryMultiRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's own root. Passing parent
    // still lets the root's layout_ attributes produce LayoutParams for that container.
    View root = inflater.inflate(R.layout.history_multi_recycler_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the ids in declaration order and stops at the first miss. For example, if delete is
   * found but from is not, id holds R.id.from and the exception names it, while input_lang_flag
   * and the later ids are never looked up.
   */
  @NonNull
  public static HistoryMultiRecyclerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Every id is assigned just before its search, because the failure path below reads the last
      // value stored.
      id = R.id.constraintLayout8;
      ConstraintLayout constraintLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout8 == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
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

      id = R.id.output_cons;
      ConstraintLayout outputCons = ViewBindings.findChildViewById(rootView, id);
      if (outputCons == null) {
        break missingId;
      }

      id = R.id.output_lang_flag;
      ImageView outputLangFlag = ViewBindings.findChildViewById(rootView, id);
      if (outputLangFlag == null) {
        break missingId;
      }

      id = R.id.output_lang_flag1;
      ImageView outputLangFlag1 = ViewBindings.findChildViewById(rootView, id);
      if (outputLangFlag1 == null) {
        break missingId;
      }

      id = R.id.output_line;
      TextView outputLine = ViewBindings.findChildViewById(rootView, id);
      if (outputLine == null) {
        break missingId;
      }

      id = R.id.output_line1;
      TextView outputLine1 = ViewBindings.findChildViewById(rootView, id);
      if (outputLine1 == null) {
        break missingId;
      }

      id = R.id.see_more;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.time_stamp;
      TextView timeStamp = ViewBindings.findChildViewById(rootView, id);
      if (timeStamp == null) {
        break missingId;
      }

      id = R.id.to1;
      TextView to1 = ViewBindings.findChildViewById(rootView, id);
      if (to1 == null) {
        break missingId;
      }

      id = R.id.to2;
      TextView to2 = ViewBindings.findChildViewById(rootView, id);
      if (to2 == null) {
        break missingId;
      }

      // Typed as plain View, so any view class with this id satisfies the lookup.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Runs only after all 15 lookups succeed. The unchecked cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new HistoryMultiRecyclerLayoutBinding((ConstraintLayout) rootView, constraintLayout8,
          delete, from, inputLangFlag, inputLine, outputCons, outputLangFlag, outputLangFlag1,
          outputLine, outputLine1, seeMore, timeStamp, to1, to2, view);
    }
    // Turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

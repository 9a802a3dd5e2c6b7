/*
 * Binds the fragment_favourite_single layout, a ConstraintLayout root holding an ImageView and a
 * RecyclerView, to typed fields. It follows the same path as the other bindings: inflate calls
 * bind, and bind looks up both children in order. It then either constructs the object or throws,
 * naming the first missing id.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

public final class FragmentFavouriteSingleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyFav;

  @NonNull
  public final RecyclerView recyclerviewSingleFavourite;

  private FragmentFavouriteSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyFav, @NonNull RecyclerView recyclerviewSingleFavourite) {
    this.rootView = rootView;
    this.emptyFav = emptyFav;
    this.recyclerviewSingleFavourite = recyclerviewSingleFavourite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouriteSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouriteSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from the container;
    // attaching, if requested, happens just below.
    View root = inflater.inflate(R.layout.fragment_favourite_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouriteSingleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // empty_fav is checked before recyclerview_single_favourite, so if both are missing the error
    // names empty_fav.
    missingId: {
      id = R.id.empty_fav;
      ImageView emptyFav = ViewBindings.findChildViewById(rootView, id);
      if (emptyFav == null) {
        break missingId;
      }

      id = R.id.recyclerview_single_favourite;
      RecyclerView recyclerviewSingleFavourite = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSingleFavourite == null) {
        break missingId;
      }

      // Runs only after both lookups returned views; the root must be a ConstraintLayout for this
      // cast to succeed.
      return new FragmentFavouriteSingleBinding((ConstraintLayout) rootView, emptyFav,
          recyclerviewSingleFavourite);
    }
    // Turns the id of the failed lookup into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmedor.translator.R;

/**
 * Typed, non-null references to the views of weather_forecast_recycle_layout, whose root is a
 * ConstraintLayout. Only bind creates instances, after all 3 lookups succeed.
 */
public final class WeatherForecastRecycleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView forTemp;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView weatherIcon;

  private WeatherForecastRecycleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView forTemp, @NonNull TextView time, @NonNull ImageView weatherIcon) {
    this.rootView = rootView;
    this.forTemp = forTemp;
    this.time = time;
    this.weatherIcon = weatherIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherForecastRecycleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static WeatherForecastRecycleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root that bind expects, not
    // the parent.
    View root = inflater.inflate(R.layout.weather_forecast_recycle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root, or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static WeatherForecastRecycleLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.for_temp;
      TextView forTemp = ViewBindings.findChildViewById(rootView, id);
      if (forTemp == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      return new WeatherForecastRecycleLayoutBinding((ConstraintLayout) rootView, forTemp, time,
          weatherIcon);
    }
    // The resource name, such as "com.garmedor.translator:id/back_button", makes the message say
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the R.layout.fragment_weather resource, or wraps a tree already inflated from it, and
 * holds a typed, final reference to each of 37 child views plus the ConstraintLayout root. Both
 * inflate overloads end in bind, which looks up every id in a fixed order and calls the private
 * constructor only when all of them are found, so an instance never holds a null view. A caller
 * keeps the binding, gives getRoot() to whatever displays the layout, and reads the public fields
 * instead of searching the tree itself. When any id is absent, bind throws a NullPointerException
 * naming the first missing resource rather than returning a partial binding.
 */
package com.garmedor.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garmedor.translator.R;

public final class FragmentWeatherBinding implements ViewBinding {
  /**
   * Top view of the tree. It is private, so callers reach it through getRoot(). bind obtains it by
   * casting the view it was given, so the layout's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, this is set once in the constructor from a lookup that bind has
   * already checked for null. Code reading it after a successful bind can use it without a null
   * check.
   */
  @NonNull
  public final AppCompatButton cancelBtn;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final AppCompatButton continueBtn;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextView enableLoc;

  @NonNull
  public final ImageView fetchLocation;

  @NonNull
  public final TextView humidity;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final TextView location;

  @NonNull
  public final ConstraintLayout locationPermissionDialog;

  @NonNull
  public final ConstraintLayout mainlayout;

  @NonNull
  public final NestedScrollView nestedScrollView2;

  /**
   * Its type comes from the Lottie library rather than the platform or AndroidX, and the view with
   * this id in the layout must be that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final LottieAnimationView noInternetLottie;

  @NonNull
  public final ConstraintLayout optedLocDialog;

  @NonNull
  public final TextView pressure;

  @NonNull
  public final RecyclerView recyclerViewWeather;

  @NonNull
  public final ImageView reloadWeather;

  @NonNull
  public final ImageView searchInput;

  @NonNull
  public final ConstraintLayout sublayout;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView todayBtn;

  @NonNull
  public final TextView tomorrowBtn;

  /**
   * Typed as plain View, so bind accepts whatever view class carries this id.
   */
  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final ImageView voiceInputDic;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final FrameLayout weatherSmallNativeBottom;

  @NonNull
  public final TextView weatherTitle;

  @NonNull
  public final TextView weeklyBtn;

  @NonNull
  public final TextView wind;

  /**
   * Private, so the only way to get an instance is through bind, which has already rejected nulls.
   * The parameter order must match the call at the end of bind exactly. Ten consecutive TextView
   * parameters run from temperature to tomorrowBtn, so swapping two of them would still compile
   * and silently bind the wrong views.
   */
  private FragmentWeatherBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cancelBtn, @NonNull ConstraintLayout constraintLayout6,
      @NonNull AppCompatButton continueBtn, @NonNull AppCompatEditText editText,
      @NonNull TextView enableLoc, @NonNull ImageView fetchLocation, @NonNull TextView humidity,
      @NonNull ImageView imageView16, @NonNull TextView location,
      @NonNull ConstraintLayout locationPermissionDialog, @NonNull ConstraintLayout mainlayout,
      @NonNull NestedScrollView nestedScrollView2, @NonNull LottieAnimationView noInternetLottie,
      @NonNull ConstraintLayout optedLocDialog, @NonNull TextView pressure,
      @NonNull RecyclerView recyclerViewWeather, @NonNull ImageView reloadWeather,
      @NonNull ImageView searchInput, @NonNull ConstraintLayout sublayout,
      @NonNull TextView temperature, @NonNull TextView textView10, @NonNull TextView textView14,
      @NonNull TextView textView15, @NonNull TextView textView26, @NonNull TextView textView31,
      @NonNull TextView textView32, @NonNull TextView textView9, @NonNull TextView todayBtn,
      @NonNull TextView tomorrowBtn, @NonNull View view5, @NonNull View view6,
      @NonNull ImageView voiceInputDic, @NonNull ImageView weatherIcon,
      @NonNull FrameLayout weatherSmallNativeBottom, @NonNull TextView weatherTitle,
      @NonNull TextView weeklyBtn, @NonNull TextView wind) {
    // Plain field copies. No view is read or changed, so building the binding leaves the layout as
    // it was.
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.constraintLayout6 = constraintLayout6;
    this.continueBtn = continueBtn;
    this.editText = editText;
    this.enableLoc = enableLoc;
    this.fetchLocation = fetchLocation;
    this.humidity = humidity;
    this.imageView16 = imageView16;
    this.location = location;
    this.locationPermissionDialog = locationPermissionDialog;
    this.mainlayout = mainlayout;
    this.nestedScrollView2 = nestedScrollView2;
    this.noInternetLottie = noInternetLottie;
    this.optedLocDialog = optedLocDialog;
    this.pressure = pressure;
    this.recyclerViewWeather = recyclerViewWeather;
    this.reloadWeather = reloadWeather;
    this.searchInput = searchInput;
    this.sublayout = sublayout;
    this.temperature = temperature;
    this.textView10 = textView10;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView26 = textView26;
    this.textView31 = textView31;
    this.textView32 = textView32;
    this.textView9 = textView9;
    this.todayBtn = todayBtn;
    this.tomorrowBtn = tomorrowBtn;
    this.view5 = view5;
    this.view6 = view6;
    this.voiceInputDic = voiceInputDic;
    this.weatherIcon = weatherIcon;
    this.weatherSmallNativeBottom = weatherSmallNativeBottom;
    this.weatherTitle = weatherTitle;
    this.weeklyBtn = weeklyBtn;
    this.wind = wind;
  }

  /**
   * Returns the same ConstraintLayout on every call. This is the view to hand to the container or
   * host that displays the layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's layout_ attributes get no
   * container to produce LayoutParams, and the root stays unattached.
   */
  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced for addView.
   */
  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment so that inflate returns the layout's own root rather than
    // the parent. parent is still passed so the root's layout_ attributes become LayoutParams
    // suited to that container.
    View root = inflater.inflate(R.layout.fragment_weather, parent, false);
    // Attachment is done by hand after inflation. This gives the same result as inflating with
    // attachToRoot true while keeping a handle on the layout root for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree came from this layout, not only on one produced by inflate.
   * For example, if cancel_btn is found but constraintLayout6 is not, id still holds
   * R.id.constraintLayout6 at the break. The message names that resource, and none of the later
   * ids are searched.
   */
  @NonNull
  public static FragmentWeatherBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The block's last statement returns, so control can only leave it through a break. The code
    // after the block is therefore purely the failure path.
    missingId: {
      // The id is stored before each lookup because the failure path reports whatever was stored
      // last. Adding or reordering lookups must keep each assign-then-search pair together, or the
      // message will name the wrong view.
      id = R.id.cancel_btn;
      // findChildViewById searches the children of rootView and their descendants, but not
      // rootView itself. Its generic result is cast to the declared type at this assignment, so an
      // id that belongs to a view of another class throws ClassCastException here, not the
      // missing-view error.
      AppCompatButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.constraintLayout6;
      ConstraintLayout constraintLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      AppCompatButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.edit_text;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.enable_loc;
      TextView enableLoc = ViewBindings.findChildViewById(rootView, id);
      if (enableLoc == null) {
        break missingId;
      }

      id = R.id.fetch_location;
      ImageView fetchLocation = ViewBindings.findChildViewById(rootView, id);
      if (fetchLocation == null) {
        break missingId;
      }

      id = R.id.humidity;
      TextView humidity = ViewBindings.findChildViewById(rootView, id);
      if (humidity == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.location_permission_dialog;
      ConstraintLayout locationPermissionDialog = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionDialog == null) {
        break missingId;
      }

      id = R.id.mainlayout;
      ConstraintLayout mainlayout = ViewBindings.findChildViewById(rootView, id);
      if (mainlayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView2;
      NestedScrollView nestedScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.id.no_internet_lottie;
      LottieAnimationView noInternetLottie = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLottie == null) {
        break missingId;
      }

      id = R.id.opted_loc_dialog;
      ConstraintLayout optedLocDialog = ViewBindings.findChildViewById(rootView, id);
      if (optedLocDialog == null) {
        break missingId;
      }

      id = R.id.pressure;
      TextView pressure = ViewBindings.findChildViewById(rootView, id);
      if (pressure == null) {
        break missingId;
      }

      id = R.id.recycler_view_weather;
      RecyclerView recyclerViewWeather = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWeather == null) {
        break missingId;
      }

      id = R.id.reload_weather;
      ImageView reloadWeather = ViewBindings.findChildViewById(rootView, id);
      if (reloadWeather == null) {
        break missingId;
      }

      id = R.id.search_input;
      ImageView searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.sublayout;
      ConstraintLayout sublayout = ViewBindings.findChildViewById(rootView, id);
      if (sublayout == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.today_btn;
      TextView todayBtn = ViewBindings.findChildViewById(rootView, id);
      if (todayBtn == null) {
        break missingId;
      }

      id = R.id.tomorrow_btn;
      TextView tomorrowBtn = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowBtn == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.voice_input_dic;
      ImageView voiceInputDic = ViewBindings.findChildViewById(rootView, id);
      if (voiceInputDic == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = R.id.weather_small_native_bottom;
      FrameLayout weatherSmallNativeBottom = ViewBindings.findChildViewById(rootView, id);
      if (weatherSmallNativeBottom == null) {
        break missingId;
      }

      id = R.id.weather_title;
      TextView weatherTitle = ViewBindings.findChildViewById(rootView, id);
      if (weatherTitle == null) {
        break missingId;
      }

      id = R.id.weekly_btn;
      TextView weeklyBtn = ViewBindings.findChildViewById(rootView, id);
      if (weeklyBtn == null) {
        break missingId;
      }

      // Last of the 37 lookups. Its success is the only way to reach the constructor call.
      id = R.id.wind;
      TextView wind = ViewBindings.findChildViewById(rootView, id);
      if (wind == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout is the only check on the root's type. A root of
      // another class fails here with ClassCastException, even though every child was found.
      return new FragmentWeatherBinding((ConstraintLayout) rootView, cancelBtn, constraintLayout6,
          continueBtn, editText, enableLoc, fetchLocation, humidity, imageView16, location,
          locationPermissionDialog, mainlayout, nestedScrollView2, noInternetLottie,
          optedLocDialog, pressure, recyclerViewWeather, reloadWeather, searchInput, sublayout,
          temperature, textView10, textView14, textView15, textView26, textView31, textView32,
          textView9, todayBtn, tomorrowBtn, view5, view6, voiceInputDic, weatherIcon,
          weatherSmallNativeBottom, weatherTitle, weeklyBtn, wind);
    }
    // getResourceName turns the int id into its full name, in the form package:type/entry, so the
    // message can be read without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    // The method never returns a partially filled binding. A layout that lacks a required view
    // always reaches the caller as this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

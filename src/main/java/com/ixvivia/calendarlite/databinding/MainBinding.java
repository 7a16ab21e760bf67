/*
 * Binds the main calendar screen: month navigation texts, buttons, weekday labels, two GridViews
 * and a nested options box, all kept as final fields. inflate builds the main layout and
 * optionally attaches it to a parent, then hands the root to bind. bind walks the required ids in
 * a fixed order, and it turns the optionbox view into its own OptionsBinding before continuing. A
 * missing view stops the walk and throws with that view's resource name, so every returned
 * MainBinding holds all its views.
 */
package com.ixvivia.calendarlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivia.calendarlite.R;

public final class MainBinding implements ViewBinding {
  /**
   * The root passed to bind. It is returned by getRoot and is the same object as mainLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button back;

  /**
   * One of two grids here, the other being images. They are separate fields with separate ids.
   */
  @NonNull
  public final GridView dates;

  @NonNull
  public final LinearLayout daysofweek;

  @NonNull
  public final TextView friday;

  @NonNull
  public final GridView images;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final Button menu;

  @NonNull
  public final TextView monday;

  @NonNull
  public final Button moveright;

  @NonNull
  public final TextView nextmth;

  /**
   * A nested binding rather than a plain view, so callers reach the option box's own fields
   * through this object.
   */
  @NonNull
  public final OptionsBinding optionbox;

  @NonNull
  public final TextView prevmth;

  @NonNull
  public final TextView saturday;

  @NonNull
  public final TextView sunday;

  @NonNull
  public final TextView thursday;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tuesday;

  @NonNull
  public final TextView wednesday;

  /**
   * Private, and called only from bind with every argument already checked. optionbox arrives here
   * already wrapped in its OptionsBinding.
   */
  private MainBinding(@NonNull RelativeLayout rootView, @NonNull Button back,
      @NonNull GridView dates, @NonNull LinearLayout daysofweek, @NonNull TextView friday,
      @NonNull GridView images, @NonNull RelativeLayout mainLayout, @NonNull Button menu,
      @NonNull TextView monday, @NonNull Button moveright, @NonNull TextView nextmth,
      @NonNull OptionsBinding optionbox, @NonNull TextView prevmth, @NonNull TextView saturday,
      @NonNull TextView sunday, @NonNull TextView thursday, @NonNull TextView title,
      @NonNull TextView tuesday, @NonNull TextView wednesday) {
    this.rootView = rootView;
    this.back = back;
    this.dates = dates;
    this.daysofweek = daysofweek;
    this.friday = friday;
    this.images = images;
    this.mainLayout = mainLayout;
    this.menu = menu;
    this.monday = monday;
    this.moveright = moveright;
    this.nextmth = nextmth;
    this.optionbox = optionbox;
    this.prevmth = prevmth;
    this.saturday = saturday;
    this.sunday = sunday;
    this.thursday = thursday;
    this.title = title;
    this.tuesday = tuesday;
    this.wednesday = wednesday;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only for layout params. The root is added to the parent by addView when
   * attachToParent is true, and then bound in both cases.
   */
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Each step saves its id before the search. A null result breaks out, and id then names the
    // failed view for the throw after the block. Lookups run in field order, so with several views
    // missing, the earliest in that order is reported.
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.dates;
      GridView dates = ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.daysofweek;
      LinearLayout daysofweek = ViewBindings.findChildViewById(rootView, id);
      if (daysofweek == null) {
        break missingId;
      }

      id = R.id.friday;
      TextView friday = ViewBindings.findChildViewById(rootView, id);
      if (friday == null) {
        break missingId;
      }

      id = R.id.images;
      GridView images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      // The root itself, taken without a lookup, so it never triggers the missing-view path. A
      // root that is not a RelativeLayout fails this cast with a ClassCastException.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.menu;
      Button menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.monday;
      TextView monday = ViewBindings.findChildViewById(rootView, id);
      if (monday == null) {
        break missingId;
      }

      id = R.id.moveright;
      Button moveright = ViewBindings.findChildViewById(rootView, id);
      if (moveright == null) {
        break missingId;
      }

      id = R.id.nextmth;
      TextView nextmth = ViewBindings.findChildViewById(rootView, id);
      if (nextmth == null) {
        break missingId;
      }

      id = R.id.optionbox;
      // Looked up as a plain View because only its presence is checked here. Its type is left to
      // the nested binding.
      View optionbox = ViewBindings.findChildViewById(rootView, id);
      if (optionbox == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the walk, so ids from prevmth onward are checked
      // only after it returns. The error path here covers only the absence of the optionbox view
      // itself.
      OptionsBinding binding_optionbox = OptionsBinding.bind(optionbox);

      id = R.id.prevmth;
      TextView prevmth = ViewBindings.findChildViewById(rootView, id);
      if (prevmth == null) {
        break missingId;
      }

      id = R.id.saturday;
      TextView saturday = ViewBindings.findChildViewById(rootView, id);
      if (saturday == null) {
        break missingId;
      }

      id = R.id.sunday;
      TextView sunday = ViewBindings.findChildViewById(rootView, id);
      if (sunday == null) {
        break missingId;
      }

      id = R.id.thursday;
      TextView thursday = ViewBindings.findChildViewById(rootView, id);
      if (thursday == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tuesday;
      TextView tuesday = ViewBindings.findChildViewById(rootView, id);
      if (tuesday == null) {
        break missingId;
      }

      id = R.id.wednesday;
      TextView wednesday = ViewBindings.findChildViewById(rootView, id);
      if (wednesday == null) {
        break missingId;
      }

      return new MainBinding((RelativeLayout) rootView, back, dates, daysofweek, friday, images,
          mainLayout, menu, monday, moveright, nextmth, binding_optionbox, prevmth, saturday,
          sunday, thursday, title, tuesday, wednesday);
    }
    // For example, if prevmth is absent after the option box binds, id is R.id.prevmth and the
    // message ends with com.ixvivia.calendarlite:id/prevmth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the time1 layout: a RelativeLayout root, also exposed as mainTime1, with date, name and
 * seltext text views, a detail LinearLayout, a selimage ImageView and a nested time view bound
 * through TimePickerBinding. inflate builds the tree and hands it to bind, which checks the
 * children in order and, for time, delegates to TimePickerBinding.bind so the nested buttons are
 * reached through the time field. A missing view at either level ends in a NullPointerException
 * naming its id.
 */
package com.ixvivia.calendarlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivia.calendarlite.R;

public final class Time1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout detail;

  @NonNull
  public final RelativeLayout mainTime1;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView selimage;

  @NonNull
  public final TextView seltext;

  /**
   * A nested binding rather than a view; its getRoot is the view found under the time id.
   */
  @NonNull
  public final TimePickerBinding time;

  private Time1Binding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout detail, @NonNull RelativeLayout mainTime1, @NonNull TextView name,
      @NonNull ImageView selimage, @NonNull TextView seltext, @NonNull TimePickerBinding time) {
    this.rootView = rootView;
    this.date = date;
    this.detail = detail;
    this.mainTime1 = mainTime1;
    this.name = name;
    this.selimage = selimage;
    this.seltext = seltext;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Time1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Time1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.time1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Time1Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.detail;
      LinearLayout detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      // mainTime1 is the root itself, so it is cast instead of searched for; because the cast
      // comes after the date and detail checks, a missing date or detail is reported before a
      // wrong root type.
      RelativeLayout mainTime1 = (RelativeLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.selimage;
      ImageView selimage = ViewBindings.findChildViewById(rootView, id);
      if (selimage == null) {
        break missingId;
      }

      id = R.id.seltext;
      TextView seltext = ViewBindings.findChildViewById(rootView, id);
      if (seltext == null) {
        break missingId;
      }

      id = R.id.time;
      View time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }
      // The nested bind checks its own ten buttons and casts the time view to RelativeLayout; if a
      // button is missing it throws with that button's id, not time, and the constructor below is
      // never reached.
      TimePickerBinding binding_time = TimePickerBinding.bind(time);

      return new Time1Binding((RelativeLayout) rootView, date, detail, mainTime1, name, selimage,
          seltext, binding_time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

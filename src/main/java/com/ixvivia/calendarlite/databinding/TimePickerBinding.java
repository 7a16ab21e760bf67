/*
 * Binds the time_picker layout: a RelativeLayout root holding ten Button views. inflate builds the
 * tree and passes it to bind, which is also how Time1Binding reaches these buttons through its
 * nested time view. bind resolves the buttons one at a time in a fixed order and returns a binding
 * only when all ten exist; otherwise it throws naming the first one missing.
 */
package com.ixvivia.calendarlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivia.calendarlite.R;

public final class TimePickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All ten button fields are final and set once by the private constructor, so only bind produces
   * instances.
   */
  @NonNull
  public final Button cancel;

  @NonNull
  public final Button hour;

  @NonNull
  public final Button hourtitle;

  @NonNull
  public final Button minstitle;

  @NonNull
  public final Button minus1;

  @NonNull
  public final Button minus2;

  @NonNull
  public final Button minute;

  @NonNull
  public final Button plus1;

  @NonNull
  public final Button plus2;

  @NonNull
  public final Button set;

  private TimePickerBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull Button hour, @NonNull Button hourtitle, @NonNull Button minstitle,
      @NonNull Button minus1, @NonNull Button minus2, @NonNull Button minute, @NonNull Button plus1,
      @NonNull Button plus2, @NonNull Button set) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.hour = hour;
    this.hourtitle = hourtitle;
    this.minstitle = minstitle;
    this.minus1 = minus1;
    this.minus2 = minus2;
    this.minute = minute;
    this.plus1 = plus1;
    this.plus2 = plus2;
    this.set = set;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but the inflater does not attach to it; the explicit
    // addView below is the only attachment, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The checks run cancel, hour, hourtitle, minstitle, minus1, minus2, minute, plus1, plus2,
      // set; with hour and set both missing, id is left at hour and the message names hour.
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.hour;
      Button hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.hourtitle;
      Button hourtitle = ViewBindings.findChildViewById(rootView, id);
      if (hourtitle == null) {
        break missingId;
      }

      id = R.id.minstitle;
      Button minstitle = ViewBindings.findChildViewById(rootView, id);
      if (minstitle == null) {
        break missingId;
      }

      id = R.id.minus1;
      Button minus1 = ViewBindings.findChildViewById(rootView, id);
      if (minus1 == null) {
        break missingId;
      }

      id = R.id.minus2;
      Button minus2 = ViewBindings.findChildViewById(rootView, id);
      if (minus2 == null) {
        break missingId;
      }

      id = R.id.minute;
      Button minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.plus1;
      Button plus1 = ViewBindings.findChildViewById(rootView, id);
      if (plus1 == null) {
        break missingId;
      }

      id = R.id.plus2;
      Button plus2 = ViewBindings.findChildViewById(rootView, id);
      if (plus2 == null) {
        break missingId;
      }

      id = R.id.set;
      Button set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all ten lookups succeed, so a missing button
      // is reported before a wrong root type.
      return new TimePickerBinding((RelativeLayout) rootView, cancel, hour, hourtitle, minstitle,
          minus1, minus2, minute, plus1, plus2, set);
    }
    // The failure is signalled with an unchecked NullPointerException, so callers that want to
    // recover must catch it explicitly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

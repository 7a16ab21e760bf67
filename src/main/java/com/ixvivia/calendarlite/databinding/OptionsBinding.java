/*
 * Binds the options layout: a RelativeLayout root with a cancel button and an optiontext text
 * view. inflate builds the tree and calls bind, which looks up both children by id and fails fast
 * if either is absent.
 */
package com.ixvivia.calendarlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivia.calendarlite.R;

public final class OptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView optiontext;

  private OptionsBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull TextView optiontext) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.optiontext = optiontext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout parameters only; attachment happens below when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in order, cancel before optiontext, so when both are missing the exception
      // names cancel.
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.optiontext;
      TextView optiontext = ViewBindings.findChildViewById(rootView, id);
      if (optiontext == null) {
        break missingId;
      }

      return new OptionsBinding((RelativeLayout) rootView, cancel, optiontext);
    }
    // id still holds whichever lookup failed; getResourceName turns it into a package:id/name
    // string for the message, and the failure surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

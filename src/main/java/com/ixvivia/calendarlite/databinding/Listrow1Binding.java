/*
 * Holds the options TextView of a row layout whose root is a RelativeLayout. Inflating or binding
 * both end in bind, which finds that single view or throws with its resource name. Callers then
 * use options and getRoot without further lookups.
 */
package com.ixvivia.calendarlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivia.calendarlite.R;

public final class Listrow1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView options;

  /**
   * Private. bind builds the holder only after options has been found.
   */
  private Listrow1Binding(@NonNull RelativeLayout rootView, @NonNull TextView options) {
    this.rootView = rootView;
    this.options = options;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Listrow1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent lends layout params during inflation. The root joins the parent only through
   * addView, and only when attachToParent is true.
   */
  @NonNull
  public static Listrow1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listrow1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A single lookup, so the failure is raised inline. The cast at the return requires the root to
   * be a RelativeLayout.
   */
  @NonNull
  public static Listrow1Binding bind(@NonNull View rootView) {
    int id = R.id.options;
    TextView options = ViewBindings.findChildViewById(rootView, id);
    if (options == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new Listrow1Binding((RelativeLayout) rootView, options);
  }
}

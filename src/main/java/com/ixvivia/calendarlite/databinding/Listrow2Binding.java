/*
 * Binds a two-text row, names and values, under a LinearLayout root, so an adapter-style caller
 * can fill both texts of one row through a single holder. inflate builds the row and optionally
 * attaches it, then calls bind. bind checks names first and values second, and throws naming the
 * first one it cannot find.
 */
package com.ixvivia.calendarlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivia.calendarlite.R;

public final class Listrow2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView names;

  @NonNull
  public final TextView values;

  /**
   * Only bind creates instances, so both text fields are always non-null.
   */
  private Listrow2Binding(@NonNull LinearLayout rootView, @NonNull TextView names,
      @NonNull TextView values) {
    this.rootView = rootView;
    this.names = names;
    this.values = values;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Listrow2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent with attach set to false lets the root take the parent's layout params. A
   * requested attach is done separately by addView before binding.
   */
  @NonNull
  public static Listrow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listrow2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Listrow2Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The label lets either failed lookup jump straight to the throw, with id left on the view
    // that was missing. If both are absent, names is reported because it is checked first.
    missingId: {
      id = R.id.names;
      TextView names = ViewBindings.findChildViewById(rootView, id);
      if (names == null) {
        break missingId;
      }

      id = R.id.values;
      TextView values = ViewBindings.findChildViewById(rootView, id);
      if (values == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a LinearLayout fails with
      // ClassCastException, not the missing-view error.
      return new Listrow2Binding((LinearLayout) rootView, names, values);
    }
    // getResourceName expands the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

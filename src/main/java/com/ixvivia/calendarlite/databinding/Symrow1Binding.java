/*
 * Binds the symrow1 layout: a LinearLayout root holding an ImageView and a TextView. inflate
 * builds the tree and passes it to bind, which resolves the image first and the label second,
 * keeping both as public fields beside the root.
 */
package com.ixvivia.calendarlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivia.calendarlite.R;

public final class Symrow1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gridItemImage;

  @NonNull
  public final TextView gridItemLabel;

  private Symrow1Binding(@NonNull LinearLayout rootView, @NonNull ImageView gridItemImage,
      @NonNull TextView gridItemLabel) {
    this.rootView = rootView;
    this.gridItemImage = gridItemImage;
    this.gridItemLabel = gridItemLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Symrow1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Symrow1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand keeps the parent's layout parameters while
    // the caller decides on attachment; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.symrow1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Symrow1Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // If the image is missing the message names grid_item_image even when the label is missing
      // too, because the image is checked first.
      id = R.id.grid_item_image;
      ImageView gridItemImage = ViewBindings.findChildViewById(rootView, id);
      if (gridItemImage == null) {
        break missingId;
      }

      id = R.id.grid_item_label;
      TextView gridItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (gridItemLabel == null) {
        break missingId;
      }

      // Both children were found; the root is cast to LinearLayout, so binding a view of another
      // type throws ClassCastException.
      return new Symrow1Binding((LinearLayout) rootView, gridItemImage, gridItemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

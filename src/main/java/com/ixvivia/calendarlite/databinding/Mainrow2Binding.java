/*
 * Binds a calendar grid cell: its RelativeLayout root, also exposed as box, plus the item text,
 * time text, reminder text and reminder image. inflate builds the cell and optionally attaches it
 * to a parent, then calls bind. bind looks up the four child views in order and throws on the
 * first one missing. Because the cell is bound once, a caller can keep the holder and refill the
 * same views without repeating the lookups.
 */
package com.ixvivia.calendarlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivia.calendarlite.R;

public final class Mainrow2Binding implements ViewBinding {
  /**
   * The bound root, and the same object as box.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout box;

  @NonNull
  public final TextView gridItem;

  @NonNull
  public final TextView reminder;

  @NonNull
  public final ImageView reminderImage;

  @NonNull
  public final TextView time;

  /**
   * Only bind calls this. It passes the root as rootView and again as box.
   */
  private Mainrow2Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout box,
      @NonNull TextView gridItem, @NonNull TextView reminder, @NonNull ImageView reminderImage,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.box = box;
    this.gridItem = gridItem;
    this.reminder = reminder;
    this.reminderImage = reminderImage;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Mainrow2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params while inflating. Adding the root to the parent happens
   * through addView, and only when attachToParent is true.
   */
  @NonNull
  public static Mainrow2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.mainrow2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Mainrow2Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The label lets any failed lookup skip to the throw with id still set to that view's id.
    missingId: {
      // Taken from the root without a lookup, so box needs no id and is set before the first
      // check. A root of another type fails this cast.
      RelativeLayout box = (RelativeLayout) rootView;

      id = R.id.grid_item;
      TextView gridItem = ViewBindings.findChildViewById(rootView, id);
      if (gridItem == null) {
        break missingId;
      }

      id = R.id.reminder;
      TextView reminder = ViewBindings.findChildViewById(rootView, id);
      if (reminder == null) {
        break missingId;
      }

      id = R.id.reminder_image;
      ImageView reminderImage = ViewBindings.findChildViewById(rootView, id);
      if (reminderImage == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new Mainrow2Binding((RelativeLayout) rootView, box, gridItem, reminder, reminderImage,
          time);
    }
    // The failing id is expanded to its full resource name and appended to the message of the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the edit layout's views, including a PortsetKeyboardView, to final fields so a screen can
 * drive them directly. inflate creates the layout and optionally attaches it to a parent, then
 * passes the root to bind. bind looks up ten required views in a fixed order and then builds the
 * holder. If any lookup fails, bind throws instead of returning a partly filled holder, so no
 * field of a returned EditBinding is null.
 */
package com.ixvivia.calendarlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivia.calendarlite.PortsetKeyboardView;
import com.ixvivia.calendarlite.R;

public final class EditBinding implements ViewBinding {
  /**
   * The root that bind received, typed as RelativeLayout. getRoot and mainEdit both refer to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cursor1;

  @NonNull
  public final TextView imageTitle1;

  @NonNull
  public final TextView imageTitle2;

  @NonNull
  public final TextView info1;

  @NonNull
  public final RelativeLayout mainEdit;

  @NonNull
  public final TextView name;

  /**
   * A custom view class from this app, and the only field whose type does not come from the
   * platform.
   */
  @NonNull
  public final PortsetKeyboardView pkview;

  @NonNull
  public final Button rotate;

  @NonNull
  public final TextView rotatemsg;

  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final TextView selectedTitle;

  /**
   * Reachable only from bind, which supplies the root twice: once as rootView and once as
   * mainEdit.
   */
  private EditBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cursor1,
      @NonNull TextView imageTitle1, @NonNull TextView imageTitle2, @NonNull TextView info1,
      @NonNull RelativeLayout mainEdit, @NonNull TextView name,
      @NonNull PortsetKeyboardView pkview, @NonNull Button rotate, @NonNull TextView rotatemsg,
      @NonNull ImageView selectedImage, @NonNull TextView selectedTitle) {
    this.rootView = rootView;
    this.cursor1 = cursor1;
    this.imageTitle1 = imageTitle1;
    this.imageTitle2 = imageTitle2;
    this.info1 = info1;
    this.mainEdit = mainEdit;
    this.name = name;
    this.pkview = pkview;
    this.rotate = rotate;
    this.rotatemsg = rotatemsg;
    this.selectedImage = selectedImage;
    this.selectedTitle = selectedTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build layout params during inflation. Attaching happens afterwards
   * through addView, and only when the caller asks for it.
   */
  @NonNull
  public static EditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Every required lookup stores its id before searching. A null result breaks to the code after
    // the block, which turns that id into the error message. Reordering these steps changes which
    // view is named first when several are missing.
    missingId: {
      id = R.id.cursor1;
      ImageView cursor1 = ViewBindings.findChildViewById(rootView, id);
      if (cursor1 == null) {
        break missingId;
      }

      id = R.id.imageTitle1;
      TextView imageTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (imageTitle1 == null) {
        break missingId;
      }

      id = R.id.imageTitle2;
      TextView imageTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (imageTitle2 == null) {
        break missingId;
      }

      id = R.id.info1;
      TextView info1 = ViewBindings.findChildViewById(rootView, id);
      if (info1 == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it needs no id and is not among the checked
      // views.
      RelativeLayout mainEdit = (RelativeLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pkview;
      // The lookup is generic, so the assignment casts the result. If a view with this id exists
      // but is not a PortsetKeyboardView, a ClassCastException is thrown here rather than the
      // missing-view error.
      PortsetKeyboardView pkview = ViewBindings.findChildViewById(rootView, id);
      if (pkview == null) {
        break missingId;
      }

      id = R.id.rotate;
      Button rotate = ViewBindings.findChildViewById(rootView, id);
      if (rotate == null) {
        break missingId;
      }

      id = R.id.rotatemsg;
      TextView rotatemsg = ViewBindings.findChildViewById(rootView, id);
      if (rotatemsg == null) {
        break missingId;
      }

      id = R.id.selectedImage;
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      id = R.id.selectedTitle;
      TextView selectedTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectedTitle == null) {
        break missingId;
      }

      return new EditBinding((RelativeLayout) rootView, cursor1, imageTitle1, imageTitle2, info1,
          mainEdit, name, pkview, rotate, rotatemsg, selectedImage, selectedTitle);
    }
    // getResourceName gives the full package:type/entry name of the id that failed. The
    // NullPointerException carries that name after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

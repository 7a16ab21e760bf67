/*
 * Ties the delete layout to typed view fields so callers can reach its buttons, texts, icon and
 * list without looking up ids themselves. Callers either inflate the layout through one of the
 * inflate methods or hand an existing root to bind. Both routes end in bind, which finds each
 * required view below the root and fails on the first one that is absent. The holder then stays
 * fixed: every field is final, and the root is kept for getRoot.
 */
package com.ixvivia.calendarlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivia.calendarlite.R;

public final class DeleteBinding implements ViewBinding {
  /**
   * The RelativeLayout that bind received. getRoot returns it, and mainDelete holds the same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final TextView caption;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final TextView deleteinstr;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final RelativeLayout mainDelete;

  @NonNull
  public final Button no;

  @NonNull
  public final Button yes;

  /**
   * Private, so bind is the only caller. By the time it runs, every argument has been found and
   * checked as non-null.
   */
  private DeleteBinding(@NonNull RelativeLayout rootView, @NonNull Button back,
      @NonNull TextView caption, @NonNull LinearLayout delete, @NonNull TextView deleteinstr,
      @NonNull ImageView icon, @NonNull ListView list, @NonNull TextView listTitle,
      @NonNull RelativeLayout mainDelete, @NonNull Button no, @NonNull Button yes) {
    this.rootView = rootView;
    this.back = back;
    this.caption = caption;
    this.delete = delete;
    this.deleteinstr = deleteinstr;
    this.icon = icon;
    this.list = list;
    this.listTitle = listTitle;
    this.mainDelete = mainDelete;
    this.no = no;
    this.yes = yes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false, so the root still gets layout params
   * from the parent without being added to it. If attachToParent is true, addView then adds the
   * root. Either way bind sees the same root.
   */
  @NonNull
  public static DeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block while id still holds the id that failed. The
    // checks run in field order, so only the first missing view is reported. Only the return at
    // the end of the block skips the throw below.
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.deleteinstr;
      TextView deleteinstr = ViewBindings.findChildViewById(rootView, id);
      if (deleteinstr == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This lookup uses the platform's list id, not an app id, so a failure here reports a name
      // under the android package.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_title;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      // No lookup is needed because this is the root itself, so it can never be missing. A root of
      // any other type fails this cast with a ClassCastException.
      RelativeLayout mainDelete = (RelativeLayout) rootView;

      id = R.id.no;
      Button no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      return new DeleteBinding((RelativeLayout) rootView, back, caption, delete, deleteinstr, icon,
          list, listTitle, mainDelete, no, yes);
    }
    // For example, if caption is absent, id is R.id.caption, and the message ends with a name like
    // com.ixvivia.calendarlite:id/caption.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

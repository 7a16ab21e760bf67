/*
 * Binds the menu screen's back and toggle buttons, caption, command and instruction texts, and an
 * icon that may be absent. inflate creates the menu layout and optionally attaches it to a parent,
 * then calls bind. bind checks the required views in order and throws, naming the first missing
 * one. The icon is fetched without any check, so it is the only field a caller must test for null.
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

import com.ixvivia.calendarlite.R;

public final class MenuBinding implements ViewBinding {
  /**
   * The root given to bind. getRoot returns it, and menuLayout holds the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView commands;

  /**
   * Null when the inflated layout has no icon view, so callers must check it before use.
   */
  @Nullable
  public final ImageView icon;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final Button onoff1;

  /**
   * Private and called only by bind. Every parameter except icon has been checked as non-null
   * beforehand.
   */
  private MenuBinding(@NonNull RelativeLayout rootView, @NonNull Button back,
      @NonNull TextView caption, @NonNull TextView commands, @Nullable ImageView icon,
      @NonNull TextView instructions, @NonNull RelativeLayout menuLayout, @NonNull Button onoff1) {
    this.rootView = rootView;
    this.back = back;
    this.caption = caption;
    this.commands = commands;
    this.icon = icon;
    this.instructions = instructions;
    this.menuLayout = menuLayout;
    this.onoff1 = onoff1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation. The root is attached by addView
   * when requested, and then bound.
   */
  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Required lookups record their id before searching, and a null result breaks to the throw
    // with that id.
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

      id = R.id.commands;
      TextView commands = ViewBindings.findChildViewById(rootView, id);
      if (commands == null) {
        break missingId;
      }

      // The icon is optional in this layout.
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      // No lookup is needed because this is the root, so it cannot be missing. A root that is not
      // a RelativeLayout fails this cast.
      RelativeLayout menuLayout = (RelativeLayout) rootView;

      id = R.id.onoff1;
      Button onoff1 = ViewBindings.findChildViewById(rootView, id);
      if (onoff1 == null) {
        break missingId;
      }

      return new MenuBinding((RelativeLayout) rootView, back, caption, commands, icon, instructions,
          menuLayout, onoff1);
    }
    // The message names only a required view. For example, a layout without onoff1 yields one
    // ending in com.ixvivia.calendarlite:id/onoff1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

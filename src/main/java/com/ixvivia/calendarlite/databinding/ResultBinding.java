/*
 * Binds the result layout, whose RelativeLayout root is also exposed as mainUpdate, together with
 * the name and progress text views, a ProgressBar and the updating text view. inflate creates the
 * tree and forwards it to bind; bind checks the four children in field order and either returns a
 * binding holding direct references or throws naming the first missing id.
 */
package com.ixvivia.calendarlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivia.calendarlite.R;

public final class ResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView; bind takes it from the root rather than looking it up.
   */
  @NonNull
  public final RelativeLayout mainUpdate;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView progress;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView updating;

  private ResultBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout mainUpdate,
      @NonNull TextView name, @NonNull TextView progress, @NonNull ProgressBar progressBar1,
      @NonNull TextView updating) {
    this.rootView = rootView;
    this.mainUpdate = mainUpdate;
    this.name = name;
    this.progress = progress;
    this.progressBar1 = progressBar1;
    this.updating = updating;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // findChildViewById only searches beneath the root, so mainUpdate comes from casting the
      // root itself; a root of another type throws ClassCastException here, before any child is
      // checked.
      RelativeLayout mainUpdate = (RelativeLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The checks run name, progress, progressBar1, updating; with progress and updating both
      // absent, id is left at progress and the message names progress.
      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.updating;
      TextView updating = ViewBindings.findChildViewById(rootView, id);
      if (updating == null) {
        break missingId;
      }

      return new ResultBinding((RelativeLayout) rootView, mainUpdate, name, progress, progressBar1,
          updating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a row layout whose LinearLayout root holds a single required TextView, phrase, and exposes
 * it as a field. Callers inflate the row or bind an existing one; either way the lookup runs once,
 * and a row without that view throws instead of returning.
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

public final class ListPhrasesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView phrase;

  /**
   * Only bind calls this, after it has found phrase.
   */
  private ListPhrasesBinding(@NonNull LinearLayout rootView, @NonNull TextView phrase) {
    this.rootView = rootView;
    this.phrase = phrase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPhrasesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPhrasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_phrases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one required view there is no labelled block. The single check throws directly, and
   * a root that is not a LinearLayout fails the cast at the return.
   */
  @NonNull
  public static ListPhrasesBinding bind(@NonNull View rootView) {
    int id = R.id.phrase;
    TextView phrase = ViewBindings.findChildViewById(rootView, id);
    if (phrase == null) {
      // For example, a row without the phrase view produces a message ending in
      // com.ixvivia.calendarlite:id/phrase.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ListPhrasesBinding((LinearLayout) rootView, phrase);
  }
}

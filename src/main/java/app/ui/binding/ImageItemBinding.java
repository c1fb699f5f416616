package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for two image views under one ConstraintLayout root.
 */
public final class ImageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView egg1;

  @NonNull
  public final ImageView egg2;

  public ImageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView egg1,
      @NonNull ImageView egg2) {
    this.rootView = rootView;
    this.egg1 = egg1;
    this.egg2 = egg2;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

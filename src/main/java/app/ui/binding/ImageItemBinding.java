/*
 * Plain holder: the constructor stores the given views without checks, and both root getters
 * return the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a locked slot's lock and plus images under one ConstraintLayout root.
 */
public final class ImageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final ImageView plus;

  public ImageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView lock,
      @NonNull ImageView plus) {
    this.rootView = rootView;
    this.lock = lock;
    this.plus = plus;
  }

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

package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a text item whose root is the first constructor argument.
 */
public final class TextItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView userInfo;

  @NonNull
  public final ConstraintLayout categoryLayout;

  /**
   * This is a nested binding for an included panel, not a TextView, despite the field name.
   */
  @NonNull
  public final EggInfoPanelBinding replyText;

  public TextItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView userInfo,
      @NonNull ConstraintLayout categoryLayout, @NonNull ImageView categoryImage,
      @NonNull EggInfoPanelBinding replyText) {
    this.rootView = rootView;
    this.userInfo = userInfo;
    this.categoryLayout = categoryLayout;
    this.replyText = replyText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the top bar (title, back button and egg info panel) whose root is the first
 * constructor argument.
 */
public final class TextItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView barTitle;

  @NonNull
  public final ConstraintLayout btnBack;

  /**
   * This is a nested binding for the included egg info panel, not a view.
   */
  @NonNull
  public final EggInfoPanelBinding eggInfoPanel;

  public TextItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView barTitle,
      @NonNull ConstraintLayout btnBack, @NonNull ImageView btnBackIcon,
      @NonNull EggInfoPanelBinding eggInfoPanel) {
    this.rootView = rootView;
    this.barTitle = barTitle;
    this.btnBack = btnBack;
    this.eggInfoPanel = eggInfoPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

/*
 * Holds typed references to the egg count panel's views, so callers need no id lookups. Every
 * field is final, non-null and set once by the constructor. getRoot returns the panel's top
 * ConstraintLayout, the view to attach or hand back after inflation. This class never changes text
 * or visibility; callers set both.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the egg count panel in the top bar, with its full and not-full frames.
 */
public final class EggInfoPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bg;

  /**
   * The current egg count. ExampleHost prints it next to limit.
   */
  @NonNull
  public final TextView count;

  /**
   * fullFrame and notFullFrame are the two alternative frames; this class only holds them and does
   * not choose which one shows.
   */
  @NonNull
  public final ConstraintLayout fullFrame;

  @NonNull
  public final ImageView icEgg;

  @NonNull
  public final ImageView icEggFull;

  /**
   * The slot limit text, which EggBagTest reads as "/ 8" for a bag of eight slots.
   */
  @NonNull
  public final TextView limit;

  @NonNull
  public final ConstraintLayout notFullFrame;

  /**
   * The constructor takes the views in alphabetical order of their names after rootView; a caller
   * passing them in any other order would bind the wrong views.
   */
  public EggInfoPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bg,
      @NonNull TextView count, @NonNull ConstraintLayout fullFrame, @NonNull ImageView icEgg,
      @NonNull ImageView icEggFull, @NonNull TextView limit, @NonNull ConstraintLayout notFullFrame,
      @NonNull TextView textView178) {
    this.rootView = rootView;
    this.bg = bg;
    this.count = count;
    this.fullFrame = fullFrame;
    this.icEgg = icEgg;
    this.icEggFull = icEggFull;
    this.limit = limit;
    this.notFullFrame = notFullFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

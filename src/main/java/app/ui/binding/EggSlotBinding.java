/*
 * Gives typed access to one egg slot's views. All fields are final, non-null and assigned once in
 * the constructor, and getRoot always returns the same root ConstraintLayout. Nothing here changes
 * visibility; code that binds a slot must show and hide the progress images itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for one egg slot: its background, the two blinking crosses, the twelve progress images,
 * the finished egg and the point text.
 */
public final class EggSlotBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgLive;

  @NonNull
  public final ImageView crossLeft;

  @NonNull
  public final ImageView crossRight;

  /**
   * The progress images are numbered 0 to 11 but declared in text order, so eggImage10 and
   * eggImage11 come before eggImage2. Code that picks an image by step must map the number to its
   * field and not rely on declaration order.
   */
  @NonNull
  public final ImageView eggImage0;

  @NonNull
  public final ImageView eggImage1;

  @NonNull
  public final ImageView eggImage10;

  @NonNull
  public final ImageView eggImage11;

  @NonNull
  public final ImageView eggImage2;

  @NonNull
  public final ImageView eggImage3;

  @NonNull
  public final ImageView eggImage4;

  @NonNull
  public final ImageView eggImage5;

  @NonNull
  public final ImageView eggImage6;

  @NonNull
  public final ImageView eggImage7;

  @NonNull
  public final ImageView eggImage8;

  @NonNull
  public final ImageView eggImage9;

  /**
   * eggImageNormal sits apart from the twelve numbered images, so a step count of 0 to 11 never
   * reaches it.
   */
  @NonNull
  public final ImageView eggImageNormal;

  @NonNull
  public final TextView eggPoint;

  /**
   * The numbered image arguments come in the order 0, 1, 10, 11, 2 through 9. Passing them in
   * numeric order would silently swap images, because every parameter has the same type.
   */
  public EggSlotBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgLive,
      @NonNull ConstraintLayout constraintLayout6, @NonNull ImageView crossLeft,
      @NonNull ImageView crossRight, @NonNull ConstraintLayout eggSlot,
      @NonNull ImageView eggImage0, @NonNull ImageView eggImage1, @NonNull ImageView eggImage10,
      @NonNull ImageView eggImage11, @NonNull ImageView eggImage2, @NonNull ImageView eggImage3,
      @NonNull ImageView eggImage4, @NonNull ImageView eggImage5, @NonNull ImageView eggImage6,
      @NonNull ImageView eggImage7, @NonNull ImageView eggImage8, @NonNull ImageView eggImage9,
      @NonNull ImageView eggImageNormal, @NonNull TextView eggPoint) {
    this.rootView = rootView;
    this.bgLive = bgLive;
    this.crossLeft = crossLeft;
    this.crossRight = crossRight;
    this.eggImage0 = eggImage0;
    this.eggImage1 = eggImage1;
    this.eggImage10 = eggImage10;
    this.eggImage11 = eggImage11;
    this.eggImage2 = eggImage2;
    this.eggImage3 = eggImage3;
    this.eggImage4 = eggImage4;
    this.eggImage5 = eggImage5;
    this.eggImage6 = eggImage6;
    this.eggImage7 = eggImage7;
    this.eggImage8 = eggImage8;
    this.eggImage9 = eggImage9;
    this.eggImageNormal = eggImageNormal;
    this.eggPoint = eggPoint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

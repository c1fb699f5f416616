/*
 * Holds typed references to one screen's views so callers can reach them without lookups. Buttons
 * and banners are ConstraintLayouts, lists are RecyclerViews and loading indicators are Lottie
 * views. The top bar is itself a nested binding, so its views are reached through topBar rather
 * than directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds typed references to one screen's views. getRoot returns the outermost ConstraintLayout,
 * not the SwipeRefreshLayout kept in swipeLayout.
 */
public final class ScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bagBg;

  @NonNull
  public final ImageView bannerImage;

  /**
   * Buttons are typed as their ConstraintLayout containers, so click listeners and enabled states
   * go on the container.
   */
  @NonNull
  public final ConstraintLayout btnHelp;

  @NonNull
  public final ConstraintLayout btnPurchaseDice;

  @NonNull
  public final ConstraintLayout btnPurchaseGoldenEgg;

  @NonNull
  public final ImageView crossLarge;

  @NonNull
  public final ImageView crossMedium;

  @NonNull
  public final ImageView crossSmall;

  /**
   * The bag list and the invalid-egg list below are separate RecyclerViews, and each needs its own
   * adapter.
   */
  @NonNull
  public final RecyclerView eggBagRecycler;

  @NonNull
  public final ConstraintLayout evolutionBanner;

  @NonNull
  public final RecyclerView invalidEggRecycler;

  /**
   * The left and right Lottie animations are separate views, so starting or stopping one leaves
   * the other unchanged.
   */
  @NonNull
  public final LottieAnimationView loadingLeft;

  @NonNull
  public final LottieAnimationView loadingRight;

  @NonNull
  public final ImageView seasonEgg;

  /**
   * This SwipeRefreshLayout is nested inside rootView, so refresh listeners and the refreshing
   * state are set here and not on the root.
   */
  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * Nested binding for the included top bar: its views are fields of topBar, and topBar.getRoot()
   * gives its root layout.
   */
  @NonNull
  public final TextItemBinding topBar;

  /**
   * Every argument is marked NonNull, and the constructor stores the references as given without
   * checks or view lookups.
   */
  public ScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bagBg,
      @NonNull ImageView bannerImage, @NonNull ConstraintLayout btnHelp,
      @NonNull ConstraintLayout btnPurchaseDice, @NonNull ImageView btnPurchaseDiceIcon,
      @NonNull ConstraintLayout btnPurchaseGoldenEgg, @NonNull ImageView btnPurchaseGoldenEggIcon,
      @NonNull ImageView crossLarge, @NonNull ImageView crossMedium, @NonNull ImageView crossSmall,
      @NonNull RecyclerView eggBagRecycler, @NonNull ConstraintLayout evolutionBanner,
      @NonNull Guideline guideline6, @NonNull ConstraintLayout infoFrame,
      @NonNull RecyclerView invalidEggRecycler, @NonNull ConstraintLayout itemsFrame,
      @NonNull TextView lastSeason, @NonNull ImageView leftDots,
      @NonNull LottieAnimationView loadingLeft,
      @NonNull LottieAnimationView loadingRight, @NonNull TextView notice,
      @NonNull ImageView rightDots, @NonNull TextView seasonAp, @NonNull TextView seasonDeadline,
      @NonNull ImageView seasonEgg, @NonNull TextView seasonRank, @NonNull TextView seasonTitle,
      @NonNull ConstraintLayout seasonTitleFrame, @NonNull TextView startSeason,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextItemBinding topBar,
      @NonNull View view68, @NonNull View view69) {
    this.rootView = rootView;
    this.bagBg = bagBg;
    this.bannerImage = bannerImage;
    this.btnHelp = btnHelp;
    this.btnPurchaseDice = btnPurchaseDice;
    this.btnPurchaseGoldenEgg = btnPurchaseGoldenEgg;
    this.crossLarge = crossLarge;
    this.crossMedium = crossMedium;
    this.crossSmall = crossSmall;
    this.eggBagRecycler = eggBagRecycler;
    this.evolutionBanner = evolutionBanner;
    this.invalidEggRecycler = invalidEggRecycler;
    this.loadingLeft = loadingLeft;
    this.loadingRight = loadingRight;
    this.seasonEgg = seasonEgg;
    this.swipeLayout = swipeLayout;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

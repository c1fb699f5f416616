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
 * not the SwipeRefreshLayout kept in screen.
 */
public final class ScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adContain;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout loadingProgressLayout;

  @NonNull
  public final ConstraintLayout removeAdsContain;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView logoutIcon;

  @NonNull
  public final ImageView nameRefresh;

  @NonNull
  public final RecyclerView gridView;

  @NonNull
  public final ConstraintLayout listLayout;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final LottieAnimationView mascotLottieView;

  @NonNull
  public final LottieAnimationView removeAdsLottieView;

  @NonNull
  public final ImageView removeAdsLogo;

  @NonNull
  public final SwipeRefreshLayout screen;

  /**
   * This is a nested binding, not a view; its own getRoot gives the included layout's root.
   */
  @NonNull
  public final TextItemBinding screenMenuEgg;

  /**
   * Callers must pass arguments in exactly this order. Many neighbouring parameters share a type
   * (ConstraintLayout, ImageView, TextView), so a swapped pair still compiles but binds the wrong
   * views.
   */
  public ScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout adContain,
      @NonNull ImageView close, @NonNull ConstraintLayout loadingProgressLayout,
      @NonNull ConstraintLayout removeAdsContain, @NonNull ImageView backgroundImage,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView titleImage,
      @NonNull ImageView logo, @NonNull ImageView logoutIcon, @NonNull ImageView nameRefresh,
      @NonNull RecyclerView gridView, @NonNull ConstraintLayout listLayout,
      @NonNull Guideline guideline, @NonNull ConstraintLayout headerLayout,
      @NonNull RecyclerView menuList, @NonNull ConstraintLayout menuLayout,
      @NonNull TextView countdownTimer, @NonNull ImageView menuImage,
      @NonNull LottieAnimationView mascotLottieView,
      @NonNull LottieAnimationView removeAdsLottieView, @NonNull TextView logoText,
      @NonNull ImageView badgeImage, @NonNull TextView marqueeText, @NonNull TextView name,
      @NonNull ImageView removeAdsLogo, @NonNull TextView nameInfo, @NonNull TextView owned,
      @NonNull ConstraintLayout footerLayout, @NonNull TextView ownedInfo,
      @NonNull SwipeRefreshLayout screen, @NonNull TextItemBinding screenMenuEgg,
      @NonNull View screenNotice, @NonNull View screenSeasonTicket) {
    this.rootView = rootView;
    this.adContain = adContain;
    this.close = close;
    this.loadingProgressLayout = loadingProgressLayout;
    this.removeAdsContain = removeAdsContain;
    this.contentLayout = contentLayout;
    this.logo = logo;
    this.logoutIcon = logoutIcon;
    this.nameRefresh = nameRefresh;
    this.gridView = gridView;
    this.listLayout = listLayout;
    this.menuList = menuList;
    this.mascotLottieView = mascotLottieView;
    this.removeAdsLottieView = removeAdsLottieView;
    this.removeAdsLogo = removeAdsLogo;
    // The pull-to-refresh container, separate from rootView.
    this.screen = screen;
    this.screenMenuEgg = screenMenuEgg;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Always the first constructor argument, since rootView is final and set only there.
    return rootView;
  }
}

/*
 * Builds a typed holder for the home fragment's views from the fragment_home layout, so callers
 * use fields instead of repeated id lookups. The inflate overloads create the view tree and hand
 * its root to bind. bind finds each required child by id in a fixed order and passes them all to
 * the private constructor. The first child that cannot be found stops binding with a
 * NullPointerException naming that id. Every field is final and set once, and the root must be a
 * SmartRefreshLayout.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Instances are created only through bind, either directly or via inflate. No field is null once
 * construction returns, because bind refuses to build the object when any lookup fails.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The layout's root is the same object later stored in smartRefresh, since bind casts the root
   * rather than searching for it.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final BannerViewPager bannerRecommend;

  @NonNull
  public final ConstraintLayout clAnnounce;

  @NonNull
  public final ConstraintLayout clApp;

  /**
   * This field name is the camel-case form of the cl_message resource id. The same renaming
   * applies to ivRedDot, ivSpeech and rlSearch, so search the layout by the underscored id.
   */
  @NonNull
  public final ConstraintLayout clMessage;

  @NonNull
  public final ConstraintLayout clRecommed;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ConstraintLayout clTrend1;

  @NonNull
  public final ConstraintLayout clTrend2;

  @NonNull
  public final ConstraintLayout clTrend3;

  @NonNull
  public final ConstraintLayout clTrend4;

  @NonNull
  public final CollapsingToolbarLayout collapsing;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CardView cvTrend;

  @NonNull
  public final ImageView ivGo;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivMessageIcon;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivSpeech;

  @NonNull
  public final ImageView ivTrend1;

  @NonNull
  public final ImageView ivTrend2;

  @NonNull
  public final ImageView ivTrend3;

  @NonNull
  public final ImageView ivTrend4;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTrend;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rvApp;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Holds the same reference as rootView, so calls on either act on one and the same layout.
   */
  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAppTitle;

  @NonNull
  public final TextView tvBadge1;

  @NonNull
  public final TextView tvBadge2;

  @NonNull
  public final TextView tvBadge3;

  @NonNull
  public final TextView tvBadge4;

  @NonNull
  public final TextView tvRecommendTitle;

  @NonNull
  public final TextView tvTrend1;

  @NonNull
  public final TextView tvTrend2;

  @NonNull
  public final TextView tvTrend3;

  @NonNull
  public final TextView tvTrend4;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Typed as plain View, so bind accepts whatever widget class carries this id without a cast
   * failure.
   */
  @NonNull
  public final View viewMsgDivide;

  /**
   * Only stores the views in the order bind supplies them and does no checks of its own, so all
   * null and type checks live in bind.
   */
  private FragmentHomeBinding(@NonNull SmartRefreshLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull BannerViewPager banner, @NonNull BannerViewPager bannerRecommend,
      @NonNull ConstraintLayout clAnnounce, @NonNull ConstraintLayout clApp,
      @NonNull ConstraintLayout clMessage, @NonNull ConstraintLayout clRecommed,
      @NonNull ConstraintLayout clTop, @NonNull ConstraintLayout clTrend1,
      @NonNull ConstraintLayout clTrend2, @NonNull ConstraintLayout clTrend3,
      @NonNull ConstraintLayout clTrend4, @NonNull CollapsingToolbarLayout collapsing,
      @NonNull CoordinatorLayout coordinator, @NonNull CardView cvTrend, @NonNull ImageView ivGo,
      @NonNull ImageView ivHead, @NonNull ImageView ivMessageIcon, @NonNull ImageView ivRedDot,
      @NonNull ImageView ivScan, @NonNull ImageView ivSpeech, @NonNull ImageView ivTrend1,
      @NonNull ImageView ivTrend2, @NonNull ImageView ivTrend3, @NonNull ImageView ivTrend4,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llTrend,
      @NonNull RelativeLayout rlSearch, @NonNull RecyclerView rvApp,
      @NonNull NestedScrollView scrollView, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull Toolbar toolbar, @NonNull TextView tvAppTitle, @NonNull TextView tvBadge1,
      @NonNull TextView tvBadge2, @NonNull TextView tvBadge3, @NonNull TextView tvBadge4,
      @NonNull TextView tvRecommendTitle, @NonNull TextView tvTrend1, @NonNull TextView tvTrend2,
      @NonNull TextView tvTrend3, @NonNull TextView tvTrend4, @NonNull ViewFlipper viewFlipper,
      @NonNull View viewMsgDivide) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.banner = banner;
    this.bannerRecommend = bannerRecommend;
    this.clAnnounce = clAnnounce;
    this.clApp = clApp;
    this.clMessage = clMessage;
    this.clRecommed = clRecommed;
    this.clTop = clTop;
    this.clTrend1 = clTrend1;
    this.clTrend2 = clTrend2;
    this.clTrend3 = clTrend3;
    this.clTrend4 = clTrend4;
    this.collapsing = collapsing;
    this.coordinator = coordinator;
    this.cvTrend = cvTrend;
    this.ivGo = ivGo;
    this.ivHead = ivHead;
    this.ivMessageIcon = ivMessageIcon;
    this.ivRedDot = ivRedDot;
    this.ivScan = ivScan;
    this.ivSpeech = ivSpeech;
    this.ivTrend1 = ivTrend1;
    this.ivTrend2 = ivTrend2;
    this.ivTrend3 = ivTrend3;
    this.ivTrend4 = ivTrend4;
    this.llContent = llContent;
    this.llTrend = llTrend;
    this.rlSearch = rlSearch;
    this.rvApp = rvApp;
    this.scrollView = scrollView;
    this.smartRefresh = smartRefresh;
    this.toolbar = toolbar;
    this.tvAppTitle = tvAppTitle;
    this.tvBadge1 = tvBadge1;
    this.tvBadge2 = tvBadge2;
    this.tvBadge3 = tvBadge3;
    this.tvBadge4 = tvBadge4;
    this.tvRecommendTitle = tvRecommendTitle;
    this.tvTrend1 = tvTrend1;
    this.tvTrend2 = tvTrend2;
    this.tvTrend3 = tvTrend3;
    this.tvTrend4 = tvTrend4;
    this.viewFlipper = viewFlipper;
    this.viewMsgDivide = viewMsgDivide;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent only controls the manual addView below and is never passed to the inflater's
   * own attach argument.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params suited to
    // parent while leaving attachment to the next step. With a null parent, no params are derived.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. The binding is built after attachment, so the root is already in the parent when
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere, as long as it holds every required child and is itself a
   * SmartRefreshLayout. Lookups run top to bottom and stop at the first absent id, so views after
   * that point are never searched. A child whose id exists but whose class does not match the
   * declared local type fails with a ClassCastException at its assignment, not with the
   * missing-view message.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Leaving this labeled block through any break skips the return and falls through to the
    // exception below. At that point id still holds the lookup that failed.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches below the root's children, not the root itself, which is why
      // the root is never found this way.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        // Every check breaks to the same place, so one piece of code after the block reports all
        // missing-view cases.
        break missingId;
      }

      id = R.id.banner;
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bannerRecommend;
      BannerViewPager bannerRecommend = ViewBindings.findChildViewById(rootView, id);
      if (bannerRecommend == null) {
        break missingId;
      }

      id = R.id.clAnnounce;
      ConstraintLayout clAnnounce = ViewBindings.findChildViewById(rootView, id);
      if (clAnnounce == null) {
        break missingId;
      }

      id = R.id.clApp;
      ConstraintLayout clApp = ViewBindings.findChildViewById(rootView, id);
      if (clApp == null) {
        break missingId;
      }

      id = R.id.cl_message;
      ConstraintLayout clMessage = ViewBindings.findChildViewById(rootView, id);
      if (clMessage == null) {
        break missingId;
      }

      id = R.id.clRecommed;
      ConstraintLayout clRecommed = ViewBindings.findChildViewById(rootView, id);
      if (clRecommed == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.clTrend1;
      ConstraintLayout clTrend1 = ViewBindings.findChildViewById(rootView, id);
      if (clTrend1 == null) {
        break missingId;
      }

      id = R.id.clTrend2;
      ConstraintLayout clTrend2 = ViewBindings.findChildViewById(rootView, id);
      if (clTrend2 == null) {
        break missingId;
      }

      id = R.id.clTrend3;
      ConstraintLayout clTrend3 = ViewBindings.findChildViewById(rootView, id);
      if (clTrend3 == null) {
        break missingId;
      }

      id = R.id.clTrend4;
      ConstraintLayout clTrend4 = ViewBindings.findChildViewById(rootView, id);
      if (clTrend4 == null) {
        break missingId;
      }

      id = R.id.collapsing;
      CollapsingToolbarLayout collapsing = ViewBindings.findChildViewById(rootView, id);
      if (collapsing == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.cvTrend;
      CardView cvTrend = ViewBindings.findChildViewById(rootView, id);
      if (cvTrend == null) {
        break missingId;
      }

      id = R.id.ivGo;
      ImageView ivGo = ViewBindings.findChildViewById(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivMessageIcon;
      ImageView ivMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageIcon == null) {
        break missingId;
      }

      id = R.id.iv_red_dot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.ivScan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_speech;
      ImageView ivSpeech = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeech == null) {
        break missingId;
      }

      id = R.id.ivTrend1;
      ImageView ivTrend1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTrend1 == null) {
        break missingId;
      }

      id = R.id.ivTrend2;
      ImageView ivTrend2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTrend2 == null) {
        break missingId;
      }

      id = R.id.ivTrend3;
      ImageView ivTrend3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTrend3 == null) {
        break missingId;
      }

      id = R.id.ivTrend4;
      ImageView ivTrend4 = ViewBindings.findChildViewById(rootView, id);
      if (ivTrend4 == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llTrend;
      LinearLayout llTrend = ViewBindings.findChildViewById(rootView, id);
      if (llTrend == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rvApp;
      RecyclerView rvApp = ViewBindings.findChildViewById(rootView, id);
      if (rvApp == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast here instead of looked up. A root of any other class throws
      // ClassCastException at this point, after the earlier lookups have already succeeded.
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAppTitle;
      TextView tvAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppTitle == null) {
        break missingId;
      }

      id = R.id.tvBadge1;
      TextView tvBadge1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge1 == null) {
        break missingId;
      }

      id = R.id.tvBadge2;
      TextView tvBadge2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge2 == null) {
        break missingId;
      }

      id = R.id.tvBadge3;
      TextView tvBadge3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge3 == null) {
        break missingId;
      }

      id = R.id.tvBadge4;
      TextView tvBadge4 = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge4 == null) {
        break missingId;
      }

      id = R.id.tvRecommendTitle;
      TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      id = R.id.tvTrend1;
      TextView tvTrend1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrend1 == null) {
        break missingId;
      }

      id = R.id.tvTrend2;
      TextView tvTrend2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrend2 == null) {
        break missingId;
      }

      id = R.id.tvTrend3;
      TextView tvTrend3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrend3 == null) {
        break missingId;
      }

      id = R.id.tvTrend4;
      TextView tvTrend4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrend4 == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      id = R.id.viewMsgDivide;
      View viewMsgDivide = ViewBindings.findChildViewById(rootView, id);
      if (viewMsgDivide == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast is repeated for the rootView
      // parameter, so rootView and smartRefresh point to the same layout.
      return new FragmentHomeBinding((SmartRefreshLayout) rootView, appBar, banner,
          bannerRecommend, clAnnounce, clApp, clMessage, clRecommed, clTop, clTrend1, clTrend2,
          clTrend3, clTrend4, collapsing, coordinator, cvTrend, ivGo, ivHead, ivMessageIcon,
          ivRedDot, ivScan, ivSpeech, ivTrend1, ivTrend2, ivTrend3, ivTrend4, llContent, llTrend,
          rlSearch, rvApp, scrollView, smartRefresh, toolbar, tvAppTitle, tvBadge1, tvBadge2,
          tvBadge3, tvBadge4, tvRecommendTitle, tvTrend1, tvTrend2, tvTrend3, tvTrend4, viewFlipper,
          viewMsgDivide);
    }
    // getResourceName turns the numeric id into a package:type/entry string. For example, if clTop
    // were absent, id would still hold R.id.clTop and the message would end with the package name
    // followed by ":id/clTop".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never receives a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

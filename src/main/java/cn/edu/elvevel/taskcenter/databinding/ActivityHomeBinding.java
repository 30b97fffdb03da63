/*
 * Resolves three children once in bind, which both inflate forms end in. Unlike the other screens
 * in this package, the root is a ConstraintLayout and there is no included toolbar.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import cn.edu.elvevel.taskcenter.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Typed handles on the id'd children of R.layout.activity_home: the page pager, the bottom navigation and its centre button.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * getRoot returns this with the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final ViewPager2 viewpager2;

  /**
   * Called only from bind, after each view was found non-null.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llCenter, @NonNull BottomNavigationView navView, @NonNull ViewPager2 viewpager2) {
    this.rootView = rootView;
    this.llCenter = llCenter;
    this.navView = navView;
    this.viewpager2 = viewpager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the view unattached; layout_ attributes on the root get no LayoutParams until a
   * container adds it.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false even when attaching, so inflate returns the layout root that bind needs
    // instead of parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id
    // left in "id" for the error below.
    int id;
    missingId: {
      // Lookups stop at the first absent id: if llCenter is missing, nav_view and viewpager2 are
      // never searched.
      id = R.id.llCenter;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.viewpager2;
      ViewPager2 viewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewpager2 == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here.
      return new ActivityHomeBinding((ConstraintLayout) rootView, llCenter, navView, viewpager2);
    }
    // getResourceName turns the int id into text such as package:id/nav_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

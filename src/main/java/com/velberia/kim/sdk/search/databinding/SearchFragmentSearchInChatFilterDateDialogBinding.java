/*
 * Holds typed references to the views of the date filter dialog: a calendar, a header row with a
 * month label and previous and next images, and OK and reset text views. Callers get an instance
 * from either inflate overload, or by passing an existing root to bind. bind looks up every child
 * by id and throws on the first one that is absent. Beyond these final references the object keeps
 * no state.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class SearchFragmentSearchInChatFilterDateDialogBinding implements ViewBinding {
  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView monthName;

  @NonNull
  public final ImageView next;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView previous;

  @NonNull
  public final AppCompatTextView tvOk;

  @NonNull
  public final AppCompatTextView tvReset;

  private SearchFragmentSearchInChatFilterDateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCalendarView calendarView, @NonNull LinearLayout header,
      @NonNull TextView monthName, @NonNull ImageView next, @NonNull ImageView previous,
      @NonNull AppCompatTextView tvOk, @NonNull AppCompatTextView tvReset) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.header = header;
    this.monthName = monthName;
    this.next = next;
    this.previous = previous;
    this.tvOk = tvOk;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentSearchInChatFilterDateDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentSearchInChatFilterDateDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand instead of passing true keeps the returned view the layout's own root,
    // since inflating with attachToRoot true would return the parent; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.search_fragment_search_in_chat_filter_date_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentSearchInChatFilterDateDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first missing view and the
    // code after the block names it; when all seven views are found, the return inside the block
    // skips the throw.
    missingId: {
      id = R.id.calendarView;
      MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.month_name;
      TextView monthName = ViewBindings.findChildViewById(rootView, id);
      if (monthName == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.previous;
      ImageView previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      AppCompatTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      AppCompatTextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      return new SearchFragmentSearchInChatFilterDateDialogBinding((LinearLayout) rootView,
          calendarView, header, monthName, next, previous, tvOk, tvReset);
    }
    // Example: with month_name absent, the calendar and header are found, id is R.id.month_name at
    // the break, and the message ends with id/month_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

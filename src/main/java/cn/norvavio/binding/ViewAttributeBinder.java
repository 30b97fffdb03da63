/*
 * Copies a parsed attribute model onto an Android view in one call to apply(). Callers set the
 * view and the attribute first, then call apply. It assigns a fresh id, then builds or updates
 * layout params (size, margins, relative rules, gravity, weight), then sets view-level properties
 * such as padding, background, visibility, scrollbars and accessibility. Most values are nullable
 * or use a sentinel, so an unset attribute leaves the view's current state alone. Relative rules
 * find sibling views by tag in the current parent and use their ids, so those siblings must
 * already sit in that parent with ids assigned.
 */
package cn.norvavio.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.norvavio.moffice.common.klayout.attribute.BaseAttribute;
import cn.norvavio.moffice.common.klayout.util.InflaterHelper;
import cn.norvavio.moffice.common.klayout.util.InflaterIDHelper;

public class ViewAttributeBinder<T extends View, M extends BaseAttribute> {

    /**
     * Target view, read directly by subclasses; apply dereferences it without a null check, so
     * setView must come first.
     */
    protected T view;
    /**
     * Attribute model; while null, apply does nothing at all.
     */
    private M attribute;

    /**
     * Sections run in a fixed order: params are created or updated first, and later sections
     * re-read getLayoutParams because an earlier section may have replaced the params object.
     */
    public void apply() {
        // Returning here also skips the id assignment, so an unbound view keeps its existing id
        // and params.
        if (attribute == null) {
            return;
        }

        // id
        view.setId(InflaterIDHelper.getInstance().getId());

        // tag
        String tag = attribute.getTag();
        // Null or empty tags are skipped; tags matter because the alignment and relative rules
        // below find siblings by this string.
        if (!TextUtils.isEmpty(tag)) {
            view.setTag(tag);
        }

        // width & height
        Integer width = attribute.getWidth();
        Integer height = attribute.getHeight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet attached to a parent has no params, so MarginLayoutParams are created and
        // the margin section can still run; for example, width 120 with no height gives 120 by
        // WRAP_CONTENT.
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(
                    width == null ? ViewGroup.LayoutParams.WRAP_CONTENT : width,
                    height == null ? ViewGroup.LayoutParams.WRAP_CONTENT : height
            );
        } else {
            // Existing params keep their size unless the attribute sets one, and they keep their
            // concrete class (relative, linear, frame), which later sections test for.
            if (width != null) {
                params.width = width;
            }

            if (height != null) {
                params.height = height;
            }
        }
        view.setLayoutParams(params);

        // min width/min height
        Integer minWidth = attribute.getMinWidth();
        if (minWidth != null) {
            view.setMinimumWidth(minWidth);
        }
        Integer minHeight = attribute.getMinHeight();
        if (minHeight != null) {
            view.setMinimumHeight(minHeight);
        }

        // background
        Drawable back = attribute.getBackground();
        // With the effect flag, the background always goes through the ripple helper, even when
        // back is null; without it, a null background leaves the current one in place.
        if (attribute.isEffect()) {
            InflaterHelper.setBackgroundWithRipple(view, back);
        } else {
            if (back != null) {
                view.setBackgroundDrawable(back);
            }
        }

        // padding
        Integer padding = attribute.getPadding();
        // Each side falls back to the shared padding; for example, padding 8 with paddingTop 4
        // gives start 8, top 4, end 8 and bottom 8.
        Integer paddingTop = attribute.getPaddingTop();
        if (paddingTop == null) {
            paddingTop = padding;
        }
        Integer paddingBottom = attribute.getPaddingBottom();
        if (paddingBottom == null) {
            paddingBottom = padding;
        }
        Integer paddingStart = attribute.getPaddingLeft();
        if (paddingStart == null) {
            paddingStart = padding;
        }
        Integer paddingEnd = attribute.getPaddingRight();
        if (paddingEnd == null) {
            paddingEnd = padding;
        }

        // Padding is written only if at least one side is set; sides still unset become 0, and
        // left and right are applied as start and end.
        if (paddingTop != null || paddingStart != null || paddingBottom != null || paddingEnd != null) {
            this.view.setPaddingRelative(
                    paddingStart == null ? 0 : paddingStart,
                    paddingTop == null ? 0 : paddingTop,
                    paddingEnd == null ? 0 : paddingEnd,
                    paddingBottom == null ? 0 : paddingBottom
            );
        }

        // margin
        params = this.view.getLayoutParams();
        // Params created above are MarginLayoutParams, so this branch always runs for a view that
        // had no params before.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            Integer margin = attribute.getMargin();

            Integer marginTop = attribute.getMarginTop();
            if (marginTop == null) {
                marginTop = margin;
            }

            Integer marginBottom = attribute.getMarginBottom();
            if (marginBottom == null) {
                marginBottom = margin;
            }

            // Both the left/right pair and the start/end pair fall back to the shared margin, so a
            // lone margin fills all six values.
            Integer marginStart = attribute.getMarginLeft();
            if (marginStart == null) {
                marginStart = margin;
            }

            Integer marginEnd = attribute.getMarginRight();
            if (marginEnd == null) {
                marginEnd = margin;
            }

            Integer mstart = attribute.getMarginStart();
            if (mstart == null) {
                mstart = margin;
            }
            
            Integer mend = attribute.getMarginEnd();
            if (mend == null) {
                mend = margin;
            }

            if (marginTop != null || marginStart != null || marginEnd != null || marginBottom != null || mstart != null || mend != null) {
                ViewGroup.MarginLayoutParams paramsMargin = (ViewGroup.MarginLayoutParams) params;

                if (marginTop != null) {
                    paramsMargin.topMargin = marginTop;
                }

                if (marginBottom != null) {
                    paramsMargin.bottomMargin = marginBottom;
                }

                // Left and right go to leftMargin and rightMargin, while start and end go through
                // setMarginStart and setMarginEnd; for example, margin 6 with marginLeft 10 sets
                // left 10, right 6, start 6 and end 6.
                if (marginStart != null) {
                    paramsMargin.leftMargin = marginStart;
                }

                if (marginEnd != null) {
                    paramsMargin.rightMargin = marginEnd;
                }

                if (mstart != null) {
                    paramsMargin.setMarginStart(mstart);
                }

                if (mend != null) {
                    paramsMargin.setMarginEnd(mend);
                }
                this.view.setLayoutParams(paramsMargin);
            }
        }

        // alignment; a missing anchor view skips the rest of the alignment rules
        params = view.getLayoutParams();
        // The label lets any missing anchor skip the parent-alignment and centering rules and the
        // final setLayoutParams too; rules added before the break stay on the params object.
        alignment:
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) params;
            // With a null parent, alignedView stays null, so the first named anchor ends the
            // block.
            ViewGroup parent = (ViewGroup) view.getParent();

            View alignedView = null;
            if (null != attribute.getAlignBottom()) {
                if (parent != null) {
                    alignedView = parent.findViewWithTag(attribute.getAlignBottom());
                }
                if (alignedView == null) {
                    break alignment;
                }
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, alignedView.getId());
            }

            if (null != attribute.getAlignTop()) {
                if (parent != null) {
                    alignedView = parent.findViewWithTag(attribute.getAlignTop());
                }
                if (alignedView == null) {
                    break alignment;
                }
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, alignedView.getId());
            }

            // Start wins over left and end wins over right; either one becomes an ALIGN_START or
            // ALIGN_END rule.
            String left = attribute.getAlignStart() != null ? attribute.getAlignStart() : attribute.getAlignLeft();
            if (null != left) {
                if (parent != null) {
                    alignedView = parent.findViewWithTag(left);
                }
                if (alignedView == null) {
                    break alignment;
                }
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_START, alignedView.getId());
            }

            String right = attribute.getAlignEnd() != null ? attribute.getAlignEnd() : attribute.getAlignRight();
            if (null != right) {
                if (parent != null) {
                    alignedView = parent.findViewWithTag(right);
                }
                if (alignedView == null) {
                    break alignment;
                }
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_END, alignedView.getId());
            }

            // Parent and center rules are reached only if every named anchor was found.
            if (attribute.isAlignParentTop()) {
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }

            if (attribute.isAlignParentBottom()) {
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }

            if (attribute.isAlignParentLeft()) {
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }

            if (attribute.isAlignParentRight()) {
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }

            if (attribute.isCenterVertical()) {
                relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            }

            if (attribute.isCenterHorizontal()) {
                relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }

            if (attribute.isCenterInParent()) {
                relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            view.setLayoutParams(relativeLayoutParams);
        }

        // gravity
        int gravity = attribute.getLayoutGravity();
        // Zero means unset; gravity is written only into linear or frame params, and any other
        // params type ignores it.
        if (gravity != 0) {
            params = view.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) params;
                p.gravity = gravity;
                view.setLayoutParams(p);
            } else if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) params;
                p.gravity = gravity;
                view.setLayoutParams(p);
            }
        }

        // weight
        Float weight = attribute.getWeight();
        if (weight != null) {
            // Weight is applied only when positive and the params are linear; zero or negative
            // leaves the existing weight.
            if (weight > 0 && view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.weight = weight;
                view.setLayoutParams(lp);
            }
        }

        // visibility
        int visibility = attribute.getVisibility();
        // Set unconditionally, so whatever getVisibility returns, including its value when unset,
        // replaces the view's visibility.
        this.view.setVisibility(visibility);

        // alpha; -1 means not set
        float alpha = attribute.getAlpha();
        if (alpha != -1.0F) {
            this.view.setAlpha(alpha);
        }

        // positionOnRelativeBy
        params = this.view.getLayoutParams();
        // Unlike the alignment block, a missing anchor here skips only its own rule, and with no
        // parent nothing is added or re-set.
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) params;
            View relyView = null;
            ViewGroup parent = (ViewGroup) view.getParent();

            if (parent != null) {
                if (!TextUtils.isEmpty(attribute.getBelowOf())) {
                    relyView = parent.findViewWithTag(attribute.getBelowOf());
                    if (relyView != null) {
                        relativeLayoutParams.addRule(RelativeLayout.BELOW, relyView.getId());
                    }
                }
                if (!TextUtils.isEmpty(attribute.getAboveOf())) {
                    relyView = parent.findViewWithTag(attribute.getAboveOf());
                    if (relyView != null) {
                        relativeLayoutParams.addRule(RelativeLayout.ABOVE, relyView.getId());
                    }
                }
                if (!TextUtils.isEmpty(attribute.getToLeftOf())) {
                    relyView = parent.findViewWithTag(attribute.getToLeftOf());
                    if (relyView != null) {
                        relativeLayoutParams.addRule(RelativeLayout.LEFT_OF, relyView.getId());
                    }
                }
                if (!TextUtils.isEmpty(attribute.getToRightOf())) {
                    relyView = parent.findViewWithTag(attribute.getToRightOf());
                    if (relyView != null) {
                        relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, relyView.getId());
                    }
                }
                this.view.setLayoutParams(relativeLayoutParams);
            }
        }

        // clip children
        if (this.view instanceof ViewGroup) {
            ((ViewGroup) this.view).setClipChildren(attribute.isClipChildren());
        }

        // focusable
        Boolean focusable = attribute.isFocusable();
        // Null leaves the view's focusability as it is; the same holds for the touch-mode flag
        // below.
        if (focusable != null) {
            this.view.setFocusable(focusable);
        }

        // focusableInTouchMode
        Boolean focusableInTouchMode = attribute.isFocusableInTouchMode();
        if (focusableInTouchMode != null) {
            this.view.setFocusableInTouchMode(focusableInTouchMode);
        }

        // scrollbars
        String scrollbars = attribute.getScrollbars();
        if (scrollbars != null) {
            // "none" and the literal string "null" disable both bars; unrecognised values change
            // neither bar.
            if (scrollbars.equalsIgnoreCase("none") || "null".equalsIgnoreCase(scrollbars)) {
                this.view.setVerticalScrollBarEnabled(false);
                this.view.setHorizontalScrollBarEnabled(false);
            } else if (scrollbars.equalsIgnoreCase("vertical")) {
                this.view.setHorizontalScrollBarEnabled(false);
                this.view.setVerticalScrollBarEnabled(true);
            } else if (scrollbars.equalsIgnoreCase("horizontal")) {
                this.view.setVerticalScrollBarEnabled(false);
                this.view.setHorizontalScrollBarEnabled(true);
            }
        }

        // scrollbarStyle
        String scrollbarStyle = attribute.getScrollbarStyle();
        // Matched case-insensitively; null or any other style string leaves the scrollbar style
        // unchanged.
        if ("insideOverlay".equalsIgnoreCase(scrollbarStyle)) {
            this.view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        } else if ("insideInset".equalsIgnoreCase(scrollbarStyle)) {
            this.view.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        } else if ("outsideOverlay".equalsIgnoreCase(scrollbarStyle)) {
            this.view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        } else if ("outsideInset".equalsIgnoreCase(scrollbarStyle)) {
            this.view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        }

        // clickable
        Boolean clickable = attribute.getClickable();
        if (clickable != null) {
            this.view.setClickable(clickable);
        }

        // fitsSystemWindows
        Boolean fitsSystemWindows = attribute.isFitsSystemWindows();
        if (fitsSystemWindows != null) {
            // Applied only to ViewGroups; on a plain view the value is ignored.
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setFitsSystemWindows(fitsSystemWindows);
            }
        }

        // clipToPadding
        Boolean clipToPadding = attribute.isClipToPadding();
        if (clipToPadding != null) {
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setClipToPadding(clipToPadding);
            }
        }

        // layoutDirection
        String layoutDirection = attribute.getLayoutDirection();
        // The numbers match View.LAYOUT_DIRECTION_LTR, RTL, LOCALE and INHERIT; matching here is
        // case-sensitive, unlike the scrollbar checks.
        if (TextUtils.equals("ltr", layoutDirection)) {
            view.setLayoutDirection(0);
        } else if (TextUtils.equals("rtl", layoutDirection)) {
            view.setLayoutDirection(1);
        } else if (TextUtils.equals("locale", layoutDirection)) {
            view.setLayoutDirection(3);
        } else if (TextUtils.equals("inherit", layoutDirection)) {
            view.setLayoutDirection(2);
        }

        // contentDescription
        String contentDescription = attribute.getContentDescription();
        // Set on every apply, so the parsed result replaces any description the view already had.
        view.setContentDescription(InflaterHelper.parseString(contentDescription));

        // importantForAccessibility
        String importantForAccessibility = attribute.getImportantForAccessibility();
        // The numbers match View.IMPORTANT_FOR_ACCESSIBILITY_NO, NO_HIDE_DESCENDANTS, AUTO and
        // YES; any other value leaves the setting unchanged.
        if ("no".equals(importantForAccessibility)) {
            view.setImportantForAccessibility(2);
        } else if ("noHideDescendants".equals(importantForAccessibility)) {
            view.setImportantForAccessibility(4);
        } else if ("auto".equals(importantForAccessibility)) {
            view.setImportantForAccessibility(0);
        } else if ("yes".equals(importantForAccessibility)) {
            view.setImportantForAccessibility(1);
        }

        // elevation
        Float elevation = attribute.getElevation();
        if (elevation != null) {
            // A negative elevation is ignored, and so is a null one.
            if (elevation >= 0) {
                view.setElevation(elevation);
            }
        }
    }

    public M getAttribute() {
        return attribute;
    }

    public void setView(T view) {
        this.view = view;
    }

    /**
     * Replaces the model without re-applying it; call apply afterwards.
     */
    public void setAttribute(M attribute) {
        this.attribute = attribute;
    }
}

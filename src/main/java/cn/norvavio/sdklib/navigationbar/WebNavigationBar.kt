/*
 * Implements IKDNavigationLayout as a FrameLayout that inflates its own bar layout and lets
 * callers drive it. Left and right widget lists are matched slot by slot against the existing
 * child views. A slot's view is updated in place when the factory's checkViewNeedReplace returns
 * true; otherwise it is removed and rebuilt. The title bar and shadow strip are styled by reusing
 * their GradientDrawable, or creating one if there is none. State kept across calls is the
 * binding, the last applied style, the common layout placed in normalLayout, and a string-keyed
 * cache.
 */
package cn.norvavio.sdklib.navigationbar

import android.content.Context
import android.graphics.Color.TRANSPARENT
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Px
import androidx.core.view.get
import androidx.lifecycle.MutableLiveData
import cn.norvavio.sdklib.databinding.WebNavigationBarBinding
import cn.norvavio.sdklib.utils.toPx
import kotlin.math.max

class WebNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IKDNavigationLayout {

  /**
   * Inflated with attachToParent true, so all bound views are children of this bar as soon as it
   * is constructed.
   */
  private val binding = WebNavigationBarBinding.inflate(LayoutInflater.from(context), this, true)

  private var currentCommonLayout: IKDNavigationCommonLayout? = null
  /**
   * Null until the first style update, so the first call to updateNavigationBarStyle is always
   * applied.
   */
  private var lastStyle: KDNavigationBarStyleType? = null

  /**
   * Backs putCache and getCache; putting the same key again replaces the earlier value.
   */
  private val valueCache by lazy {
    hashMapOf<String, Any>()
  }

  /**
   * Created on first request and handed out by getStyleTypeLivedata.
   */
  private val styleTypeLiveData by lazy {
    MutableLiveData<KDNavigationBarStyleType>()
  }

  private fun setTitleCustomBack(backGroupData: KDNavigationBarWidgetData.BackGroupData) {
    (binding.titleBar.background as? GradientDrawable)?.let {
      // A single color gives a solid fill. With one color, the gradient array also repeats it,
      // e.g. [red] becomes [red, red]. Null, empty or three-color lists give neither value, so a
      // reused drawable keeps its old fill.
      val color = if (backGroupData.background?.size == 1) {
        backGroupData.background!![0]
      } else {
        null
      }
      val colors = if (backGroupData.background?.size == 2) {
        backGroupData.background!!.toIntArray()
      } else if (backGroupData.background?.size == 1) {
        intArrayOf(backGroupData.background!![0], backGroupData.background!![0])
      } else {
        null
      }

      // Stroke width and radius go through toPx here. A missing stroke color becomes TRANSPARENT.
      updateShapeRoundBg(
        strokeWidth = backGroupData.strokeWidth?.toPx() ?: 0,
        strokeColor = backGroupData.strokeColor ?: TRANSPARENT,
        radius = backGroupData.radius?.toPx()?.toFloat() ?: 0f,
        backgroundColor = color,
        backgroundColors = colors,
        bg = it
      )
    } ?: run {
      // Used when the title bar has no background or a non-gradient one. In that case a single
      // color sets only the solid fill.
      binding.titleBar.background = createShapeBg(backGroupData)
    }
  }

  private fun setCustomShadow(backGroupData: KDNavigationBarWidgetData.KDNavigationBarShadow) {
    (binding.shadow.background as? GradientDrawable)?.let {

      // The shadow radius is used as given, without toPx, unlike the title bar radius.
      updateShapeRoundBg(
        radius = backGroupData.radius?.toFloat() ?: 0f,
        backgroundColor = backGroupData.color,
        bg = it
      )
    } ?: run {
      binding.shadow.background = createShapeRoundBg(
        backgroundColor = backGroupData.color,
        radius = backGroupData.radius?.toFloat() ?: 0f
      )
    }

    // A missing opacity gives alpha 0. The strip height comes from offsetY through toPx.
    binding.shadow.alpha = backGroupData.opacity ?: 0f
    val layoutParams = binding.shadow.layoutParams
    layoutParams.height = backGroupData.offsetY?.toPx() ?: 0
    binding.shadow.requestLayout()
  }

  private fun setTitleAlpha(alpha: Float) {
    binding.titleBar.alpha = alpha
  }

  private fun setLeftWidget(lefts: List<IKDNavigationBarWidgetFactory>?) {
    lefts?.forEachIndexed { index, widgetDataFactory ->
      addLeftView(index, lefts.size, widgetDataFactory, binding.barLeftLayout)
    }
    // Surplus children are dropped from the end. For example, 4 children with 2 lefts removes
    // indexes 3 and 2. A null list removes every child.
    val diff = binding.barLeftLayout.childCount - (lefts?.size ?: 0)
    if (diff > 0) {
      repeat(diff) {
        binding.barLeftLayout.removeViewAt(binding.barLeftLayout.childCount - 1)
      }
    }
  }

  private fun setRightWidget(rights: List<IKDNavigationBarWidgetFactory>?) {
    // Reversed so that index 0 is the last, rightmost factory. For example, [A, B, C] visits C
    // first.
    rights?.reversed()?.forEachIndexed { index, widgetDataFactory ->
      addRightView(index, rights.size, widgetDataFactory, binding.barRightLayout)
    }
    val diff = binding.barRightLayout.childCount - (rights?.size ?: 0)
    if (diff > 0) {
      repeat(diff) {
        // Surplus right children are dropped from the start, which keeps the rightmost slots.
        binding.barRightLayout.removeViewAt(0)
      }
    }
  }

  private fun addLeftView(
      index: Int,
      size: Int,
      widgetDataFactory: IKDNavigationBarWidgetFactory,
      parentView: ViewGroup
  ) {
    // Only an existing slot can be reused. Otherwise the new view is appended at index.
    if (parentView.childCount > index) {
      // check need replace
      val targetView = parentView[index]
      if (widgetDataFactory.checkViewNeedReplace(context, targetView)) {
        widgetDataFactory.updateView(context, targetView)
        return
      } else {
        parentView.removeViewAt(index)
      }
    }

    val view = widgetDataFactory.createView(context)
    widgetDataFactory.updateView(context, view)

    if (view != null) {
      (widgetDataFactory as? KDNavigationBarWidgetDataFactory)?.also {

        val widgetData = it.widgetData
        // A wight or height of 0 px means WRAP_CONTENT. Factories of other types keep whatever
        // layout params createView gave the view.
        val layoutParams = LinearLayout.LayoutParams(
          if (widgetData.wight.toPx() == 0) LinearLayout.LayoutParams.WRAP_CONTENT else widgetData.wight.toPx(),
          if (widgetData.height.toPx() == 0) LinearLayout.LayoutParams.WRAP_CONTENT else widgetData.height.toPx()
        )
        layoutParams.marginStart = widgetData.offsetX.toPx()
        view.layoutParams = layoutParams
        // Without indexZ, earlier items sit higher. For example, with size 3, index 0 gets z 3 and
        // index 2 gets z 1.
        view.z = widgetData.indexZ ?: (size - index).toFloat()
      }

      parentView.addView(view, index)
    }
  }

  private fun addRightView(
      index: Int,
      size: Int,
      widgetDataFactory: IKDNavigationBarWidgetFactory,
      parentView: ViewGroup
  ) {
    // Counts slots from the end. For example, with 3 children, index 0 maps to child 2.
    val newIndex = parentView.childCount - 1 - index

    if (parentView.childCount > index) {
      // check need replace
      val targetView = parentView[newIndex]
      if (widgetDataFactory.checkViewNeedReplace(context, targetView)) {
        widgetDataFactory.updateView(context, targetView)
        return
      } else {
        parentView.removeViewAt(newIndex)
      }
    }

    val view = widgetDataFactory.createView(context)
    widgetDataFactory.updateView(context, view)

    if (view != null) {
      (widgetDataFactory as? KDNavigationBarWidgetDataFactory)?.also {

        val widgetData = it.widgetData
        val layoutParams = LinearLayout.LayoutParams(
          if (widgetData.wight.toPx() == 0) LinearLayout.LayoutParams.WRAP_CONTENT else widgetData.wight.toPx(),
          if (widgetData.height.toPx() == 0) LinearLayout.LayoutParams.WRAP_CONTENT else widgetData.height.toPx()
        )
        // A positive offsetX becomes a negative end margin.
        layoutParams.marginEnd = -widgetData.offsetX.toPx()
        view.z = widgetData.indexZ ?: (size.toFloat() - index)

        view.layoutParams = layoutParams
      }

      // When the slot did not exist, newIndex is negative and the view is inserted at 0. Filling
      // an empty layout with C, then B, then A therefore ends as A, B, C. After a removal,
      // newIndex puts the new view back in the same slot.
      parentView.addView(view, max(newIndex, 0))
    }
  }

  private fun createShapeBg(backGroupData: KDNavigationBarWidgetData.BackGroupData): GradientDrawable {
    val bg = createShapeRoundBg(
        radius = backGroupData.radius?.toPx()?.toFloat() ?: 0f,
        strokeColor = backGroupData.strokeColor ?: TRANSPARENT,
        strokeWidth = backGroupData.strokeWidth?.toPx() ?: 0,
        backgroundColor =
          if (backGroupData.background?.size == 1) backGroupData.background!![0]
          else null,
        backgroundColors = if (backGroupData.background?.size == 2)
          backGroupData.background!!.toIntArray() else null
      )
    return bg
  }

  private fun createShapeRoundBg(
    @Px strokeWidth: Int = 0,
    strokeColor: Int = TRANSPARENT,
    @androidx.annotation.Px radius: Float = 0f,
    radii: FloatArray? = null,
    backgroundColor: Int? = null,
    backgroundColors: IntArray? = null,
  ): GradientDrawable {
    val shape = GradientDrawable()
    shape.shape = GradientDrawable.RECTANGLE
    // cornerRadii is set first. A positive radius is then applied on top of it; radius 0 leaves it
    // untouched.
    shape.cornerRadii = radii

    if (radius > 0) {
      shape.cornerRadius = radius
    }

    if (backgroundColor != null) {
      shape.setColor(backgroundColor)
    }

    // When both are given, the gradient colors are applied after the solid color.
    if (backgroundColors != null) {
      shape.colors = backgroundColors
    }

    shape.setStroke(strokeWidth, strokeColor)
    return shape
  }

  private fun updateShapeRoundBg(
    @Px strokeWidth: Int = 0,
    strokeColor: Int = TRANSPARENT,
    @androidx.annotation.Px radius: Float = 0f,
    radii: FloatArray? = null,
    backgroundColor: Int? = null,
    backgroundColors: IntArray? = null,
    bg: GradientDrawable
  ): GradientDrawable {
    bg.shape = GradientDrawable.RECTANGLE
    bg.cornerRadii = radii

    if (radius > 0) {
      bg.cornerRadius = radius
    }

    if (backgroundColor != null) {
      bg.setColor(backgroundColor)
    }

    if (backgroundColors != null) {
      bg.colors = backgroundColors
    }

    bg.setStroke(strokeWidth, strokeColor)
    return bg
  }

  /**
   * Nulls are dropped before matching, so slot indexes count only the non-null factories.
   */
  override fun updateLeftLayout(lefts: List<IKDNavigationBarWidgetFactory?>) {
    setLeftWidget(lefts?.filterNotNull())
  }

  override fun updateRightLayout(rights: List<IKDNavigationBarWidgetFactory?>) {
    setRightWidget(rights?.filterNotNull())
  }

  override fun updateCustomBackGroup(backGroupData: KDNavigationBarWidgetData.BackGroupData) {
    setTitleCustomBack(backGroupData)
  }

  override fun updateTitle(opacity: Float) {
    setTitleAlpha(opacity)
  }

  override fun getCurrentY(): Float {
    return y
  }

  override fun getLayoutHeight(): Int {
    return height
  }

  override fun setShadow(shadow: KDNavigationBarWidgetData.KDNavigationBarShadow) {
    // An offsetY that is null or 0 hides the shadow and skips all shadow styling.
    if (shadow?.offsetY == null || shadow.offsetY == 0f) {
      binding.shadow.visibility = View.GONE
    } else {
      binding.shadow.visibility = View.VISIBLE
      setCustomShadow(shadow)
    }
  }

  override fun putCache(cache: Any, key: String) {
    valueCache[key] = cache
  }

  override fun getCache(key: String): Any? {
    return valueCache[key]
  }

  override fun show(isShow: Boolean) {
    val visibility = if (isShow) View.VISIBLE else View.GONE
    setVisibility(visibility)
  }

  override fun isShow(): Boolean {
    return getVisibility() == View.VISIBLE
  }

  override fun getStyleTypeLivedata(): MutableLiveData<KDNavigationBarStyleType> {
    return styleTypeLiveData
  }

  override fun updateNavigationBarStyle(styleType: KDNavigationBarStyleType) {
    // Repeating the current style does nothing. Types outside both branches change no visibility
    // but are still recorded.
    if (styleType == lastStyle) {
      return
    }
    if (styleType == KDNavigationBarStyleType.webAboveController ||
      styleType == KDNavigationBarStyleType.webLinearController) {

      binding.webNavigationLayout.visibility = View.VISIBLE
      binding.normalLayout.visibility = View.GONE

    } else if (styleType == KDNavigationBarStyleType.homePageNormal ||
      styleType == KDNavigationBarStyleType.subpageNormal) {
      // The normal styles also reset any vertical translation.
      translationY = 0f
      binding.webNavigationLayout.visibility = View.GONE
      binding.normalLayout.visibility = View.VISIBLE

    }
    lastStyle = styleType
  }

  override fun setDefaultLayout(commonLayout: IKDNavigationCommonLayout, height: Int?) {
    (commonLayout.basicView().parent as? ViewGroup)?.removeView(commonLayout.basicView())

    binding.normalLayout.removeAllViews()
    // A null height fills the container.
    val theLayoutHeight = height ?: ViewGroup.LayoutParams.MATCH_PARENT
    binding.normalLayout.addView(
        commonLayout.basicView(),
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, theLayoutHeight)
    )

    currentCommonLayout = commonLayout
  }

  override fun getDefaultLayout(): IKDNavigationCommonLayout? {
    return currentCommonLayout
  }

  override fun setBarOnClick(onBarClick: (() -> Unit)?) {
    // The listener is installed even for a null callback, which makes the whole bar clickable with
    // no action.
    setOnClickListener { onBarClick?.invoke() }
  }

  fun setCustomTitle(title: String) {
    // Does nothing before setDefaultLayout, or when the title view is not a TextView.
    val titleView = currentCommonLayout?.titleView() as? TextView
    titleView?.text = title
  }

  fun getBinding(): WebNavigationBarBinding {
    return binding
  }
}

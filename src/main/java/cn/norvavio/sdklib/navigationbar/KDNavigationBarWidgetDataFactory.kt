/*
 * Turns a KDNavigationBarWidgetData into a styled ImageView or TextView, with the type field
 * steering each step. createView picks the view class, updateView fills in content and optional
 * styling, and checkViewNeedReplace accepts a view only if its class fits the type and its tag
 * equals the action. updateView casts its argument to that class, so it needs a view made by
 * createView for the same data.
 */
package cn.norvavio.sdklib.navigationbar

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.norvavio.sdklib.config.loadImg
import cn.norvavio.sdklib.utils.createShapeBg
import cn.norvavio.sdklib.utils.toPx

class KDNavigationBarWidgetDataFactory(val widgetData: KDNavigationBarWidgetData) :
    IKDNavigationBarWidgetFactory {
    override fun createView(context: Context): View? {
        return if (widgetData.type == KDNavigationBarWidgetData.WidgetType.image) {
            ImageView(context)
        } else if (widgetData.type == KDNavigationBarWidgetData.WidgetType.text) {
            TextView(context)
        } else null
    }

    override fun updateView(context: Context, oldView: View?) {
        if (widgetData.type == KDNavigationBarWidgetData.WidgetType.image) {
            val imageView = oldView as ImageView
            imageView.scaleType = ImageView.ScaleType.CENTER
            // Radius is converted with toPx before loading, and a missing radius passes 0.
            loadImg(widgetData.content, imageView, widgetData.radius?.let { it.toPx() } ?: 0)
        } else if (widgetData.type == KDNavigationBarWidgetData.WidgetType.text) {
            val textView = oldView as TextView
            textView.text = widgetData.content

            textView.gravity = Gravity.CENTER
            widgetData.fontColor?.let {
                textView.setTextColor(it)
            }
            widgetData.fontSize?.let {
                textView.textSize = it
            }
            // Long content is cut to one line ending in an ellipsis.
            textView.setLines(1)
            textView.ellipsize = TextUtils.TruncateAt.END
        }
        oldView?.let {
            // Setting the tag to action here is what lets checkViewNeedReplace match this view
            // later.
            it.tag = widgetData.action
            widgetData.alpha?.let { it1 ->
                it.alpha = it1
            }
            widgetData.backGroupData?.let { it1 ->
                it.background = it1.createShapeBg()
            }
            widgetData.padding?.let { padding ->
                val paddingInt = padding.toPx()
                it.setPadding(paddingInt,paddingInt,paddingInt,paddingInt)
            }
            // Set even when null, so a null listener clears any listener set earlier.
            it.setOnClickListener(widgetData.onClickListener)
        }
    }

    override fun checkViewNeedReplace(context: Context, view: View): Boolean {
        // For example, a TextView tagged with the same action matches text data and returns true,
        // while an ImageView with that tag returns false.
        return view.tag == widgetData.action && ((widgetData.type == KDNavigationBarWidgetData.WidgetType.image && view is ImageView) || (widgetData.type == KDNavigationBarWidgetData.WidgetType.text && view is TextView))
    }
}

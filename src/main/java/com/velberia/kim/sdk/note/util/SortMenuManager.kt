/*
 * Drives a sort dropdown laid over rootView. The menu layout is inflated into rootView once and
 * shifted above its resting place; show() slides it to 0 and dismissAnimator() slides it back up.
 * Tapping an option moves the marker drawable to it, stores "mtime" or "ctime" and dismisses. The
 * listener gets the stored sort type only when the dismiss animation ends and rootView is gone.
 * setSortType lets a caller mark the current sort before showing.
 */
package com.velberia.kim.sdk.note.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.utils.WResourcesUtil

class SortMenuManager(private val rootView:FrameLayout) {
    companion object {
        private const val DURATION = 250L
    }

    private var mMenuView: LinearLayout
    private var mTvSortTime:TextView
    private var mTvSortCreate:TextView

    /**
     * The sort key reported to the listener: "mtime" or "ctime" after a tap, or whatever
     * setSortType was given. It stays unset until one of those runs.
     */
    private var mSortType:String = ""

    /**
     * This flips when show or dismiss starts, not when its animation ends, so isShowing() is
     * already false while the menu slides out.
     */
    private var mShowing:Boolean = false
    private var mListener: OnSelectSortListener?= null

    fun interface OnSelectSortListener{
        fun onSelected(select: String)
    }

    init {
        // The layout is inflated with attachToRoot false so rootView's layout params apply, then
        // added explicitly.
        val root = LayoutInflater.from(rootView.context).inflate(R.layout.kim_note_view_sort_menu,rootView,false)
        mMenuView = root.findViewById(R.id.ll_doc_sort)
        mTvSortTime = root.findViewById(R.id.tv_sort_time)
        mTvSortCreate = root.findViewById(R.id.tv_sort_create)
        rootView.addView(root)
        // Starts the menu three 56dp rows above its rest position, -168dp in all, until show()
        // animates translationY to 0.
        val translationY = -3 * rootView.context.resources.getDimensionPixelOffset(R.dimen.dp_56)
        mMenuView.translationY = translationY.toFloat()
        mTvSortTime.setOnClickListener {
            setTextViewDrawable(mTvSortCreate, mTvSortTime, WResourcesUtil.getDrawable(R.drawable.kim_note_ic_right_blue))
            mSortType = "mtime"
            dismissAnimator()
        }
        mTvSortCreate.setOnClickListener {
            setTextViewDrawable(mTvSortTime, mTvSortCreate, WResourcesUtil.getDrawable(R.drawable.kim_note_ic_right_blue))
            mSortType = "ctime"
            dismissAnimator()
        }
        //空白处点击消失
        rootView.setOnClickListener {
            dismissAnimator()
        }
    }

    /**
     * Any value other than "mtime" puts the marker on the create-time option. The method returns
     * this for chaining.
     */
    fun setSortType(sort: String):SortMenuManager{
        mSortType = sort
        val noDrawable = if (mSortType == "mtime") mTvSortCreate else mTvSortTime
        val hasDrawable = if (mSortType == "mtime") mTvSortTime else mTvSortCreate
        setTextViewDrawable(noDrawable, hasDrawable, WResourcesUtil.getDrawable(R.drawable.kim_note_ic_right_blue))
        return this
    }

    private fun setTextViewDrawable(noDrawableTv: TextView, drawableTv: TextView, drawable:Drawable){
        noDrawableTv.setCompoundDrawablesWithIntrinsicBounds(null,null, null,null)
        drawableTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }


    /**
     * Slides the menu up by its own height. At the end it hides rootView and notifies the listener
     * on every dismiss, whether a choice was made or not.
     */
    fun dismissAnimator(){
        mShowing = false
        val animator: ViewPropertyAnimator = mMenuView.animate()
        animator.setDuration(DURATION)
        animator.translationY((0 - mMenuView.height).toFloat())
        animator.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                animation?.removeAllListeners()
                rootView.visibility = View.GONE
                mListener?.onSelected(mSortType)
            }
        })
        animator.start()
    }

    fun show() {
        mShowing = true
        rootView.visibility = View.VISIBLE
        // The view's animator is shared, so a leftover dismiss listener must be cleared. Otherwise
        // it would hide rootView and report a selection when the slide-in ends.
        mMenuView.animate().setListener(null)
        val animator = mMenuView.animate()
        animator.setDuration(DURATION)
        animator.translationY(0f)
        animator.start()
    }

    fun isShowing() = mShowing

    fun setOnSelectSortListener(listener: OnSelectSortListener){
        mListener = listener
    }
}

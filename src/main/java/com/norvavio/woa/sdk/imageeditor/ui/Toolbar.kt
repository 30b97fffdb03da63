/*
 * Connects the image editor screen's tool buttons, seek bar, colour and mosaic pickers, undo
 * button and crop panel to the editor view held in the binding. A tap on a tool goes through
 * onClick, which sets the editor's edit mode, shows only the controls that mode uses and fills
 * them from the editor's current values. Tapping the selected pen, rect or mosaic button a second
 * time turns the mode off. Text tools open an input fragment, and its result either adds new text
 * or edits an existing Text with an undo entry. The editor calls back through a listener that dims
 * the undo button and fades the main UI out and in.
 */
package com.norvavio.woa.sdk.imageeditor.ui

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar

import androidx.fragment.app.FragmentManager

import com.norvavio.woa.sdk.imageeditor.EditMode
import com.norvavio.woa.sdk.imageeditor.ImageEditorListener
import com.norvavio.woa.sdk.imageeditor.Stat
import com.norvavio.woa.sdk.imageeditor.fragment.InputTextFragment
import com.norvavio.woa.sdk.imageeditor.model.MosaicType
import com.norvavio.woa.sdk.imageeditor.model.Text
import com.norvavio.woa.sdk.imageeditor.undoredo.SetTextAction
import com.norvavio.woa.sdk.imageeditor.undoredo.UndoRedoStack
import com.norvavio.woa.sdk.imagepicker.R
import com.norvavio.woa.sdk.imagepicker.databinding.ActivityImageEditorBinding
import com.norvavio.woa.sdk.imagepicker.databinding.ImageditorViewCropBinding

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

class Toolbar constructor(
    val binding: ActivityImageEditorBinding,
    private val fragmentManager: FragmentManager
) : View.OnClickListener {

    private val colorSelector: ColorSelector
    /**
     * The tool button that is currently tinted, or null when no tool is selected; onClick compares
     * against it to toggle a tool off.
     */
    private var lastCheckedView: ImageView? = null

    init {
        // The colour selector is kept so setSelectColor can sync it later; the MosaicSelector is
        // not stored, so onClick checks its radio buttons directly instead.
        colorSelector = ColorSelector(binding.colorSelector, binding.imageEditorView::setColor)
        MosaicSelector(binding.mosaicSelector, binding.imageEditorView::setMosaicType)

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Scales progress to 0..1, e.g. max 100 and progress 25 gives 0.25. fromUser is
                // ignored, so a progress set by setSeekBarProgress is also pushed back into the
                // editor.
                binding.imageEditorView.setProgress(progress.toFloat() / seekBar.max)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.undo.setOnClickListener { binding.imageEditorView.undo() }
        // Starts dimmed; onUndoStackSizeChanged raises it to full alpha once the stack holds at
        // least one entry.
        binding.undo.alpha = 0.3f

        binding.imageEditorView.setImageEditorListener(object : ImageEditorListener {

            override fun onUndoStackSizeChanged(size: Int) {
                binding.undo.alpha = if (size > 0) 1.0f else 0.3f
            }

            override fun onEditText(text: Text, undoRedoStack: UndoRedoStack) {
                // The old values are captured before the dialog opens, because the callback
                // overwrites the Text in place and pushIfChanged needs both states to compare.
                val textData = SetTextAction.CREATOR.getTextData(text)
                getInputText(text, onTextCallback = { newText: String, color: Int, reverse: Boolean, width: Int ->
                    text.text = newText
                    text.color = color
                    text.reverse = reverse
                    text.width = width

                    SetTextAction.CREATOR.pushIfChanged(undoRedoStack, textData, text)
                })
            }

            override fun onHideUI() {
                // Cancels any delayed show still pending, so a show requested earlier cannot bring
                // the UI back after this hide.
                showUIDisposable?.dispose()
                binding.ui.animate().alpha(0.0f)
                    .withStartAction { }
                    .withEndAction { binding.ui.visibility = View.GONE }
                    .start()
            }

            // The pending delayed show; each onShowUI disposes the previous one, so only the
            // latest delay takes effect.
            var showUIDisposable: Disposable? = null
            override fun onShowUI(delay: Long) {
                showUIDisposable?.dispose()
                showUIDisposable =
                    AndroidSchedulers.mainThread().scheduleDirect(showUIRunnable, delay, TimeUnit.MILLISECONDS)
            }

            // Visibility is set to VISIBLE when the animation starts, so the fade from alpha 0 is
            // visible after a hide that ended with GONE.
            private val showUIRunnable = {
                binding.ui.animate().alpha(1.0f)
                    .withStartAction { binding.ui.visibility = View.VISIBLE }
                    .withEndAction { }
                    .start()
            }
        })

        binding.pen.setOnClickListener(this)
        binding.rect.setOnClickListener(this)
        binding.text.setOnClickListener(this)
        binding.mosaic.setOnClickListener(this)
        binding.crop.setOnClickListener(this)

        init(binding.uiCrop)
    }

    private fun init(uiCrop: ImageditorViewCropBinding) {
        // Back and OK both restore the main UI, untint the crop button and clear the edit mode.
        // Only OK keeps the crop and records the stat. lastCheckedView still points at the crop
        // button afterwards.
        uiCrop.btnBack.setOnClickListener {
            binding.ui.visibility = View.VISIBLE
            uiCrop.root.visibility = View.GONE
            binding.crop.clearColorFilter()
            binding.imageEditorView.setEditMode(EditMode.None)
            binding.imageEditorView.cropCancel()
        }
        uiCrop.btnOk.setOnClickListener {
            binding.ui.visibility = View.VISIBLE
            uiCrop.root.visibility = View.GONE
            binding.crop.clearColorFilter()
            binding.imageEditorView.setEditMode(EditMode.None)
            binding.imageEditorView.cropOk()
            Stat.function("crop")
        }
        uiCrop.btnRevert.setOnClickListener {
            binding.imageEditorView.cropRevert()
        }
        uiCrop.btnRotate.setOnClickListener {
            binding.imageEditorView.cropRotate()
        }
    }

    private fun setSeekBarProgress(percent: Float) {
        // Inverse of the listener's scaling, truncated: 0.4 with max 100 gives progress 40, which
        // fires onProgressChanged and sets the same value back.
        binding.seekBar.progress = (percent * binding.seekBar.max).toInt()
    }

    private fun setSelectColor(color: Int) {
        colorSelector.setSelectColor(color)
    }

    override fun onClick(v: View) {
        // The old tint is cleared first, so at most one button stays highlighted.
        lastCheckedView?.clearColorFilter()
        // Toggle off. Text and crop are excluded because each tap must reopen the input fragment
        // or crop panel; crop needs this because lastCheckedView stays on it after the crop panel
        // closes.
        if (lastCheckedView == v && v !== binding.text && v !== binding.crop) {
            lastCheckedView = null
            binding.seekBar.visibility = View.INVISIBLE
            binding.colorSelector.root.visibility = View.INVISIBLE
            binding.mosaicSelector.root.visibility = View.INVISIBLE
            binding.imageEditorView.setEditMode(EditMode.None)
            return
        }
        // A view that is not an ImageView only loses the previous tint and leaves lastCheckedView
        // unchanged.
        if (v is ImageView) {
            v.setColorFilter(0xFF417FF9.toInt())
            lastCheckedView = v
            if (v === binding.pen) {
                binding.imageEditorView.setEditMode(EditMode.Pen)
                binding.seekBar.visibility = View.VISIBLE
                binding.colorSelector.root.visibility = View.VISIBLE
                binding.mosaicSelector.root.visibility = View.INVISIBLE
                setSeekBarProgress(binding.imageEditorView.getPenProgress())
                setSelectColor(binding.imageEditorView.getPenColor())
            } else if (v === binding.rect) {
                binding.imageEditorView.setEditMode(EditMode.Rect)
                binding.seekBar.visibility = View.VISIBLE
                binding.colorSelector.root.visibility = View.VISIBLE
                binding.mosaicSelector.root.visibility = View.INVISIBLE
                setSeekBarProgress(binding.imageEditorView.getRectProgress())
                setSelectColor(binding.imageEditorView.getRectColor())
            } else if (v === binding.text) {
                binding.imageEditorView.setEditMode(EditMode.Text)
                binding.seekBar.visibility = View.INVISIBLE
                binding.colorSelector.root.visibility = View.INVISIBLE
                binding.mosaicSelector.root.visibility = View.INVISIBLE
                // Passing null opens an empty input; the result becomes a new text item.
                getInputText(null, onTextCallback = { text, color, reverse, width ->
                    binding.imageEditorView.addText(text, color, reverse, width)
                    Stat.function("text")
                })
            } else if (v === binding.mosaic) {
                binding.imageEditorView.setEditMode(EditMode.Mosaic)
                binding.seekBar.visibility = View.VISIBLE
                binding.colorSelector.root.visibility = View.INVISIBLE
                binding.mosaicSelector.root.visibility = View.VISIBLE
                setSeekBarProgress(binding.imageEditorView.getMosaicProgress())
                // Syncs the radio buttons with the editor; every type other than Pixel checks the
                // blur option.
                if (binding.imageEditorView.getMosaicType() == MosaicType.Pixel) {
                    binding.mosaicSelector.mosaicPixel.isChecked = true
                } else {
                    binding.mosaicSelector.mosaicBlur.isChecked = true
                }
            } else if (v === binding.crop) {
                binding.imageEditorView.setEditMode(EditMode.Crop)
                binding.seekBar.visibility = View.INVISIBLE
                binding.colorSelector.root.visibility = View.INVISIBLE
                binding.mosaicSelector.root.visibility = View.INVISIBLE
                // The main UI is hidden while the crop panel is open; its back and OK buttons
                // restore it.
                binding.ui.visibility = View.GONE
                binding.uiCrop.root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only the text, colour and reverse flag are prefilled from an existing Text; width comes back
     * from the fragment. The main UI stays invisible until onClose. The transaction is added to
     * the back stack, so the back key removes the fragment.
     */
    private fun getInputText(text: Text?, onTextCallback: (String, Int, Boolean, Int) -> Unit) {
        val fragment = InputTextFragment()
        if (text != null) {
            fragment.set(text.text, text.color, text.reverse)
        }
        fragment.setOnTextListener(object : InputTextFragment.OnTextListener {
            override fun onText(text: String, color: Int, reverse: Boolean, width: Int) {
                onTextCallback.invoke(text, color, reverse, width)
            }

            override fun onClose() {
                binding.ui.visibility = View.VISIBLE
            }
        })
        binding.ui.visibility = View.INVISIBLE
        fragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.imageditor_slide_in,
                R.anim.imageditor_slide_out,
                R.anim.imageditor_slide_in,
                R.anim.imageditor_slide_out
            ).replace(R.id.container, fragment).addToBackStack(null).commit()
    }
}

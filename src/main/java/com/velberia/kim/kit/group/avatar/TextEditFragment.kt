/*
 * Lets the user build an avatar from typed text, using a fixed 360×360 preview view. The text is
 * laid out, painted in the chosen color in a filled or outlined style, turned into a bitmap and
 * shown in the avatar image. Every text change, style click or color click runs
 * updateModifyAvatar. That method fills in a default style and color when none is set, posts to
 * the shared view model whether text mode applies, and renders genBitmap again. onConfirmText then
 * saves that bitmap as a PNG and hands it to AvatarPicker for upload, after which the parent
 * editor is closed and the chat info refreshed.
 */
package com.velberia.kim.kit.group.avatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.FragmentTextEditBinding
import com.velberia.kim.kit.group.util.AvatarPicker
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCachePathUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern

/**
 * 修改头像文字Fragment
 */
class TextEditFragment : BaseFragment() {

    /**
     * Last rendered preview; it stays null until updateModifyAvatar first runs, and while it is
     * null onConfirmText uploads nothing.
     */
    private var genBitmap: Bitmap? = null

    private lateinit var mBinding: FragmentTextEditBinding

    /**
     * Palette of eight colors filled in onAttach, before the view exists, so initColorRecyclerView
     * can submit it; colors[0] is the default when nothing is picked.
     */
    private val colors = mutableListOf<Int>()

    /**
     * -1 is the "no color chosen yet" marker that check() and useDefaultWhenNone test for.
     */
    var selectColor: Int = -1

    private var mViewModel: AvatarShareViewModel? = null

    companion object {
        const val TAG = "TextEditFragment"
        const val AVATAR_TYPE_CUSTOM = "custom"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        colors.add(ContextCompat.getColor(requireContext(), R.color.kd_color_red_5))
        colors.add(ContextCompat.getColor(requireContext(), R.color.kd_color_purple_5))
        colors.add(ContextCompat.getColor(requireContext(), R.color.kd_color_orange_5))
        colors.add(ContextCompat.getColor(requireContext(), R.color.kd_color_yellow_5))
        colors.add(ContextCompat.getColor(requireContext(), R.color.kd_color_teal_5))
        colors.add(ContextCompat.getColor(requireContext(), R.color.kd_color_azure_5))
        colors.add(ContextCompat.getColor(requireContext(), R.color.kd_color_blue_5))
        colors.add(ContextCompat.getColor(requireContext(), R.color.kd_color_navy_5))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is looked up by a shared key and may be null; every use goes through ?.
        // so those steps are skipped in that case.
        mViewModel = getShareViewModel("key_AvatarShareViewModel") as AvatarShareViewModel?
        mBinding = FragmentTextEditBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAvatar()
        initAvatarPreview()
        initEditText()
        initColorRecyclerView()
        initStyleView()
    }

    fun onConfirmText() {
        AvatarStatUtil.traceTextConfirm()
        genBitmap?.apply { updateAvatar(this) }
    }

    private fun initAvatar() {
        val avatarUrl = mViewModel?.avatarUrl ?: ""
        AvatarLoaderUtil.autoLoad(avatarUrl, mBinding.avatar, true, true)
        // Deferred until after layout so the avatar's layout width is known; the corner radius
        // keeps the preview's 60/360 ratio, e.g. a width of 180 px gives 30 px corners.
        mBinding.avatar.post {
            val layoutParams = mBinding.avatar.layoutParams
            layoutParams?.apply {
                val layoutWidth = width
                val pxSize = layoutWidth * 60f / 360
                mBinding.avatar.shapeAppearanceModel = mBinding.avatar.shapeAppearanceModel.withCornerSize(pxSize)
            }
        }
    }

    /**
     * Fixed pixel size so the 60 px corners, the 10 px stroke and the pixel font sizes in
     * textFormat all fit, and genShareBitmap captures a 360×360 image.
     */
    private fun initAvatarPreview() {
        val layoutParams = mBinding.avatarPreview.layoutParams
        if (layoutParams == null) {
            mBinding.avatarPreview.layoutParams = ViewGroup.LayoutParams(360, 360)
        } else {
            layoutParams.width = 360
            layoutParams.height = 360
            mBinding.avatarPreview.layoutParams = layoutParams
        }
    }

    private fun initStyleView() {
        mBinding.styleColor.setOnClickListener {
            updateModifyAvatar()
        }
        mBinding.styleLine.setOnClickListener {
            updateModifyAvatar()
        }
    }

    private fun updateModifyAvatar() {
        useDefaultWhenNone()
        // Defaults are applied first, so this check normally passes; the posted flag tells other
        // screens whether a text avatar is in use.
        if (!check()) {
            mViewModel?.modifyWithText?.postValue(false)
            return
        } else {
            mViewModel?.modifyWithText?.postValue(true)
        }
        val editableText = mBinding.editAvatarText.text
        val text = if (editableText == null) {
            ""
        } else {
            editableText.toString()
        }
        // Adds line breaks and picks a font size by character count; see textFormat.
        val (textValue, textSize) = textFormat(text)
        mBinding.avatarPreview.run {
            setText(textValue)
            setTextSize(textSize)
        }
        // The counter ignores the inserted line break, so "abcd" shown as "ab\ncd" reads 4/6.
        mBinding.tvStatistic.text = "${textValue.replace("\n", "").length}/6"
        when (mBinding.rgStyle.checkedRadioButtonId) {
            R.id.style_color -> {
                // Filled style: rounded corners come from a GradientDrawable only when the config
                // asks for them, otherwise the whole rectangle is filled; in both cases the text
                // is white.
                if (AvatarModifyConfig.sourceColorImageWithCorner()) {
                    val drawable = GradientDrawable()
                    drawable.cornerRadius = 60.toFloat()
                    drawable.setColor(selectColor)
                    mBinding.avatarPreview.background = drawable
                } else {
                    mBinding.avatarPreview.setBackgroundColor(selectColor)
                }
                mBinding.avatarPreview.setTextColor(Color.WHITE)
            }

            R.id.style_line -> {
                // Outline style: a 10 px ring in the chosen color on a white rounded fill, with
                // text in the same color.
                val drawable = GradientDrawable()
                drawable.setStroke(10, selectColor)
                drawable.cornerRadius = 60.toFloat()
                drawable.setColor(Color.WHITE)
                mBinding.avatarPreview.background = drawable
                mBinding.avatarPreview.setTextColor(selectColor)
            }
        }
        // Renders the preview at its measured size, so the saved avatar matches what is on screen
        // at this moment.
        genBitmap = genShareBitmap()
        mBinding.avatar.setImageBitmap(genBitmap)
    }

    private fun check(): Boolean {
        if (mBinding.rgStyle.checkedRadioButtonId == -1) {
            return false
        }
        if (selectColor == -1) {
            return false
        }
        return true
    }

    private fun initEditText() {
        // The 6 matches the "/6" counter shown in tvStatistic.
        val filter = ExceedInputFilter(6)
        mBinding.editAvatarText.filters = arrayOf<InputFilter>(filter)
        mBinding.editAvatarText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Also fires for programmatic setText, such as the chat name filled in by
                // onTabSelected, so the preview follows it.
                updateModifyAvatar()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun useDefaultWhenNone() {
        if (mBinding.rgStyle.checkedRadioButtonId == -1) {
            mBinding.rgStyle.check(R.id.style_color)
        }
        if (selectColor == -1) {
            // The list is refreshed so that it can show the default color as selected.
            selectColor = colors[0]
            mBinding.listColor.adapter?.notifyDataSetChanged()
        }
    }

    fun onTabSelected() {
        mBinding.editAvatarText.requestFocus()
        // Prefills the chat name only when the avatar is not custom and text mode is explicitly
        // false; a null value skips the prefill. The cursor is then moved to the end.
        if (mViewModel?.avatarType != AVATAR_TYPE_CUSTOM
            && mViewModel?.modifyWithText?.value == false
        ) {
            mBinding.editAvatarText.setText(mViewModel?.chatName)
            val editableText = mBinding.editAvatarText.text
            if (editableText != null) {
                mBinding.editAvatarText.setSelection(editableText.toString().length)
            }
        }
    }

    private fun turnFontSizeToSP(fontSize: Int): Float {
        return px2sp(fontSize.toFloat()).toFloat()
    }

    /**
     * Divides by scaledDensity and rounds half up, e.g. 168 px at scaledDensity 3 gives 56.5,
     * which becomes 56.
     */
    private fun px2sp(pxValue: Float): Int {
        val fontScale: Float = WAppRuntime.getApplication().resources.displayMetrics.scaledDensity
        return (pxValue / fontScale + 0.5f).toInt()
    }

    /**
     * The text is split into user-visible characters; 0–1 give no break at 168 px, 2 give no break
     * at 128 px, 3 give "A\nBC" at 128 px, 4 give "AB\nCD" at 120 px, 5 give "AB\nCDE" at 102 px,
     * and 6 give "ABC\nDEF" at 102 px. Any characters past the sixth are dropped.
     */
    private fun textFormat(text: String): Pair<String, Float> {
        val newText = text.trim().toString()
        val chars = splitChar(newText)
        val length = chars.size                                 //输入文字的长度
        if (0 <= length && length < 2) {                          //1个字
            return Pair(newText, turnFontSizeToSP(168))
        } else if (length == 2) {                               //2个字
            return Pair(newText, turnFontSizeToSP(128))
        } else if (length == 3) {                               //3个字
            val mes = chars[0] + "\n" + chars[1] + chars[2]
            return Pair(mes, turnFontSizeToSP(128))
        } else if (length == 4) {                               // 4个字
            val mes = chars[0] + chars[1] + "\n" + chars[2] + chars[3]
            return Pair(mes, turnFontSizeToSP(120))
        } else if (length == 5) {                               // 5个字
            val mes = chars[0] + chars[1] + "\n" + chars[2] + chars[3] + chars[4]
            return Pair(mes, turnFontSizeToSP(102))
        } else {                                                // 6个字
            val mes = chars[0] + chars[1] + chars[2] + "\n" + chars[3] + chars[4] + chars[5]
            return Pair(mes, turnFontSizeToSP(102))
        }
    }

    fun splitChar(text: String): List<String> {
        val newText = text.trim().toString()
        val data = mutableListOf<String>()
        // Each match is one non-mark code point followed by its combining marks, so "e" plus a
        // combining accent counts as one character.
        val pattern = "\\P{M}\\p{M}*+"
        val m = Pattern.compile(pattern).matcher(newText)
        while (m.find()) {
            val cluster = m.group()
            data.add(cluster)
        }
        return data
    }

    /**
     * Draws the view onto an ARGB_8888 bitmap of the same size; the view must already be measured.
     */
    private fun genShareBitmap(): Bitmap {
        val width = mBinding.avatarPreview.measuredWidth
        val height = mBinding.avatarPreview.measuredHeight

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        mBinding.avatarPreview.draw(canvas)
        return bitmap
    }

    /**
     * Scales each axis on its own with a matrix, e.g. 360 to 120 uses 1/3, so the aspect ratio
     * changes when the two targets differ in proportion.
     */
    fun resizeBitmap(newWidth: Float, newHeight: Float, bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val widthScale = newWidth / width
        val heightScale = newHeight / height
        val matrix = Matrix()
        matrix.postScale(widthScale, heightScale)

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    private fun updateAvatar(bitmap: Bitmap) {
        // If saving fails a toast is shown; if the fragment is detached it returns silently
        // without a toast.
        saveBitmapAsFile(bitmap)?.run {
            if (context == null) return
            val picker = AvatarPicker()
            picker.setCropOutUri(Uri.fromFile(this))
            picker.doUpdateAvatar(
                WAppRuntime.getApplication(),
                childFragmentManager,
                mViewModel?.assumerId ?: "",
                mViewModel?.chatId ?: -1
            ) { path, imageStatus ->
                parentFragment?.apply {
                    (this as? KIMChatroomAvatarEditFragment)?.apply {
                        onBack()
                    }
                }
                val kimChatInfoManager = KIMChatInfoManager.getInstance()
                // The refresh is skipped when there is no chat id, but the parent editor has
                // already been closed.
                kimChatInfoManager.forceRefresh(mViewModel?.assumerId ?: "", mViewModel?.chatId?.toString() ?: return@doUpdateAvatar)
            }
        } ?: WToastUtil.show(R.string.chatroom_avatar_update_error)
    }

    /**
     * Runs again after each size change, so earlier decorations are cleared before a new divider
     * may be added.
     */
    private fun initColorRecyclerView() {
        val adapter = ColorAdapter(this)
        mBinding.listColor.adapter = adapter
        clearItemDecorations()
        // A tap stores the color, redraws the list to move the selection and renders the avatar
        // again.
        adapter.setOnItemClickLitener { view: View, position: Int, data: Int ->
            selectColor = data
            adapter.notifyDataSetChanged()
            updateModifyAvatar()
        }
        if (isSmallSize()) {
            // Small size uses an 8-column grid, one row for the eight colors; otherwise a
            // horizontal list with custom dividers is used.
            mBinding.listColor.layoutManager = GridLayoutManager(context, 8)
        } else {
            mBinding.listColor.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            val itemDecoration = DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL)
            ContextCompat.getDrawable(requireContext(), R.drawable.shape_divider_avatar_color)?.also {
                itemDecoration.setDrawable(it)
            }
            mBinding.listColor.addItemDecoration(itemDecoration)
        }
        adapter.submitList(colors)
    }

    private fun clearItemDecorations() {
        var i = 0
        val itemDecorationCount = mBinding.listColor.itemDecorationCount
        while (i < itemDecorationCount) {
            mBinding.listColor.removeItemDecorationAt(i)
            i++
        }

    }

    override fun changeToSmallSize(smallSize: Boolean) {
        super.changeToSmallSize(smallSize)
        // The list is rebuilt 100 ms later so the layout manager matches the new size mode.
        mBinding.root.postDelayed({
            initColorRecyclerView()
        }, 100)
    }

    /**
     * 保存bitmap为png文件
     */
    fun saveBitmapAsFile(bmp: Bitmap): File? {
        // Writes a lossless PNG to the cache image directory; any exception is logged and gives
        // null, which updateAvatar turns into an error toast.
        try {
            val applicationContext = (WAppRuntime.getApplication() as Context)
            val file = File(WCachePathUtil.getImageRawDir(applicationContext), "avatar_modify_${genRandomFileName()}.png")

            FileOutputStream(file).use { out ->
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
            }

            return file
        } catch (e: Exception) {
            WLog.log(TAG, "将bitmap保存为文件失败：${e.message}")
            return null
        }
    }

    fun genRandomFileName(): String {
        // Milliseconds plus a random number from 0 to 999999 keep repeated saves from overwriting
        // each other.
        val timestamp = System.currentTimeMillis()
        val random = (Math.random() * 1000000).toInt()
        return "${timestamp}_$random"
    }

    override fun getContainerIndex(): ContainerIndex? {
        return null
    }

    override fun getTabIndex(): TabIndex? {
        return null
    }
}

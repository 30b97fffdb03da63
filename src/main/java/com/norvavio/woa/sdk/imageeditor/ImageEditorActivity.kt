/*
 * Shows an image, given by URI, in an editor view and returns the result to the activity that
 * started it through startForResult. onCreate reads the intent extras, loads the bitmap and wires
 * the back and done buttons. On done, onCompleteClick chooses by the source value: it writes the
 * rendered bitmap to the gallery or to the cache directory, returns the original URI, or shows a
 * bottom sheet with save and forward buttons. Back presses go first to the dialog delegate and
 * then to a check on the undo stack size. The dialog-related overrides forward to a delegate that
 * is created at the end of onCreate.
 */
package com.norvavio.woa.sdk.imageeditor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.norvavio.koa.SingleFrameActivity
import com.norvavio.koa.SupportDialogAbility
import com.norvavio.koa.SupportDialogDelegate
import com.norvavio.koa.multiscreen.frame.MockedDialogView
import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment
import com.norvavio.woa.sdk.imageeditor.ui.Toolbar
import com.norvavio.woa.sdk.imagepicker.R
import com.norvavio.woa.sdk.imagepicker.databinding.ActivityImageEditorBinding
import com.zhihu.matisse.internal.utils.SystemUiHelper
import java.io.File

class ImageEditorActivity : SingleFrameActivity(), SupportDialogAbility {

    private lateinit var binding: ActivityImageEditorBinding

    private lateinit var mSupportDialogDelegate: SupportDialogDelegate


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        `const` = Constants(this)

        binding = ActivityImageEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 隐藏状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        SystemUiHelper.hideStatusBar(window)
        binding.root.let {
            // Top, left and right insets become 0 and only the bottom inset is kept, so content
            // can draw under the hidden status bar. The same adjusted insets are applied to the
            // root and returned.
            ViewCompat.setOnApplyWindowInsetsListener(it) { v: View, compat: WindowInsetsCompat ->
                val result = compat.replaceSystemWindowInsets(0, 0, 0, compat.systemWindowInsetBottom)
                ViewCompat.onApplyWindowInsets(v, result)
                result
            }
        }

        val inputParcelable = intent.getParcelableExtra<Parcelable>(KEY_INPUT_PARCEL)
        var from = intent.getIntExtra(KEY_FROM, FROM_ALBUM)
        // Source 4 only hides the bottom bar. After that it is treated as FROM_CAMERA, so the
        // stats and the save path both follow camera.
        if (from == FROM_CAMERA_NOT_EDIT_BAR) {
            binding.bottom.visibility = View.GONE
            from = FROM_CAMERA
        }
        val imageUri = intent.getParcelableExtra<Uri>(KEY_INPUT_IMAGE_URI)
        // Defaults to false, so the gallery is used unless the caller passed true.
        val forbidSaveToAlbum = intent.getBooleanExtra(KEY_FORBID_SAVE_TO_ALBUM, false)
        val forbidSaveToAlbumHint = intent.getStringExtra(KEY_FORBID_SAVE_TO_ALBUM_HINT)

        //统计
        Stat.enterEdit(from)

        // A missing URI or a failed load closes the activity at once with no result set. Nothing
        // after this point, the delegate included, is set up.
        val inputBitmap = imageUri?.let { loadBitmap(this, it) }
        if (inputBitmap == null) {
            finish()
            return
        }
        binding.imageEditorView.setBitmap(inputBitmap)
        binding.btnBack.setOnClickListener {
            exitCheckAndAskSave()
        }

        binding.btnOk.setOnClickListener {
            onCompleteClick(imageUri, inputParcelable, from, forbidSaveToAlbum, forbidSaveToAlbumHint)
            //统计
            Stat.status(from)
        }

        val supportFragmentManager = supportFragmentManager

        // modules
        Toolbar(binding, supportFragmentManager)

        mSupportDialogDelegate = SupportDialogDelegate(this, binding.mockedDialogView)
    }

    private fun onCompleteClick(
        originUri: Uri?,
        inputParcelable: Parcelable?,
        from: Int,
        forbidSaveToAlbum: Boolean,
        forbidSaveToAlbumHint: String?
    ) {
        val fileName = "woa_${System.currentTimeMillis()}"
        // The bitmap is rendered once here, and that same bitmap is used by the direct save path
        // and by both bottom-sheet buttons.
        val bmp = binding.imageEditorView.generateBitmap()
        // The input parcel and the original URI are echoed back so the caller can match the result
        // to its request.
        val resultIntent = Intent()
            .putExtra(KEY_INPUT_PARCEL, inputParcelable)
            .putExtra(KEY_INPUT_IMAGE_URI, originUri)

        val fileUri: Uri? = when (from) {
            FROM_ALBUM,
            FROM_CAMERA,
            FROM_SCREEN_SHOT -> {
                // With an empty undo stack no file is written and the original URI is returned.
                // Otherwise forbidSaveToAlbum picks a cache JPEG over the gallery. A failed save
                // yields null, which is still returned with RESULT_OK.
                if (binding.imageEditorView.undoStackSize() > 0) {
                    if (forbidSaveToAlbum) saveToTempPath(bmp, fileName) else saveToGallery(bmp, fileName)
                } else {
                    originUri
                }
            }

            // This path sets no result. It shows a bottom sheet and returns, and the activity
            // stays open until a button finishes it.
            FROM_PREVIEW_MORE -> {
                WBottomSheetDialogFragment.Builder()
                    .addButton(
                        getString(R.string.imageeditor_save),
                        0,
                        -1
                    ) { _, _ ->
                        if (forbidSaveToAlbum) {
                            // A null or blank caller hint falls back to the built-in message, and
                            // nothing is saved.
                            if (forbidSaveToAlbumHint.isNullOrBlank()) {
                                WToastUtil.show(R.string.imageeditor_hint_forbid_save_media)
                            } else {
                                WToastUtil.show(forbidSaveToAlbumHint)
                            }
                            return@addButton
                        }
                        // Success or failure is judged only by whether the gallery insert gave
                        // back a URI. The activity finishes in either case.
                        WToastUtil.show(
                            if (saveToGallery(bmp, fileName) == null) {
                                R.string.imageeditor_save_failed
                            } else {
                                R.string.imageeditor_save_success
                            }
                        )
                        finish()


                        Stat.more("download")
                    }
                    .addButton(
                        getString(R.string.imageeditor_forward),
                        0,
                        -1
                    ) { _, _ ->
                        val shareUri = saveToTempPath(bmp, fileName)
                        // Forward keeps the activity open, so the user can still save or forward
                        // again.
                        if (shareUri == null) {
                            WToastUtil.show(R.string.imageeditor_forward_failed)
                        } else {
                            WImageEditor.shareImage(this, shareUri)
                        }
                        Stat.more("forward")
                    }
                    .setDividerItemDecoration(R.color.imageeditor_color_split_div)
                    .setCancelButton(getString(R.string.wui_common_dialog_btn_cancel), -1, null)
                    .isAutoDismiss(true)
                    .create()
                    .show(supportFragmentManager, "")
                return
            }

            else -> {
                // Any other source value does nothing here: no result is set and the activity is
                // not finished.
                return
            }
        }

        setResult(RESULT_OK, resultIntent.putExtra(KEY_EDIT_IMAGE_URI, fileUri))
        finish()
    }

    private fun saveToGallery(bm: Bitmap, fileName: String): Uri? {
        // insertImage returns the new content URI as a string, or null on failure, and then the
        // whole chain yields null. On success a file path is looked up, and if one is found it is
        // passed to the media scanner. The returned URI does not depend on that scan.
        return MediaStore.Images.Media.insertImage(contentResolver, bm, fileName, null)
            ?.let {
                    Uri.parse(it)
                }
                ?.also { uri ->
                    getRealPathFromUri(this, uri)?.let {
                        MediaScannerConnection.scanFile(
                            this,
                            arrayOf(it),
                            null,
                            null
                        )
                    }
                }
    }

    private fun saveToTempPath(bm: Bitmap, fileName: String): Uri? {
        // Writes "<fileName>.jpg" into cacheDir and returns a file URI only when saveBitmap
        // reports success.
        val shareFile = File(cacheDir, "${fileName}.jpg")
        return if (saveBitmap(bm, shareFile)) {
            Uri.fromFile(shareFile)
        } else {
            null
        }
    }

    private fun exitCheckAndAskSave() {
        // If the delegate reports that it handled the press, nothing else happens.
        if (mSupportDialogDelegate.onBackPressed()) {
            return
        }
        // An empty undo stack means there are no edits to lose, so the activity exits at once.
        // Otherwise the user is asked first.
        if (binding.imageEditorView.undoStackSize() == 0) {
            finish()
        } else {
            askExitWithoutSave()
        }
    }

    private fun askExitWithoutSave() {
        // Cancel leaves the editor open. Confirm finishes without saving and without setting a
        // result, so the caller gets the default RESULT_CANCELED.
        CommonDialogFragment.Builder()
            .setTitle(getString(R.string.imageeditor_tip))
            .setContent(getString(R.string.imageeditor_ask_exit_without_save))
            .setNegativeButton(getString(R.string.imageeditor_cancel), -1) { dialog, buttonType ->
                // do nothing
            }
            .setPositiveButton(getString(R.string.imageeditor_sure), -1) { dialog, buttonType ->
                finish()
            }
            .create()
            .show(supportFragmentManager, "")
    }

    /**
     * Routes the system back key through the same checks as the on-screen back button.
     */
    override fun onBackPressed() {
        exitCheckAndAskSave()
    }

    override fun finish() {
        super.finish()
        // Turns off the exit animation, which matches the zero transition used when starting in
        // startForResult.
        overridePendingTransition(0, 0)
    }

    override fun enableCreatePage(): Boolean {
        return false
    }

    override fun changeToSmallSize(smallSize: Boolean) {
        super.changeToSmallSize(smallSize)
        // The delegate is told about the size change after the base class handles it.
        mSupportDialogDelegate.changeToSmallSize(smallSize)
    }

    override fun getSupportDialogContainer(): MockedDialogView {
        return mSupportDialogDelegate.getSupportDialogContainer()
    }

    override fun closeActivity(): Boolean {
        return mSupportDialogDelegate.closeActivity()
    }

    override fun getSupportDialogFragment(): com.norvavio.koa.MockedBaseDialogFragment? {
        return mSupportDialogDelegate.getSupportDialogFragment()
    }

    override fun startFragment(fragment: com.norvavio.koa.MockedBaseDialogFragment) {
        mSupportDialogDelegate.startFragment(fragment)
    }

    override fun finishFragment(fragment: com.norvavio.koa.MockedBaseDialogFragment) {
        mSupportDialogDelegate.finishFragment(fragment)
    }

    companion object {
        /**
         * These keys are read as input and also sent back in the result intent.
         */
        const val KEY_INPUT_PARCEL = "input_parcel"
        const val KEY_INPUT_IMAGE_URI = "image_uri"

        // 区别来源
        private const val KEY_FROM = "from"

        // 禁止图片保存到系统相册（仅临时生成本地路径供上层转发）
        const val KEY_FORBID_SAVE_TO_ALBUM = "forbid_save_to_album"

        // 禁止图片保存到系统相册原因提示文案
        const val KEY_FORBID_SAVE_TO_ALBUM_HINT = "forbid_save_to_album_hint"


        // return value
        const val KEY_EDIT_IMAGE_URI = "edit_image_path"

        // refer from
        const val FROM_ALBUM = 0
        const val FROM_PREVIEW_MORE = 1
        const val FROM_CAMERA = 2
        const val FROM_SCREEN_SHOT = 3
        /**
         * Only read in onCreate, where it is turned into FROM_CAMERA.
         */
        const val FROM_CAMERA_NOT_EDIT_BAR = 4
    
    
        @JvmOverloads
        fun startForResult(
            activity: Activity, uri: Uri, requestCode: Int, from: Int, inputParcelable: Parcelable?,
            forbidSaveToAlbum: Boolean = false,
            forbidSaveToAlbumHint: String? = ""
        ) {
            try {
                Intent(activity, ImageEditorActivity::class.java)
                    .putExtra(KEY_INPUT_IMAGE_URI, uri as Parcelable)
                    .putExtra(KEY_FROM, from)
                    .putExtra(KEY_FORBID_SAVE_TO_ALBUM, forbidSaveToAlbum)
                    .putExtra(KEY_FORBID_SAVE_TO_ALBUM_HINT, forbidSaveToAlbumHint)
                    .apply {
                        // The extra is added only when a parcel is given. A null parcel is simply
                        // absent, and it comes back as null in the result.
                        inputParcelable?.let {
                            putExtra(KEY_INPUT_PARCEL, it)
                        }
                    }
                    .let {
                        activity.startActivityForResult(it, requestCode)
                        activity.overridePendingTransition(0,0)
                    }
            } catch (e: Exception) {
                WLog.debugErrorLog("ImagePicker-imageeditor-ImageEditorActivity", WExceptionUtils.getStackTrace(e))
            }
        }
    }

}

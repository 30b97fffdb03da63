/*
 * Shows a progress screen with a spinning indicator while the activity-scoped view model runs the
 * save started on view creation, and controls how the user leaves. Both view models are shared
 * with the host activity, so the html state that drives the hint text and the back behaviour is
 * set outside this fragment. In the webAttachPage state, leaving needs a second back press within
 * one second; any other state finishes the activity at once.
 */
package cn.norvavio.sdklib.scissorstorage.scissorstorage

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import cn.norvavio.sdklib.commonutils.util.KDConvertUtils
import cn.norvavio.sdklib.databinding.KdFragmentScissorStorageBinding
import cn.norvavio.sdklib.scissorstorage.thirdpartybrowser.KDHtmlConvertState
import cn.norvavio.sdklib.scissorstorage.thirdpartybrowser.KDIThirdInsertView
import cn.norvavio.sdklib.utils.createShapeRoundBg

class KDScissorStorageFragment : Fragment() {
    private lateinit var binding: KdFragmentScissorStorageBinding
    private val viewModel by activityViewModels<KDScissorStorageViewModel>()
    private val extViewModel by activityViewModels<KDScissorStorageExtViewModel>()
    private var firstTime: Long = 0
    /**
     * Created on first use in onResume, after binding exists; each turn lasts 2000 ms and 1000
     * repeats give 1001 turns, about 2002 seconds, after which it stops.
     */
    private val animator by lazy {
        ObjectAnimator.ofFloat(binding.loading, "rotation", 0F, 360F)
            .setDuration(2000)//动画持续时间
            .also {
                it.interpolator = LinearInterpolator()//匀速旋转
                it.repeatCount = 1000//重复次数
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = KdFragmentScissorStorageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with the view lifecycle owner, so the callback is removed when the view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when(extViewModel.htmlStateLivedata.value) {

                    KDHtmlConvertState.webAttachPage -> {
                        // firstTime starts at 0, so the first press never passes; e.g. press at t,
                        // then again at t+600 ms finishes, while at t+1500 ms the toast shows
                        // again.
                        if (System.currentTimeMillis() - firstTime < 1000) {
                            activity?.finish()
                            return
                        }
                        if (binding.toastView.visibility == View.VISIBLE){
                            return
                        }
                        binding.toastView.visibility = View.VISIBLE
                        binding.toastView.postDelayed({
                            binding.toastView.visibility = View.GONE
                        }, 1000)
                        // Set after showing the toast so the one-second window counts from this
                        // press.
                        firstTime = System.currentTimeMillis()
                        return
                    }

                    else -> {}
                }
                activity?.finish()
            }
        })
        // Null is passed when the host activity does not implement KDIThirdInsertView.
        viewModel.submit(activity as? KDIThirdInsertView)
        binding.toastView.text = "保存任务暂未开始，现在退出会中断保存流程，请再按一次返回确认是否退出"
        binding.toastView.background = createShapeRoundBg(
            radius = KDConvertUtils.dp2px(8F).toFloat(),
            strokeColor = Color.parseColor("#E6252525")
        )
        val scissorNoteBean = activity as? IKDScissorStorageDescribe
        // The host activity may supply its own texts; otherwise the defaults are used.
        val scissorDescribe = scissorNoteBean?.loadDescribe ?: KDScissorStorageLoadDescribe()
        binding.descText.text = scissorDescribe.saveDescribe
        extViewModel.htmlStateLivedata.observe(viewLifecycleOwner, Observer { htmlState ->
            when (htmlState) {
                KDHtmlConvertState.webAttachPage -> {
                    binding.hintText.text = scissorDescribe.hintTextForeground
                }
                KDHtmlConvertState.webDettachPage -> {
                    binding.hintText.text = scissorDescribe.hintTextBackground
                }
                else -> {}
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Paired with cancel in onPause, so the spinner only turns while the fragment is resumed.
        animator.start()
    }

    override fun onPause() {
        super.onPause()
        animator.cancel()
    }
}

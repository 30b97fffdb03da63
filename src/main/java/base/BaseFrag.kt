package base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Subclasses build their view in onCreateView; initView and then initObserver run once the view
 * exists.
 */
abstract class BaseFrag : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserver()
    }

    abstract fun initView()

    abstract fun initObserver()
}

/*
 * Inflates the fragment_cc layout as this fragment's view. Once the host activity is created, it
 * obtains a CcViewModel scoped to the fragment.
 */
package cn.edu.elvevel.taskcenter.tasks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.edu.elvevel.taskcenter.R

class CcFragment : Fragment() {

    companion object {
        fun newInstance() = CcFragment()
    }

    private lateinit var viewModel: CcViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_cc, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProvider(this) ties the view model to this fragment, so the same instance
        // survives configuration changes.
        viewModel = ViewModelProvider(this).get(CcViewModel::class.java)
    }

}

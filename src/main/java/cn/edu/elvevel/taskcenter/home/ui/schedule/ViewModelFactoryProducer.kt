/*
 * Supplies the activity's default view model factory, read when invoked rather than at
 * construction.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}

/*
 * Returns the activity's view model store on each call, so view models are kept in the activity's
 * own store.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}

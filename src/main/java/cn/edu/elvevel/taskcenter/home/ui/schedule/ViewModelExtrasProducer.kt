/*
 * Supplies CreationExtras for view model creation. It uses the given producer when present and
 * otherwise the activity's default extras.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}

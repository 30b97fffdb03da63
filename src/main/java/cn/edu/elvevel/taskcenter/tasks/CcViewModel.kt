/*
 * Declares a view model with no state or operations of its own.
 */
package cn.edu.elvevel.taskcenter.tasks

import androidx.lifecycle.ViewModel

class CcViewModel : ViewModel()

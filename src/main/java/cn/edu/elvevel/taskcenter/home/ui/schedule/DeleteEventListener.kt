/*
 * Passes dialog clicks to the screen: confirming calls deleteEvent with 1, and cancelling does
 * nothing.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import cn.edu.elvevel.taskcenter.widget.CommonDialog

class DeleteEventListener(private val act: ScheduleDetailAct) : CommonDialog.OnClickDialogListener {
    override fun onConfirm() {
        act.deleteEvent(1)
    }

    override fun onCancel() {
    }
}

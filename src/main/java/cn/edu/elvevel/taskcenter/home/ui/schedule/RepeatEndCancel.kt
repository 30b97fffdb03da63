/*
 * Empty no-argument callback object; invoking it has no effect.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

object RepeatEndCancel : () -> Unit {
    override fun invoke() {

    }
}

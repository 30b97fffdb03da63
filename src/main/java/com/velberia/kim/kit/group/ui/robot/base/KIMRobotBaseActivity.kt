/*
 * After the superclass resumes fragments, walks the fragment manager's current top-level list and
 * calls onFragmentResume on each BaseFragment, skipping other types.
 */
package com.velberia.kim.kit.group.ui.robot.base

import com.velberia.kim.kit.ui.KIMBaseActivity
import com.norvavio.koa.BaseFragment

/**
 * 机器人模块activity的基类，恢复时通知其中的BaseFragment
 */
open class KIMRobotBaseActivity<T : BaseFragment> : KIMBaseActivity<T>() {

  override fun onResumeFragments() {
    super.onResumeFragments()
    supportFragmentManager.fragments.forEach {
      (it as? BaseFragment)?.onFragmentResume()
    }
  }
}

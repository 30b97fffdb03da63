/*
 * Host activity that places MineFragment into the container view of its layout.
 */
package cn.edu.elvevel.taskcenter.home.ui.mine

import android.os.Bundle
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.base.BaseAct
import cn.edu.elvevel.taskcenter.databinding.ActivityMineBinding

class MineAct : BaseAct() {

    private lateinit var binding: ActivityMineBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, MineFragment.newInstance()).commit()
        }

    }


}

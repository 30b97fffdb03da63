package cn.edu.elvevel.taskcenter.home.ui.mine

import android.os.Bundle
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.base.BaseAct
import cn.edu.elvevel.taskcenter.databinding.ActivityVersionBinding

class VersionAct : BaseAct() {

    private lateinit var binding: ActivityVersionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVersionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.includedToolbar.toolbar)
        val toolbar = binding.includedToolbar.toolbar
        setTitle("历史版本详情", toolbar, binding.includedToolbar.tvToolbarTitle)
        val u: String = this.getString(R.string.update_log)
        val ss = u.split("\$\$\$")
        binding.versionList.adapter = VersionAdapter(this@VersionAct, ss)
    }
}

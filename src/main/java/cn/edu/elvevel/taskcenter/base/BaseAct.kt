/*
 * Base activity that sets up ImmersionBar with navigation bar handling off, loads a stored font
 * size, and rescales text through getResources. The fontSize field links onCreate to getResources,
 * so any call made before the stored value is read uses the default 16. The setTitle overloads
 * show the title in a custom TextView on a toolbar that becomes the action bar.
 */
package cn.edu.elvevel.taskcenter.base

import android.content.res.Resources
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.util.AppDataStore
import com.gyf.immersionbar.ImmersionBar

open class BaseAct : BaseActivity() {
    var fontSize = 16;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        ImmersionBar.with(this)
            .navigationBarEnable(false)
            .init()

        fontSize = (AppDataStore.getData("FONT_SIZE", 16) as Number).toInt()

    }

    override fun getResources(): Resources? {
        val resources = super.getResources()
        if (resources != null) {
            val configuration = resources.configuration
            // A size of 16 gives a scale of 1.1, and a stored 20 gives 20/16*1.1 = 1.375.
            configuration.fontScale = fontSize / 16f * 1.1f
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }
    fun setTitle(title: String?) {
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        mToolbar.title = ""
        val mTvToolbarTitle = findViewById<TextView>(R.id.tv_toolbar_title)
        mTvToolbarTitle.text = title
        setSupportActionBar(mToolbar)
    }

    fun setTitle(title: String?, toolbar: Toolbar, tvTitle: TextView) {
        toolbar.title = ""

        tvTitle.text = title
        setSupportActionBar(toolbar)
    }




}

/*
 * Hosts four pages in a ViewPager2, switched only through the bottom navigation bar. Swiping is
 * disabled, so each page change comes from the item listener, which maps menu ids to adapter
 * positions. The activity also inflates a badge layout into the second tab and sets checked and
 * unchecked colours for the tab icons and text.
 */
package cn.edu.elvevel.taskcenter.home.ui.home

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.databinding.ActivityWpsBinding
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView

class WpsAct : AppCompatActivity() {

    private lateinit var binding: ActivityWpsBinding

    private lateinit var badgeMsg: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWpsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //设置适配器
        val viewPager2 = binding.vp2
        viewPager2.adapter = WpsFragmentStateAdapter(this)
        //禁止滑动
        viewPager2.isUserInputEnabled = false
        //缓存页数
        viewPager2.offscreenPageLimit = 1
        //底部导航栏图标显示原本的颜色
        binding.navView.itemIconTintList = null
        //切换页面
        val bottomNavView = binding.navView
        // Depends on the bottom navigation view holding its menu view as the first child.
        val menuView = bottomNavView.getChildAt(0) as BottomNavigationMenuView
        bottomNavView.setOnItemSelectedListener {
            val id = it.itemId
            when (id) {
                // Positions follow the adapter's page order; false switches pages without the
                // scroll animation.
                R.id.nav_msg -> binding.vp2.setCurrentItem(0,false)
                R.id.nav_file -> binding.vp2.setCurrentItem(1,false)
                R.id.nav_contact -> binding.vp2.setCurrentItem(2,false)
                R.id.nav_work -> binding.vp2.setCurrentItem(3,false)
            }
            //返回true，item会显示为选中
            return@setOnItemSelectedListener true
        }
        // Index 1 is the second tab, which receives the badge view.
        val itemView = menuView.getChildAt(1) as BottomNavigationItemView
        //新增badge view
        val badgeView = LayoutInflater.from(bottomNavView.context).inflate(
            R.layout.tab_badge_view, menuView, false
        ).apply {
            // Keeps the badge's TextView so its text can be set on this field.
            badgeMsg = this.findViewById(R.id.tv_badge)
        }
        // Inflated with menuView as the parent only for layout params (attachToRoot false), then
        // added to the tab item by hand.
        itemView.addView(badgeView)
        // A ColorStateList uses the first matching state set, so the checked entry must come
        // before the empty set, which matches any state.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        )
        val colors = intArrayOf(
            Color.parseColor("#00A6EF"),
            Color.parseColor("#909399")
        )
        val colorStateList = ColorStateList(states, colors)
        // This replaces the null tint set above, so the icons end up tinted with these colours:
        // #00A6EF when checked, #909399 otherwise.
        binding.navView.itemIconTintList = colorStateList
        binding.navView.setItemTextColor(colorStateList)
    }
}

package base

import androidx.appcompat.app.AppCompatActivity

/**
 * Common parent for the app's activities. The toolbar's back arrow, which the pages turn on with
 * setDisplayHomeAsUpEnabled, goes back as the back key does.
 */
open class BaseActivity : AppCompatActivity() {
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}

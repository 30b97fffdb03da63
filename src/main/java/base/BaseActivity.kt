package base

import androidx.appcompat.app.AppCompatActivity

/**
 * Common parent for the app's activities; it adds no members to AppCompatActivity.
 */
open class BaseActivity : AppCompatActivity()

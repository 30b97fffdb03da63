/*
 * Abstract ViewModel subtype with no members of its own, usable as a common parent.
 */
package base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()

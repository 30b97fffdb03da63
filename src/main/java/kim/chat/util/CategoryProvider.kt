/*
 * Returns chat categories as LiveData holding a one-item list built from the all-categories string
 * resource.
 */
package kim.chat.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.model.Category
import com.norvavio.woa.lib.utils.WResourcesUtil

object CategoryProvider {

    fun getAllCategories(): LiveData<List<Category>> {
        val result = MutableLiveData<List<Category>>()
        val categories = listOf(
                Category(
                        -1, "0",
                        WResourcesUtil.getString(R.string.kim_ui_chat_category_all), true
                )
        )
        // postValue delivers the list asynchronously, so observers receive it on the main thread
        // after this returns.
        result.postValue(categories)
        return result
    }
}

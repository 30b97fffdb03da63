/*
 * Builds the category tab list for a chat list and requests fresh categories from the server. In
 * init a MediatorLiveData observes one source picked by chatListType: CategoryProvider for
 * KSeatsChatListType and KIMCategoryCacheManager's cache otherwise. onCategoriesChanged filters,
 * converts and reorders each emission before posting it to categories. loadCategories only writes
 * the server result to the cache and never posts itself.
 */
package com.velberia.kim.kit.ui.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.ChatCategoryService
import com.velberia.kim.kit.api.model.Category
import com.velberia.kim.kit.api.model.CategoryList
import com.velberia.kim.kit.cache.KIMCategoryCacheManager
import com.velberia.kim.kit.ui.category.CategoryManager
import com.velberia.kim.kit.ui.chat.list.types.KChatListType
import com.velberia.kim.kit.ui.chat.list.types.KSeatsChatListType
import chat.category.model.KChatCategoryItem
import kim.chat.util.CategoryProvider
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

class CategoryViewModel(val chatListType: KChatListType) :
    BaseChatViewModel() {
    var selectedCategoryId: Long? = null

    private val categoriesLiveData = MediatorLiveData<List<KChatCategoryItem>>()
    val categories: LiveData<List<KChatCategoryItem>> = categoriesLiveData

    init {
        // MediatorLiveData forwards source emissions only while categories has an active observer.
        categoriesLiveData.addSource(
            if (chatListType is KSeatsChatListType) {
                CategoryProvider.getAllCategories()
            } else {
                KIMCategoryCacheManager.getCache()
            }
        ) {
            // A null or empty emission falls back to CategoryManager.categories; if that is empty
            // too, only the ALL_CATEGORY_ID item is posted.
            if (it.isNullOrEmpty()) {
                onCategoriesChanged(CategoryManager.categories)
            } else {
                onCategoriesChanged(it)
            }
        }
    }

    companion object {
        private const val ALL_CATEGORY_ID = 0L
    }

    /**
     * Keeps entries with isShow and drops any whose key does not parse as a Long or has no icon in
     * CategoryManager. Example: shown keys "3", "0" and "x" give [3, 0], which
     * moveAllCategoryToFront turns into [0, 3]. postValue delivers on the main thread, so posts
     * made in quick succession can collapse to the last one.
     */
    private fun onCategoriesChanged(categories: List<Category>?) {
        if (categories.isNullOrEmpty()) {
            categoriesLiveData.postValue(CategoryManager.categories.filter {
                it.isShow
            }.mapNotNull {
                KChatCategoryItem(
                    key = it.key.toLongOrNull() ?: return@mapNotNull null,
                    icon = CategoryManager.getCategoryIcon(it.key) ?: return@mapNotNull null,
                    null
                )
            }.toMutableList().also {
                moveAllCategoryToFront(it)
            })
        } else {
            categoriesLiveData.postValue(categories.filter {
                it.isShow
            }.mapNotNull {
                KChatCategoryItem(
                    key = it.key.toLongOrNull() ?: return@mapNotNull null,
                    icon = CategoryManager.getCategoryIcon(it.key) ?: return@mapNotNull null,
                    null
                )
            }.toMutableList().also {
                moveAllCategoryToFront(it)
            })
        }
    }

    /**
     * Returns at once. On success the list is mapped to Category and saved to
     * KIMCategoryCacheManager, with null passed through when result.list is null; failures are
     * only logged.
     */
    fun loadCategories() {
        WWebServiceManager.getService(ChatCategoryService::class.java).getCategoryList()
            .subscribe(object : WResult.Callback<CategoryList> {
                override fun onSuccess(result: CategoryList) {
                    WLog.log(TAG, "loadCategoryList result:" + result.list?.size)
                    KIMCategoryCacheManager.saveCache(
                        result.list?.map {
                            Category(it.id, it.key, it.name, it.isShow)
                        }
                    )
                }

                override fun onFailure(error: WCommonError) {
                    WLog.log(TAG, "loadCategoryList error:" + error)
                }

            })
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Index of the first item keyed ALL_CATEGORY_ID, or -1 if there is none.
     */
    private fun indexOfAllCategory(list: List<KChatCategoryItem>): Int {
        for (i in 0 until list.size) {
            if (list[i].key == ALL_CATEGORY_ID) {
                return i
            }
        }
        return -1
    }

    /**
     * A missing ALL_CATEGORY_ID item is created with the all icon and inserted at 0, and one found
     * elsewhere is moved there; later duplicates stay where they are. Example: [5, 0, 7] becomes
     * [0, 5, 7].
     */
    private fun moveAllCategoryToFront(list: MutableList<KChatCategoryItem>) {
        val allCategoryIndex = indexOfAllCategory(list)
        if (allCategoryIndex == -1) {
            list.add(
                0,
                KChatCategoryItem(
                    ALL_CATEGORY_ID,
                    R.drawable.kim_ui_chat_category_icon_all,
                    null
                )
            )
        } else if (allCategoryIndex != 0) {
            val item = list.removeAt(allCategoryIndex)
            list.add(0, item)
        }
    }

    class ChatCategoryViewModelFactory(private val chatListType: KChatListType) :
        ViewModelProvider.Factory {
        /**
         * Returns a CategoryViewModel for any requested modelClass, so this factory should be used
         * only for that class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return CategoryViewModel(chatListType) as T
        }
    }

}

private const val TAG = "KChatCategoryViewModel"

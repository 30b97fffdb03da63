/*
 * Loads the category list from the category service and falls back to the local category cache
 * when the request fails or returns no list. Each category becomes a manage item, and any whose
 * key has no icon is dropped. setCategories sorts the list, keeps a copied baseline and posts the
 * list to the LiveData the screen observes. hasChanges compares the screen's edited list with that
 * baseline. saveCategories sends each item with its neighbours' ids, reports success or failure
 * through saveResult and rewrites the cache on success.
 */
package chat.category.viewmodel

import android.text.TextUtils
import android.util.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.ChatCategoryService
import com.velberia.kim.kit.api.model.Category
import com.velberia.kim.kit.api.model.CategoryList
import com.velberia.kim.kit.api.model.CategorySort
import com.velberia.kim.kit.api.model.CategorySortListReq
import com.velberia.kim.kit.cache.KIMCategoryCacheManager
import com.velberia.kim.kit.ui.category.CategoryManager
import com.velberia.kim.kit.ui.category.adapter.KChatCategoryManageItem
import com.velberia.kim.kit.ui.chat.viewmodel.BaseChatViewModel
import com.velberia.kim.kit.utils.AbsResponse
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.util.ArrayList
import java.util.Collections

/**
 * category 管理界面 viewModel
 */
public class CategoryManageViewModel : BaseChatViewModel() {

    /**
     * Backs categories; setCategories posts every loaded list here, including null when the cache
     * has nothing.
     */
    private val categorySource = MediatorLiveData<List<KChatCategoryManageItem>>()
    private val categories: LiveData<List<KChatCategoryManageItem>> = categorySource
    /**
     * Set to true after a successful save and false after a failed one, always posted from the
     * service callbacks.
     */
    private val saveResult = MutableLiveData<Boolean>()
    
    private val iconByKey = ArrayMap<String, Int>()

    private val pendingFlags = ArrayList<Boolean>()

    /**
     * Sorted baseline from the last non-null load, used by hasChanges; it stays null until such a
     * list arrives.
     */
    private var currentCategories: List<KChatCategoryManageItem>? = null

    /**
     * 拉取所有分类
     */
    fun fetchCategories() {
        WWebServiceManager.getService(ChatCategoryService::class.java)
            .getCategoryList()
            .subscribe(object : WResult.Callback<CategoryList> {

                override fun onSuccess(categoryList: CategoryList) {
                    val list = categoryList.list
                    if (list != null) {
                        setCategories(
                            list.mapNotNull { category ->
                                val iconRes: Int? = CategoryManager.getCategoryIcon(category.key)
                                // mapNotNull drops any category whose key gets no icon from
                                // CategoryManager.
                                if (iconRes != null) {
                                    KChatCategoryManageItem(
                                        category.id,
                                        category.key,
                                        category.name,
                                        iconRes
                                    ).apply {
                                        isShow = category.isShow
                                        // The category whose key is "0" can be neither reordered
                                        // nor hidden; every other category allows both.
                                        supportOrder = category.key != "0"
                                        supportHide = category.key != "0"
                                    }
                                } else {
                                    null
                                }
                            }
                        )
                    } else {
                        loadCachedCategories()
                    }
                    // The response list is written to the cache after it is published, so a later
                    // failed fetch can still show it through loadCachedCategories.
                    KIMCategoryCacheManager.saveCache(categoryList.list)
                }

                override fun onFailure(error: WCommonError) {
                    loadCachedCategories()
                }
            })
    }

    override fun onCleared() {
        super.onCleared()
        iconByKey.clear()
        pendingFlags.clear()
    }

    /**
     * Reads the cache synchronously and applies the same mapping as fetchCategories, so a change
     * to one mapping belongs in both. A missing cache gives null, which setCategories posts
     * without touching the baseline.
     */
    private fun loadCachedCategories() {
        val cachedList = KIMCategoryCacheManager.getCacheSync()?.mapNotNull { category ->
            val iconRes: Int? = CategoryManager.getCategoryIcon(category.key)
            if (iconRes != null) {
                KChatCategoryManageItem(
                    category.id,
                    category.key,
                    category.name,
                    iconRes
                ).apply {
                    isShow = category.isShow
                    supportOrder = category.key != "0"
                    supportHide = category.key != "0"
                }
            } else {
                null
            }
        }
        setCategories(cachedList)
    }

    private fun setCategories(list: List<KChatCategoryManageItem>?) {
        list?.let { currentList ->
            // 在设置到 LiveData 之前排序，这样 UI 拿到的列表就是排好序的
            // 使用 Collections.sort，内部已经实现排序规则，无需手写
            Collections.sort(currentList)
            
            // 保存列表的拷贝到 currentCategories
            currentCategories =
                currentList.map { it.copy() }.toList()
        }

        // postValue hands the value to the main thread, so it can be called from the network
        // callback; if several posts land before that runs, observers see only the latest.
        categorySource.postValue(list)
    }

    /**
     * 判断列表是否有变化
     */
    fun hasChanges(categoryList: List<KChatCategoryManageItem>): Boolean =
        currentCategories?.let { current ->
            if (categoryList.size != current.size) {
                // 数量不同，有变化
                true
            } else {
                // 比较每个分类的顺序和显示状态
                categoryList.indices.any { index ->
                    val newItem = categoryList[index]
                    // Example: a baseline with keys [a, b] and an edited list [b, a] differ at
                    // index 0, so the result is true; [a, b] with b hidden is also true. Names are
                    // not compared.
                    val currentItem = current[index]
                    // 比较 key 和 isShow，如果任一不同则认为有变化
                    newItem.key != currentItem.key || newItem.isShow != currentItem.isShow
                }
            }

        } ?: false // 初始化，显示不存在 changes


    fun saveCategories(
        categoryManageList: List<KChatCategoryManageItem>,
    ) {
        // 将KChatCategoryManageItem转换为CategorySort进行保存
        val categorySortList = mutableListOf<CategorySort>()
        for (i in categoryManageList.indices) {
            val item = categoryManageList[i]
            // Each item is sent with the ids of its neighbours, using 0 at either end. Example:
            // ids 5, 7, 9 give (5, 0, 7), (7, 5, 9) and (9, 7, 0).
            val prevId = if (i > 0) categoryManageList[i - 1].id else 0L
            val nextId = if (i < categoryManageList.size - 1) categoryManageList[i + 1].id else 0L
            categorySortList.add(CategorySort(item.id, prevId, nextId, item.isShow))
        }
        val sortCategoryListReq = CategorySortListReq(categorySortList)

        // 保存分类
        WWebServiceManager
            .getService(ChatCategoryService::class.java)
            .saveCategory(sortCategoryListReq)
            .subscribe(object : WResult.Callback<AbsResponse> {

                override fun onSuccess(result: AbsResponse) {
                    saveResult.postValue(true)
                    // 保存成功后，更新缓存
                    val mutableListOf = mutableListOf<Category>()
                    // The cache is rebuilt from the submitted list in its submitted order, so a
                    // later cache fallback shows the saved order.
                    categoryManageList.forEach {
                        mutableListOf.add(Category(it.id, it.key, it.name, it.isShow));
                    }
                    KIMCategoryCacheManager.saveCache(mutableListOf)
                }

                override fun onFailure(error: WCommonError) {
                    saveResult.postValue(false)
                    // An InvalidArgument error with a non-empty message shows the server's
                    // message; any other failure shows the generic save-failed string.
                    if (error.isError("InvalidArgument") && !TextUtils.isEmpty(
                            error.message
                        )
                    ) {
                        WToastUtil.show(error.message)
                    } else {
                        WToastUtil.show(R.string.kim_ui_chat_category_save_failed)
                    }
                }
            })
    }


    public fun getCategories(): LiveData<List<KChatCategoryManageItem>> {
        return categories
    }

    public fun getSaveResult(): MutableLiveData<Boolean> {
        return saveResult
    }
}

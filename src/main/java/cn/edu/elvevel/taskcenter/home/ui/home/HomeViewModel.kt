/*
 * Loads the home screen's four sections in separate coroutines on viewModelScope. Each posts its
 * ApiResponse to its own LiveData, so the sections arrive and render independently. A successful
 * category response is also serialized to JSON in AppDataStore under one key. Every read method
 * rebuilds the tree from that JSON rather than from the LiveData, so it keeps the last successful
 * tree even after a failed reload. getAppList filters a rebuilt tree by keyword, and
 * getCategoryForName looks up a top-level entry.
 */
package cn.edu.elvevel.taskcenter.home.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.edu.elvevel.base.data.retrofit.entity.ApiResponse
import cn.edu.elvevel.base.data.retrofit.entity.ApiSuccessResponse
import cn.edu.elvevel.taskcenter.bean.AnnounceBean
import cn.edu.elvevel.taskcenter.bean.HomeItem
import cn.edu.elvevel.taskcenter.net.ApiRepository
import cn.edu.elvevel.taskcenter.util.AppDataStore
import cn.edu.elvevel.taskcenter.util.Global
import com.google.gson.reflect.TypeToken
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * 首页数据：服务分类（分类 level 2 → 子分类 level 1 → 服务 level 0）、轮播图、推荐和动态。
 * 分类树取到后存进 AppDataStore，搜索页和分类页由此同步读取。
 */
class HomeViewModel : ViewModel() {

    /**
     * Created on first use, which is normally the first getHome call.
     */
    private val repository by lazy { ApiRepository() }

    val categoryLiveData = MutableLiveData<ApiResponse<List<HomeItem>>>()
    val bannerLiveData = MutableLiveData<ApiResponse<List<HomeItem>>>()
    val recommendLiveData = MutableLiveData<ApiResponse<List<HomeItem>>>()
    val announceLiveData = MutableLiveData<ApiResponse<AnnounceBean>>()

    fun getHome() {
        viewModelScope.launch {
            // Saved before the LiveData is set, so observers reacting to the new value can already
            // read the fresh tree through getCategories.
            val categories = repository.getCategories()
            if (categories is ApiSuccessResponse) {
                AppDataStore.putData(KEY_CATEGORY, Global.gson.toJson(categories.response))
            }
            // Failures are posted too, while the cache keeps the previous successful tree.
            categoryLiveData.value = categories
        }
        viewModelScope.launch {
            // Banner and recommend use the same call and differ only in the position string.
            bannerLiveData.value = repository.getBanners("banner")
        }
        viewModelScope.launch {
            recommendLiveData.value = repository.getBanners("recommend")
        }
        viewModelScope.launch {
            announceLiveData.value = repository.getAnnounce()
        }
    }

    /**
     * A suspend function, so callers need a coroutine.
     */
    suspend fun getIcon(iconId: Int) = repository.getIcon(iconId)

    /**
     * 缓存的分类树，每次读出新的对象，调用方可以随意修改。
     */
    fun getCategories(): List<HomeItem> {
        val json = AppDataStore.getData(KEY_CATEGORY, "")
        // A blank value means nothing has been cached yet, for example before the first successful
        // load.
        if (json.isBlank()) return emptyList()
        return Global.gson.fromJson(json, object : TypeToken<List<HomeItem>>() {}.type)
    }

    /**
     * 名称（中文或英文）为 name 的分类。
     */
    fun getCategoryForName(name: String?): HomeItem? {
        if (name.isNullOrBlank()) return null
        // Only top-level entries are compared. Subcategories and services are not searched.
        return getCategories().firstOrNull { it.title == name || it.titleEn == name }
    }

    /**
     * 按关键字筛选服务：关键字的每个字（空格除外）都出现在服务的名称、英文名或标签里即为匹配。
     * 返回各分类，其子分类和服务只留下匹配的。
     */
    fun getAppList(keyword: String): List<HomeItem> {
        // A freshly parsed copy, so replacing apps lists below never changes the cache.
        val categories = getCategories()
        for (category in categories) {
            // When a category has subcategories, only their apps are filtered. The category's own
            // apps list is left untouched.
            if (!category.subs.isNullOrEmpty()) {
                for (sub in category.subs) {
                    sub.apps = sub.apps?.filterTo(ArrayList()) { matches(it, keyword) }
                }
            } else {
                category.apps = category.apps?.filterTo(ArrayList()) { matches(it, keyword) }
            }
        }
        return categories
    }

    private fun matches(app: HomeItem, keyword: String): Boolean {
        val chars = keyword.replace(" ", "").lowercase(Locale.getDefault())
        // A keyword made only of spaces matches nothing, so every apps list in getAppList comes
        // back empty.
        if (chars.isEmpty()) return false
        // Each character is tested on its own and in any order. For example, "ab" matches "bat",
        // while "ax" does not. Null fields are skipped.
        return listOf(app.title, app.titleEn, app.tags).any { text ->
            text != null && chars.all { text.lowercase(Locale.getDefault()).contains(it) }
        }
    }

    companion object {
        private const val KEY_CATEGORY = "CATEGORY"
    }
}

/*
 * Seeds a category tree with two top-level entries into a LocalServer, loads it through
 * HomeViewModel, and checks the lookups that read the kept tree back. Global.init and server.use
 * run before the route and the view model exist, so every request goes to the local server.
 * getHome is asynchronous, so the test waits on categoryLiveData before it queries.
 */
package cn.edu.elvevel.taskcenter.home.ui.home

import base.BaseApp
import cn.edu.elvevel.taskcenter.LocalServer
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.util.Global
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The service tree of the home tab, and the search and category screens that read it back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class HomeViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun categoriesAreKeptForSearchAndCategoryPages() {
        Global.init(app)
        server.use(app)
        server.route("GET /api/home/categories", """{"errno":0,"entities":[
            {"title":"办事大厅","titleEn":"Services","level":2,"subs":[
              {"title":"人事","level":1,"apps":[
                {"id":1,"title":"请假申请","titleEn":"Leave","level":0,"uri":"https://service.example/leave"},
                {"id":2,"title":"出差报销","tags":"财务,报销","level":0}]}]},
            {"title":"学习","level":2,"apps":[{"id":3,"title":"图书馆","level":0}]}]}""")
        val viewModel = HomeViewModel()

        viewModel.getHome()
        waitFor { viewModel.categoryLiveData.value != null }

        // getCategoryForName matches the English title Services here, not the Chinese one, and
        // gives null for a name that is absent.
        assertEquals("人事", viewModel.getCategoryForName("Services")!!.subs.single().title)
        assertNull(viewModel.getCategoryForName("不存在"))
        // A tag search keeps the tree's shape. The first top-level entry keeps only app 2 under
        // its group, and the second keeps no apps.
        val found = viewModel.getAppList("报销")
        assertEquals(listOf(2), found[0].subs[0].apps.map { it.id })
        assertEquals(0, found[1].apps.size)
        // A search for leave finds app 1, whose English title and uri both hold that word.
        assertEquals(listOf(1), viewModel.getAppList("leave")[0].subs[0].apps.map { it.id })
    }
}

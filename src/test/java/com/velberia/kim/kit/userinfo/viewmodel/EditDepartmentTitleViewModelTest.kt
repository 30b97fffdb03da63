/*
 * Logs in as zhangsan against the local server, builds the view model for one department and its
 * current title, loads the first page and waits until the load state is no longer loading. After
 * that it checks the final state, the leading entry and the title entries.
 */
package com.velberia.kim.kit.userinfo.viewmodel

import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The department-title page's list: the titles the department offers come from the woa service (the local server),
 * after a "不设置职务" entry, with the current title selected.
 */
@RunWith(RobolectricTestRunner::class)
class EditDepartmentTitleViewModelTest {
    /**
     * The local server is started once for the whole class, before any test logs in.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theDepartmentsTitlesAreListedWithTheCurrentOneSelected() {
        ProgramStart.logIn("zhangsan", "zs123456")

        // "tt2" is the current title passed in, and it is the one expected to come back selected.
        val model = EditDepartmentTitleViewModel("10001", "d1", "tt2", app)
        model.loadFirstPage()
        waitFor { model.loadStateLiveData.value !is EditDepartmentTitleViewModel.LoadingState }

        // The load must end in NoMoreDataState, not in an error or with a further page pending.
        assertEquals(EditDepartmentTitleViewModel.NoMoreDataState, model.loadStateLiveData.value)
        val list = model.titleListLiveData.value!!.titleList
        // The leading entry is the unselected "no title" choice.
        assertEquals(EditDepartmentTitleViewModel.NoSelectTitle(false), list.first())
        assertEquals(listOf("处长", "副处长", "科员"), list.drop(1).map { (it as EditDepartmentTitleViewModel.DepartmentTitleMsg).titleName })
        // single fails if no title is marked selected or if more than one is.
        assertEquals("tt2", list.drop(1).single { (it as EditDepartmentTitleViewModel.DepartmentTitleMsg).isSelected }
            .let { (it as EditDepartmentTitleViewModel.DepartmentTitleMsg).titleId })
    }
}

package com.velberia.kim.kit.contacts.service.model

import android.app.Application
import com.google.gson.reflect.TypeToken
import com.norvavio.woa.lib.utils.WJsonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The department rows of a person's card: each department with the person's title in it, and the
 * breadcrumb that opens that department in the organisation tree of the contacts tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactSummaryDepartmentTest {

    private fun department(id: String, absPath: String?, idPath: String?) = Department2().apply {
        this.id = id
        this.absPath = absPath
        this.idPath = idPath
        this.name = absPath?.substringAfterLast('/')
    }

    private fun relation(departmentId: String, title: String) = DepartmentRelation().apply {
        this.departmentId = departmentId
        this.title = title
    }

    private val summary = ContactSummary().apply {
        departments = listOf(
            department("111", "示例学院/教务处/考务科", "1,11,111"),
            department("12", "", "1,12")
        )
        departmentRelations = listOf(relation("111", "科员"), relation("12", "干事"), relation("111", "副科长"))
    }

    @Test
    fun cardRowsCarryTheTitleAndTheBreadcrumbIntoTheOrganisationTree() {
        val rows = summary.getDepartmentDetailList(7L, "示例学院", 7L)

        assertEquals(2, rows.size)
        // The last relation for a department gives its title.
        assertEquals("副科长", rows[0].departmentRelation?.title)
        assertEquals("干事", rows[1].departmentRelation?.title)

        val jump = rows[0].jumpDepartmentMsg!!
        // In the user's own company the company itself is left out of the shown path.
        assertEquals("教务处/考务科", jump.path)
        val levels: List<BreadcrumbLevel> = WJsonUtil.fromJson(
            jump.jumpDepartment, object : TypeToken<List<BreadcrumbLevel>>() {}.type
        )
        assertEquals(listOf("示例学院", "教务处", "考务科"), levels.map { it.name })
        assertEquals(listOf("1", "1,11", "1,11,111"), levels.map { it.idPath })
        assertEquals("111", levels.last().businessId)
        assertEquals("示例学院/教务处/考务科", levels.last().absPath)

        // A department without a path cannot be opened from the card.
        assertNull(rows[1].jumpDepartmentMsg)
    }

    @Test
    fun anotherCompanysDepartmentKeepsItsWholePathAndFallsBackToTheCompanyName() {
        val other = ContactSummary().apply {
            departments = listOf(department("21", "外校/办公室", "2"))
        }

        val jump = other.getDepartmentDetailList(9L, "外校", 7L).single().jumpDepartmentMsg!!

        assertEquals("外校/办公室", jump.path)
        // Ids and names that do not pair up give no breadcrumb, only the company name.
        assertEquals("外校", jump.jumpDepartment)
    }
}

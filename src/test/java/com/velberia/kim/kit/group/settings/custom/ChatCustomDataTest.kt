/*
 * Tests CustomDataUtil.parseCustomData and the object it returns. It covers flags from the nested
 * settings object, the setting_val bit field, and the department and all-staff fields. It also
 * covers the defaults for an empty object, null for null input, and that each switch setter
 * changes only its own bit in settingVal.
 */
package com.velberia.kim.kit.group.settings.custom

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The group settings the manage page shows and changes come from the chat's custom data JSON.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatCustomDataTest {

    @Test
    fun parsesSettingsFromCustomData() {
        val data = CustomDataUtil.parseCustomData(
            """{"settings":{"mention_all_disable":true,"enable_nickname":false},"setting_val":2048,""" +
                """"department":{"department_id":"d1"},"is_all_staff":true}"""
        )!!
        assertTrue(data.mentionAllDisabled)
        assertFalse(data.nicknameEnabled)
        // bit 11 set means the external join audit is off
        assertFalse(data.isEnableExternalJoinAudit)
        // The presence of a department object makes this a department chat; the empty-object test
        // below shows false without one.
        assertTrue(data.isDepartmentChat)
        assertEquals(true, data.isAllStaff)
    }

    @Test
    fun missingSettingsDefaultToDisabledMentionAllAndEnabledNickname() {
        val data = CustomDataUtil.parseCustomData("{}")!!
        assertTrue(data.mentionAllDisabled)
        assertTrue(data.nicknameEnabled)
        assertTrue(data.isEnableExternalJoinAudit)
        assertFalse(data.disableGroupMarkEditable)
        assertFalse(data.isDepartmentChat)
        // A null string gives null rather than an object filled with defaults.
        assertNull(CustomDataUtil.parseCustomData(null as String?))
    }

    @Test
    fun switchesFlipOnlyTheirOwnBits() {
        // 2049 is 2048 plus 1: bit 11 and bit 0 are set. The walk starts with audit off and
        // carries an unrelated low bit that must survive every change.
        val data = CustomDataUtil.parseCustomData("""{"setting_val":2049}""")!!
        // Turning audit on clears bit 11, so 2049 minus 2048 leaves 1.
        data.isEnableExternalJoinAudit = true
        assertEquals(1L, data.settingVal)
        // The mark-editable switch owns bit 13 (8192) and sets it when true, the opposite sense to
        // the audit bit.
        data.disableGroupMarkEditable = true
        assertEquals(1L or 8192L, data.settingVal)
        data.isEnableExternalJoinAudit = false
        // Audit off puts 2048 back: 1 + 8192 + 2048 = 10241.
        assertEquals(1L or 8192L or 2048L, data.settingVal)
        data.disableGroupMarkEditable = false
        assertEquals(1L or 2048L, data.settingVal)
    }
}

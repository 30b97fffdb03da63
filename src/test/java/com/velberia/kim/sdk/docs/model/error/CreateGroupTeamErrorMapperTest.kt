package com.velberia.kim.sdk.docs.model.error

import com.velberia.kim.sdk.docs.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** The tips shown when the server refuses to create a team. */
class CreateGroupTeamErrorMapperTest {

    @Test
    fun theServersGroupCountLimitShowsTheTeamLimitTip() {
        assertEquals(R.string.docs_native_category_new_group_num_limit_tips, CreateGroupTeamErrorMapper().map("groupNumLimit"))
    }
}

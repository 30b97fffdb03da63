package com.velberia.kim.kit.settings

import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.home.ChatSuitePages
import com.google.gson.JsonParser
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The company's settings synced at sign-in, for a company that keeps files from being turned into cloud documents
 * automatically: 赵六, whom the company silenced, is still known to the kit as silenced.
 */
@RunWith(RobolectricTestRunner::class)
class KSettingUpdateUtilTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithAutoCloudNotAllowed() = ProgramStart.useLocalServer(ChatSuitePages.seed { seed ->
            seed.getAsJsonObject("corpSettings").add("local_file_auto_cloud",
                JsonParser.parseString("""{"default_auto_cloud": false, "allow_employee_auto_cloud": false}"""))
        })
    }

    @Test
    fun aUserTheCompanySilencedIsSilencedEvenWhenAutomaticCloudConversionIsNotAllowed() {
        ProgramStart.logIn("zhaoliu", "zl123456")
        waitFor { KIMSetting.getInstance().isSilentByUser() }
    }
}

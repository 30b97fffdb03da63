package com.velberia.kim.sdk.webapp.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.sdk.webapp.api.model.TeamSquareBizData

/**
 * Holds the team square's unread and sequence data for the chat list entry
 * (KIMKitServiceImpl.getTeamSquareBizData). It is emptied on logout.
 */
class TeamSquareRepository private constructor() {

    private val mTeamSquareBizData = MutableLiveData<TeamSquareBizData?>()

    fun teamSquareBizData(): LiveData<TeamSquareBizData?> = mTeamSquareBizData

    fun clear() {
        mTeamSquareBizData.postValue(null)
    }

    companion object {
        private val sInstance by lazy { TeamSquareRepository() }

        @JvmStatic
        fun instance(): TeamSquareRepository = sInstance
    }
}

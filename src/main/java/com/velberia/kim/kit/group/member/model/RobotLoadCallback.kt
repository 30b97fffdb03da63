/*
 * Finishes MemberViewModel's member loading once the robot list request returns, always posting
 * with the flag true. On failure, or when the response has no robot list, the sorted members are
 * posted unchanged. On success one GroupPickMember per robot is appended after them.
 */
package com.velberia.kim.kit.group.member.model

import com.velberia.kim.kit.group.robot.model.RobotsResp
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class RobotLoadCallback(private val model: MemberViewModel, private val sortedList: List<GroupPickMember>) :WResult.Callback<RobotsResp> {
    override fun onFailure(error: WCommonError) {
        WLog.debugLog("load robot fail")
        model.memberListLiveData.postValue(MemberViewModel.MemberData(true, sortedList))
    }

    override fun onSuccess(result: RobotsResp) {
        // Robots are not re-sorted; their uid is the robot id as text.
        val robotMember = result.robots?.map {
            GroupPickMember().apply {
                this.displayName = it.name ?: ""
                this.avatar = it.avatar?:""
                this.uid = it.robotid.toString()
                this.robotType = it.type
            }
        }?.toList()
        val list = ArrayList<GroupPickMember>()
        if(robotMember!=null){
            list.addAll(sortedList)
            list.addAll(robotMember)

            model.memberListLiveData.postValue(MemberViewModel.MemberData(true, list))
        }else{
            model.memberListLiveData.postValue(MemberViewModel.MemberData(true, sortedList))
        }
    }
}

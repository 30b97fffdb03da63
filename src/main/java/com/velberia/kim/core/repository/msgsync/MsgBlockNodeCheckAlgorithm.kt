/*
 * Decides, from a block of locally updated message nodes, whether their editTime values leave
 * holes that still need to be requested. Both checks sort the nodes by editTime, one ascending and
 * one descending. They first accept the block as continuous when the editTime span equals the node
 * count minus one, and otherwise walk neighbouring pairs. A pair whose editTimes differ by more
 * than one still counts as joined when the later node's seq equals the earlier node's editTime.
 */
package com.velberia.kim.core.repository.msgsync

import android.util.Pair
import com.velberia.kim.core.db.entity.MsgEntity
import com.norvavio.woa.lib.wlog.WLog

class MsgBlockNodeCheckAlgorithm {
    companion object {
        private const val TAG = "MsgBlockNodeCheckAlgorithm"

        /**
         * 判定节点之间是否还有更新空洞
         *
         * @return true: 有空洞 需要继续从空洞处开始一段一段请求
         *         false: 无空洞
         */
        @JvmStatic
        fun hasForwardGap(updatedNodes: List<MsgEntity>?, count: Int): Boolean {
            // Null, empty and single-node lists report no gap, so the pair check always runs on at
            // least two nodes.
            if (updatedNodes == null || updatedNodes.size <= 1) {
                WLog.log(TAG, "checkPosPairForward 消息块数量为1或者空")
                return false
            }
            val sortedNodes = updatedNodes.sortedBy {
                it.editTime
            }
            // 最后一个元素的editTime-第一个元素的editTime 是不是等于列表的长度-1，是则认为这个块式连续的
            if ((sortedNodes[sortedNodes.size - 1].editTime - sortedNodes[0].editTime).toInt() == sortedNodes.size - 1) {
                WLog.log(TAG, "checkPosPairForward 消息块判定连续")
                return false
            }

            // 空洞的差异信息  当前editTime + 下一个editTime
            val holes: MutableList<Pair<Long, Long>> = mutableListOf()
            for (index in sortedNodes.indices) {
                if (index + 1 >= sortedNodes.size) {
                    break
                }
                val currentEditTime = sortedNodes[index].editTime
                val nextEditTime = sortedNodes[index + 1].editTime
                val preEditTime = sortedNodes[index + 1].seq
                // The later node's seq links back to its predecessor. Example: editTimes 10 and 13
                // form no hole when the second node's seq is 10, but they do when that seq is 0 or
                // 11.
                if (nextEditTime - currentEditTime > 1 && (preEditTime <= 0 || preEditTime != currentEditTime)) {
                    holes.add(Pair(currentEditTime, nextEditTime))
                }
            }
            // Only whether any pair was collected matters; the hole pairs themselves are not
            // returned.
            return holes.isNotEmpty()
        }

        /**
         * 判定节点之间是否还有更新空洞
         *
         * @return true: 有空洞 需要继续从空洞处开始一段一段请求
         *         false: 无空洞
         */
        @JvmStatic
        fun hasBackwardGap(updatedNodes: List<MsgEntity>?, count: Int): Boolean {
            if (updatedNodes == null || updatedNodes.size <= 1) {
                WLog.log(TAG, "checkPosPair 消息块数量为1或者空")
                return false
            }
            val sortedNodes = updatedNodes.sortedByDescending {
                it.editTime
            }
            // 第一个元素的editTime-最后一个元素的editTime 是不是等于列表的长度-1，是则认为这个块式连续的
            if ((sortedNodes[0].editTime - sortedNodes[sortedNodes.size - 1].editTime).toInt() == sortedNodes.size - 1) {
                WLog.log(TAG, "checkPosPair 消息块判定连续")
                return false
            }

            // 空洞的差异信息  当前editTime + 下一个editTime
            val holes: MutableList<Pair<Long, Long>> = mutableListOf()
            for (index in sortedNodes.indices) {
                if (index + 1 >= sortedNodes.size) {
                    break
                }
                val currentEditTime = sortedNodes[index].editTime
                val preEditTime = sortedNodes[index ].seq
                val nextEditTime = sortedNodes[index + 1].editTime
                // Descending order makes the current node the later one, so its own seq is
                // compared with the next, earlier node's editTime, which is the same link rule as
                // in the forward check.
                if (currentEditTime - nextEditTime > 1 && (preEditTime <= 0 || preEditTime != nextEditTime)) {
                    holes.add(Pair(currentEditTime, nextEditTime))
                }
            }
            return holes.isNotEmpty()
        }
    }
}

/*
 * Implements the kit's seat service by passing each watch request to one shared SeatEventObserver,
 * so all bound fragments share its dialog cache.
 */
package kim.chat.seat

import com.velberia.kim.kit.extension.chat.seat.KEIKitSeatService
import com.norvavio.koa.BaseFragment

/**
 * 功能实现类
 *
 */
class SeatServiceImpl : KEIKitSeatService {

    private val seatEventObserver = SeatEventObserver()

    /**
     * 监控坐席[assumerId]下线事件
     */
    override fun observeSeatCmdEvents(fragment: BaseFragment, assumerId: String) {
        seatEventObserver.bindSeat(fragment, assumerId)
    }

}

/*
 * Gives every item in the expression grid the same divider: all four sides use one color, with a
 * width of 0 when the display utility reports at least gear position 3 and 8 otherwise. The
 * position argument is ignored, so no item differs from another.
 */
package com.velberia.kim.sticker.emotion;

import android.content.Context;

import com.velberia.kim.sticker.emotion.divider.YDivider;
import com.velberia.kim.sticker.emotion.divider.YDividerBuilder;
import com.velberia.kim.sticker.emotion.divider.YDividerItemDecoration;
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;

public class ExpressionGridItemDecoration extends YDividerItemDecoration {
    //背景色
    private int color = 0xFFFFFF;

    public ExpressionGridItemDecoration(Context context) {
        super(context);
    }


    @Override
    public YDivider getDivider(int itemPosition) {
        YDivider divider = null;
        //默认的宽度设置
        int width = KIMSdkDisplayUtils.atLeastGearPosition(3) ? 0 : 8;

        YDividerBuilder builder = new YDividerBuilder()
                .setLeftSideLine(true, color, width, 0, 0)
                .setRightSideLine(true, color, width, 0, 0)
                .setTopSideLine(true, color, width, 0, 0)
                .setBottomSideLine(true, color, width, 0, 0);
        // A new divider is built on each call rather than cached.
        divider = builder.create();

        return divider;
    }


}

/*
 * Builds one group-avatar bitmap from several source bitmaps. merge picks a layout by list size;
 * every source is first stretched to 180x180 by scalaSame, then tiles are joined by addRowBitmap
 * and addColBitmap, which leave a 4-pixel gap showing the grey background colour. The resulting
 * sizes differ by layout, as traced on each merge method.
 */
package com.norvavio.woa.sdk.imageglide4wrap.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * 多个Bitmap合并
 * 支持将1-9个Bitmap拼凑在同一个Bitmap上（1张除外），并且对这些Bitmap大小调整为同一个；
 */
public class BitmapUtil {
    private static final String AVATA_PIC_BG_COLOR = "#FFE7E9EB";
    private static final int AVATAR_MARGIN = 4;

    /**
     * One, two and three bitmaps get their own layouts; four to eight all use merge4, which draws
     * only the first four; nine or more go to merge9's three-column grid.
     */
    public static Bitmap merge(List<Bitmap> bitmaps) {
        return bitmaps.size() == 1 ? merge1(bitmaps) :
                (bitmaps.size() == 2 ? merge2(bitmaps) :
                        (bitmaps.size() == 3 ? merge3(bitmaps) :
                                (bitmaps.size() >= 4 && bitmaps.size() <= 8 ? merge4(bitmaps) :
                                        merge9(AVATAR_MARGIN, bitmaps))));
    }

    private static Bitmap scale(Bitmap bitmap, float sx, float sy) {
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /**
     * 缩小一半
     *
     * @return Bitmap
     */
    private static Bitmap scaleHalf(Bitmap bitmap) {
        return scale(bitmap, 0.5f, 0.5f);
    }

    /**
     * 针对只有一个头像的图片合并
     *
     * @return 最终合并的图片
     */
    private static Bitmap merge1(List<Bitmap> bitmaps) {
        Bitmap bitmap = scalaSame(bitmaps.get(0));

        // Example: the 180x180 tile sits centred on a 360x360 canvas at (90, 90), leaving a
        // background border.
        Bitmap retBitmap = Bitmap.createBitmap(bitmap.getWidth() * 2, bitmap.getHeight() * 2, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(retBitmap);
        canvas.drawColor(Color.parseColor(AVATA_PIC_BG_COLOR));

        canvas.drawBitmap(bitmap, (retBitmap.getWidth() - bitmap.getWidth()) / 2, (retBitmap.getHeight() - bitmap.getHeight()) / 2, null);

        return retBitmap;
    }

    /**
     * 针对2个头像的合并
     *
     * @param bitmaps 2个头像
     * @return 头像合并后的图像
     */
    private static Bitmap merge2(List<Bitmap> bitmaps) {
        Bitmap one = bitmaps.get(0);
        Bitmap two = bitmaps.get(1);

        one = scalaSame(one);
        two = scalaSame(two);
        // Two 180 tiles plus the 4 margin give 364x180, halved to 182x90.
        Bitmap bm = scaleHalf(addRowBitmap(AVATAR_MARGIN, one, two));
        Bitmap retBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getWidth(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(retBitmap);
        canvas.drawColor(Color.parseColor(AVATA_PIC_BG_COLOR));
        // The strip is centred vertically in a 182x182 square: y = (182 - 90) / 2 = 46.
        canvas.drawBitmap(bm, 0, (bm.getWidth() - bm.getHeight()) / 2, null);
        return retBitmap;
    }

    /**
     * 针对3个头像的合并
     */
    private static Bitmap merge3(List<Bitmap> bitmaps) {
        Bitmap one = scalaSame(bitmaps.get(0));
        Bitmap two = scalaSame(bitmaps.get(1));
        Bitmap three = scalaSame(bitmaps.get(2));
        Bitmap twoBitmap = addRowBitmap(AVATAR_MARGIN, two, three);
        Bitmap oneBitmap = Bitmap.createBitmap(twoBitmap.getWidth(), twoBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(oneBitmap);
        canvas.drawColor(Color.parseColor(AVATA_PIC_BG_COLOR));
        // The first tile is centred over the bottom pair at x = (364 - 180) / 2 = 92, so the final
        // image is 364 wide and 180 + 4 + 180 = 364 high.
        canvas.drawBitmap(one, (twoBitmap.getWidth() - one.getWidth()) / 2, 0, null);
        return addColBitmap(AVATAR_MARGIN, oneBitmap, twoBitmap);
    }

    /**
     * 针对4个头像的合并
     *
     * @return 头像合并后的Bitmap
     */
    private static Bitmap merge4(List<Bitmap> bitmaps) {
        List<Bitmap> twoBitmaps = new ArrayList<>();
        int lengthSize = 4;
        // Steps over indices 0 and 2, pairing items 0-1 and 2-3 into rows; items past the fourth
        // are never read.
        for (int index = 0; index < lengthSize; index += 2) {
            Bitmap one = bitmaps.get(index);
            Bitmap two = bitmaps.get(index + 1);
            twoBitmaps.add(scaleHalf(addRowBitmap(AVATAR_MARGIN, scalaSame(one), scalaSame(two))));
        }
        // Each halved row is 182x90, so the stacked result is 182x184.
        return addColBitmap(AVATAR_MARGIN, twoBitmaps.get(0), twoBitmaps.get(1));
    }

    /**
     * 针对9个或9个以内的头像的合并
     *
     * @param margin     头像的间距
     * @param bitmapList 带合成的图像集合
     * @return 合成后的头像
     */
    private static Bitmap merge9(int margin, List<Bitmap> bitmapList) {
        for (int i = 0; i < bitmapList.size(); i++) {
            // Overwrites the caller's list entries with the 180x180 copies.
            bitmapList.set(i, scalaSame(bitmapList.get(i)));
        }
        int length;
        int row;
        int col;
        if (bitmapList.size() > 3) {
            length = bitmapList.size();
            // Rows are the count divided by three, rounded up: 9 gives 3 rows, 10 gives 4.
            row = length % 3 == 0 ? length / 3 : length / 3 + 1;
            col = 3;
        } else {
            length = bitmapList.size();
            row = 1;
            col = length;
        }
        int hh = 0;
        for (int i = 0; i < length; i++) {
            hh = Math.max(hh, bitmapList.get(i).getHeight());
        }
        // For 9 tiles: 3 * 180 + 2 * 4 = 548 high; the width loop below gives 3 * 184 - 4 = 548
        // wide.
        int h = row * hh + (row - 1) * margin;
        int wh = 0;
        for (int i = 0; i < col; i++) {
            wh = wh + bitmapList.get(i).getWidth() + margin;
        }
        int w = wh - margin;
        Bitmap retBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(retBitmap);
        canvas.drawColor(Color.parseColor(AVATA_PIC_BG_COLOR));
        for (int j = 0; j < row; j++) {
            int width = 0;
            for (int i = 0; i < col; i++) {
                int index = j * col + i;
                // The last row may be partial, so drawing stops once the index passes the list
                // size.
                if (index >= length) {
                    break;
                }
                // Each tile lands at the previous offset plus the previous width plus the margin,
                // so columns fall at 0, 184 and 368 and rows at y = 184 * j.
                if (j > 0) {
                    if (i > 0) {
                        canvas.drawBitmap(bitmapList.get(index), width + bitmapList.get(index - 1).getWidth() + margin, (hh + margin) * j, null);
                        width = width + bitmapList.get(index - 1).getWidth() + margin;
                    } else {
                        canvas.drawBitmap(bitmapList.get(index), 0, (hh + margin) * j, null);
                        width = 0;
                    }
                } else {
                    if (i > 0) {
                        canvas.drawBitmap(bitmapList.get(i), width + bitmapList.get(i - 1).getWidth() + margin, 0, null);
                        width = width + bitmapList.get(i - 1).getWidth() + margin;
                    } else {
                        canvas.drawBitmap(bitmapList.get(i), 0, 0, null);
                        width = 0;
                    }
                }
            }
        }
        return retBitmap;
    }

    private static Bitmap scalaSame(Bitmap bitmap) {
        // Every tile is forced to 180x180 whatever its aspect ratio, which lets the layouts assume
        // equal sizes.
        return Bitmap.createScaledBitmap(bitmap, 180, 180, true);
    }

    /**
     * 两张图片的合并
     *
     * @param margin 左右两个图片的间距
     * @param left   左边的bitmap
     * @param right  右边的bitmap
     * @return 合并后的Bitmap
     */
    private static Bitmap addRowBitmap(int margin, Bitmap left, Bitmap right) {
        // As wide as both inputs plus the gap and as tall as the taller one; the background fill
        // shows through the gap and under a shorter input.
        Bitmap bitmap = Bitmap.createBitmap(left.getWidth() + right.getWidth() + margin, Math.max(left.getHeight(), right.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor(AVATA_PIC_BG_COLOR));
        canvas.drawBitmap(left, 0, 0, null);
        canvas.drawBitmap(right, left.getWidth() + margin, 0, null);
        return bitmap;
    }

    private static Bitmap addColBitmap(int margin, Bitmap up, Bitmap down) {
        // Same rule vertically: as wide as the widest input, both heights plus the gap high, each
        // input drawn at the left edge.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(up.getWidth(), down.getWidth()), up.getHeight() + down.getHeight() + margin, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor(AVATA_PIC_BG_COLOR));
        canvas.drawBitmap(up, 0, 0, null);
        canvas.drawBitmap(down, 0, up.getHeight() + margin, null);
        return bitmap;
    }
}

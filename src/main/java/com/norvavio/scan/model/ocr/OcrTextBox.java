/*
 * Holds one recognised OCR text region: its corner points, its text, scores, character positions
 * and a few flags. Point tests read the corners in textBoxes, either as axis-aligned bounds or as
 * a polygon. crossCount is a running counter whose parity the two has* checks read.
 */
package com.norvavio.scan.model.ocr;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class OcrTextBox {
    private static final String TAG = "OcrTextBox";
    /**
     * Each row is an [x, y] corner; the rectangle tests read rows 0, 1 and 2, so they need at
     * least three rows.
     */
    public int[][] textBoxes;
    public int orientation;
    public int paragraphIndex;
    public boolean preStat = false;
    public String text;
    public float scores;
    public int[][] charPosition;
    private boolean isMark;
    public int crossCount;

    /**
     * Uses row 0 for left and top, row 1 for right and row 2 for bottom; points on an edge count
     * as inside.
     */
    public boolean isInRectangle(Point point) {
        // Get the rectangle's outer bounds.
        int left = textBoxes[0][0];
        int right = textBoxes[1][0];
        int top = textBoxes[0][1];
        int bottom = textBoxes[2][1];

        int x = point.x;
        int y = point.y;

        // Check if the point lies within the rectangle's bounds.
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    /**
     * Works for any number of corners. For the square (0,0),(10,0),(10,10),(0,10) and point (5,5),
     * only the edges at x=0 and x=10 span y=5, and only x=10 lies right of the point, so there is
     * one toggle and the result is true.
     */
    public boolean isPointInsidePolygon(Point point) {
        List<Point> cornerPoints = new ArrayList<>();

        int length = textBoxes.length;
        for (int i = 0; i < length; i++) {
            cornerPoints.add(new Point(textBoxes[i][0], textBoxes[i][1]));
        }

        int x = point.x;
        int y = point.y;

        int npoints = cornerPoints.size();
        int j = npoints - 1;
        boolean isInside = false;

        // Ray casting: toggle on each polygon edge crossed by a horizontal ray from the point.
        for (int i = 0; i < npoints; i++) {
            Point p1 = cornerPoints.get(i);
            Point p2 = cornerPoints.get(j);

            boolean rayIntersects = (p1.y > y) != (p2.y > y);
            if (rayIntersects) {
                // The divisor is never zero here, because rayIntersects holds only when the two y
                // values differ; integer division truncates the crossing x.
                int determinant = (p2.x - p1.x) * (y - p1.y) / (p2.y - p1.y) + p1.x;
                boolean rayCrossesRightOfPoint = x < determinant;

                if (rayCrossesRightOfPoint) {
                    isInside = !isInside;
                }
            }

            j = i;
        }

        return isInside;
    }

    /**
     * Each edge test compares one coordinate only, so a point with x equal to left returns true
     * whatever its y.
     */
    public boolean isOnRectangle(Point point) {
        // Get the rectangle's outer bounds.
        int left = textBoxes[0][0];
        int right = textBoxes[1][0];
        int top = textBoxes[0][1];
        int bottom = textBoxes[2][1];

        // Get the point's coordinates.
        int x = point.x;
        int y = point.y;

        // Check if the point lies on the rectangle's edge.
        boolean onLeftEdge = x == left;
        boolean onRightEdge = x == right;
        boolean onTopEdge = y == top;
        boolean onBottomEdge = y == bottom;

        return onLeftEdge || onRightEdge || onTopEdge || onBottomEdge;
    }

    public void setMark(Boolean mark) {
        isMark = mark;
    }

    public boolean hasCrossBox() {
        // True only for a nonzero even count, e.g. 2 gives true and 0 gives false.
        return crossCount != 0 && crossCount % 2 == 0;
    }

    public boolean hasScrollIntoBox() {
        // A negative odd count gives -1 under Java's remainder, so only positive odd counts return
        // true.
        return crossCount % 2 == 1;
    }

    public int getCross() {
        return crossCount;
    }

    public void increaseCrossRef(int offset) {
        // The offset may be negative, which lowers the count.
        crossCount += offset;
    }

    public boolean isMark() {
        return isMark;
    }
}

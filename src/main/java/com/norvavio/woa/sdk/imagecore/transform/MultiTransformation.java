/*
 * Chains several transformations, feeding each one's output into the next with the same target
 * size, and derives its key, equality and hash from the ordered list of steps.
 */
package com.norvavio.woa.sdk.imagecore.transform;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.List;

/**
 * 组合转换
 */

public class MultiTransformation implements Transformation {
    private final List<Transformation> transformations;

    public MultiTransformation(Transformation... transformations) {
        this.transformations = Arrays.asList(transformations);
    }

    public MultiTransformation(List<Transformation> transformations) {
        this.transformations = transformations;
    }

    @Override
    public String getKey() {
        StringBuilder key = new StringBuilder();
        // Keys are concatenated in list order, so the same steps in a different order give a
        // different key.
        for (Transformation transformation : transformations) {
            key.append(transformation.getKey());
        }
        return key.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiTransformation) {
            MultiTransformation other = (MultiTransformation) o;
            return this.transformations.equals(other.transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transformations.hashCode();
    }

    @Override
    public Bitmap transform(BitmapPool bitmapPool, Bitmap toTransform, int width, int height) {
        Bitmap previous = toTransform;
        for (Transformation transformation : transformations) {
            Bitmap transformed = transformation.transform(bitmapPool, previous, width, height);
            // Each intermediate result is recycled once the next step has consumed it, but the
            // caller's input and a bitmap a step returned unchanged are kept; e.g. input A becomes
            // B, then C: A is kept, B is recycled and C is returned.
            if (previous != null && !previous.equals(toTransform) && !previous.equals(transformed)) {
                previous.recycle();
            }
            previous = transformed;
        }
        // With an empty list the input comes back unchanged.
        return previous;
    }
}

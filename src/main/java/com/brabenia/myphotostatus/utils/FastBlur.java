/*
 * Blurs a bitmap in two ways. blur hands the work to the RenderScript blur intrinsic and returns a
 * new ARGB_8888 bitmap. doBlur runs a stack blur in plain Java, either on the bitmap itself or on
 * a mutable copy. The stack blur weights each neighbour by its distance from the centre, which
 * gives a near-Gaussian result, and keeps running sums so each pixel costs the same work whatever
 * the radius. Neither method keeps state between calls.
 */
package com.brabenia.myphotostatus.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.lang.reflect.Array;

public class FastBlur {
    /**
     * Returns null for a null bitmap. If RenderScript throws for any reason, for example a radius
     * outside the range the intrinsic accepts (above 0 up to 25), the input bitmap comes back
     * unblurred, so the result alone does not show whether blurring happened.
     */
    @SuppressLint("NewApi")
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        try {
            // The output allocation is backed by this new bitmap, so copyTo writes the blurred
            // pixels into it and not into the input.
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            RenderScript renderScript = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
            Allocation outputAllocation = Allocation.createFromBitmap(renderScript, output);
            // U8_4 means four unsigned bytes per pixel, which matches the ARGB_8888 layout of the
            // output allocation.
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blurScript.setRadius((float) radius);
            blurScript.setInput(input);
            // Runs the blur once per output cell, reading each cell's neighbours from the input
            // allocation.
            blurScript.forEach(outputAllocation);
            outputAllocation.copyTo(output);
            // destroys the allocations and the script made in this context too
            renderScript.destroy();
            return output;
        }catch (Exception e)
        {
            return bitmap;
        }
    }

    // Stack blur: a horizontal pass fills the channel arrays, a vertical pass writes them back into the pixels.
    public static Bitmap doBlur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        // With canReuseInBitmap the caller's bitmap is blurred in place and must be mutable;
        // otherwise a mutable copy with the same config is made.
        Bitmap copy;
        if (canReuseInBitmap) {
            copy = bitmap;
        } else {
            copy = bitmap.copy(bitmap.getConfig(), true);
        }
        // A radius below 1 returns null, and by then the copy has already been made.
        if (radius < 1) {
            return null;
        }
        int width = copy.getWidth();
        int height = copy.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        // div is the window width: radius 2 gives a 5-pixel window.
        int div = radius + radius + 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        // Holds the clamped position of the pixel that enters the window at each x, and later at
        // each y. It is filled during the first row (y == 0) or first column (x == 0) and reused
        // for every row or column after that.
        int[] neighbours = new int[Math.max(width, height)];
        // divSum equals radius + 1, and the weights 1..radius+1..1 add up to divSum squared, so a
        // weighted sum is at most 255 * divSum² and always falls inside the table. For radius 1:
        // divSum 2, tableSize 1024, divide[k] = k / 4.
        int divSum = div + 1 >> 1;
        int tableSize = divSum * divSum * 256;
        int[] divide = new int[tableSize];
        for (int k = 0; k < tableSize; k++) {
            divide[k] = k / (divSum * divSum);
        }
        // A ring buffer of div slots, each holding the red, green and blue of one pixel currently
        // in the window.
        int[] stackDims = {div, 3};
        Class cls = Integer.TYPE;
        int[][] stack = (int[][]) Array.newInstance(cls, stackDims);
        int radiusPlusOne = radius + 1;
        int index = 0;
        int rowOffset = 0;
        for (int y = 0; y < height; y++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            // Primes the window around x = 0: positions left of the row clamp to its first pixel
            // and positions right of it to widthMax. The out sums hold the centre and left half (k
            // <= 0), the in sums hold the right half.
            for (int k = -radius; k <= radius; k++) {
                // index still equals the row start here, because it only advances inside the pixel
                // loop below.
                int pixel = pixels[index + Math.min(widthMax, Math.max(k, 0))];
                int[] entry = stack[k + radius];
                // The masks pull the bytes at bits 16–23, 8–15 and 0–7; the top byte is not
                // carried through this pass.
                entry[0] = (pixel & 16711680) >> 16;
                entry[1] = (pixel & 65280) >> 8;
                entry[2] = pixel & 255;
                // The weight falls off linearly: radius 2 gives the weights 1, 2, 3, 2, 1.
                int weight = radiusPlusOne - Math.abs(k);
                redSum += entry[0] * weight;
                greenSum += entry[1] * weight;
                blueSum += entry[2] * weight;
                if (k > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < width; x++) {
                // Writes the average for this x, then slides the window one pixel to the right.
                reds[index] = divide[redSum];
                greens[index] = divide[greenSum];
                blues[index] = divide[blueSum];
                // Subtracting the left half's total lowers every left-side weight by one.
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                // The oldest slot, radius places behind the centre, leaves the window and is
                // reused for the incoming pixel.
                int[] entry = stack[((stackPointer - radius) + div) % div];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];
                if (y == 0) {
                    neighbours[x] = Math.min(x + radius + 1, widthMax);
                }
                // The incoming pixel lies radius + 1 to the right, clamped to the last column.
                int pixel = pixels[rowOffset + neighbours[x]];
                entry[0] = (pixel & 16711680) >> 16;
                entry[1] = (pixel & 65280) >> 8;
                entry[2] = pixel & 255;
                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];
                // Adding the right half's total raises every right-side weight by one.
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                // Advances the centre, and the new centre pixel moves from the in half to the out
                // half.
                stackPointer = (stackPointer + 1) % div;
                entry = stack[stackPointer % div];
                redOutSum += entry[0];
                greenOutSum += entry[1];
                blueOutSum += entry[2];
                redInSum -= entry[0];
                greenInSum -= entry[1];
                blueInSum -= entry[2];
                index++;
            }
            rowOffset += width;
        }
        // The vertical pass reads the channel arrays one column at a time and writes the results
        // straight back into pixels.
        for (int x = 0; x < width; x++) {
            int k = -radius;
            // rowStart begins radius rows above the top, and Math.max clamps those rows to row 0.
            // It stops advancing at heightMax, so rows past the bottom repeat the last row. Radius
            // 2 with height 3 reads rows 0, 0, 0, 1, 2.
            int rowStart = k * width;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            for (; k <= radius; k++) {
                int source = Math.max(0, rowStart) + x;
                int[] entry = stack[k + radius];
                entry[0] = reds[source];
                entry[1] = greens[source];
                entry[2] = blues[source];
                int weight = radiusPlusOne - Math.abs(k);
                redSum += reds[source] * weight;
                greenSum += greens[source] * weight;
                blueSum += blues[source] * weight;
                if (k > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
                if (k < heightMax) {
                    rowStart += width;
                }
            }
            int stackPointer = radius;
            int target = x;
            for (int y = 0; y < height; y++) {
                // Keeps each pixel's original top (alpha) byte and replaces the three colour bytes
                // with the averages.
                pixels[target] = ((pixels[target] & -16777216) | (divide[redSum] << 16) | (divide[greenSum] << 8) | divide[blueSum]);
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                int[] entry = stack[((stackPointer - radius) + div) % div];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];
                if (x == 0) {
                    // Stored as a row offset (row times width), so adding x gives the source
                    // index.
                    neighbours[y] = Math.min(y + radiusPlusOne, heightMax) * width;
                }
                int source = neighbours[y] + x;
                entry[0] = reds[source];
                entry[1] = greens[source];
                entry[2] = blues[source];
                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                stackPointer = (stackPointer + 1) % div;
                entry = stack[stackPointer];
                redOutSum += entry[0];
                greenOutSum += entry[1];
                blueOutSum += entry[2];
                redInSum -= entry[0];
                greenInSum -= entry[1];
                blueInSum -= entry[2];
                target += width;
            }
        }
        // This write-back is what changes copy; with canReuseInBitmap, copy is the caller's
        // bitmap.
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }
}

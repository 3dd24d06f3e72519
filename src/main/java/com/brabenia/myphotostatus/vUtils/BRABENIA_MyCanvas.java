/*
 * Draws a caption over a view as a stack of filled boxes, one per line of text, each box only as
 * wide as its words plus padding. The constructor stores a style index, a string-array resource
 * id, the drawing size, a typeface and two colours. On each draw, onDraw reads the array entry at
 * the style index and splits it into words. It then cuts the words into lines, measures each line
 * with the text paint, and asks RoundedRect for a box path that is rounded only on the side facing
 * into the picture. Positions come from the stored height, so the lines stack upward from a fixed
 * offset above the bottom edge.
 */
package com.brabenia.myphotostatus.vUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

/**
 * Every setting lives in a package-private field that only the constructor writes. To show another
 * caption or style, create a new instance.
 */
public class BRABENIA_MyCanvas extends View {
    /**
     * Drawing uses these stored width and height values, not the view's measured size, so they
     * must match the area the view really covers. Text size is width / 14 in int division; for
     * example, a width of 1080 gives 77.
     */
    int arrayResId, width, height, textColor, boxColor;
    /**
     * Selects both the layout branch in onDraw's switch and which entry of the string array is
     * read, so the array needs at least index + 1 entries. An index outside 0 to 7 matches no case
     * and draws nothing.
     */
    int index = 0;
    /**
     * Set only on the text paint. Box widths come from measuring text with this paint, so a
     * different typeface also changes box sizes.
     */
    Typeface typeface;

    /**
     * Copies each argument into its field without checking. array_id must name a string-array
     * resource, because onDraw calls getStringArray with it on every draw.
     */
    public BRABENIA_MyCanvas(Context context, int index, int array_id, int width, int height, Typeface typeface, int text_color, int box_color) {
        super(context);
        this.index = index;
        this.arrayResId = array_id;
        this.height = height;
        this.width = width;
        this.typeface = typeface;
        this.textColor = text_color;
        this.boxColor = box_color;
    }

    /**
     * Returns a closed path for an axis-aligned box in which each flag turns one corner into a
     * curve. It clamps the radii, then walks from the right side past the top corner, leftward
     * along the top, down the left side and rightward along the bottom, using only relative steps.
     * A rounded corner is a quadratic curve whose control point is the square corner. A square
     * corner is two straight steps through that point, so both forms cover the same displacement.
     */
    public static Path RoundedRect(float left, float top, float right, float bottom, float rx, float ry, boolean tl, boolean tr, boolean br, boolean bl) {
        Path path = new Path();
        // A negative radius becomes zero, which turns any curved corner into a sharp one with
        // zero-length steps.
        if (rx < 0)
            rx = 0;
        if (ry < 0)
            ry = 0;
        // Width and height are signed. The onDraw callers pass a top value below the bottom value,
        // for example top = height - 260 and bottom = height - 390, so height here comes out as
        // -130.
        float width = right - left;
        float height = bottom - top;
        // A radius larger than half the width is cut to half, so two curved corners on one edge
        // meet without an overlap. For a box 100 wide, an rx of 50 stays at 50.
        if (rx > width / 2)
            rx = width / 2;
        // When height is -130, the comparison 50 > -65 holds, so ry becomes -65. Every vertical
        // step below then flips direction, and the path still covers the full 130 pixels between
        // the two y values.
        if (ry > height / 2)
            ry = height / 2;
        // These are the straight runs between corners. A box 300 wide with rx 50 has top and
        // bottom runs of 200. With ry at -65 and height at -130, the side runs are 0.
        float widthMinusCorners = (width - (2 * rx));
        float heightMinusCorners = (height - (2 * ry));

        // Every later step is relative to this start point, so the shape closes correctly only
        // because each axis's steps sum to zero. For the horizontal axis, -rx - run - rx + rx +
        // run + rx is 0.
        path.moveTo(right, top + ry);
        if (tr)
            path.rQuadTo(0, -ry, -rx, -ry);//top-right corner
        else {
            // A square top-right corner is drawn as a vertical step followed by a horizontal step,
            // reaching the same point the curve would.
            path.rLineTo(0, -ry);
            path.rLineTo(-rx, 0);
        }
        // Top run, moving leftward. Together with the two corner steps it moves exactly minus the
        // width.
        path.rLineTo(-widthMinusCorners, 0);
        if (tl)
            path.rQuadTo(-rx, 0, -rx, ry); //top-left corner
        else {
            path.rLineTo(-rx, 0);
            path.rLineTo(0, ry);
        }
        // Left-side run. With the onDraw arguments it is zero, so that side is made entirely of
        // the two corner steps.
        path.rLineTo(0, heightMinusCorners);

        if (bl)
            path.rQuadTo(0, ry, rx, ry);//bottom-left corner
        else {
            path.rLineTo(0, ry);
            path.rLineTo(rx, 0);
        }

        // Bottom run, moving rightward. It undoes the top run, so the pen ends up under the start
        // column.
        path.rLineTo(widthMinusCorners, 0);
        if (br)
            path.rQuadTo(rx, 0, rx, -ry); //bottom-right corner
        else {
            path.rLineTo(rx, 0);
            path.rLineTo(0, -ry);
        }

        // Right-side run back toward the start height. It is zero for every onDraw call, and close
        // then joins the last point to the start.
        path.rLineTo(0, -heightMinusCorners);

        path.close();//Given close, last lineto can be removed.

        // Trace for the left-aligned calls (tr and br set, left 0, right R, top T, bottom T -
        // 130). The pen starts at (R, T-65), curves to (R-50, T), runs to (0, T), steps up to (0,
        // T-130), runs to (R-50, T-130) and curves back to (R, T-65). Only the right side is
        // rounded.
        return path;
    }

    /**
     * Appends the delimiter after every element, then drops the final character. It therefore
     * strips the trailing delimiter only when that delimiter is one character long, like the
     * single space every caller passes. An empty array would make the end index -1 and substring
     * would throw StringIndexOutOfBoundsException, but every line part built in onDraw holds at
     * least one word.
     */
    private static String convertStringArrayToString(String[] words, String delimiter) {
        StringBuilder sb = new StringBuilder();
        for (String word : words)
            sb.append(word).append(delimiter);
        // Exactly one character is cut. For example, {"Good", "Morning"} builds "Good Morning "
        // and returns "Good Morning".
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Rebuilds the whole caption on every call: it reads the string array again, creates new
     * paints, splits and measures the words, then draws each box before its text so the text is
     * painted over its own box. The eight cases repeat the same steps and differ only in which
     * screen edge the boxes touch.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Even styles draw left-aligned labels, odd styles right-aligned labels.
        // Fewer than 9 words are drawn on one or two lines, otherwise on three lines.
        Paint fillBlack;
        Paint text;
        // Declared for all cases. Only the right-aligned cases with a single word assign it,
        // always to 80, the same padding the other branches write as a literal.
        float extraMargin;
        // Each case has its own word-count variable for the first line. For n words it holds n / 2
        // in the two-line layout and n / 3 in the three-line layout, where the second line also
        // gets that many.
        int part1;
        int part2;
        int part3;
        int part4;
        int part5;
        int part6;
        int part7;
        int part8;
        String str2;
        String str1;
        // The same index picks the array entry, so style 3 always shows entry 3 of the array and
        // never another entry.
        switch (this.index) {
            // Left-aligned layout. Each box runs from x = 0 to 80 pixels past its line's measured
            // width, text starts at x = 40, and the path is rounded only on its right side.
            case 0:
                //Label background
                fillBlack = new Paint();
                fillBlack.setColor(boxColor);
                fillBlack.setTextAlign(Paint.Align.CENTER);
                fillBlack.setStyle(Paint.Style.FILL);

                //Label text
                text = new Paint();
                text.setColor(textColor);
                // setTextSize receives width / 14 already truncated by int division. A width of
                // 1080 gives 77 and a width of 720 gives 51.
                text.setTextSize(this.width / 14);
                text.setTypeface(typeface);
                text.setTextAlign(Paint.Align.LEFT);

                //Split the selected text into words
                String[] captions = getResources().getStringArray(this.arrayResId);
                // Splitting on runs of whitespace keeps doubled spaces from producing empty words.
                // Leading whitespace, however, still produces an empty first element that counts
                // as a word.
                String arr[] = captions[this.index].split("\\s+");
                String[] line1Words = null;
                String[] line2Words = null;
                String[] line3Words = null;

                // Nine words is the threshold. Eight words stay in the two-line layout as 4 and 4,
                // and nine words switch to three lines of 3 each.
                if (arr.length < 9) {
                    if (arr.length == 1) {
                        int lastIdx = 1;
                        line1Words = new String[lastIdx];

                        for (int iOne = 0, jOne = 0; iOne < 1; iOne++, jOne++) {
                            line1Words[jOne] = arr[iOne];
                        }

                        String l1 = convertStringArrayToString(line1Words, " ");

                        // The measured width is truncated to int before the 80 pixels are added. A
                        // word measuring 233.6 gives a box from 0 to 313 with its text at 40.
                        int lMargin = (int) (text.measureText(l1));
                        // A single word sits in the lowest slot: a box 130 pixels tall between
                        // height - 390 and height - 260, with the baseline at height - 300, which
                        // is 40 above the box's lower edge.
                        canvas.drawPath(RoundedRect(0, this.height - 260, lMargin + 80, this.height - 390, 50, 50, false, true, true, false), fillBlack);
                        canvas.drawText(l1, 40, this.height - 300, text);

                    } else {

                        // Even counts split in half; for an odd count the second line takes the
                        // extra word. Six words become 3 and 3, and seven become 3 and 4.
                        if ((arr.length % 2) == 0) {
                            //even elements

                            part1 = (arr.length / 2);

                            line1Words = new String[part1];

                            for (int iOne = 0, jOne = 0; iOne < part1; iOne++, jOne++) {
                                line1Words[jOne] = arr[iOne];
                            }

                            line2Words = new String[part1];

                            for (int iOne = part1, jOne = 0; iOne < arr.length; iOne++, jOne++) {
                                line2Words[jOne] = arr[iOne];
                            }

                        } else {
                            //odd elements

                            part1 = (arr.length / 2);

                            line1Words = new String[part1];

                            for (int iOne = 0, jOne = 0; iOne < part1; iOne++, jOne++) {
                                line1Words[jOne] = arr[iOne];
                            }

                            // Sized part1 + 1 because n / 2 rounds down for odd n. For seven words
                            // part1 is 3 and the second line holds 4, which the copy loop up to
                            // arr.length fills exactly.
                            line2Words = new String[part1 + 1];

                            for (int iOne = part1, jOne = 0; iOne < arr.length; iOne++, jOne++) {
                                line2Words[jOne] = arr[iOne];
                            }

                        }

                        str1 = convertStringArrayToString(line1Words, " ");
                        str2 = convertStringArrayToString(line2Words, " ");

                        // Both widths are truncated to whole pixels, so a box can be up to one
                        // pixel narrower than the text's exact width plus 80.
                        int w1 = (int) (text.measureText(str1));
                        int w2 = (int) (text.measureText(str2));
                        RectF rectF = new RectF();

                        // The first line sits one slot up, 150 pixels above the lowest: a box from
                        // height - 540 to height - 410 with its baseline at height - 450. This
                        // leaves a 20-pixel gap above the bottom box.
                        canvas.drawPath(RoundedRect(0, this.height - 410, w1 + 80, this.height - 540, 50, 50, false, true, true, false), fillBlack);
                        canvas.drawText(str1, 40, this.height - 450, text);
                        // The second line reuses the single-word slot, so the last line of every
                        // caption sits at the same height whatever the word count.
                        canvas.drawPath(RoundedRect(0, this.height - 260, w2 + 80, this.height - 390, 50, 50, false, true, true, false), fillBlack);
                        canvas.drawText(str2, 40, this.height - 300, text);
                    }

                } else {

                    if (arr.length == 1) {

                        part1 = 1;
                    } else {
                        // Each of the first two lines takes n / 3 words and the third takes the
                        // rest. Nine words give 3, 3, 3; ten give 3, 3, 4; eleven give 3, 3, 5.
                        // The bottom line can therefore carry up to two more words than the
                        // others.
                        part1 = arr.length / 3;
                    }

                    line1Words = new String[part1];
                    line2Words = new String[part1];
                    // Sized from the leftover count, n - 2 * (n / 3), so the third copy loop,
                    // which runs to the end of arr, fills it exactly. For eleven words this is 5.
                    line3Words = new String[arr.length - (part1 + part1)];

                    for (int iOne = 0, jOne = 0; iOne < part1; iOne++, jOne++) {
                        line1Words[jOne] = arr[iOne];
                    }

                    // Copies the second run of part1 words, starting where the first line stopped.
                    // For ten words these are indexes 3 to 5.
                    for (int iOne = part1, jOne = 0; iOne < (part1 + part1); iOne++, jOne++) {
                        line2Words[jOne] = arr[iOne];
                    }

                    //the last line takes the remaining words
                    for (int iOne = (part1 + part1), jOne = 0; iOne < arr.length; iOne++, jOne++) {
                        line3Words[jOne] = arr[iOne];
                    }

                    String s1 = convertStringArrayToString(line1Words, " ");
                    String s2 = convertStringArrayToString(line2Words, " ");
                    String s3 = convertStringArrayToString(line3Words, " ");


                    // Each line is measured separately, so the three boxes usually have different
                    // widths and form a ragged stack against the left edge.
                    int w1 = (int) (text.measureText(s1));
                    int w2 = (int) (text.measureText(s2));
                    int w3 = (int) (text.measureText(s3));

                    // The three slots stack upward in 150-pixel steps. The top box spans height -
                    // 690 to height - 560 with its baseline at height - 600, and the middle and
                    // bottom slots match the two-line layout.
                    canvas.drawPath(RoundedRect(0, this.height - 560, w1 + 80, this.height - 690, 50, 50, false, true, true, false), fillBlack);
                    canvas.drawText(s1, 40, this.height - 600, text);
                    canvas.drawPath(RoundedRect(0, this.height - 410, w2 + 80, this.height - 540, 50, 50, false, true, true, false), fillBlack);
                    canvas.drawText(s2, 40, this.height - 450, text);
                    canvas.drawPath(RoundedRect(0, this.height - 260, w3 + 80, this.height - 390, 50, 50, false, true, true, false), fillBlack);
                    canvas.drawText(s3, 40, this.height - 300, text);
                }
                break;
            // Right-aligned layout. Each box ends at x = width and begins 80 pixels plus the line
            // width to its left. Text starts 40 pixels inside the box, and rounding is only on the
            // box's left side.
            case 1:
                //Label background
                fillBlack = new Paint();
                fillBlack.setColor(boxColor);
                fillBlack.setTextAlign(Paint.Align.CENTER);
                fillBlack.setStyle(Paint.Style.FILL);

                //Label text
                text = new Paint();
                text.setColor(textColor);
                text.setTextSize(this.width / 14);
                text.setTypeface(typeface);
                text.setTextAlign(Paint.Align.LEFT);

                //Split the selected text into words
                String[] captions1 = getResources().getStringArray(this.arrayResId);
                // Entry 1 of the array is read, matching the style index; the same whitespace
                // split applies.
                String arr1[] = captions1[this.index].split("\\s+");
                String[] line1Words1 = null;
                String[] line2Words1 = null;
                String[] line3Words1 = null;

                if (arr1.length < 9) {
                    if (arr1.length == 1) {
                        int lastIdx = 1;
                        line1Words1 = new String[lastIdx];

                        for (int iOne = 0, jOne = 0; iOne < 1; iOne++, jOne++) {
                            line1Words1[jOne] = arr1[iOne];
                        }
                        // Half of this padding, 40, becomes the gap between the box's left edge
                        // and the text. The other half is the gap between the text's end and the
                        // right edge of the view.
                        extraMargin = 80;


                        String l1 = convertStringArrayToString(line1Words1, " ");

                        // The width stays a float for the text position, while the box edge
                        // subtracts the truncated value. With width 1080 and a word measuring
                        // 233.6, the box starts at 767 and the text at 806.4, so the gap is 39.4
                        // pixels.
                        float lMargin = text.measureText(l1);
                        // Setting tl and bl rounds the left side. With the same flipped top and
                        // bottom as the left-aligned calls, the path curves at x near width - 80 -
                        // w and stays square against x = width.
                        canvas.drawPath(RoundedRect(this.width - extraMargin - (int) lMargin, this.height - 260, this.width, this.height - 390, 50, 50, true, false, false, true), fillBlack);
                        canvas.drawText(l1, this.width - (extraMargin / 2) - lMargin, this.height - 300, text);

                    } else {

                        // The split rule matches the left-aligned layout. Five words become 2 and
                        // 3, and eight become 4 and 4.
                        if ((arr1.length % 2) == 0) {
                            //even elements

                            part2 = (arr1.length / 2);

                            line1Words1 = new String[part2];

                            for (int iOne = 0, jOne = 0; iOne < part2; iOne++, jOne++) {
                                line1Words1[jOne] = arr1[iOne];
                            }

                            line2Words1 = new String[part2];

                            for (int iOne = part2, jOne = 0; iOne < arr1.length; iOne++, jOne++) {
                                line2Words1[jOne] = arr1[iOne];
                            }

                        } else {
                            //odd elements

                            part2 = (arr1.length / 2);

                            line1Words1 = new String[part2];

                            for (int iOne = 0, jOne = 0; iOne < part2; iOne++, jOne++) {
                                line1Words1[jOne] = arr1[iOne];
                            }

                            // Holds the larger half for odd counts. For seven words part2 is 3 and
                            // this array holds 4.
                            line2Words1 = new String[part2 + 1];

                            for (int iOne = part2, jOne = 0; iOne < arr1.length; iOne++, jOne++) {
                                line2Words1[jOne] = arr1[iOne];
                            }

                        }

                        str1 = convertStringArrayToString(line1Words1, " ");
                        str2 = convertStringArrayToString(line2Words1, " ");

                        // Kept as floats so the text x, width - 40 - w, sits exactly 40 pixels
                        // from the right edge whatever the fractional width.
                        float w1 = text.measureText(str1);
                        float w2 = text.measureText(str2);

                        // The top box of two lines goes in the slot from height - 540 to height -
                        // 410. The lower line's box follows in the bottom slot, both flush right.
                        canvas.drawPath(RoundedRect(this.width - 80 - (int) w1, this.height - 410, this.width, this.height - 540, 50, 50, true, false, false, true), fillBlack);
                        canvas.drawText(str1, this.width - 40 - w1, this.height - 450, text);
                        canvas.drawPath(RoundedRect(this.width - 80 - (int) w2, this.height - 260, this.width, this.height - 390, 50, 50, true, false, false, true), fillBlack);
                        canvas.drawText(str2, this.width - 40 - w2, this.height - 300, text);
                    }

                } else {

                    if (arr1.length == 1) {

                        part2 = 1;
                    } else {
                        // Same three-way split as the left-aligned layout. Twelve words give 4, 4
                        // and 4, and fourteen give 4, 4 and 6.
                        part2 = arr1.length / 3;
                    }

                    line1Words1 = new String[part2];
                    line2Words1 = new String[part2];
                    // Sized to the leftover words. For fourteen words, 14 - 8 = 6 slots, so the
                    // last copy loop fits exactly.
                    line3Words1 = new String[arr1.length - (part2 + part2)];

                    for (int iOne = 0, jOne = 0; iOne < part2; iOne++, jOne++) {
                        line1Words1[jOne] = arr1[iOne];
                    }

                    for (int iOne = part2, jOne = 0; iOne < (part2 + part2); iOne++, jOne++) {
                        line2Words1[jOne] = arr1[iOne];
                    }

                    //the last line takes the remaining words
                    for (int iOne = (part2 + part2), jOne = 0; iOne < arr1.length; iOne++, jOne++) {
                        line3Words1[jOne] = arr1[iOne];
                    }

                    String s1 = convertStringArrayToString(line1Words1, " ");
                    String s2 = convertStringArrayToString(line2Words1, " ");
                    String s3 = convertStringArrayToString(line3Words1, " ");


                    // Each line is measured on its own, so the boxes form a ragged stack whose
                    // left edges differ while all right edges sit at width.
                    float w1 = text.measureText(s1);
                    float w2 = text.measureText(s2);
                    float w3 = text.measureText(s3);

                    // The vertical slots match the left-aligned layout from top to bottom; only
                    // the x range changes, to width - 80 - w through width.
                    canvas.drawPath(RoundedRect(this.width - 80 - (int) w1, this.height - 560, this.width, this.height - 690, 50, 50, true, false, false, true), fillBlack);
                    canvas.drawText(s1, this.width - 40 - w1, this.height - 600, text);
                    canvas.drawPath(RoundedRect(this.width - 80 - (int) w2, this.height - 410, this.width, this.height - 540, 50, 50, true, false, false, true), fillBlack);
                    canvas.drawText(s2, this.width - 40 - w2, this.height - 450, text);
                    canvas.drawPath(RoundedRect(this.width - 80 - (int) w3, this.height - 260, this.width, this.height - 390, 50, 50, true, false, false, true), fillBlack);
                    canvas.drawText(s3, this.width - 40 - w3, this.height - 300, text);
                }
                break;
            // Left-aligned like style 0, but it reads entry 2 of the array; boxes touch x = 0 and
            // round on the right.
            case 2:
                //Label background
                fillBlack = new Paint();
                fillBlack.setColor(boxColor);
                fillBlack.setTextAlign(Paint.Align.CENTER);
                fillBlack.setStyle(Paint.Style.FILL);

                //Label text
                text = new Paint();
                text.setColor(textColor);
                text.setTextSize(this.width / 14);
                text.setTypeface(typeface);
                text.setTextAlign(Paint.Align.LEFT);

                //Split the selected text into words
                String[] captions2 = getResources().getStringArray(this.arrayResId);
                // Entry 2 is split into words, because the array position is the style index.
                String arr2[] = captions2[this.index].split("\\s+");
                String[] line1Words2 = null;
                String[] line2Words2 = null;
                String[] line3Words2 = null;

                if (arr2.length < 9) {
                    if (arr2.length == 1) {
                        int lastIdx = 1;
                        line1Words2 = new String[lastIdx];

                        for (int iOne = 0, jOne = 0; iOne < 1; iOne++, jOne++) {
                            line1Words2[jOne] = arr2[iOne];
                        }

                        String l1 = convertStringArrayToString(line1Words2, " ");

                        // A word measuring 100.4 is truncated to 100, giving a box from 0 to 180
                        // with text at 40. That leaves 40 pixels of box on each side of the text.
                        int lMargin = (int) (text.measureText(l1));
                        canvas.drawPath(RoundedRect(0, this.height - 260, lMargin + 80, this.height - 390, 50, 50, false, true, true, false), fillBlack);
                        canvas.drawText(l1, 40, this.height - 300, text);

                    } else {

                        // Four words split as 2 and 2; three words split as 1 and 2, with the odd
                        // word going to the lower line.
                        if ((arr2.length % 2) == 0) {
                            //even elements

                            part3 = (arr2.length / 2);

                            line1Words2 = new String[part3];

                            for (int iOne = 0, jOne = 0; iOne < part3; iOne++, jOne++) {
                                line1Words2[jOne] = arr2[iOne];
                            }

                            line2Words2 = new String[part3];

                            for (int iOne = part3, jOne = 0; iOne < arr2.length; iOne++, jOne++) {
                                line2Words2[jOne] = arr2[iOne];
                            }

                        } else {
                            //odd elements

                            part3 = (arr2.length / 2);

                            line1Words2 = new String[part3];

                            for (int iOne = 0, jOne = 0; iOne < part3; iOne++, jOne++) {
                                line1Words2[jOne] = arr2[iOne];
                            }

                            // Holds n - n / 2 words. For five words part3 is 2 and this array
                            // holds 3.
                            line2Words2 = new String[part3 + 1];

                            for (int iOne = part3, jOne = 0; iOne < arr2.length; iOne++, jOne++) {
                                line2Words2[jOne] = arr2[iOne];
                            }

                        }

                        str1 = convertStringArrayToString(line1Words2, " ");
                        str2 = convertStringArrayToString(line2Words2, " ");

                        int w1 = (int) (text.measureText(str1));
                        int w2 = (int) (text.measureText(str2));
                        RectF rectF = new RectF();

                        // The upper line is drawn first and the lower line second, each box before
                        // its text, so no later box covers earlier text.
                        canvas.drawPath(RoundedRect(0, this.height - 410, w1 + 80, this.height - 540, 50, 50, false, true, true, false), fillBlack);
                        canvas.drawText(str1, 40, this.height - 450, text);
                        canvas.drawPath(RoundedRect(0, this.height - 260, w2 + 80, this.height - 390, 50, 50, false, true, true, false), fillBlack);
                        canvas.drawText(str2, 40, this.height - 300, text);
                    }

                } else {

                    if (arr2.length == 1) {

                        part3 = 1;
                    } else {
                        // Thirteen words give 4, 4 and 5; nine give 3, 3 and 3.
                        part3 = arr2.length / 3;
                    }

                    line1Words2 = new String[part3];
                    line2Words2 = new String[part3];
                    // Leftover count for the bottom line. For thirteen words this is 13 - 8 = 5.
                    line3Words2 = new String[arr2.length - (part3 + part3)];

                    for (int iOne = 0, jOne = 0; iOne < part3; iOne++, jOne++) {
                        line1Words2[jOne] = arr2[iOne];
                    }

                    for (int iOne = part3, jOne = 0; iOne < (part3 + part3); iOne++, jOne++) {
                        line2Words2[jOne] = arr2[iOne];
                    }

                    //the last line takes the remaining words
                    for (int iOne = (part3 + part3), jOne = 0; iOne < arr2.length; iOne++, jOne++) {
                        line3Words2[jOne] = arr2[iOne];
                    }

                    String s1 = convertStringArrayToString(line1Words2, " ");
                    String s2 = convertStringArrayToString(line2Words2, " ");
                    String s3 = convertStringArrayToString(line3Words2, " ");


                    int w1 = (int) (text.measureText(s1));
                    int w2 = (int) (text.measureText(s2));
                    int w3 = (int) (text.measureText(s3));

                    // Top slot first, then the middle and bottom slots, all starting at x = 0 and
                    // each box 80 pixels wider than its truncated text width.
                    canvas.drawPath(RoundedRect(0, this.height - 560, w1 + 80, this.height - 690, 50, 50, false, true, true, false), fillBlack);
                    canvas.drawText(s1, 40, this.height - 600, text);
                    canvas.drawPath(RoundedRect(0, this.height - 410, w2 + 80, this.height - 540, 50, 50, false, true, true, false), fillBlack);
                    canvas.drawText(s2, 40, this.height - 450, text);
                    canvas.drawPath(RoundedRect(0, this.height - 260, w3 + 80, this.height - 390, 50, 50, false, true, true, false), fillBlack);
                    canvas.drawText(s3, 40, this.height - 300, text);
                }
                break;
            // Right-aligned like style 1, reading entry 3 of the array; boxes touch x = width and
            // round on the left.
            case 3:
                //Label background
                fillBlack = new Paint();
                fillBlack.setColor(boxColor);
                fillBlack.setTextAlign(Paint.Align.CENTER);
                fillBlack.setStyle(Paint.Style.FILL);

                //Label text
                text = new Paint();
                text.setColor(textColor);
                text.setTextSize(this.width / 14);
                text.setTypeface(typeface);
                text.setTextAlign(Paint.Align.LEFT);

                //Split the selected text into words
                String[] captions3 = getResources().getStringArray(arrayResId);
                // Entry 3 is split into words; the lookup repeats on every draw.
                String arr3[] = captions3[this.index].split("\\s+");
                String[] line1Words3 = null;
                String[] line2Words3 = null;
                String[] line3Words3 = null;

                if (arr3.length < 9) {
                    if (arr3.length == 1) {
                        int lastIdx = 1;
                        line1Words3 = new String[lastIdx];

                        for (int iOne = 0, jOne = 0; iOne < 1; iOne++, jOne++) {
                            line1Words3[jOne] = arr3[iOne];
                        }
                        // The 80-pixel padding is split evenly, 40 before the text inside the box
                        // and 40 after it up to the view's right edge.
                        extraMargin = 80;


                        String l1 = convertStringArrayToString(line1Words3, " ");

                        // With width 720 and a word measuring 150.2, the box spans 490 to 720 and
                        // the text starts at 529.8, giving a 39.8-pixel left gap.
                        float lMargin = text.measureText(l1);
                        canvas.drawPath(RoundedRect(this.width - extraMargin - (int) lMargin, this.height - 260, this.width, this.height - 390, 50, 50, true, false, false, true), fillBlack);
                        canvas.drawText(l1, this.width - (extraMargin / 2) - lMargin, this.height - 300, text);

                    } else {

                        // Two words become 1 and 1, and three become 1 and 2.
                        if ((arr3.length % 2) == 0) {
                            //even elements

                            part4 = (arr3.length / 2);

                            line1Words3 = new String[part4];

                            for (int iOne = 0, jOne = 0; iOne < part4; iOne++, jOne++) {
                                line1Words3[jOne] = arr3[iOne];
                            }

                            line2Words3 = new String[part4];

                            for (int iOne = part4, jOne = 0; iOne < arr3.length; iOne++, jOne++) {
                                line2Words3[jOne] = arr3[iOne];
                            }

                        } else {
                            //odd elements

                            part4 = (arr3.length / 2);

                            line1Words3 = new String[part4];

                            for (int iOne = 0, jOne = 0; iOne < part4; iOne++, jOne++) {
                                line1Words3[jOne] = arr3[iOne];
                            }

                            // One slot larger than the first line whenever the count is odd; for
                            // three words this is 2.
                            line2Words3 = new String[part4 + 1];

                            for (int iOne = part4, jOne = 0; iOne < arr3.length; iOne++, jOne++) {
                                line2Words3[jOne] = arr3[iOne];
                            }

                        }

                        str1 = convertStringArrayToString(line1Words3, " ");
                        str2 = convertStringArrayToString(line2Words3, " ");

                        float w1 = text.measureText(str1);
                        float w2 = text.measureText(str2);

                        // Upper box in the slot from height - 540 to height - 410, with text
                        // ending 40 pixels short of the right edge.
                        canvas.drawPath(RoundedRect(this.width - 80 - (int) w1, this.height - 410, this.width, this.height - 540, 50, 50, true, false, false, true), fillBlack);
                        canvas.drawText(str1, this.width - 40 - w1, this.height - 450, text);
                        canvas.drawPath(RoundedRect(this.width - 80 - (int) w2, this.height - 260, this.width, this.height - 390, 50, 50, true, false, false, true), fillBlack);
                        canvas.drawText(str2, this.width - 40 - w2, this.height - 300, text);
                    }

                } else {

                    if (arr3.length == 1) {

                        part4 = 1;
                    } else {
                        // Ten words give 3, 3 and 4; fifteen give 5, 5 and 5.
                        part4 = arr3.length / 3;
                    }

                    line1Words3 = new String[part4];
                    line2Words3 = new String[part4];
                    // Bottom-line size is n minus twice the per-line count. For ten words this is
                    // 4.
                    line3Words3 = new String[arr3.length - (part4 + part4)];

                    for (int iOne = 0, jOne = 0; iOne < part4; iOne++, jOne++) {
                        line1Words3[jOne] = arr3[iOne];
                    }

                    for (int iOne = part4, jOne = 0; iOne < (part4 + part4); iOne++, jOne++) {
                        line2Words3[jOne] = arr3[iOne];
                    }

                    //the last line takes the remaining words
                    for (int iOne = (part4 + part4), jOne = 0; iOne < arr3.length; iOne++, jOne++) {
                        line3Words3[jOne] = arr3[iOne];
                    }

                    String s1 = convertStringArrayToString(line1Words3, " ");
                    String s2 = convertStringArrayToString(line2Words3, " ");
                    String s3 = convertStringArrayToString(line3Words3, " ");


                    float w1 = text.measureText(s1);
                    float w2 = text.measureText(s2);
                    float w3 = text.measureText(s3);

                    // Three right-aligned slots at 150-pixel steps. The box edges use truncated
                    // widths and the text positions use exact ones.
                    canvas.drawPath(RoundedRect(this.width - 80 - (int) w1, this.height - 560, this.width, this.height - 690, 50, 50, true, false, false, true), fillBlack);
                    canvas.drawText(s1, this.width - 40 - w1, this.height - 600, text);
                    canvas.drawPath(RoundedRect(this.width - 80 - (int) w2, this.height - 410, this.width, this.height - 540, 50, 50, true, false, false, true), fillBlack);
                    canvas.drawText(s2, this.width - 40 - w2, this.height - 450, text);
                    canvas.drawPath(RoundedRect(this.width - 80 - (int) w3, this.height - 260, this.width, this.height - 390, 50, 50, true, false, false, true), fillBlack);
                    canvas.drawText(s3, this.width - 40 - w3, this.height - 300, text);
                }
                break;
            // Left-aligned again, reading entry 4 of the array, with the same slot positions as
            // styles 0 and 2.
            case 4:
                //Label background
                fillBlack = new Paint();
                fillBlack.setColor(boxColor);
                fillBlack.setTextAlign(Paint.Align.CENTER);
                fillBlack.setStyle(Paint.Style.FILL);

                //Label text
                text = new Paint();
                text.setColor(textColor);
                text.setTextSize(this.width / 14);
                text.setTypeface(typeface);
                text.setTextAlign(Paint.Align.LEFT);

                //Split the selected text into words
                String[] captions4 = getResources().getStringArray(arrayResId);
                // Entry 4 is split into words on whitespace runs.
                String arr4[] = captions4[this.index].split("\\s+");
                String[] line1Words4 = null;
                String[] line2Words4 = null;
                String[] line3Words4 = null;

                if (arr4.length < 9) {
                    if (arr4.length == 1) {
                        int lastIdx = 1;
                        line1Words4 = new String[lastIdx];

                        for (int iOne = 0, jOne = 0; iOne < 1; iOne++, jOne++) {
                            line1Words4[jOne] = arr4[iOne];
                        }

                        String l1 = convertStringArrayToString(line1Words4, " ");

                        // A word measuring 312.9 becomes 312, giving a box from 0 to 392 with text
                        // at 40.
                        int lMargin = (int) (text.measureText(l1));
                        canvas.drawPath(RoundedRect(0, this.height - 260, lMargin + 80, this.height - 390, 50, 50, false, true, true, false), fillBlack);
                        canvas.drawText(l1, 40, this.height - 300, text);

                    } else {

                        // Six words give 3 and 3; seven give 3 and 4.
                        if ((arr4.length % 2) == 0) {
                            //even elements

                            part5 = (arr4.length / 2);

                            line1Words4 = new String[part5];

                            for (int iOne = 0, jOne = 0; iOne < part5; iOne++, jOne++) {
                                line1Words4[jOne] = arr4[iOne];
                            }

                            line2Words4 = new String[part5];

                            for (int iOne = part5, jOne = 0; iOne < arr4.length; iOne++, jOne++) {
                                line2Words4[jOne] = arr4[iOne];
                            }

                        } else {
                            //odd elements

                            part5 = (arr4.length / 2);

                            line1Words4 = new String[part5];

                            for (int iOne = 0, jOne = 0; iOne < part5; iOne++, jOne++) {
                                line1Words4[jOne] = arr4[iOne];
                            }

                            // For seven words part5 is 3 and this array holds 4, matching the
                            // words from index 3 to 6.
                            line2Words4 = new String[part5 + 1];

                            for (int iOne = part5, jOne = 0; iOne < arr4.length; iOne++, jOne++) {
                                line2Words4[jOne] = arr4[iOne];
                            }

                        }

                        str1 = convertStringArrayToString(line1Words4, " ");
                        str2 = convertStringArrayToString(line2Words4, " ");

                        int w1 = (int) (text.measureText(str1));
                        int w2 = (int) (text.measureText(str2));
                        RectF rectF = new RectF();

                        // The two boxes sit in the upper and lower slots, 150 pixels apart, each
                        // rounded on its right side.
                        canvas.drawPath(RoundedRect(0, this.height - 410, w1 + 80, this.height - 540, 50, 50, false, true, true, false), fillBlack);
                        canvas.drawText(str1, 40, this.height - 450, text);
                        canvas.drawPath(RoundedRect(0, this.height - 260, w2 + 80, this.height - 390, 50, 50, false, true, true, false), fillBlack);
                        canvas.drawText(str2, 40, this.height - 300, text);
                    }

                } else {

                    if (arr4.length == 1) {

                        part5 = 1;
                    } else {
                        // Sixteen words give 5, 5 and 6; nine give 3, 3 and 3.
                        part5 = arr4.length / 3;
                    }

                    line1Words4 = new String[part5];
                    line2Words4 = new String[part5];
                    // Sixteen words leave 16 - 10 = 6 for the bottom line.
                    line3Words4 = new String[arr4.length - (part5 + part5)];

                    for (int iOne = 0, jOne = 0; iOne < part5; iOne++, jOne++) {
                        line1Words4[jOne] = arr4[iOne];
                    }

                    for (int iOne = part5, jOne = 0; iOne < (part5 + part5); iOne++, jOne++) {
                        line2Words4[jOne] = arr4[iOne];
                    }

                    //the last line takes the remaining words
                    for (int iOne = (part5 + part5), jOne = 0; iOne < arr4.length; iOne++, jOne++) {
                        line3Words4[jOne] = arr4[iOne];
                    }

                    String s1 = convertStringArrayToString(line1Words4, " ");
                    String s2 = convertStringArrayToString(line2Words4, " ");
                    String s3 = convertStringArrayToString(line3Words4, " ");


                    int w1 = (int) (text.measureText(s1));
                    int w2 = (int) (text.measureText(s2));
                    int w3 = (int) (text.measureText(s3));

                    // Top, middle and bottom slots, each starting at x = 0, with baselines 40
                    // pixels above each box's lower edge.
                    canvas.drawPath(RoundedRect(0, this.height - 560, w1 + 80, this.height - 690, 50, 50, false, true, true, false), fillBlack);
                    canvas.drawText(s1, 40, this.height - 600, text);
                    canvas.drawPath(RoundedRect(0, this.height - 410, w2 + 80, this.height - 540, 50, 50, false, true, true, false), fillBlack);
                    canvas.drawText(s2, 40, this.height - 450, text);
                    canvas.drawPath(RoundedRect(0, this.height - 260, w3 + 80, this.height - 390, 50, 50, false, true, true, false), fillBlack);
                    canvas.drawText(s3, 40, this.height - 300, text);
                }
                break;
            // Right-aligned again, reading entry 5 of the array, with the same slots and padding
            // as styles 1 and 3.
            case 5:
                //Label background
                fillBlack = new Paint();
                fillBlack.setColor(boxColor);
                fillBlack.setTextAlign(Paint.Align.CENTER);
                fillBlack.setStyle(Paint.Style.FILL);

                //Label text
                text = new Paint();
                text.setColor(textColor);
                text.setTextSize(this.width / 14);
                text.setTypeface(typeface);
                text.setTextAlign(Paint.Align.LEFT);

                //Split the selected text into words
                String[] captions5 = getResources().getStringArray(arrayResId);
                // Entry 5 is split into words on whitespace runs.
                String arr5[] = captions5[this.index].split("\\s+");
                String[] line1Words5 = null;
                String[] line2Words5 = null;
                String[] line3Words5 = null;

                if (arr5.length < 9) {
                    if (arr5.length == 1) {
                        int lastIdx = 1;
                        line1Words5 = new String[lastIdx];

                        for (int iOne = 0, jOne = 0; iOne < 1; iOne++, jOne++) {
                            line1Words5[jOne] = arr5[iOne];
                        }
                        extraMargin = 80;


                        String l1 = convertStringArrayToString(line1Words5, " ");

                        // With width 1080 and a word measuring 96.7, the box spans 904 to 1080 and
                        // the text starts at 943.3.
                        float lMargin = text.measureText(l1);
                        canvas.drawPath(RoundedRect(this.width - extraMargin - (int) lMargin, this.height - 260, this.width, this.height - 390, 50, 50, true, false, false, true), fillBlack);
                        canvas.drawText(l1, this.width - (extraMargin / 2) - lMargin, this.height - 300, text);


                    } else {

                        // Eight words give 4 and 4, the largest count this two-line branch
                        // handles.
                        if ((arr5.length % 2) == 0) {
                            //even elements

                            part6 = (arr5.length / 2);

                            line1Words5 = new String[part6];

                            for (int iOne = 0, jOne = 0; iOne < part6; iOne++, jOne++) {
                                line1Words5[jOne] = arr5[iOne];
                            }

                            line2Words5 = new String[part6];

                            for (int iOne = part6, jOne = 0; iOne < arr5.length; iOne++, jOne++) {
                                line2Words5[jOne] = arr5[iOne];
                            }

                        } else {
                            //odd elements

                            part6 = (arr5.length / 2);

                            line1Words5 = new String[part6];

                            for (int iOne = 0, jOne = 0; iOne < part6; iOne++, jOne++) {
                                line1Words5[jOne] = arr5[iOne];
                            }

                            // For five words part6 is 2 and this array holds 3.
                            line2Words5 = new String[part6 + 1];

                            for (int iOne = part6, jOne = 0; iOne < arr5.length; iOne++, jOne++) {
                                line2Words5[jOne] = arr5[iOne];
                            }

                        }

                        str1 = convertStringArrayToString(line1Words5, " ");
                        str2 = convertStringArrayToString(line2Words5, " ");

                        float w1 = text.measureText(str1);
                        float w2 = text.measureText(str2);

                        // Both boxes end at x = width. A longer line gets a box that begins
                        // further left, so the stack is ragged on its left side.
                        canvas.drawPath(RoundedRect(this.width - 80 - (int) w1, this.height - 410, this.width, this.height - 540, 50, 50, true, false, false, true), fillBlack);
                        canvas.drawText(str1, this.width - 40 - w1, this.height - 450, text);
                        canvas.drawPath(RoundedRect(this.width - 80 - (int) w2, this.height - 260, this.width, this.height - 390, 50, 50, true, false, false, true), fillBlack);
                        canvas.drawText(str2, this.width - 40 - w2, this.height - 300, text);
                    }

                } else {

                    if (arr5.length == 1) {

                        part6 = 1;
                    } else {
                        // Eleven words give 3, 3 and 5, so the bottom right-aligned box is the
                        // widest.
                        part6 = arr5.length / 3;
                    }

                    line1Words5 = new String[part6];
                    line2Words5 = new String[part6];
                    // For eleven words the bottom line gets 11 - 6 = 5 slots.
                    line3Words5 = new String[arr5.length - (part6 + part6)];

                    for (int iOne = 0, jOne = 0; iOne < part6; iOne++, jOne++) {
                        line1Words5[jOne] = arr5[iOne];
                    }

                    for (int iOne = part6, jOne = 0; iOne < (part6 + part6); iOne++, jOne++) {
                        line2Words5[jOne] = arr5[iOne];
                    }

                    //the last line takes the remaining words
                    for (int iOne = (part6 + part6), jOne = 0; iOne < arr5.length; iOne++, jOne++) {
                        line3Words5[jOne] = arr5[iOne];
                    }

                    String s1 = convertStringArrayToString(line1Words5, " ");
                    String s2 = convertStringArrayToString(line2Words5, " ");
                    String s3 = convertStringArrayToString(line3Words5, " ");


                    float w1 = text.measureText(s1);
                    float w2 = text.measureText(s2);
                    float w3 = text.measureText(s3);

                    // Three right-aligned slots, top to bottom, each box rounded on its left and
                    // square against the right edge.
                    canvas.drawPath(RoundedRect(this.width - 80 - (int) w1, this.height - 560, this.width, this.height - 690, 50, 50, true, false, false, true), fillBlack);
                    canvas.drawText(s1, this.width - 40 - w1, this.height - 600, text);
                    canvas.drawPath(RoundedRect(this.width - 80 - (int) w2, this.height - 410, this.width, this.height - 540, 50, 50, true, false, false, true), fillBlack);
                    canvas.drawText(s2, this.width - 40 - w2, this.height - 450, text);
                    canvas.drawPath(RoundedRect(this.width - 80 - (int) w3, this.height - 260, this.width, this.height - 390, 50, 50, true, false, false, true), fillBlack);
                    canvas.drawText(s3, this.width - 40 - w3, this.height - 300, text);
                }
                break;
            // Left-aligned again, reading entry 6 of the array, with the same geometry as styles
            // 0, 2 and 4.
            case 6:
                //Label background
                fillBlack = new Paint();
                fillBlack.setColor(boxColor);
                fillBlack.setTextAlign(Paint.Align.CENTER);
                fillBlack.setStyle(Paint.Style.FILL);

                //Label text
                text = new Paint();
                text.setColor(textColor);
                text.setTextSize(this.width / 14);
                text.setTypeface(typeface);
                text.setTextAlign(Paint.Align.LEFT);

                //Split the selected text into words
                String[] captions6 = getResources().getStringArray(arrayResId);
                // Entry 6 is split into words on whitespace runs.
                String arr6[] = captions6[this.index].split("\\s+");
                String[] line1Words6 = null;
                String[] line2Words6 = null;
                String[] line3Words6 = null;

                if (arr6.length < 9) {
                    if (arr6.length == 1) {
                        int lastIdx = 1;
                        line1Words6 = new String[lastIdx];

                        for (int iOne = 0, jOne = 0; iOne < 1; iOne++, jOne++) {
                            line1Words6[jOne] = arr6[iOne];
                        }

                        String l1 = convertStringArrayToString(line1Words6, " ");

                        // A word measuring 180.5 becomes 180, giving a box from 0 to 260 with text
                        // at 40.
                        int lMargin = (int) (text.measureText(l1));
                        canvas.drawPath(RoundedRect(0, this.height - 260, lMargin + 80, this.height - 390, 50, 50, false, true, true, false), fillBlack);
                        canvas.drawText(l1, 40, this.height - 300, text);

                    } else {

                        // Two words give 1 and 1; seven give 3 and 4.
                        if ((arr6.length % 2) == 0) {
                            //even elements

                            part7 = (arr6.length / 2);

                            line1Words6 = new String[part7];

                            for (int iOne = 0, jOne = 0; iOne < part7; iOne++, jOne++) {
                                line1Words6[jOne] = arr6[iOne];
                            }

                            line2Words6 = new String[part7];

                            for (int iOne = part7, jOne = 0; iOne < arr6.length; iOne++, jOne++) {
                                line2Words6[jOne] = arr6[iOne];
                            }

                        } else {
                            //odd elements

                            part7 = (arr6.length / 2);

                            line1Words6 = new String[part7];

                            for (int iOne = 0, jOne = 0; iOne < part7; iOne++, jOne++) {
                                line1Words6[jOne] = arr6[iOne];
                            }

                            // For three words part7 is 1 and this array holds 2.
                            line2Words6 = new String[part7 + 1];

                            for (int iOne = part7, jOne = 0; iOne < arr6.length; iOne++, jOne++) {
                                line2Words6[jOne] = arr6[iOne];
                            }

                        }

                        str1 = convertStringArrayToString(line1Words6, " ");
                        str2 = convertStringArrayToString(line2Words6, " ");

                        int w1 = (int) (text.measureText(str1));
                        int w2 = (int) (text.measureText(str2));
                        RectF rectF = new RectF();

                        // Upper and lower boxes in the two lowest slots, each 80 pixels wider than
                        // its truncated text width.
                        canvas.drawPath(RoundedRect(0, this.height - 410, w1 + 80, this.height - 540, 50, 50, false, true, true, false), fillBlack);
                        canvas.drawText(str1, 40, this.height - 450, text);
                        canvas.drawPath(RoundedRect(0, this.height - 260, w2 + 80, this.height - 390, 50, 50, false, true, true, false), fillBlack);
                        canvas.drawText(str2, 40, this.height - 300, text);
                    }

                } else {

                    if (arr6.length == 1) {

                        part7 = 1;
                    } else {
                        // Twelve words give 4, 4 and 4; seventeen give 5, 5 and 7.
                        part7 = arr6.length / 3;
                    }

                    line1Words6 = new String[part7];
                    line2Words6 = new String[part7];
                    // For seventeen words the bottom line gets 17 - 10 = 7 slots.
                    line3Words6 = new String[arr6.length - (part7 + part7)];

                    for (int iOne = 0, jOne = 0; iOne < part7; iOne++, jOne++) {
                        line1Words6[jOne] = arr6[iOne];
                    }

                    for (int iOne = part7, jOne = 0; iOne < (part7 + part7); iOne++, jOne++) {
                        line2Words6[jOne] = arr6[iOne];
                    }

                    //the last line takes the remaining words
                    for (int iOne = (part7 + part7), jOne = 0; iOne < arr6.length; iOne++, jOne++) {
                        line3Words6[jOne] = arr6[iOne];
                    }

                    String s1 = convertStringArrayToString(line1Words6, " ");
                    String s2 = convertStringArrayToString(line2Words6, " ");
                    String s3 = convertStringArrayToString(line3Words6, " ");


                    int w1 = (int) (text.measureText(s1));
                    int w2 = (int) (text.measureText(s2));
                    int w3 = (int) (text.measureText(s3));

                    // Three left-aligned slots; the bottom box always sits between height - 390
                    // and height - 260.
                    canvas.drawPath(RoundedRect(0, this.height - 560, w1 + 80, this.height - 690, 50, 50, false, true, true, false), fillBlack);
                    canvas.drawText(s1, 40, this.height - 600, text);
                    canvas.drawPath(RoundedRect(0, this.height - 410, w2 + 80, this.height - 540, 50, 50, false, true, true, false), fillBlack);
                    canvas.drawText(s2, 40, this.height - 450, text);
                    canvas.drawPath(RoundedRect(0, this.height - 260, w3 + 80, this.height - 390, 50, 50, false, true, true, false), fillBlack);
                    canvas.drawText(s3, 40, this.height - 300, text);
                }
                break;
            // Right-aligned again, reading entry 7 of the array, the last index that draws
            // anything.
            case 7:
                //Label background
                fillBlack = new Paint();
                fillBlack.setColor(boxColor);
                fillBlack.setTextAlign(Paint.Align.CENTER);
                fillBlack.setStyle(Paint.Style.FILL);

                //Label text
                text = new Paint();
                text.setColor(textColor);
                text.setTextSize(this.width / 14);
                text.setTypeface(typeface);
                text.setTextAlign(Paint.Align.LEFT);

                //Split the selected text into words
                String[] captions7 = getResources().getStringArray(arrayResId);
                // Entry 7 is split into words on whitespace runs.
                String arr7[] = captions7[this.index].split("\\s+");
                String[] line1Words7 = null;
                String[] line2Words7 = null;
                String[] line3Words7 = null;

                if (arr7.length < 9) {
                    if (arr7.length == 1) {
                        int lastIdx = 1;
                        line1Words7 = new String[lastIdx];

                        for (int iOne = 0, jOne = 0; iOne < 1; iOne++, jOne++) {
                            line1Words7[jOne] = arr7[iOne];
                        }
                        extraMargin = 80;


                        String l1 = convertStringArrayToString(line1Words7, " ");

                        // With width 720 and a word measuring 200.0, the box spans 440 to 720 and
                        // the text starts at 480.
                        float lMargin = text.measureText(l1);
                        canvas.drawPath(RoundedRect(this.width - extraMargin - (int) lMargin, this.height - 260, this.width, this.height - 390, 50, 50, true, false, false, true), fillBlack);
                        canvas.drawText(l1, this.width - (extraMargin / 2) - lMargin, this.height - 300, text);

                    } else {

                        // Four words give 2 and 2; five give 2 and 3.
                        if ((arr7.length % 2) == 0) {
                            //even elements

                            part8 = (arr7.length / 2);

                            line1Words7 = new String[part8];

                            for (int iOne = 0, jOne = 0; iOne < part8; iOne++, jOne++) {
                                line1Words7[jOne] = arr7[iOne];
                            }

                            line2Words7 = new String[part8];

                            for (int iOne = part8, jOne = 0; iOne < arr7.length; iOne++, jOne++) {
                                line2Words7[jOne] = arr7[iOne];
                            }

                        } else {
                            //odd elements

                            part8 = (arr7.length / 2);

                            line1Words7 = new String[part8];

                            for (int iOne = 0, jOne = 0; iOne < part8; iOne++, jOne++) {
                                line1Words7[jOne] = arr7[iOne];
                            }

                            // For five words part8 is 2 and this array holds 3, covering indexes 2
                            // to 4.
                            line2Words7 = new String[part8 + 1];

                            for (int iOne = part8, jOne = 0; iOne < arr7.length; iOne++, jOne++) {
                                line2Words7[jOne] = arr7[iOne];
                            }

                        }

                        str1 = convertStringArrayToString(line1Words7, " ");
                        str2 = convertStringArrayToString(line2Words7, " ");

                        float w1 = text.measureText(str1);
                        float w2 = text.measureText(str2);

                        // Both boxes end at x = width, and each starts 80 pixels left of its
                        // truncated text width.
                        canvas.drawPath(RoundedRect(this.width - 80 - (int) w1, this.height - 410, this.width, this.height - 540, 50, 50, true, false, false, true), fillBlack);
                        canvas.drawText(str1, this.width - 40 - w1, this.height - 450, text);
                        canvas.drawPath(RoundedRect(this.width - 80 - (int) w2, this.height - 260, this.width, this.height - 390, 50, 50, true, false, false, true), fillBlack);
                        canvas.drawText(str2, this.width - 40 - w2, this.height - 300, text);
                    }

                } else {

                    if (arr7.length == 1) {

                        part8 = 1;
                    } else {
                        // Nine words give 3, 3 and 3; fourteen give 4, 4 and 6.
                        part8 = arr7.length / 3;
                    }

                    line1Words7 = new String[part8];
                    line2Words7 = new String[part8];
                    // For fourteen words the bottom line gets 14 - 8 = 6 slots.
                    line3Words7 = new String[arr7.length - (part8 + part8)];

                    for (int iOne = 0, jOne = 0; iOne < part8; iOne++, jOne++) {
                        line1Words7[jOne] = arr7[iOne];
                    }

                    for (int iOne = part8, jOne = 0; iOne < (part8 + part8); iOne++, jOne++) {
                        line2Words7[jOne] = arr7[iOne];
                    }

                    //the last line takes the remaining words
                    for (int iOne = (part8 + part8), jOne = 0; iOne < arr7.length; iOne++, jOne++) {
                        line3Words7[jOne] = arr7[iOne];
                    }

                    String s1 = convertStringArrayToString(line1Words7, " ");
                    String s2 = convertStringArrayToString(line2Words7, " ");
                    String s3 = convertStringArrayToString(line3Words7, " ");


                    float w1 = text.measureText(s1);
                    float w2 = text.measureText(s2);
                    float w3 = text.measureText(s3);

                    // Three right-aligned slots. With width 1080 and a top line measuring 300.0,
                    // the top box spans 700 to 1080 and its text starts at 740.
                    canvas.drawPath(RoundedRect(this.width - 80 - (int) w1, this.height - 560, this.width, this.height - 690, 50, 50, true, false, false, true), fillBlack);
                    canvas.drawText(s1, this.width - 40 - w1, this.height - 600, text);
                    canvas.drawPath(RoundedRect(this.width - 80 - (int) w2, this.height - 410, this.width, this.height - 540, 50, 50, true, false, false, true), fillBlack);
                    canvas.drawText(s2, this.width - 40 - w2, this.height - 450, text);
                    canvas.drawPath(RoundedRect(this.width - 80 - (int) w3, this.height - 260, this.width, this.height - 390, 50, 50, true, false, false, true), fillBlack);
                    canvas.drawText(s3, this.width - 40 - w3, this.height - 300, text);
                }
                break;
        }
    }
}

package app.detector;

import e3.b;

import p0.d;

import y2.k;
import y2.r_2;

/**
 * <p>Finds the corners of a dark, roughly rectangular region in a bit matrix. Starting from a small square
 * around a centre point, it pushes each border of the square outwards until that border holds no dark point,
 * then looks for a dark point near each corner and returns them as {@link r_2}s.</p>
 */
public final class CornerDetector {

    /**
     * The four *Init bounds are inclusive pixel indices of the starting square and are fixed at
     * construction; findCorners works on copies.
     */
    public final b image;
    public final int height;
    public final int width;
    public final int leftInit;
    public final int rightInit;
    public final int downInit;
    public final int upInit;

    /**
     * Default start is a square of initSize 10 centred on (width / 2, height / 2).
     */
    public CornerDetector(b image) throws k {
        this(image, 10, image.a / 2, image.b / 2);
    }

    public CornerDetector(b image, int initSize, int x, int y) throws k {
        this.image = image;
        height = image.b;
        width = image.a;
        // Worked example: initSize 10, x 50, y 40 gives columns 45..55 and rows 35..45, so the
        // square is 11 pixels wide. An initSize of 11 gives the same square.
        int halfsize = initSize / 2;
        leftInit = x - halfsize;
        rightInit = x + halfsize;
        upInit = y - halfsize;
        downInit = y + halfsize;
        // Every bound must be a valid index, otherwise the constructor throws k. For example, x 3
        // with initSize 10 gives leftInit -2.
        if (upInit < 0 || leftInit < 0 || downInit >= height || rightInit >= width) {
            throw k.a();
        }
    }

    /**
     * Pushes the four borders outwards from the initial square until none of them holds a dark point,
     * then looks for a dark point near each corner of the resulting rectangle.
     *
     * @return {@link r_2}[] describing the corners of the rectangular
     *         region, each moved one unit outwards. The first and last points are opposed on the diagonal.
     *         The second and third are opposed.
     * @throws k if a border reaches the edge of the image or a corner point cannot be found
     */
    public r_2[] findCorners() throws k {
        int left = leftInit;
        int right = rightInit;
        int up = upInit;
        int down = downInit;

        boolean sizeExceeded = false;
        // This starts true so the outer loop runs at least once. The loop repeats while any border
        // moved, because widening one side can bring new dark points onto the others.
        boolean aBlackPointFoundOnBorder = true;

        // These flags persist across outer passes. Until a side has met a dark point, it keeps
        // moving outwards past white borders, so a region that misses the start square is still
        // reached.
        boolean atLeastOneBlackPointFoundOnRight = false;
        boolean atLeastOneBlackPointFoundOnBottom = false;
        boolean atLeastOneBlackPointFoundOnLeft = false;
        boolean atLeastOneBlackPointFoundOnTop = false;

        while (aBlackPointFoundOnBorder) {

            aBlackPointFoundOnBorder = false;

            boolean rightBorderNotWhite = true;
            // The right < width test comes first, so hasDarkRun is never asked for column width
            // itself.
            while ((rightBorderNotWhite || !atLeastOneBlackPointFoundOnRight) && right < width) {
                rightBorderNotWhite = hasDarkRun(up, down, right, false);
                if (rightBorderNotWhite) {
                    right++;
                    aBlackPointFoundOnBorder = true;
                    atLeastOneBlackPointFoundOnRight = true;
                } else if (!atLeastOneBlackPointFoundOnRight) {
                    right++;
                }
            }

            // Reaching the image edge on any side ends the search, and findCorners then throws k.
            if (right >= width) {
                sizeExceeded = true;
                break;
            }

            boolean bottomBorderNotWhite = true;
            while ((bottomBorderNotWhite
                    || !atLeastOneBlackPointFoundOnBottom) && down < height) {
                bottomBorderNotWhite = hasDarkRun(left, right, down, true);
                if (bottomBorderNotWhite) {
                    down++;
                    aBlackPointFoundOnBorder = true;
                    atLeastOneBlackPointFoundOnBottom = true;
                } else if (!atLeastOneBlackPointFoundOnBottom) {
                    down++;
                }
            }

            if (down >= height) {
                sizeExceeded = true;
                break;
            }

            boolean leftBorderNotWhite = true;
            while ((leftBorderNotWhite || !atLeastOneBlackPointFoundOnLeft) && left >= 0) {
                leftBorderNotWhite = hasDarkRun(up, down, left, false);
                if (leftBorderNotWhite) {
                    left--;
                    aBlackPointFoundOnBorder = true;
                    atLeastOneBlackPointFoundOnLeft = true;
                } else if (!atLeastOneBlackPointFoundOnLeft) {
                    left--;
                }
            }

            if (left < 0) {
                sizeExceeded = true;
                break;
            }

            boolean topBorderNotWhite = true;
            while ((topBorderNotWhite || !atLeastOneBlackPointFoundOnTop) && up >= 0) {
                topBorderNotWhite = hasDarkRun(left, right, up, true);
                if (topBorderNotWhite) {
                    up--;
                    aBlackPointFoundOnBorder = true;
                    atLeastOneBlackPointFoundOnTop = true;
                } else if (!atLeastOneBlackPointFoundOnTop) {
                    up--;
                }
            }

            if (up < 0) {
                sizeExceeded = true;
                break;
            }

        }

        if (!sizeExceeded) {

            // The corner searches bound i by right - left, for the upper and lower corners alike,
            // so i reaches at most right - left - 1.
            int maxSize = right - left;

            r_2 z = null;

            int i = 1;
            while (z == null && i < maxSize) {
                // This diagonal cuts the bottom-left corner, from (left, down - i) towards (left +
                // i, down). i grows until a dark point turns up. For example, i = 3 scans from
                // (left, down - 3) towards (left + 3, down).
                z = findDarkPointOnLine(left, down - i, left + i, down);
                i++;
            }

            if (z == null) {
                throw k.a();
            }

            r_2 t = null;

            i = 1;
            while (t == null && i < maxSize) {
                // Same search for the top-left corner, from (left, up + i) towards (left + i, up).
                t = findDarkPointOnLine(left, up + i, left + i, up);
                i++;
            }

            if (t == null) {
                throw k.a();
            }

            r_2 x = null;

            i = 1;
            while (x == null && i < maxSize) {
                // Top-right corner, from (right, up + i) towards (right - i, up).
                x = findDarkPointOnLine(right, up + i, right - i, up);
                i++;
            }

            if (x == null) {
                throw k.a();
            }

            r_2 y = null;

            i = 1;
            while (y == null && i < maxSize) {
                // Bottom-right corner, from (right, down - i) towards (right - i, down).
                y = findDarkPointOnLine(right, down - i, right - i, down);
                i++;
            }

            if (y == null) {
                throw k.a();
            }

            float yX = y.a;
            float yY = y.b;
            float zX = z.a;
            float zY = z.b;
            float xX = x.a;
            float xY = x.b;
            float tX = t.a;
            float tY = t.b;

            // The order is always t, z, x, y, meaning top-left, bottom-left, top-right,
            // bottom-right of the search. The ±1 offsets depend on which half of the width y lies
            // in.
            if (yX < width / 2.0f) {
                return new r_2[]{
                        new r_2(tX - 1, tY + 1),
                        new r_2(zX + 1, zY + 1),
                        new r_2(xX - 1, xY - 1),
                        new r_2(yX + 1, yY - 1),
                };
            } else {
                return new r_2[]{
                        new r_2(tX + 1, tY + 1),
                        new r_2(zX + 1, zY - 1),
                        new r_2(xX - 1, xY + 1),
                        new r_2(yX - 1, yY - 1),
                };
            }
        } else {
            throw k.a();
        }
    }

    /**
     * Scans a line from (x1, y1) towards (x2, y2) looking for a dark point, and returns this dark {@link r_2}. If
     * no dark point is found on the line,
     * returns null.
     */
    public r_2 findDarkPointOnLine(float x1, float y1, float x2, float y2) {
        float fromX = x1;
        float fromY = y1;
        float toX = x2;
        float toY = y2;

        float distance = d.m(fromX, fromY, toX, toY);
        int steps = d.M(distance);
        float stepCount = (float) steps;
        // If steps is 0, these float divisions give non-finite values rather than throwing. The
        // loop then never runs, and null is returned.
        float xStep = (toX - fromX) / stepCount;
        float yStep = (toY - fromY) / stepCount;

        int i = 0;
        int x;
        int y;
        // Only steps points are tested. The end point (toX, toY) itself is never checked.
        while (i < steps) {
            float next = (float) i;
            x = d.M(next * xStep + fromX);
            y = d.M(next * yStep + fromY);
            if (image.b(x, y)) {
                return new r_2(x, y);
            }
            i++;
        }
        return null;
    }

    /**
     * Returns whether the segment from start to end holds a dark point, along row {@code line} when
     * {@code isX} is set, else along column {@code line}.
     */
    public boolean hasDarkRun(int start, int end, int line, boolean isX) {
        // start and end are both inclusive. With isX, line is the row; otherwise line is the
        // column.
        int i;
        if (isX) {
            i = start;

            while (i <= end) {
                if (image.b(i, line)) {
                    return true;
                }
                i++;
            }
        } else {
            i = start;

            while (i <= end) {
                if (image.b(line, i)) {
                    return true;
                }
                i++;
            }
        }

        return false;
    }
}

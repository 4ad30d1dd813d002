/*
 * Draws one pattern-lock dot as a chosen shape inside a given Rect on a Canvas. drawShape reads
 * the saved shape number from SharedPreferenceUtils on every call and sends the work to the
 * canvas's built-in circle and rect calls or to the triangle, diamond, star and heart path
 * builders. Each builder sets the style of the caller's Paint from its isFill flag before drawing.
 * The Paint is shared state, so any style or stroke width set here stays on it after the call
 * returns.
 */
package com.zalvabex.pattern.security.passcode.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.zalvabex.pattern.security.passcode.model.SharedPreferenceUtils;

public class CustomShape {

    /**
     * Builds a closed path with its apex at the top centre of the rect and its base along the
     * bottom edge, so the triangle fills the whole rect.
     */
    public static void drawTriangle(Canvas canvas, Rect dot, Paint pointInnerPaint, boolean isFill) {
        pointInnerPaint.setStyle(isFill ? Paint.Style.FILL : Paint.Style.STROKE);
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(dot.centerX(), dot.top);
        path.lineTo(dot.right, dot.bottom);
        path.lineTo(dot.left, dot.bottom);
        path.lineTo(dot.centerX(), dot.top);
        path.close();
        canvas.drawPath(path, pointInnerPaint);
    }

    /**
     * Joins the midpoints of the four rect edges, starting at the top and going clockwise, so the
     * diamond's corners touch each side of the rect.
     */
    public static void drawDiamond(Canvas canvas, Rect dot, Paint pointInnerPaint, boolean isFill) {
        pointInnerPaint.setStyle(isFill ? Paint.Style.FILL : Paint.Style.STROKE);
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(dot.centerX(), dot.top);
        path.lineTo(dot.right, dot.centerY());
        path.lineTo(dot.centerX(), dot.bottom);
        path.lineTo(dot.left, dot.centerY());
        path.lineTo(dot.centerX(), dot.top);
        path.close();
        canvas.drawPath(path, pointInnerPaint);
    }

    /**
     * Places all ten star vertices using only the rect's width, for both x and y, so the star
     * spans a square of side w anchored at the rect's top-left corner.
     */
    public static void drawStar(Canvas canvas, Rect dot, Paint pointInnerPaint, boolean isFill) {
        pointInnerPaint.setStyle(isFill ? Paint.Style.FILL : Paint.Style.STROKE);
        int w = dot.width();
        // Integer division gives whole-pixel offsets. For example, with w = 90 the values are rule
        // 10, half 45 and quarter 22, which place the tip at (45,0) and the lower inner point at
        // (45,68), both relative to the rect's corner.
        int rule = w / 9;
        int half = w / 2;
        int quarter = w / 4;

        Point point1_draw = new Point(dot.left + half, dot.top);
        Point point2_draw = new Point(dot.left + half + rule, dot.top + quarter);
        Point point3_draw = new Point(dot.left + w, dot.top + quarter);
        Point point4_draw = new Point(dot.left + half + rule * 2, dot.top + half + quarter / 2);
        Point point5_draw = new Point(dot.left + half + rule * 3, dot.top + w);
        Point point6_draw = new Point(dot.left + half, dot.top + w - quarter);
        Point point7_draw = new Point(dot.left + half - rule * 3, dot.top + w);
        Point point8_draw = new Point(dot.left + half - rule * 2, dot.top + half + quarter / 2);
        Point point9_draw = new Point(dot.left, dot.top + quarter);
        Point point10_draw = new Point(dot.left + half - rule, dot.top + quarter);

        Path path = new Path();
        path.moveTo(point1_draw.x, point1_draw.y);
        path.lineTo(point2_draw.x, point2_draw.y);
        path.lineTo(point3_draw.x, point3_draw.y);
        path.lineTo(point4_draw.x, point4_draw.y);
        path.lineTo(point5_draw.x, point5_draw.y);
        path.lineTo(point6_draw.x, point6_draw.y);
        path.lineTo(point6_draw.x, point6_draw.y);
        path.lineTo(point7_draw.x, point7_draw.y);
        path.lineTo(point8_draw.x, point8_draw.y);
        path.lineTo(point9_draw.x, point9_draw.y);
        path.lineTo(point10_draw.x, point10_draw.y);
        path.lineTo(point1_draw.x, point1_draw.y);
        path.close();
        canvas.drawPath(path, pointInnerPaint);

    }

    /**
     * Traces the heart with four cubic Bézier curves. The width also sets the height, so a rect
     * taller than it is wide leaves the heart in its top w pixels.
     */
    public static void drawHeart(Canvas canvas, Rect dot, Paint pointInnerPaint, boolean isFill) {
        int left = dot.left;
        int top = dot.top;

        int w = dot.width();
        pointInnerPaint.setStyle(isFill ? Paint.Style.FILL : Paint.Style.STROKE);
        Path path = new Path();
        // Starts at the notch between the two lobes, one fifth of the way down. With w = 84 that
        // is (42,16) from the corner, and the third curve's endpoint puts the bottom tip at
        // (42,84).
        path.moveTo(left + w / 2, top + w / 5);
        // The first two curves form the left lobe, reaching the left side at two fifths of the
        // height and then the bottom tip. The last two curves mirror them on the right side and
        // return to the notch.
        path.cubicTo(left + w * 5 / 14, top, left, top + w / 15, left + w / 28, top + w * 2 / 5);
        path.cubicTo(left + w / 14, top + w * 2 / 3, left + w * 3 / 7, top + w * 5 / 6, left + w / 2, top + w);
        path.cubicTo(left + w * 4 / 7, top + w * 5 / 6, left + w * 13 / 14, top + w * 2 / 3, left + w * 27 / 28, top + w * 2 / 5);
        path.cubicTo(left + w, top + w / 15, left + w * 9 / 14, top, left + w / 2, top + w / 5);
        path.close();
        canvas.drawPath(path, pointInnerPaint);

    }

    // Shapes 0-5 are drawn filled, 6-11 are the same shapes drawn as outlines.
    public static void drawShape(Context context, Canvas canvas, Rect dotFocus, Paint pointInnerPaint, int index) {
        // The shape is looked up on every draw, so a newly saved choice shows on the next redraw.
        // A stored value outside 0 to 11 matches no case, and nothing is drawn.
        switch (SharedPreferenceUtils.getShape(context)) {
            case 0:
                pointInnerPaint.setStyle(Paint.Style.FILL);
                Log.e("DRAW_SHAPE", dotFocus.top + " " + dotFocus.left + " " + dotFocus.right + " " + dotFocus.bottom + " " + dotFocus.centerX() + " " + dotFocus.centerY());
                // The radius is half the rect's height. In a rect wider or narrower than it is
                // tall, the circle is centred but does not match the width.
                canvas.drawCircle(dotFocus.centerX(), dotFocus.centerY(),
                        dotFocus.centerY() - dotFocus.top, pointInnerPaint);
                break;
            case 1:
                pointInnerPaint.setStyle(Paint.Style.FILL);
                // Fills the full Rect exactly, corners included.
                canvas.drawRect(dotFocus, pointInnerPaint);
                break;
            case 2:
                drawTriangle(canvas, dotFocus, pointInnerPaint, true);
                break;
            case 3:
                drawDiamond(canvas, dotFocus, pointInnerPaint, true);
                break;
            case 4:
                drawStar(canvas, dotFocus, pointInnerPaint, true);
                break;
            case 5:
                drawHeart(canvas, dotFocus, pointInnerPaint, true);
                break;
            case 6:
                pointInnerPaint.setStyle(Paint.Style.STROKE);
                // This stroke width stays on the shared Paint. The filled cases never reset it,
                // though it has no effect on filled shapes.
                pointInnerPaint.setStrokeWidth(6);
                canvas.drawCircle(dotFocus.centerX(), dotFocus.centerY(),
                        dotFocus.centerY() - dotFocus.top, pointInnerPaint);
                break;
            case 7:
                pointInnerPaint.setStyle(Paint.Style.STROKE);
                pointInnerPaint.setStrokeWidth(6);
                canvas.drawRect(dotFocus, pointInnerPaint);
                break;

            case 8:
                pointInnerPaint.setStyle(Paint.Style.STROKE);
                pointInnerPaint.setStrokeWidth(6);
                // The helper sets the stroke style again from its false flag, so the outline uses
                // the width set just above.
                drawTriangle(canvas, dotFocus, pointInnerPaint, false);
                break;
            case 9:
                pointInnerPaint.setStyle(Paint.Style.STROKE);
                pointInnerPaint.setStrokeWidth(6);
                drawDiamond(canvas, dotFocus, pointInnerPaint, false);
                break;
            case 10:
                pointInnerPaint.setStyle(Paint.Style.STROKE);
                pointInnerPaint.setStrokeWidth(6);
                drawStar(canvas, dotFocus, pointInnerPaint, false);
                break;
            case 11:
                pointInnerPaint.setStyle(Paint.Style.STROKE);
                pointInnerPaint.setStrokeWidth(6);
                drawHeart(canvas, dotFocus, pointInnerPaint, false);
                break;
        }
    }
}

/*
 * Helpers for measuring text and placing points on a circle.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

public class DrawUtil {
    /**
     * 文字在当前画笔下的高度
     */
    public static float getTextHeight(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // These are glyph bounds, so "a" comes out shorter than "A" with the same paint.
        return rect.height();
    }

    /**
     * 圆上的点：angle 为从 startAngle（0 度为 3 点钟方向，顺时针）起算的角度
     */
    public static PointF getPointOnCircle(float centerX, float centerY, float radius, float angle, float startAngle) {
        double rad = Math.toRadians(angle + startAngle);
        // Center (100,100), radius 50, angle 90 and startAngle 0 give (100,150), below the center
        // because screen y grows downward.
        return new PointF((float) (centerX + radius * Math.cos(rad)), (float) (centerY + radius * Math.sin(rad)));
    }
}

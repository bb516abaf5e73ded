/*
 * Creates a bold sans-serif Typeface on the first call and returns that same object afterwards.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 进度数字使用的字体，创建一次后复用
 */
public class FontHelper {
    public static Typeface typeface;

    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        }
        return typeface;
    }
}

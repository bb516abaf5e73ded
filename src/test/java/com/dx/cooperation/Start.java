/*
 * Starts the backend and launches SplashActivity under Robolectric with native graphics on a
 * 360x640dp xhdpi screen, then draws its decor view into a bitmap. If a dialog is showing, the
 * picture is dimmed and the dialog's own decor view is drawn centred on top. The bitmap is written
 * as PNG, and the texts of visible TextViews are printed, screen first, then dialog.
 */
package com.dx.cooperation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dx.cooperation.ui.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: the backend stand-in, then the launcher activity under Robolectric; saves
 * what the screen shows to target/start.png and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        Backends.start();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Drains the main looper, so work posted during setup has run before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; xhdpi is 2x, so a 360x640dp screen is
        // 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        print(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View view = dialog.getWindow().getDecorView();
            // 0x99 alpha over black gives about 60% dimming. The translation centres the dialog: a
            // 600 px wide dialog on a 720 px bitmap starts (720 - 600) / 2 = 60 px in.
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
            print(view);
        }
        File out = new File("target/start.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("saved " + out.getAbsolutePath());
    }

    /**
     * Depth-first walk in child order. isShown is false when the view or any ancestor is not
     * visible, so whole hidden subtrees are skipped, and TextViews with empty text print nothing.
     */
    static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

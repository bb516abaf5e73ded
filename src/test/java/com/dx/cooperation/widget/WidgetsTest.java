/*
 * Checks five custom views by constructing each with the test application, calling its setters,
 * then reading measured sizes or fields directly. The expectations pin down aspect-ratio fitting,
 * progress clamping, rejection of bad values, and which icon the record button shows.
 */
package com.dx.cooperation.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.view.View;
import android.view.View.MeasureSpec;

import com.dx.cooperation.ui.camera2.view.AutoFitTextureView;
import com.dx.cooperation.ui.camera2.view.ComposeRecordBtn;
import com.dx.cooperation.ui.camera2.view.RecordStartView;
import com.dx.cooperation.widget.webView.CircleGearView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    final Application app = RuntimeEnvironment.getApplication();

    static int exactly(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    @Test
    public void autoFitTextureViewKeepsRatioInsideTheGivenSpace() {
        AutoFitTextureView view = new AutoFitTextureView(app);
        view.measure(exactly(1080), exactly(1920));
        // With no ratio set, the view keeps the full height it was given.
        assertEquals(1920, view.getMeasuredHeight());
        view.setAspectRatio(4, 3);
        view.measure(exactly(1080), exactly(1920));
        assertEquals(1080, view.getMeasuredWidth());
        // A 4:3 ratio in 1080 by 1920 keeps the width, so the height is 1080 × 3 / 4 = 810. In
        // 1920 by 900 the height limits instead, so the width is 900 × 4 / 3 = 1200.
        assertEquals(810, view.getMeasuredHeight());
        view.measure(exactly(1920), exactly(900));
        assertEquals(1200, view.getMeasuredWidth());
        assertThrows(IllegalArgumentException.class, () -> view.setAspectRatio(-1, 3));
        // A rejected ratio leaves the previous 4:3 in place.
        assertEquals(4, view.ratioWidth);
    }

    @Test
    public void recordStartViewResetsOnceFull() {
        RecordStartView view = new RecordStartView(app);
        assertEquals(120000, view.maxTime);
        view.setMaxTime(1000);
        view.setProgress(400);
        assertEquals(400, view.getProgress());
        view.setProgress(1500);
        assertEquals(1500, view.getProgress());
        view.setProgress(200);
        // Progress is not clamped at the 1000 maximum, so 1500 stays, but setting 200 after it
        // gives 0.
        assertEquals(0, view.getProgress());
    }

    @Test
    public void gradientRoundProgressClampsToMax() {
        GradientRoundProgress view = new GradientRoundProgress(app);
        assertEquals(100, view.max);
        view.setMax(50);
        view.setProgress(80);
        // 80 is clamped to the new maximum of 50, while negative progress and a maximum of 0 or
        // less throw.
        assertEquals(50, view.getProgress());
        assertThrows(IllegalArgumentException.class, () -> view.setProgress(-1));
        assertThrows(IllegalArgumentException.class, () -> view.setMax(-1));
        assertThrows(IllegalArgumentException.class, () -> view.setMax(0));
        assertThrows(IllegalArgumentException.class, () -> new GradientRoundProgress2(app).setMax(0));
    }

    @Test
    public void circleGearViewTurnsPercentIntoTicks() {
        CircleGearView view = new CircleGearView(app);
        assertEquals("检测中", view.keyText);
        view.setProgress(50);
        assertEquals(50, view.percent);
        // 50 percent gives 36 of a full 72, as the clamped 150 case shows, and activeTicks is then
        // 37.
        assertEquals(36f, view.currentProgress, 0f);
        assertEquals(37, view.activeTicks, 0);
        view.setProgress(150);
        assertEquals(72f, view.currentProgress, 0f);
        view.setProgress(-5);
        // Negative input clamps both fields to 0.
        assertEquals(0, view.percent);
        assertEquals(0f, view.currentProgress, 0f);
    }

    @Test
    public void composeRecordBtnShowsOneIconAtATime() {
        ComposeRecordBtn btn = new ComposeRecordBtn(app);
        btn.setProgress(3000);
        btn.pauseRecord();
        assertEquals(View.VISIBLE, btn.pauseIcon.getVisibility());
        assertEquals(View.GONE, btn.recordIcon.getVisibility());
        // Pausing keeps the 3000 already recorded; resetting brings the value back to 0 and swaps
        // the icons back.
        assertEquals(3000, btn.getProcess());
        btn.resetRecord();
        assertEquals(View.GONE, btn.pauseIcon.getVisibility());
        assertEquals(View.VISIBLE, btn.recordIcon.getVisibility());
        assertEquals(0, btn.getProcess());
    }
}

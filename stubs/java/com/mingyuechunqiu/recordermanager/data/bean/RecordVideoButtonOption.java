// Stand-in for RecorderManager's record-button look (0 keeps the button's own value).
package com.mingyuechunqiu.recordermanager.data.bean;

public class RecordVideoButtonOption {
    public int idleCircleColor, pressedCircleColor, releasedCircleColor;
    public int idleRingColor, pressedRingColor, releasedRingColor;
    public int idleRingWidth, pressedRingWidth, releasedRingWidth;
    public int idleInnerPadding, pressedInnerPadding, releasedInnerPadding;
    public boolean idleRingVisible = true, pressedRingVisible = true, releasedRingVisible = true;

    public int getIdleCircleColor() { return idleCircleColor; }
    public int getPressedCircleColor() { return pressedCircleColor; }
    public int getReleasedCircleColor() { return releasedCircleColor; }
    public int getIdleRingColor() { return idleRingColor; }
    public int getPressedRingColor() { return pressedRingColor; }
    public int getReleasedRingColor() { return releasedRingColor; }
    public int getIdleRingWidth() { return idleRingWidth; }
    public int getPressedRingWidth() { return pressedRingWidth; }
    public int getReleasedRingWidth() { return releasedRingWidth; }
    public int getIdleInnerPadding() { return idleInnerPadding; }
    public int getPressedInnerPadding() { return pressedInnerPadding; }
    public int getReleasedInnerPadding() { return releasedInnerPadding; }
    public boolean isIdleRingVisible() { return idleRingVisible; }
    public boolean isPressedRingVisible() { return pressedRingVisible; }
    public boolean isReleasedRingVisible() { return releasedRingVisible; }
}

// Stand-in for RecorderManager's record-button look (0 keeps the button's own value).
package com.mingyuechunqiu.recordermanager.data.bean;

public class RecordVideoButtonOption {
    public int idleCircleColor, pressedCircleColor, releasedCircleColor;
    public int idleRingColor, pressedRingColor, releasedRingColor;
    public int idleRingWidth, pressedRingWidth, releasedRingWidth;
    public int idleInnerPadding, pressedInnerPadding, releasedInnerPadding;
    public boolean idleRingVisible = true, pressedRingVisible = true, releasedRingVisible = true;

    public int a() { return idleCircleColor; }
    public int e() { return pressedCircleColor; }
    public int i() { return releasedCircleColor; }
    public int c() { return idleRingColor; }
    public int g() { return pressedRingColor; }
    public int k() { return releasedRingColor; }
    public int d() { return idleRingWidth; }
    public int h() { return pressedRingWidth; }
    public int l() { return releasedRingWidth; }
    public int b() { return idleInnerPadding; }
    public int f() { return pressedInnerPadding; }
    public int j() { return releasedInnerPadding; }
    public boolean m() { return idleRingVisible; }
    public boolean n() { return pressedRingVisible; }
    public boolean o() { return releasedRingVisible; }
}

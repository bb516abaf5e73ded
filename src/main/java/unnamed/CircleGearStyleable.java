package unnamed;

import com.dx.cooperation.R;

/**
 * 自定义控件的属性数组，下标顺序见 res/values/attrs.xml
 */
public class CircleGearStyleable {
    public static final int[] GradientRoundProgress = R.styleable.GradientRoundProgress;
    public static final int[] CGViewStyleable = R.styleable.CircleGearView;
    public static final int[] RecordStartView = R.styleable.RecordStartView;
}

package unnamed;

import android.graphics.PointF;

/**
 * Holds the rectangle's settings in final fields. toContent(...) builds a new RectangleContent
 * from them for each drawable and layer.
 */
public class RectangleShape implements ContentModel {
  public final String name;
  public final AnimatableValue<PointF, PointF> position;
  public final AnimatableFloatValue cornerRadius;
  public final boolean hidden;
  public final boolean reversed;

  public RectangleShape(String name,
      AnimatableValue<PointF, PointF> position, AnimatableFloatValue cornerRadius, boolean hidden, boolean reversed) {
    this.name = name;
    this.position = position;
    this.cornerRadius = cornerRadius;
    this.hidden = hidden;
    this.reversed = reversed;
  }

  /**
   * A new RectangleContent is created on every call. Nothing is cached here.
   */
  @Override public Content toContent(LottieDrawable drawable, BaseLayer layer) {
    return new RectangleContent(drawable, layer, this);
  }

  public AnimatableValue<PointF, PointF> getPosition() {
    return position;
  }

  public AnimatableFloatValue getCornerRadius() {
    return cornerRadius;
  }

  public boolean isReversed() {
    return reversed;
  }

  public boolean isHidden() {
    return hidden;
  }

  public String getName() {
    return name;
  }
}

package unnamed;

import android.graphics.PointF;

/**
 * Holds the rectangle's settings in final fields. a(...) builds a new ni from them for each
 * drawable and layer.
 */
public class RectangleShape implements rk {
  public final String name;
  public final ok<PointF, PointF> position;
  public final hk cornerRadius;
  public final boolean hidden;
  public final boolean reversed;

  public RectangleShape(String name,
      ok<PointF, PointF> position, hk cornerRadius, boolean hidden, boolean reversed) {
    this.name = name;
    this.position = position;
    this.cornerRadius = cornerRadius;
    this.hidden = hidden;
    this.reversed = reversed;
  }

  /**
   * A new ni is created on every call. Nothing is cached here.
   */
  @Override public ki a(uh drawable, hl layer) {
    return new ni(drawable, layer, this);
  }

  public ok<PointF, PointF> getPosition() {
    return position;
  }

  public hk getCornerRadius() {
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

/*
 * A reusable holder for a keyframe's start and end values, which setValues overwrites in place.
 */
package unnamed;

public class KeyframeValues<T> {
  public T startValue;
  public T endValue;

  /**
   * Only the two values are stored; the frame and progress arguments are not kept.
   */
  public KeyframeValues<T> setValues(float startFrame, float endFrame, T startValue, T endValue,
      float linearProgress, float interpolatedProgress, float overallProgress) {
    this.startValue = startValue;
    this.endValue = endValue;
    return this;
  }
}

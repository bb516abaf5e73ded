// Stand-in for the animation library's animatable value type.
package unnamed;

public interface AnimatableValue<K, A> {
}

// Stand-in for the animation library's rectangle content: keeps what it is drawn from.
package unnamed;

public class RectangleContent implements Content {
    public final LottieDrawable drawable;
    public final BaseLayer layer;
    public final RectangleShape shape;

    public RectangleContent(LottieDrawable drawable, BaseLayer layer, RectangleShape shape) {
        this.drawable = drawable;
        this.layer = layer;
        this.shape = shape;
    }
}

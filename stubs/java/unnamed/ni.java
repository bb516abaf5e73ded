// Stand-in for the animation library's rectangle content: keeps what it is drawn from.
package unnamed;

public class ni implements ki {
    public final uh drawable;
    public final hl layer;
    public final RectangleShape shape;

    public ni(uh drawable, hl layer, RectangleShape shape) {
        this.drawable = drawable;
        this.layer = layer;
        this.shape = shape;
    }
}

// Stand-in for the animation library's shape model interface.
package unnamed;

public interface rk {
    ki a(uh drawable, hl layer);
}

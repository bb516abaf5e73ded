// Stand-in for the animation library's drawn content type.
package unnamed;

public interface Content {
}

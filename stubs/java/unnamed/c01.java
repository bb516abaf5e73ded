// Stand-in for the push client's switch: true while the client is turned off.
package unnamed;

public class c01 {
    public static boolean disabled;

    public static boolean d() {
        return disabled;
    }
}

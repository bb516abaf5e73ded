// Stand-in for the push client's message kinds.
package unnamed;

public enum sx0 {
    Notification
}

package unnamed;

/**
 * 第三个页面（网页）的 View，目前没有回调
 */
public interface ThreeView {
}

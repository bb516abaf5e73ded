package unnamed;

/**
 * 第二个页面（网页）的 View，目前没有回调
 */
public interface TwoView {
}

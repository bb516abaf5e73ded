/*
 * Passes a null view, so the inherited view field stays null.
 */
package unnamed;

/**
 * 第三个页面的 Presenter：页面只加载网页，没有请求
 */
public class ThreePresenter extends MvpPresenter<ThreeView> {
    public ThreePresenter() {
        super(null);
    }
}

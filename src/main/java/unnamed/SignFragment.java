/*
 * Reuses the message fragment unchanged except for the page path.
 */
package unnamed;

/**
 * 首页“签名”页：与消息页相同的网页页面，地址不同
 */
public class SignFragment extends HomeMessageFragment {
    @Override
    public String path() {
        return "/partner_project/sign/#/index";
    }
}

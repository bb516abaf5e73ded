// Stand-in for the animation library's shape model interface.
package unnamed;

public interface ContentModel {
    Content toContent(LottieDrawable drawable, BaseLayer layer);
}

// Stand-in for the ImagePicker library's settings singleton.
package unnamed;

import com.lzy.imagepicker.loader.ImageLoader;

public class ImagePickerConfig {
    public static final ImagePickerConfig instance = new ImagePickerConfig();
    public ImageLoader imageLoader;
    public boolean multiMode = true;
    public int selectLimit = 9;
    /** 本替身选图后不裁剪，只记下设置 */
    public boolean crop = true;

    public static ImagePickerConfig getInstance() {
        return instance;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }
}

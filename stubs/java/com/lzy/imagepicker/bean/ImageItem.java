// Stand-in for the ImagePicker library's picked picture: b is its path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String b;

    public ImageItem(String path) {
        this.b = path;
    }
}

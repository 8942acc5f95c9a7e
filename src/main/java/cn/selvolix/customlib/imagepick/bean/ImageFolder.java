package cn.selvolix.customlib.imagepick.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A folder of images on the device: name, path, cover image and its images. Two folders are the
 * same folder when name and path match.
 */
public class ImageFolder implements Serializable {
    public String name;
    public String path;
    public ImageItem cover;
    public ArrayList<ImageItem> images;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageFolder)) {
            return false;
        }
        ImageFolder other = (ImageFolder) o;
        return TextUtils.equals(path, other.path) && TextUtils.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return (path == null ? 0 : path.hashCode()) * 31 + (name == null ? 0 : name.hashCode());
    }
}

package cn.selvolix.customlib.imagepick;

import java.io.Serializable;

/**
 * Image loader an {@link ImagePicker} session holds; no method is called on it yet.
 */
public interface ImageLoader extends Serializable {
}

// A small replacement for multi-image-selector's image bean (me.nereo.multi_image_selector, a fork
// not served): one picture of the grid.
package me.nereo.multi_image_selector.bean;

/**
 * Only the path is kept here, while the library's bean also carries a name and a time.
 */
public class Image {

    /** Absolute path of the image file. */
    public String path;

    public Image(String path) {
        this.path = path;
    }
}

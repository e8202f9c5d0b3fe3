/*
 * Serializable gallery image with full, thumbnail and caption strings plus integer width and
 * height.
 */
package net.lanvotor.istanbulmodern.data.model.detail;

import java.io.Serializable;

public class DetailGalleryImage implements Serializable {

    public String image;
    public String image_thumb;
    public String image_caption;
    public int image_width;
    public int image_height;

}

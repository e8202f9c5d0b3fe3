/*
 * Serializable catalogue image entry: a link plus full and thumbnail image strings.
 */
package net.lanvotor.istanbulmodern.data.model.detail;

import java.io.Serializable;

public class DetailCatalogueImage implements Serializable {
    public String catalogue_url;
    public String image;
    public String image_thumb;

}

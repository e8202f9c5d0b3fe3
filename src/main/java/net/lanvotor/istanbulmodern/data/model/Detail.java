/*
 * Serializable model of one content item, filled by Gson matching JSON keys to these field names.
 * It holds text fields, a DateTime, lists of gallery, catalogue and sponsor images, and related
 * events and educations.
 */
package net.lanvotor.istanbulmodern.data.model;

import java.io.Serializable;
import java.util.List;

import net.lanvotor.istanbulmodern.data.model.detail.DetailCatalogueImage;
import net.lanvotor.istanbulmodern.data.model.detail.DetailGalleryImage;
import net.lanvotor.istanbulmodern.data.model.detail.DetailRelatedEducation;
import net.lanvotor.istanbulmodern.data.model.detail.DetailRelatedEvent;
import net.lanvotor.istanbulmodern.data.model.detail.DetailSponsorImage;

public class Detail implements Serializable {
    public String item_id;
    public String item_title;
    public String item_description;
    /**
     * Java serialization of a Detail walks into every field, so DateTime and each list element
     * class must also be Serializable or writing throws NotSerializableException.
     */
    public DateTime item_datetime;
    public String item_share_url;

    public String item_content;
    public String category;
    public String category_id;

    public List<DetailGalleryImage> gallery_images;
    public List<DetailCatalogueImage> catalogue_images;
    public List<DetailSponsorImage> sponsor_images;

    public List<DetailRelatedEvent> related_events;
    public List<DetailRelatedEducation> related_educations;

}

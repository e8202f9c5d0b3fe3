/*
 * Category entry; every field is a string except item_datetime and the int item_exlink, which
 * starts at 0.
 */
package net.lanvotor.istanbulmodern.data.model.category;

public class CategoryItem {

    public String item_id;
    public String item_title;
    public String category_id;
    public String item_type;
    public String item_image;
    public String item_image_horizontal_thumb;
    public String item_content;
    public CategoryItemDateTime item_datetime;
    public int item_exlink = 0;
    public String item_share_url;

}

package net.lanvotor.istanbulmodern.data.model.subcategory;

public class SubCategoryItem {

    public String category_id;
    public String category;
    public String category_image;
    public String category_icon;
    /**
     * "0" when the category has no subcategories.
     */
    public String category_hassubcategory;
    /**
     * "content" or "category".
     */
    public String category_linktype;
    public String category_contentlinkID;

}

package net.lanvotor.istanbulmodern.data.model.subcategory;

import net.lanvotor.istanbulmodern.data.model.BaseItems;

/**
 * Binds BaseItems to SubCategoryItem entries and adds nothing else.
 */
public class ResponseSubCategory extends BaseItems<SubCategoryItem> {
}

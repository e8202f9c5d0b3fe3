/*
 * BaseItems specialized to CategoryItem elements, with no members of its own.
 */
package net.lanvotor.istanbulmodern.data.model.category;

import net.lanvotor.istanbulmodern.data.model.BaseItems;

public class ResponseCategory extends BaseItems<CategoryItem> {
}

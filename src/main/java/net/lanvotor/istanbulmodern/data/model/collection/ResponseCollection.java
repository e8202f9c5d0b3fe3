/*
 * BaseItems specialized to CollectionItem elements, with no members of its own.
 */
package net.lanvotor.istanbulmodern.data.model.collection;

import net.lanvotor.istanbulmodern.data.model.BaseItems;

public class ResponseCollection extends BaseItems<CollectionItem> {
}

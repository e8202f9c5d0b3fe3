/*
 * Outer wrapper for list responses shaped Items, then Item, then the array.
 */
package net.lanvotor.istanbulmodern.data.model;

import java.util.List;

public class BaseItems<T> {

    public BaseItemList<T> Items;

    /**
     * Throws NullPointerException when the parsed JSON had no Items object.
     */
    public List<T> getItems() {
        return Items.Item;
    }

}

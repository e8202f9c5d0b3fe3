/*
 * Gson target whose public Item field takes the array under the JSON key Item.
 */
package net.lanvotor.istanbulmodern.data.model;

import java.util.List;

public class BaseItemList<T> {

    public List<T> Item;

}

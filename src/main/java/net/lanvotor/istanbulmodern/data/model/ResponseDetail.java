/*
 * Content response holding a single Detail under the JSON key Item, alongside the Items wrapper
 * inherited from BaseItems.
 */
package net.lanvotor.istanbulmodern.data.model;

import java.io.Serializable;

public class ResponseDetail extends BaseItems<Detail> implements Serializable{

    public Detail Item;

}

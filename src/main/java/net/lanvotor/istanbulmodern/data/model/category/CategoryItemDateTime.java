/*
 * Display text and start and end values for a category entry, held as strings.
 */
package net.lanvotor.istanbulmodern.data.model.category;

public class CategoryItemDateTime {

    public String display;
    public String start;
    public String end;

}

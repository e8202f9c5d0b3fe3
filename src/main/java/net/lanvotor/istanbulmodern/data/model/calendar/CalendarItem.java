/*
 * Calendar entry as received, with every field a string except item_datetime, which nests display,
 * start and end strings.
 */
package net.lanvotor.istanbulmodern.data.model.calendar;

public class CalendarItem {

    public String item_id;
    public String item_title;
    public String category_id;
    public String category;
    public CalendarItemDateTime item_datetime;
    public String item_image_horizontal;
    public String item_image_horizontal_thumb;
    public String item_share_url;
    public String calendar_title;

}

/*
 * Serializable related event link: an int content id, a title and a DateTime value.
 */
package net.lanvotor.istanbulmodern.data.model.detail;

import java.io.Serializable;

import net.lanvotor.istanbulmodern.data.model.DateTime;

public class DetailRelatedEvent implements Serializable {
    public int event_content_id;
    public String event_title;
    public DateTime event_datetime;

}

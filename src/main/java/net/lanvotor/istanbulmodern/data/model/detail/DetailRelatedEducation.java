/*
 * Serializable related education link: an int content id, a title and a DateTime value.
 */
package net.lanvotor.istanbulmodern.data.model.detail;

import java.io.Serializable;

import net.lanvotor.istanbulmodern.data.model.DateTime;

public class DetailRelatedEducation implements Serializable {
    public int education_content_id;
    public String education_title;
    public DateTime education_datetime;

}

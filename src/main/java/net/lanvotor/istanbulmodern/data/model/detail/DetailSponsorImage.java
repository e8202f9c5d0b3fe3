/*
 * Serializable sponsor entry: a link and title plus full and thumbnail image strings.
 */
package net.lanvotor.istanbulmodern.data.model.detail;

import java.io.Serializable;

public class DetailSponsorImage implements Serializable{

    public String sponsor_url;
    public String sponsor_title;
    public String image;
    public String image_thumb;

}

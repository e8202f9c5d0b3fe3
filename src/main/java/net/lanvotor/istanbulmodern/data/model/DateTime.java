/*
 * Serializable holder of three strings, start, end and display, kept unparsed.
 */
package net.lanvotor.istanbulmodern.data.model;

import java.io.Serializable;

public class DateTime implements Serializable {

    public String start;
    public String end;
    public String display;

}

/*
 * Display text plus start and end values of a calendar entry, all kept as strings.
 */
package net.lanvotor.istanbulmodern.data.model.calendar;

public class CalendarItemDateTime {

    public String display;
    public String start;
    public String end;

}

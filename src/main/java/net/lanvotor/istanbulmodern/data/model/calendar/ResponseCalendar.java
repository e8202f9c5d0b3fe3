/*
 * BaseItems specialized to CalendarItem elements; adds no members of its own.
 */
package net.lanvotor.istanbulmodern.data.model.calendar;

import net.lanvotor.istanbulmodern.data.model.BaseItems;

public class ResponseCalendar extends BaseItems<CalendarItem> {
}

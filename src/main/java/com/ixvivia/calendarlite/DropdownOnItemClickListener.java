/*
 * Handles a pick from the CalendarLite popup menu: it closes the popup, speaks the choice and
 * starts the matching action, with position 0 deleting reminders, 1 showing instructions and 2
 * exiting.
 */
package com.ixvivia.calendarlite;

import android.view.View;
import android.widget.AdapterView;

public class DropdownOnItemClickListener implements AdapterView.OnItemClickListener {

    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The clicked view must have been created with the CalendarLite activity as its context,
        // or this cast fails.
        CalendarLite calendarLite = (CalendarLite)view.getContext();
        // Dismiss the popup window
        calendarLite.popupWindowMenu.dismiss();

        switch (position)
        {
            case 0:
                // With no reminders, the delete screen is not opened and the absence is only
                // announced.
                if (calendarLite.allRemindersCount < 1)
                    calendarLite.speak("No Entries to delete",2,1);
                else
                {
                    calendarLite.speak("Delete Reminders",2,1);
                    calendarLite.startDeleteEvents();
                }
                break;
            case 1:
                calendarLite.speak("Instructions",2,1);
                calendarLite.startOptions(1);
                break;
            case 2:
                calendarLite.speak("Exit",2,1);
                calendarLite.exitProg();
                break;
        }
    }
}

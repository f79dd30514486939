/*
 * View side of the booth selection dialog as the presenter calls it: box focus and text, list
 * filtering, error messages, closing, and the user's last position, which the presenter reads only
 * after userPositionAvailable returns true.
 */
package com.syrivel.domain.wayfinding.ui;

import com.syrivel.domain.map.coordinate.MapPosition;

public interface IBoothSelectionDialogUI {
   void displayIdenticalBoothErrorMessage();
   void close();
   void filterList(String text);
   void selectStartBoothBox();
   void selectEndBoothBox();
   String getStartBoothBoxText();
   String getEndBoothBoxText();
   void setStartBoothBoxText(String name, String foreignId);
   void setEndBoothBoxText(String name, String foreignId);
   boolean userPositionAvailable();
   MapPosition getLastUserPosition();
   void displayBoothNotSetErrorMessage();
}

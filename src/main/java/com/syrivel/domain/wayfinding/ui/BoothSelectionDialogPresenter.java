/*
 * Drives the way-finding booth selection dialog: the UI forwards its clicks here, and the
 * presenter fills its text boxes and narrows the exhibitor list through the provider. A flag
 * records which box is active, so that a list click fills the start box or the destination box.
 * The presenter keeps the chosen ids and names, and it checks them when the find-path button is
 * clicked. If both are set and differ, it resolves them to map positions, hands them to the
 * listener and closes the dialog. The four values can be written to and read back from a bundle
 * under fixed keys.
 */
package com.syrivel.domain.wayfinding.ui;

import com.syrivel.common.util.StringUtil;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.PositionResolver;
import com.syrivel.domain.wayfinding.IExhibitorListProvider;
import com.syrivel.infrastructure.android.activity.map.WayFindingDialog;

public class BoothSelectionDialogPresenter {
   /**
    * Display text for the start box and also the marker that onFindPathButtonClick and
    * restoreState compare against startExhibitorName.
    */
   public static final String MY_POSITION = "My current position";
   /**
    * Empty id stored as the start when the current position is chosen; it passes the start null
    * check in onFindPathButtonClick, unlike a start never chosen.
    */
   public static final String DEFAULT_BOOTH_FOREIGN_ID = "";

   /**
    * Bundle keys, prefixed with the class name to keep them distinct from other keys in the same
    * bundle.
    */
   private static final String CURRENT_START_BOOTH_FOREIGN_ID = "com.syrivel.domain.wayfinding.ui.BoothSelectionDialogPresenter.CURRENT_START_BOOTH_FOREIGN_ID";
   private static final String CURRENT_DESTINATION_BOOTH_FOREIGN_ID = "com.syrivel.domain.wayfinding.ui.BoothSelectionDialogPresenter.CURRENT_DESTINATION_BOOTH_FOREIGN_ID";

   private static final String CURRENT_START_EXHIBITOR_NAME = "com.syrivel.domain.wayfinding.ui.BoothSelectionDialogPresenter.CURRENT_START_EXHIBITOR_NAME";
   private static final String CURRENT_DESTINATION_EXHIBITOR_NAME = "com.syrivel.domain.wayfinding.ui.BoothSelectionDialogPresenter.CURRENT_DESTINATION_EXHIBITOR_NAME";

   /**
    * True at first, so list clicks fill the start box before any box has been clicked.
    */
   private boolean startBoothIsSelected = true;

   private IBoothSelectionDialogUI ui;
   private IExhibitorListProvider exhibitorListProvider;
   private WayFindingDialog.WayFindingDialogListener listener;
   private PositionResolver positionResolver;

   /**
    * Null until chosen, set or restored; onFindPathButtonClick rejects a null start and a null or
    * empty end.
    */
   private String startBoothForeignId;
   private String endBoothForeignId;
   private String startExhibitorName;
   private String destinationExhibitorName;

   public BoothSelectionDialogPresenter(IBoothSelectionDialogUI ui, IExhibitorListProvider exhibitorListProvider, WayFindingDialog.WayFindingDialogListener wayFindingDialogListener,
         PositionResolver positionResolver) {
      this.ui = ui;
      this.exhibitorListProvider = exhibitorListProvider;
      this.listener = wayFindingDialogListener;
      this.positionResolver = positionResolver;
   }

   /**
    * Focuses the start box, filters the list with its current text and routes later list clicks to
    * the start.
    */
   public void onStartBoothBoxClick() {
      ui.selectStartBoothBox();

      String text = ui.getStartBoothBoxText();
      exhibitorListProvider.filter(text);

      startBoothIsSelected = true;
   }

   public void onEndBoothBoxClick() {
      ui.selectEndBoothBox();

      String text = ui.getEndBoothBoxText();
      exhibitorListProvider.filter(text);

      startBoothIsSelected = false;
   }

   /**
    * Stores the name with the id, so the find-path check and saveState see the same choice the UI
    * shows.
    */
   public void onBoothListItemClick(String name, String foreignId) {
      if (startBoothIsSelected) {
         ui.setStartBoothBoxText(name, foreignId);
         ui.selectEndBoothBox();

         startBoothForeignId = foreignId;
         startExhibitorName = name;
      } else {
         ui.setEndBoothBoxText(name, foreignId);

         endBoothForeignId = foreignId;
         destinationExhibitorName = name;
      }
   }

   public void onFindPathButtonClick() {
      // An empty start id is "my current position"; a start or destination not chosen is refused.
      if (startBoothForeignId == null || StringUtil.isNullOrEmpty(endBoothForeignId)) {
         ui.displayBoothNotSetErrorMessage();
         return;
      }
      // The end is non-empty by this point, so an empty current-position start never counts as
      // identical; a start of "B12" and an end of "B12" would stop here.
      if (startBoothForeignId.equals(endBoothForeignId)) {
         ui.displayIdenticalBoothErrorMessage();
         return;
      }

      // "My current position" uses the live user position only when one is available; otherwise
      // the start id is resolved as a geozone, like the end.
      MapPosition start = MY_POSITION.equals(startExhibitorName) && ui.userPositionAvailable() ? ui.getLastUserPosition() : positionResolver.newPositionFromGeozone(startBoothForeignId);
      // The destination always comes from a geozone, never from the user position.
      MapPosition end = positionResolver.newPositionFromGeozone(endBoothForeignId);

      listener.onWayFindingSelected(start, end);
      // Closing comes only after the listener has the positions; both error branches return
      // earlier and leave the dialog open.
      ui.close();
   }

   /**
    * Only the id changes; the stored name stays, so the MY_POSITION check uses whatever name was
    * last chosen or restored.
    */
   public void setStartBoothForeignID(String foreignID) {
      this.startBoothForeignId = foreignID;
   }

   public void setEndBoothForeignID(String foreignID) {
      this.endBoothForeignId = foreignID;
   }

   /**
    * Marks the start as the current position, then calls onEndBoothBoxClick, which focuses the end
    * box, filters the list by its text and clears the flag.
    */
   public void onMyCurrentPositionClick() {
      startBoothForeignId = DEFAULT_BOOTH_FOREIGN_ID;
      startExhibitorName = MY_POSITION;

      ui.setStartBoothBoxText(MY_POSITION, DEFAULT_BOOTH_FOREIGN_ID);
      onEndBoothBoxClick();
   }

   /**
    * Only pairs whose id key is present are read back; a saved current-position start becomes an
    * empty name and id when the UI reports no user position.
    */
   public void restoreState(IBundle bundle) {
      if (bundle.containKey(CURRENT_START_BOOTH_FOREIGN_ID)) {
         startBoothForeignId = bundle.getString(CURRENT_START_BOOTH_FOREIGN_ID);
         startExhibitorName = bundle.getString(CURRENT_START_EXHIBITOR_NAME);
         if (MY_POSITION.equals(startExhibitorName) && !ui.userPositionAvailable()) {
            startExhibitorName = "";
            startBoothForeignId = "";
         }
         ui.setStartBoothBoxText(startExhibitorName, startBoothForeignId);
      }

      if (bundle.containKey(CURRENT_DESTINATION_BOOTH_FOREIGN_ID)) {
         endBoothForeignId = bundle.getString(CURRENT_DESTINATION_BOOTH_FOREIGN_ID);
         destinationExhibitorName = bundle.getString(CURRENT_DESTINATION_EXHIBITOR_NAME);
         ui.setEndBoothBoxText(destinationExhibitorName, endBoothForeignId);
      }
   }

   /**
    * Writes all four values, including any that are still null.
    */
   public void saveState(IBundle bundle) {
      bundle.putString(CURRENT_START_BOOTH_FOREIGN_ID, startBoothForeignId);
      bundle.putString(CURRENT_START_EXHIBITOR_NAME, startExhibitorName);

      bundle.putString(CURRENT_DESTINATION_BOOTH_FOREIGN_ID, endBoothForeignId);
      bundle.putString(CURRENT_DESTINATION_EXHIBITOR_NAME, destinationExhibitorName);
   }

}

/*
 * Builds every concrete location type, whose constructors are package-private, from values
 * supplied by the navigation code. The notification builder is held only to pass into not-found
 * locations, and the other methods forward their arguments unchanged. The index given to booth and
 * warp locations is the one their visit passes to setNextBoothLabel.
 */
package com.syrivel.domain.map.navigation.visitable;

import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.builder.MapNotificationBuilder;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.route.FloorplanPath;

import java.util.List;

public class VisitableLocationFactory {
    private MapNotificationBuilder notificationBuilder;

    public VisitableLocationFactory(MapNotificationBuilder notificationBuilder){
        this.notificationBuilder = notificationBuilder;
    }

    public VisitableLocation createBoothLocation(VisitableBooth currentBooth,
                                                 VisitableBooth nextBooth,
                                                 List<FloorplanPath> paths,
                                                 int boothListIndex) {
        return new BoothLocation(currentBooth, nextBooth, paths, boothListIndex);
    }

    /**
     * Produces the location for a free map position. Its visit always labels the leg with index 1.
     */
    public VisitableLocation createStartLocation(MapPosition startLocation,
                                                 VisitableBooth nextBooth,
                                                 FloorplanPath paths) {
        return new UserPositionLocation(startLocation, nextBooth, paths);
    }

    public VisitableLocation createNullLocation() {
        return new NullLocation();
    }

    /**
     * The redirected location is what the not-found location visits and draws after showing its
     * notification.
     */
    public VisitableLocation createPathNotFoundLocation(VisitableLocation redirectedLocation) {
        return new NotFoundLocation(this.notificationBuilder, redirectedLocation);
    }

    public VisitableLocation createFloorplanWarpLocation(List<FloorplanPath> paths, 
            VisitableBooth currentBooth,
            VisitableBooth nextBooth, int bootIndex) {
        return new WarpLocation(paths, currentBooth, nextBooth, bootIndex);
    }

}

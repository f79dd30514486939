/*
 * Turns an ordered sequence of booths into way-finding locations one leg at a time. Each pull
 * resolves a path from the current booth to the next booth from the iterator and converts that
 * path into booth and floor-change locations. A leg without a path yields a not-found location
 * that redirects to the last successfully created location. The pull keeps trying further booths
 * until a leg succeeds or the booths run out, and an empty result means nothing is left.
 */
package com.syrivel.domain.map.navigation.provider;

import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.builder.MapCoordinateBuilder;
import com.syrivel.domain.map.navigation.WayFindingLocationCreator;
import com.syrivel.domain.map.navigation.visitable.VisitableLocation;
import com.syrivel.domain.map.navigation.visitable.VisitableLocationFactory;
import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.domain.map.route.PathCollection;
import com.syrivel.domain.map.route.resolver.WayFindingPathResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WayFindingQueryLocationProvider implements VisitableLocationProvider {

   private VisitableBooth nextBooth;
   /**
    * Counts the legs attempted so far. Zero marks the first pull, and currentIndex + 1 becomes the
    * 1-based index given to created locations.
    */
   private int currentIndex = 0;
   private List<FloorplanPath> allFloorplanPath = new ArrayList<FloorplanPath>();
   private List<VisitableBooth> notOrderedBoothList;
   private Iterator<VisitableBooth> visitableBoothsIterator;
   private WayFindingPathResolver queryFactory;
   private VisitableLocationFactory visitableLocationFactory;
   private MapCoordinateBuilder mapCoordinateBuilder;
   /**
    * The location that not-found locations fall back to. It starts as a null location, so a
    * failure before any path is found shows only the notification.
    */
   private VisitableLocation lastValidLocation;
   private VisitableBooth currentBooth;

   public WayFindingQueryLocationProvider(List<VisitableBooth> notOrderedBoothList,
           Iterator<VisitableBooth> visitableBoothsIterator,
           WayFindingPathResolver queryFactory,
           VisitableLocationFactory visitableLocationFactory,
           MapCoordinateBuilder mapCoordinateBuilder) {
       
       this.notOrderedBoothList = notOrderedBoothList;
       this.visitableBoothsIterator = visitableBoothsIterator;
       this.queryFactory = queryFactory;
       this.visitableLocationFactory = visitableLocationFactory;
       this.mapCoordinateBuilder = mapCoordinateBuilder;
       
       lastValidLocation = visitableLocationFactory.createNullLocation();
       
       // Consumes the first booth as the starting point, so the iterator must hold at least one
       // booth, and pulls begin with the second booth.
       currentBooth = visitableBoothsIterator.next();
   }
   
   @Override
   public Iterable<VisitableLocation> pullNextLocation() {
       List<VisitableLocation> resultLocations;

       if (visitableBoothsIterator.hasNext()) {
           resultLocations = new ArrayList<VisitableLocation>();
           
           boolean isFirstPull = false;
           
           // isFirstPull is fixed before the loop, so it stays true for every retry within the
           // first pull even as currentIndex grows.
           if(currentIndex == 0) {
               isFirstPull = true;
           }
           
           PathCollection wayFindingResult;
           
           do {
               nextBooth = visitableBoothsIterator.next();
               wayFindingResult = queryFactory.resolveWayFinding(currentBooth, nextBooth);

               if (wayFindingResult.isEmpty()) {
                   resultLocations.addAll(createWayFindingNotFoundLocation());
                   
                   // If the first booth has no map coordinate, the start moves to the booth just
                   // tried. Otherwise a failed leg keeps the same start and the retry skips the
                   // unreachable booth. For booths A, B and C, where A to B has no path and A has
                   // a coordinate, the retry resolves A to C.
                   if (isFirstPull 
                           && mapCoordinateBuilder.createFromBooth(currentBooth) == null) {
                       currentBooth = nextBooth;
                   }
               } else {
                   resultLocations.addAll(createWayFindingLocation(wayFindingResult));
                   
                   currentBooth = nextBooth;
               }
               
               currentIndex++;
               
           } while (visitableBoothsIterator.hasNext() && wayFindingResult.isEmpty());
       } else {
           resultLocations = Collections.emptyList();
       }
       
       return resultLocations;
   }

   /**
    * The strategy reads currentBooth, nextBooth and currentIndex from the fields rather than
    * capturing them, so pullNextLocation advances those fields only after this method returns. On
    * the first leg currentIndex is 0, so the created locations get index 1.
    */
   private List<VisitableLocation> createWayFindingLocation(PathCollection resultPath) {
       WayFindingLocationCreator creator = new WayFindingLocationCreator(currentBooth.getFloorplanName(),
               new WayFindingLocationCreator.WayFindingLocationCreatorStrategy() {

                   @Override
                   public void addStartLocationToList(List<VisitableLocation> resultLocations,
                           List<FloorplanPath> allPathsIntoFloorplan) {
                       final VisitableLocation locationToAdd = visitableLocationFactory
                               .createBoothLocation(currentBooth, nextBooth, allPathsIntoFloorplan,
                               currentIndex + 1);
                       resultLocations.add(locationToAdd);
                   }

                   @Override
                   public void addWarpLocationToList(List<VisitableLocation> resultLocations,
                           List<FloorplanPath> allPathsIntoFloorplan) {
                       final VisitableLocation locationToAdd = visitableLocationFactory.
                               createFloorplanWarpLocation(allPathsIntoFloorplan, 
                               currentBooth, 
                               nextBooth, 
                               currentIndex + 1);
                       resultLocations.add(locationToAdd);
                   }
               });

       List<VisitableLocation> resultLocations = creator.createWayFindingLocation(resultPath);

       // Remembering the last created location lets later failed legs redirect to where the route
       // was last shown.
       if (resultLocations.size() > 0) {
           lastValidLocation = resultLocations.get(resultLocations.size() - 1);
       }

       return resultLocations;
   }

   private List<VisitableLocation> createWayFindingNotFoundLocation() {
       return Arrays.asList(visitableLocationFactory.createPathNotFoundLocation(lastValidLocation));
   }
}

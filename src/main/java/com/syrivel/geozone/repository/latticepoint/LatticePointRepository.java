/*
 * Loads a floorplan's lattice point file into a LatticePointNodeProvider, walks the points in
 * index order, and keeps those with a non-empty foreign id, converting each with the floorplan's
 * ratio. findAllInArea reuses findAll and narrows the result with a booth-in-area filter. Every
 * call rereads the file and resolves the ratio again, so nothing is kept between calls.
 */
package com.syrivel.geozone.repository.latticepoint;

import android.content.Context;

import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.common.io.IOUtils;
import com.syrivel.common.util.StringUtil;
import com.syrivel.domain.map.route.astar.LatticePointNodeProvider;
import com.syrivel.geozone.CannotRetreiveGeoZonesException;
import com.syrivel.geozone.filter.GeoZoneFilterFactory;
import com.syrivel.geozone.repository.GeoZone;
import com.syrivel.geozone.repository.GeoZoneCollection;
import com.syrivel.geozone.repository.GeoZoneRepository;
import com.syrivel.infrastructure.android.floorplan.AndroidFloorplanProvider;
import com.syrivel.infrastructure.android.floorplan.serializing.LatticesPointsDeserializer;
import com.syrivel.map.coordinate.MapConverter;
import com.syrivel.map.coordinate.MapConvertionRatio;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the geozones of a floorplan from its released lattice point file
 * (lp.&lt;floorplan&gt;.compile): one zone per lattice point that carries a booth or geozone foreign
 * id. Coordinates are converted from plist map units to database units.
 */
class LatticePointRepository implements GeoZoneRepository {

   /**
    * Used both to locate the released file and to build the MapConverter that resolves each
    * floorplan's ratio.
    */
   private final Context context;

   LatticePointRepository(Context context) {
      this.context = context;
   }

   @Override
   public GeoZoneCollection findAll(String floorplan) {
      LatticePointNodeProvider latticePoints = readLatticePoints(floorplan);
      MapConvertionRatio ratio = new MapConverter(context).resolvePListToDatabaseConversionRatio(floorplan);

      List<GeoZone> geoZones = new ArrayList<GeoZone>();
      // Indexes start at 0 and rise by one, and the first index whose x reads INVALID_VALUE ends
      // the walk. The file's points must therefore run contiguously from 0, and a floorplan with
      // no points yields an empty collection.
      for (short i = 0; latticePoints.getNodeX(i) != LatticePointNodeProvider.INVALID_VALUE; i++) {
         String foreignId = latticePoints.getBoothID(i);
         // Corridor points carry an empty id and are not zones.
         if (StringUtil.isNotNullAndNotEmpty(foreignId)) {
            // Both axes pass through the same ratio before the zone is stored, so every zone built
            // here holds database units.
            geoZones.add(new LatticePointGeoZone(ratio.convertX(latticePoints.getNodeX(i)),
                  ratio.convertY(latticePoints.getNodeY(i)), foreignId));
         }
      }
      return new GeoZoneList(geoZones);
   }

   /**
    * x and y are in plist map units, like the points of the lattice file.
    */
   @Override
   public GeoZoneCollection findAllInArea(long range, float x, float y, String floorplanName) {
      // The center is converted before filtering because the zones from findAll are already in
      // database units. The range is passed on unchanged.
      MapConvertionRatio ratio = new MapConverter(context).resolvePListToDatabaseConversionRatio(floorplanName);
      return findAll(floorplanName).filter(
            new GeoZoneFilterFactory().newBoothInAreaFilter(range, ratio.convertX(x), ratio.convertY(y)));
   }

   private LatticePointNodeProvider readLatticePoints(String floorplan) {
      // For floorplan hall1, the name is the prefix, then ".hall1.", then the extension.
      String fileName = AndroidFloorplanProvider.LATTICE_POINT_FILE_PREFIX + "." + floorplan + "."
            + AndroidFloorplanProvider.FILE_EXTENSION;
      LatticePointNodeProvider latticePoints = new LatticePointNodeProvider();
      // Declared outside the try so the finally block can close it. It stays null if opening the
      // file throws.
      FileInputStream in = null;
      try {
         in = new FileInputStream(FileUtils.getReleasedFilePath(context, fileName));
         LatticesPointsDeserializer.deserialize(in, latticePoints);
      } catch (IOException e) {
         // Wraps the checked IOException in an exception that findAll can throw without declaring
         // it, so callers see a failed read as that exception.
         throw new CannotRetreiveGeoZonesException(e);
      } finally {
         IOUtils.closeQuietly(in);
      }
      return latticePoints;
   }
}

package com.syrivel.infrastructure.android.floorplan;

import android.content.Context;
import android.util.Log;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.common.io.IOUtils;
import com.syrivel.domain.map.provider.FloorplanProvider;
import com.syrivel.domain.map.route.astar.FloorplanLinkerNodeProvider;
import com.syrivel.domain.map.route.astar.LatticePointNodeProvider;
import com.syrivel.domain.map.utils.Rect;
import com.syrivel.infrastructure.android.floorplan.serializing.FloorplanLinkerSerializer;
import com.syrivel.infrastructure.android.floorplan.serializing.LatticesPointsDeserializer;
import com.syrivel.infrastructure.android.floorplan.serializing.ShapesSerializer;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AndroidFloorplanProvider implements FloorplanProvider {


    /**
     * Suffix every floorplan file name gets; both name builders only append it when missing.
     */
    public static final String FILE_EXTENSION = "compile";
    public static final String LATTICE_POINT_FILE_PREFIX = "lp";
    private Context context;

    public AndroidFloorplanProvider(Context context) {
        this.context = context;
    }

    /**
     * Keyed by the normalized file name, so "ground" and "lp.ground.compile" share one entry.
     */
    private Map<String, LatticePointNodeProvider> cachedLatticePointProvider = new HashMap<String, LatticePointNodeProvider>();

    @Override
    public LatticePointNodeProvider getLatticePointProvider(String floorplanName) {

        // Example: "ground" becomes "lp.ground", then "lp.ground.compile"; "lp.ground" only gains
        // the suffix.
        if (!floorplanName.startsWith(LATTICE_POINT_FILE_PREFIX)) {
            floorplanName = LATTICE_POINT_FILE_PREFIX + "." + floorplanName;
        }
        if (!floorplanName.endsWith(FILE_EXTENSION)) {
            floorplanName += "." + FILE_EXTENSION;
        }
        LatticePointNodeProvider latticePointNodeProvider;
        if (cachedLatticePointProvider.containsKey(floorplanName)) {
            latticePointNodeProvider = cachedLatticePointProvider.get(floorplanName);
        } else {
            // Cached even when loading fails below, so a failed file is not reread; callers then
            // get whatever points the deserializer added before the error.
            latticePointNodeProvider = new LatticePointNodeProvider();

            FileInputStream in = null;
            try {
                String floorplanFilePath = getFloorplanBasePath(floorplanName);
                in = new FileInputStream(floorplanFilePath);
                LatticesPointsDeserializer.deserialize(in, latticePointNodeProvider);
            } catch (IOException e) {
                Log.d(AndroidFloorplanProvider.class.toString(), "Something goes wrong with lattice points serializer : " + e.getMessage());
            } finally {
                IOUtils.closeQuietly(in);
            }
            cachedLatticePointProvider.put(floorplanName, latticePointNodeProvider);
        }

        return latticePointNodeProvider;
    }

    /**
     * Every data file, including the linker and drawable files, is resolved through
     * FileUtils.getReleasedFilePath.
     */
    private String getFloorplanBasePath(String floorplanName) {
        return FileUtils.getReleasedFilePath(context, floorplanName);
    }


    @Override
    public FloorplanLinkerNodeProvider getFloorplanLinker() {
        // Not cached: each call reopens and reparses the linker file, so getFloorplanNames,
        // getFloorplanCount and getDefaultFloorplanName each parse it again.
        FloorplanLinkerNodeProvider linker = new FloorplanLinkerNodeProvider();
        FileInputStream in = null;
        try {
            // The linker file name comes from a string resource rather than from a floorplan name.
            String linkerFileName = context.getString(R.string.floorplan_linker_file_name);
            String linkerFilePath = getFloorplanBasePath(linkerFileName);
            in = new FileInputStream(linkerFilePath);
            FloorplanLinkerSerializer.deserialize(in, linker);
        } catch (IOException e) {
            Log.d(AndroidFloorplanProvider.class.toString(), "Something goes wrong with linker serializer : " + e.getMessage());
        } finally {
            IOUtils.closeQuietly(in);
        }
        return linker;
    }

    @Override
    public String getDefaultFloorplanName() {
        // The first linker name is the default; an empty name array makes this index throw.
        return getFloorplanNames()[0];
    }

    @Override
    public String[] getFloorplanNames() {
        FloorplanLinkerNodeProvider linker = getFloorplanLinker();
        return linker.getFloorplanNames();
    }

    @Override
    public int getFloorplanCount() {
        return getFloorplanNames().length;
    }


    @Override
    public Rect getFloorplanRect(String floorplanName) {
        FileInputStream in = null;
        String floorplanFileName = getFloorplanDrawableFileName(floorplanName);
        try {
            in = new FileInputStream(getFloorplanBasePath(floorplanFileName));
            // The finally block closes the stream before this value reaches the caller.
            return ShapesSerializer.deserializeFloorplanSize(in);
        } catch (IOException e) {
            Log.d(AndroidFloorplanProvider.class.toString(), "Something goes wrong with floorplan shape serializer when trying to get floorplan size : " + e.getMessage());
        } finally {
            IOUtils.closeQuietly(in);
        }
        // Reached only after an IOException; callers get a default-constructed Rect, not an error.
        return new Rect();
    }


    /**
     * Builds the shape file name, e.g. "ground" becomes "floorplan.ground.compile"; static so it
     * can be used without a provider.
     */
    public static String getFloorplanDrawableFileName(String floorplanName) {
        String floorplanPrefix = "floorplan";
        if (!floorplanName.startsWith(floorplanPrefix))
            floorplanName = floorplanPrefix + "." + floorplanName;
        if (!floorplanName.endsWith(FILE_EXTENSION)) {
            floorplanName += "." + FILE_EXTENSION;
        }
        return floorplanName;
    }
}

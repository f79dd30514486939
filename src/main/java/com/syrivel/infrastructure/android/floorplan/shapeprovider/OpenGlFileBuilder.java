/*
 * Builds a CompiledShapeProvider for a floorplan by reading its serialized shapes from the
 * released floorplan file. It then sets the empty, normal and featured booth colors from app
 * resources. A read failure is only logged and does not stop the build, so the caller still gets a
 * provider back, possibly holding none or only some of its shapes.
 */
package com.syrivel.infrastructure.android.floorplan.shapeprovider;

import android.content.Context;
import android.util.Log;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.common.io.IOUtils;
import com.syrivel.infrastructure.android.floorplan.AndroidFloorplanProvider;
import com.syrivel.infrastructure.android.floorplan.serializing.ShapesSerializer;
import com.syrivel.infrastructure.android.view.map.shapeprovider.CompiledShapeProvider;
import com.syrivel.infrastructure.android.view.opengl.shapeprovider.ShapeProviderBuilder;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Default way of creating the ShapeProvider used for OpenGl representation of FloorPlans (or MapEvents or MapPlaces).
 */
public class OpenGlFileBuilder implements ShapeProviderBuilder<CompiledShapeProvider> {

    private Context context;
    public static final String FLOORPLAN_FILE_PREFIX = "floorplan";


    OpenGlFileBuilder(Context context) {
        this.context = context;
    }

    @Override
    public CompiledShapeProvider buildShapeProviderForIdentifier(String floorplanName) {
        String floorplanFileName = AndroidFloorplanProvider.getFloorplanDrawableFileName(floorplanName);

        CompiledShapeProvider floorplanProvider = new CompiledShapeProvider();

        FileInputStream inputStream = null;
        try {
            // A missing file makes this constructor throw FileNotFoundException, which is an
            // IOException, so it lands in the catch below with inputStream still null.
            inputStream = new FileInputStream(FileUtils.getReleasedFilePath(context, floorplanFileName));

            ShapesSerializer.deserialize(inputStream, floorplanProvider);
        } catch (IOException e) {
            Log.d(AndroidFloorplanProvider.class.toString(), "Something goes wrong with floorplan shape serializer " +
                    ": " + e.getMessage());
        } finally {
            // Runs on success and on failure alike, so a stream that was opened is closed either
            // way.
            IOUtils.closeQuietly(inputStream);
        }

        // Colors are set after the read and outside the try, so they apply even when deserializing
        // failed.
        int emptyColor = context.getResources().getColor(R.color.map_booth_empty_color);
        int normalColor = context.getResources().getColor(R.color.map_booth_color);
        int featuredColor = context.getResources().getColor(R.color.map_booth_featured_color);

        floorplanProvider.setEmptyBoothColor(emptyColor);
        floorplanProvider.setNormalBoothColor(normalColor);
        floorplanProvider.setFeaturedBoothColor(featuredColor);

        return floorplanProvider;
    }
}

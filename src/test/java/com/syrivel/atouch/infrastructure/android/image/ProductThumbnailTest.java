/*
 * Builds product rows the way a product data list does and checks their images. The first
 * product's picture is fetched from the server rule's public files, 300 pixels wide, and kept in
 * the app's disk image cache. The second product has no image, so its view is hidden. Deleting the
 * server copy after the first load shows that a new list still gets the picture from that cache.
 * Deleting the server folder before any load leaves the image hidden.
 */
package com.syrivel.atouch.infrastructure.android.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.atouch.infrastructure.view.datalist.ListAdapterFactory;
import com.syrivel.atouch.infrastructure.view.datalist.ListAdapterFactoryRegister;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.StandInServer;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Product rows of a data list get their image from the show's server through ImageLoaderFacade. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductThumbnailTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** Products 1 (PickerArm 3000, image picker_arm.png of 300 x 200) and 2 (no image). */
    private static final String PRODUCTS = "SELECT p.id AS _id, p.name, e.name AS exhibitor, f.filename AS path,"
            + " f.full_path AS file_resource_full_path, p.featured, p.flag_1 AS FLAG_1, p.flag_2 AS FLAG_2,"
            + " p.flag_3 AS FLAG_3, 0 AS FLAG_4, 0 AS shortlist FROM product p JOIN exhibitor e ON e.id = p.exhibitor_id"
            + " LEFT JOIN file_resource f ON f.id = p.image_file_id WHERE p.id IN (1, 2) ORDER BY p.id";

    /**
     * After the first load, exactly one file sits in the cache folder named after the package. The
     * server copy is then deleted, so the second list can only load the image from there.
     */
    @Test
    public void aProductRowShowsItsImageFromTheServerThenFromTheDiskCache() throws Exception {
        RunningApp app = new RunningApp().launch();

        View[] rows = productRows(app);
        ImageView image = (ImageView) rows[0].findViewById(R.id.db_path);
        assertEquals(300, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // Product 2's image columns are null, so its image view is GONE.
        assertEquals(View.GONE, rows[1].findViewById(R.id.db_path).getVisibility());

        // gone from the server: a new list still shows it, from the image cache on disk
        File imageCache = new File(app.application().getCacheDir(), app.application().getPackageName());
        assertEquals(1, imageCache.list().length);
        assertTrue(new File(server.data(), "public/var/b/7/c/8/picker_arm.png").delete());
        image = (ImageView) productRows(app)[0].findViewById(R.id.db_path);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals(300, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    /**
     * With the server's image folder removed before any load, the fetch fails and the row hides
     * its image view.
     */
    @Test
    public void aProductRowWhoseImageTheServerLacksHidesTheImage() throws Exception {
        RunningApp app = new RunningApp().launch();
        FileUtils.deleteDirectory(new File(server.data(), "public/var/b"));

        ImageView image = (ImageView) productRows(app)[0].findViewById(R.id.db_path);

        assertEquals(View.GONE, image.getVisibility());
    }

    /** The rows of a product data list, as the page's data list builds them. */
    private static View[] productRows(RunningApp app) {
        Activity page = app.current();
        ListAdapterFactoryRegister register = new ListAdapterFactoryRegister();
        PluginFactory.implementationsOf(ListAdapterFactory.class).each().register(register);
        ListAdapter products = register.resolveDataListAdapter("product", "").newListAdapter(page, PRODUCTS);
        ListView list = new ListView(page);
        // getView starts the image loads; the settle must come before returning so the rows
        // already hold their bitmaps or their hidden state.
        View[] rows = {products.getView(0, null, list), products.getView(1, null, list)};
        app.settle(5_000);
        return rows;
    }
}

/*
 * Replaces an HTML image's source with a locally fetched copy. execute reads the element id and
 * source from the call and first points the element at a loading animation. It then derives a
 * download URL from a database lookup key and posts the load to the main looper. Each outcome
 * returns through the callback as a javascript: string that sets the element's src, either to a
 * base64 PNG data URI or to an error icon. Ids are escaped before they go inside the quoted
 * script.
 */
package com.syrivel.infrastructure.android.view.template.js.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Base64;

import com.syrivel.android.R;
import com.syrivel.android.core.service.ShowService;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.infrastructure.android.image.ImageLoadListener;
import com.syrivel.atouch.infrastructure.android.image.ImageLoaderException;
import com.syrivel.atouch.infrastructure.android.image.ImageLoaderFacade;
import com.syrivel.common.io.IOUtils;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.android.view.template.js.JavascriptCallback;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

class JSImageLoadingAction implements JSAction {

    private static final String JSON_IMAGE_ID_ATTRIBUTE = "imageId";
    private static final String JSON_IMAGE_SRC_ATTRIBUTE = "imageSrc";

    /**
     * Builds the URL from the resource base URL, then the first four characters of the looked-up
     * key as nested directory segments, then the file name. For example, key "abcd" and name
     * "x.png" give base + "a/b/c/d/x.png". Returns null for an empty name, or when the key is
     * empty or shorter than four characters.
     */
    public static String resolveWeirdBackendFileURL(String imageName, Context context) {
        String url = null;
        if(StringUtils.isNotNullAndNotEmpty(imageName)) {
            String infoArray = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_fileresource_lookupkey_from_filename)
                    .addStringParam(":filename", imageName).execForString();
            if(StringUtils.isNotNullAndNotEmpty(infoArray) && infoArray.length() >= 4) {
                url = ShowService.resolveShowParameters(context).getResourceUrl() + infoArray.substring(0, 1) + "/" + infoArray.substring(1, 2) + "/" + infoArray.substring(2, 3) + "/" + infoArray.substring(3, 4) + "/" + imageName;
            }
        }
        return url;
    }

    @Override
    public void execute(Context context, JSONObject jsonObject, JavascriptCallback callback) throws JSONException {
        String htmlImageId = jsonObject.getString(JSON_IMAGE_ID_ATTRIBUTE);
        String imageSrc = jsonObject.getString(JSON_IMAGE_SRC_ATTRIBUTE);
        // Extracts a file name that follows a slash and ends in jpg, png, jpeg or gif, so
        // "img/photo_1.png" gives "photo_1.png".
        String imageName = StringUtils.resolveMatchedCaseInsensitiveString(imageSrc, "(?<=/)[a-zA-Z0-9_-]+\\.(jpg|png|jpeg|gif)");

        String buffer = "javascript:document.getElementById('"
                + escapeForScript(htmlImageId)
                + "').setAttribute('src','file:///android_res/drawable/loading_black.gif');";
        // The loading placeholder is sent before the image request is even posted.
        callback.callback(buffer);

        ImageLoaderFacade imageLoader = new ImageLoaderFacade(context.getApplicationContext());
        String url = resolveWeirdBackendFileURL(imageName, context);
        requestImage(imageLoader, context, url, htmlImageId, callback);
    }

    private void requestImage(final ImageLoaderFacade imageLoader, Context context, final String url, final String htmlImageId, final JavascriptCallback callback) {
        final ImageLoadListener loadListener = new ImageLoadListener() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The image is always re-encoded as PNG, whatever its source format, to match the
                // data:image/png prefix below; PNG is lossless, so the quality value has no
                // effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] imageRaw = stream.toByteArray();
                IOUtils.closeQuietly(stream);
                // Base64.DEFAULT breaks its output into lines, and those newlines are removed
                // before the script is handed on.
                String image64 = Base64.encodeToString(imageRaw, Base64.DEFAULT);
                String buffer = "javascript:document.getElementById('"
                        + escapeForScript(htmlImageId)
                        + "').setAttribute('src', 'data:image/png;base64,"
                        + image64 + "');";
                // The script is passed as a single line
                callback.callback(buffer.replace("\n", ""));
            }

            @Override
            public void onImageFailed(ImageLoaderException ex) {
                showErrorIcon(callback, htmlImageId);
            }
        };

        // Posting to the main looper makes loadImage run on the UI thread, while makeCall itself
        // is invoked on a WebView background thread.
        Handler mainHandler = new Handler(context.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                imageLoader.loadImage(url, loadListener);
            }
        };
        mainHandler.post(myRunnable);
    }

    /**
     * Used only when the loader reports failure; it points the element at the bundled icon.
     */
    private void showErrorIcon(JavascriptCallback callback, String imageID) {
        String buffer = "javascript:document.getElementById('"
                + escapeForScript(imageID)
                + "').setAttribute('src', 'file:///android_res/drawable/icon.png');";
        callback.callback(buffer);
    }

    private static String escapeForScript(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '-') {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }
}

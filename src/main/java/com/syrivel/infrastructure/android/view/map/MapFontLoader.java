/*
 * Loads a GLFont from the given path with a new GLFontLoader each call, and rethrows any
 * IOException as an unchecked RuntimeException.
 */
package com.syrivel.infrastructure.android.view.map;

import android.content.Context;

import com.syrivel.infrastructure.android.view.opengl.text.GLFont;
import com.syrivel.infrastructure.android.view.opengl.text.GLFontLoader;

import java.io.IOException;

public class MapFontLoader {
	public static GLFont loadMapFont (Context context, String path) {
		GLFont result;
		
		try {
			GLFontLoader fontLoader = new GLFontLoader();
			result = fontLoader.load(context, path);
			
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
		return result;
	}
}

/*
 * Tracks at most one selected booth on the map and marks it with an image overlay at the booth's
 * centre. Selection works by shape index from the compiled shape provider, reached through a map
 * point or a foreign id, and choosing a different booth removes the old overlay before adding a
 * new one. setShapeProvider must be called before any selection. The index is saved to and
 * restored from a bundle, with -1 meaning none.
 */
package com.syrivel.infrastructure.android.view.map;

import com.syrivel.android.R;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.shapeprovider.CompiledShapeProvider;
import com.syrivel.infrastructure.android.view.opengl.GLPointF;
import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;
import com.syrivel.infrastructure.android.view.opengl.shape.ShapeFactory;

public class BoothSelector {

	public static final String SELECTED_BOOTH_BUNDLE_KEY = "SELECTED_BOOTH_BUNDLE_KEY" ;
	/**
	 * Sentinel written to bundles and returned by getSelectedBooth when nothing is selected.
	 */
	public static final Integer NO_BOOTH_SELECTED = -1 ;
	/**
	 * Null while nothing is selected; selectBooth never stores NO_BOOTH_SELECTED here.
	 */
	private Integer lastSelectIndex;
	private CompiledShapeProvider shapeProvider;
	private OpenGLShape selectedBoothOverlayOpenGLShape;

	private ShapeFactory factory ;
	
	public BoothSelector(ShapeFactory factory) {
		this.factory = factory ;
	}

	public boolean selectBoothAt(GLPointF mapCoordinate) {
		Integer shapeIndex = shapeProvider.getBootShapeByPos(mapCoordinate.getX(), mapCoordinate.getY());
		selectBooth(shapeIndex);
		// True when the point hit a booth; a miss passes null on, which clears the current
		// selection.
		return shapeIndex != null;
	}

	public void selectBooth(final Integer shapeIndex) {		
		// Clears the old overlay when the index is null or a different booth; reselecting the same
		// booth keeps it, and NO_BOOTH_SELECTED changes nothing. Example: with booth 3 selected,
		// passing 5 removes the overlay and adds one at 5, while passing -1 leaves 3 selected.
		if (shapeIndex == null || (shapeIndex != null && (! shapeIndex.equals(lastSelectIndex) && ! shapeIndex.equals(NO_BOOTH_SELECTED)))) {
			deselectBooth(lastSelectIndex);
			this.lastSelectIndex = null;
		}		
		
		if (shapeIndex != null && ! shapeIndex.equals(NO_BOOTH_SELECTED)) {
			
			if (! shapeIndex.equals(lastSelectIndex)) {
				// The overlay is anchored at the centre of the booth polygon's bounds, not at the
				// tapped point.
				PointF center = new PointF(shapeProvider.getPolygonBounds(shapeIndex.intValue()).centerX(), shapeProvider.getPolygonBounds(shapeIndex.intValue()).centerY());
				this.selectedBoothOverlayOpenGLShape = this.factory.createNotScalableImage(R.drawable.nav_here_m, center);
				// The reference is kept so deselectBooth can remove exactly this shape later.
				this.shapeProvider.addShape(selectedBoothOverlayOpenGLShape);
			}
			this.lastSelectIndex = shapeIndex;
		}
	}
		
	public void selectBooth(String foreignID) {
		Integer shapeIndex = shapeProvider.getShapeByForeignID(foreignID);
		selectBooth(shapeIndex);
	}
	
	private void deselectBooth(Integer shapeIndex) {
		// Does nothing when no overlay exists, so reset can be called with nothing selected.
		if (this.selectedBoothOverlayOpenGLShape != null) {
			this.shapeProvider.removeShape(this.selectedBoothOverlayOpenGLShape);
			this.selectedBoothOverlayOpenGLShape = null ;
		}			
	}	   

	public void resetOnResume() {
		// reset clears lastSelectIndex, so it is copied first; the cleared index then lets
		// selectBooth add a fresh overlay instead of skipping it as already selected.
		Integer indexToSelect = this.lastSelectIndex;
		this.reset();
		this.selectBooth(indexToSelect);
	}

	public void saveState(IBundle bundle) {
		// Writes -1 when nothing is selected; restoring that value leaves the current selection
		// unchanged rather than clearing it.
		bundle.putInt(SELECTED_BOOTH_BUNDLE_KEY, getSelectedBooth()) ;
	}

	public void restoreState(IBundle savedInstanceState) {
		if (savedInstanceState.containKey(SELECTED_BOOTH_BUNDLE_KEY)) {
			Integer savedSelectedBooth = savedInstanceState.getInt(SELECTED_BOOTH_BUNDLE_KEY) ;			
			this.selectBooth(savedSelectedBooth);
		}
	}

	public void reset() {
		deselectBooth(lastSelectIndex);
		lastSelectIndex = null ;
	}

	public Integer getSelectedBooth() {
		return (lastSelectIndex == null)? NO_BOOTH_SELECTED : lastSelectIndex ;
	}

	public void setShapeProvider(CompiledShapeProvider shapeProvider) {
		this.shapeProvider = shapeProvider ;
	}

	public void clearSelect() {
		this.reset();	
	}
}

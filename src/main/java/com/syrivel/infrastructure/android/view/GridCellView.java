/*
 * A grid tile that inflates a layout with an icon and a title and fills them from the view model's
 * ressourceId and title attributes. While pressed, it draws a blurred, alpha-only shadow of the
 * icon behind its children. The constructor's order matters: buildIcon sets imageUri and
 * bitmapCache, and setupShadow then reads both to build the shadow bitmap. highlight, darken and
 * cleanCell only change the pressed flag and invalidate; dispatchDraw then draws or skips the
 * shadow. Subclasses swap the inflated layout through getLayout.
 */
package com.syrivel.infrastructure.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.android.appdriver.itemstrategy.RenderAsClickableBehaviour;
import com.syrivel.infrastructure.android.io.BitmapCache;
import com.syrivel.infrastructure.android.view.utils.StyleUtils;
import com.syrivel.infrastructure.plist.XMLNode;

public class GridCellView extends LinearLayout implements IView<View> {

	private ImageView icon;

	private boolean isBeingPressed;

	private BitmapCache bitmapCache;

	private String imageUri;

	private Bitmap drawnArea;

	private Paint shadowPaint;
	
	public GridCellView(Context context, XMLNode viewModel) {
		this(context, viewModel, null);
		this.isBeingPressed = false;
	}

	public GridCellView(final Context context, final XMLNode viewModel, AttributeSet attrs) {
		this(context, viewModel, attrs, R.attr.gridCellViewStyle);
	}

	public GridCellView(final Context context, final XMLNode viewModel, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		// The layout takes on drawable states such as pressed from its children.
		setAddStatesFromChildren(true);
		
		// Inflate layout resource
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// getLayout is called here, during construction and before any subclass fields are
		// assigned, so an override must return a value that does not depend on them.
		layoutInflater.inflate(getLayout(), this, true);

		// A weight of 1.0 makes cells in the same TableRow share the row width equally.
		setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));

		// Styled attributes are read by raw index: index 1 is the orientation (default vertical)
		// and index 0 the gravity (default centered). This depends on the order of attributes in
		// the styleable.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridCellView, defStyle, 0);
		setOrientation(a.getInt(1, LinearLayout.VERTICAL));
		setGravity(a.getInt(0, Gravity.CENTER));
		a.recycle();

		icon = (ImageView) findViewById(R.id.icon);
		buildIcon(context, viewModel);
		TextView title = (TextView) findViewById(R.id.iconTitle);
		buildTitle(context, viewModel, title);
		// Setting resource 0 clears any background, so no background drawable is drawn behind the
		// cell.
		setBackgroundResource(0);
		setupShadow(context);
	}

	protected int getLayout() {
		return R.layout.grid_cell_view;
	}

	private void setupShadow(Context context) {

		// A result of 0 is treated as "no colour in the style", and the ton6 colour resource is
		// used instead.
		int shadowColor = StyleUtils.getColorFromXmlStyles(R.style.GridCellView, context.getResources()); 

		if(shadowColor == 0){
			shadowColor = context.getResources().getColor(R.color.ton6);
		}
		shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		shadowPaint.setColor(shadowColor);
		shadowPaint.setMaskFilter(new BlurMaskFilter(context.getResources().getDimension(R.dimen.gridCellView_background_blur),BlurMaskFilter.Blur.NORMAL));
		// This needs bitmapCache and imageUri from buildIcon. extractAlpha keeps only the icon's
		// shape, so drawing it with shadowPaint gives a blurred halo in the shadow colour. If no
		// bitmap loads, drawnArea stays null and no shadow is ever drawn.
		Bitmap originalBmp = bitmapCache.loadBitmap(getContext(), imageUri);
		if (originalBmp != null) {
			drawnArea = originalBmp.extractAlpha();
		}
	}

	private ImageView buildIcon(Context context, XMLNode viewModel) {
		imageUri = viewModel.getAttribute("ressourceId");
		// The application context is cast to ATouchApplication to reach its shared bitmap cache,
		// so the cell only works inside that application class.
		bitmapCache = ((ATouchApplication)context.getApplicationContext()).bitmapCache;
		icon.setImageBitmap(bitmapCache.loadBitmap(context, imageUri));
		return icon;
	}

	private TextView buildTitle(final Context context, final XMLNode viewModel, TextView title) {
		String imageTitle = viewModel.getAttribute("title");
		title.setText(imageTitle);
		return title;
	}

	@Override
	public void addTo(IViewGroup<View> parentView) {
		parentView.add(this);
	}

	@Override
	public void apply(IViewBehavior<View> viewBehavior, XMLNode viewModel) {
		viewBehavior.apply(this, viewModel);
		
		// After a clickable behaviour runs, any background it set is cleared again.
		if(viewBehavior instanceof RenderAsClickableBehaviour) {
			setBackgroundResource(0);
		}
		
	}

	/**
	 * The base cell listens for no events; GridBadgeCellView overrides this to receive resume
	 * events.
	 */
	@Override
	public void register(IEventListenerRegister eventRegister) {
		
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The shadow is painted before the children, at the icon's left and top offset, so it lies
		// beneath the icon.
		if(drawnArea != null && isBeingPressed) {
			canvas.drawBitmap(drawnArea, icon.getLeft(), icon.getTop(), shadowPaint);
		}
		super.dispatchDraw(canvas);
	}

	/**
	 * Remove darkness filter
	 */
	public void cleanCell() {
		// The view redraws only when the pressed state actually changes.
		if (isBeingPressed) {
			isBeingPressed = false;
			invalidate();
		}
	}

	/**
	 * Add darkness filter
	 */
	public void highlight() {
		// GridView calls this on touch down.
		isBeingPressed = true;
		invalidate();
	}
	
	/**
	 * Remove darkness filter
	 */
	public void darken() {
		// Unlike cleanCell, this always invalidates, even if the cell was not pressed.
		isBeingPressed = false;
		invalidate();
	}
}

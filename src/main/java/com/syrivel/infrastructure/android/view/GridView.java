/*
 * Lays child views out in TableRows with a fixed number of columns, 5 in landscape and 3 in
 * portrait, and starts a new row each time that count is reached. Cells arrive through add during
 * composition. onCompositionComplete then sets this view as the touch listener of each cell and
 * pads the last row with invisible placeholders. While resumed, a global-layout listener watches
 * for a rotation change and rebuilds the rows with the new column count; onPause removes that
 * listener. Touch handling keeps at most one cell highlighted and never consumes the event.
 */
package com.syrivel.infrastructure.android.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.syrivel.android.R;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.event.OnPauseEventListener;
import com.syrivel.domain.event.OnResumeEventListener;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.android.utils.MotionEventUtils;
import com.syrivel.infrastructure.plist.XMLNode;

import java.util.ArrayList;
import java.util.List;

/**
 * View that displays widgets on a grid layout. 
 */
public class GridView extends TableLayout implements IViewGroup<View>, OnResumeEventListener, OnPauseEventListener, View.OnTouchListener {

	private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
	/**
	 * currentRow is the row that add fills. columnIndex counts the cells added to it and is reset
	 * to 0 whenever a new row starts.
	 */
	private TableRow currentRow = null;
	private int numberOfColumns;
	private int columnIndex;
	private GridCellView highlightedCell;
	/**
	 * The display rotation at the last build, compared on each layout pass to detect a change.
	 */
	int builtScreenOrientation;
	
	public GridView(Context context, XMLNode viewModel) {
		super(context);

		setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
		setPadding(0, 15, 0, 15);

		setBackgroundDrawable(getResources().getDrawable(R.drawable.background_gradient));
		
		numberOfColumns = resolveNumberOfColumns();
		columnIndex = 0;
		builtScreenOrientation = getScreenOrientation();
		// This call replaces the padding set above, so only the bottom padding from
		// home_grid_padding_bottom remains.
		setPadding(0,0,0,getContext().getResources().getDimensionPixelSize(R.dimen.home_grid_padding_bottom));
		
	}

	/**
	 * Collects every GridCellView in row order, drops all rows and adds the cells again with the
	 * current column count. Placeholders are plain Views, so they are not collected and
	 * alignTableCellsLeft creates new ones. For example, 7 cells in rows of 3,3,1 become rows of
	 * 5,2 in landscape, plus 3 placeholders.
	 */
	private void buildGrid() {
		List<View> views = new ArrayList<View>();
		currentRow = null;
		columnIndex = 0;
		for (int i = 0; i != getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof TableRow) {
				TableRow row = (TableRow)child;
				for (int j = 0; j != row.getChildCount(); j++) {
					View cell = row.getChildAt(j);
					if (cell instanceof GridCellView) {
						views.add(cell);
						continue;
					} 
				}
			}
		}
		removeAllViews();
		for (View view : views) {
			((ViewGroup)view.getParent()).removeView(view);
			add(view);
		}
		alignTableCellsLeft();
	}


	private int resolveNumberOfColumns() {
        // A landscape screen gives 5 columns; a portrait one gives 3.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 5 : 3;
    }

	private int getScreenOrientation() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // This is the display rotation value, not the Configuration orientation that
        // resolveNumberOfColumns reads.
        return display.getOrientation();
    }

	@Override
	public void addTo(IViewGroup<View> parentView) {
		parentView.add(this);
	}

	@Override
	public void apply(IViewBehavior<View> viewBehavior, XMLNode viewModel) {
		// no op
	}

	@Override
	public void add(View view) {
		// With 3 columns, the fourth add finds columnIndex equal to 3, gets a new row with the
		// index reset to 0, and leaves the index at 1.
		TableRow row = getCurrentRow();
		row.addView(view);
		columnIndex++;
	}

	private TableRow getCurrentRow() {
		// currentRow is null after construction and after buildGrid, so the first add always
		// creates a row.
		if (currentRow == null || columnIndex == numberOfColumns) {
			currentRow = new TableRow(getContext());
			
			TableRow.LayoutParams lp = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			currentRow.setLayoutParams(lp);
			currentRow.setGravity(Gravity.CENTER_HORIZONTAL);

			addView(currentRow);
			columnIndex = 0;
		}

		return currentRow;
	}

	private void bindGlobalLayout() {
		// A new listener is created on each resume. The field holds only the latest one, and that
		// is the one onPause removes.
		onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
                //check if the screen orientation has changed since last build
                if(getScreenOrientation() != builtScreenOrientation) {
                    builtScreenOrientation = getScreenOrientation();
                    numberOfColumns = resolveNumberOfColumns();
                    buildGrid();
                }
            }
		};
		getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
	}
	
	@Override
	public void register(IEventListenerRegister eventRegister) {
		eventRegister.registerListener((OnPauseEventListener)this);
		eventRegister.registerListener((OnResumeEventListener)this);
	}

	@Override
	public void onPause() {
		getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
	}

	@Override
	public void onResume() {
		bindGlobalLayout();
		// Clears any pressed highlight left over from before the pause.
		cleanGridCellBackground();
	}

	private void cleanGridCellBackground() {
		for (int i = 0; i != getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof TableRow) {
				TableRow row = (TableRow)child;
				for (int j = 0; j != row.getChildCount(); j++) {
					View cell = row.getChildAt(j);
					if (cell instanceof GridCellView) {
						((GridCellView) cell).cleanCell();
					}
				}
			}
		}
	}

	@Override
	public void onCompositionComplete() {
		attachTouchListenerToCells();
		alignTableCellsLeft();
	}

	private void attachTouchListenerToCells() {
		for (int i = 0; i < getChildCount(); i++) {
			if(getChildAt(i) instanceof TableRow) {
				TableRow row = (TableRow) getChildAt(i);
				for (int j = 0; j < row.getChildCount();j++) {
					if(row.getChildAt(j) instanceof GridCellView) {
						GridCellView cell = (GridCellView) row.getChildAt(j);
						cell.setOnTouchListener(this);
					}
				}
			}
		}
	}

	private void alignTableCellsLeft() {
		TableRow tableRow;
		tableRow = getLastRow();
		
		int childrenCount = getTableCellCount();
		
		// The column count comes from the configuration again rather than from the numberOfColumns
		// field.
		int columnCount = resolveNumberOfColumns();
		
		// For example, 7 cells with 3 columns leaves 7%3=1, so 2 placeholders are added. The last
		// cell then keeps the same width as the cells above it instead of being centered by the
		// row's CENTER_HORIZONTAL gravity. With no cells, the count is 0, 0%n is 0 and nothing is
		// added.
		insertMockChildren(tableRow, childrenCount, columnCount);
		
	}

	private void insertMockChildren(TableRow tableRow, int childrenCount,
			int columnCount) {
		if(childrenCount%columnCount != 0){
			
			int columnsLeft = columnCount - childrenCount%columnCount;
			// The placeholders are 1 pixel high, and one params object is shared by all of them.
			TableRow.LayoutParams params = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, 1, 1.0f);
			
			for(int i=0; i< columnsLeft; i++){
				View holder = new View(getContext());
				holder.setLayoutParams(params);
				
				tableRow.addView(holder);
			}
		}
	}

	private TableRow getLastRow() {
		TableRow row = null;
		for (int i = 0; i != getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof TableRow) {
				row = (TableRow)child;
			}
		}
		return row;
	}

	private int getTableCellCount() {
		int childrenCount = 0;
		for (int i = 0; i != getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof TableRow){
				TableRow r = (TableRow)child;
				for (int j = 0; j != r.getChildCount(); j++) {
					View cell = r.getChildAt(j);
					if (cell instanceof GridCellView) {
						childrenCount++;
					}
				}
			}
		}
		return childrenCount;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v instanceof GridCellView) {
			GridCellView cell = (GridCellView)v;
			int action = MotionEventUtils.getFilteredEvent(event);
			if (action == MotionEvent.ACTION_DOWN) {
				// The previous cell is darkened first, so at most one cell shows the shadow.
				if (highlightedCell != null) {
					highlightedCell.darken();
				}
				highlightedCell = cell;
				highlightedCell.highlight();
			}
			// Releasing or cancelling the touch removes the highlight from the current cell.
			if (highlightedCell != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
				highlightedCell.darken();
				highlightedCell = null;
			}
		}
		// Returning false leaves the event to the cell's own click handling.
		return false;
	}
}

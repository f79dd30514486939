/*
 * Builds one list row from an XML node. It inflates a row layout holding an icon and a title into
 * itself, then hands both widgets and the node to a strategy chosen from the node's type, which
 * fills them with an image or text. A row whose itemLayoutRef attribute is "layoutHeader" is then
 * restyled as a section header, with its own background, text colour, left padding and 14 dp text.
 * addTo places the row in a parent only while it is visible, and apply hands the row to the given
 * behavior.
 */
package com.syrivel.infrastructure.android.view.list;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.android.view.list.strategy.TypeViewStrategy;
import com.syrivel.infrastructure.android.view.list.strategy.TypeViewStrategyResolver;
import com.syrivel.infrastructure.plist.XMLNode;

public class ListItemView extends LinearLayout implements IView<View> {
	
	public static final String LAYOUT_REF_ATTRIBUT = "itemLayoutRef";
	private ImageView icon ;	
	private TextView textView ;
	private TypeViewStrategy strategy ;
	
	public ListItemView(Context context, XMLNode node) {
		super(context);
		
		// Must run before the findViewById calls, because the icon and title exist only once the
		// layout is attached to this view.
		inflateViewFromXML(context, R.layout.custom_list_item) ;
		this.icon = (ImageView) this.findViewById(R.id.icon) ;
		this.textView = (TextView) this.findViewById(R.id.title) ;
		this.strategy = TypeViewStrategyResolver.resolve(context, node) ;
		
		// Runs before the header styling, so for a header the text set by the strategy is kept and
		// only its look changes.
		strategy.populateView(this.icon, this.textView , node);		
		
		if(node.getAttribute(LAYOUT_REF_ATTRIBUT).equals("layoutHeader")){
			setBackgroundColor(context.getResources().getColor(R.color.ton7));
			textView.setTextColor(context.getResources().getColor(R.color.ton1));
			textView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.here_and_now_header_padding_left), 0, 0, 0);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		}

	}

	private void inflateViewFromXML(Context mContext, int resIDViewFromStringAL) {
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing true attaches the inflated layout as a child of this LinearLayout, which is why
		// findViewById on this view finds its widgets.
		inflater.inflate(resIDViewFromStringAL, this, true);
	}

	public void setText(String label) {
		this.textView.setText(label);		
	}

	@Override
	public void addTo(IViewGroup<View> parentView) {
		// A row whose visibility is INVISIBLE or GONE is not added to the parent at all.
		if (this.getVisibility() == View.VISIBLE) {
			parentView.add(this);
		}
	}

	@Override
	public void apply(IViewBehavior<View> strategy, XMLNode node) {
		strategy.apply(this, node);
	}

	@Override
	public void register(IEventListenerRegister register) {

	}

}

/*
 * Route-mode menu that inflates map_route_menu into itself and drives the nested MapMenuView found
 * there. setPresenter first builds the close, back, booth-number and forward actions and then
 * calls the presenter's onBuildMenu. This lets the presenter enable, disable or label those
 * actions during its build. Button taps call back into the presenter, and the booth setters write
 * into TextViews of the inflated layout.
 */
package com.syrivel.infrastructure.android.view.map.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.domain.map.presenter.RouteModeMenuPresenter;
import com.syrivel.domain.map.view.RouteModeMenuView;
import com.syrivel.infrastructure.android.view.map.MapImageAction;
import com.syrivel.infrastructure.android.view.map.MapMenuAction;
import com.syrivel.infrastructure.android.view.map.MapMenuView;
import com.syrivel.infrastructure.android.view.map.MapTextNullAction;

public class RouteModeMapMenu extends LinearLayout implements RouteModeMenuView {

    private RouteModeMenuPresenter presenter;
    private MapTextNullAction currentBoothNumberAction;
    private MapMenuAction nextAction;
    private MapMenuAction previewAction;
    private MapMenuView menuView;

    public RouteModeMapMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.map_route_menu, this);
        // The layout must contain a MapMenuView with id mapMenu, or this cast fails; every action
        // method goes through this field.
        menuView = (MapMenuView) findViewById(R.id.mapMenu);
    }

    @Override
    public void setPresenter(RouteModeMenuPresenter presenter) {
        this.presenter = presenter;
        // Order matters here: the action fields are null until createActions runs, so onBuildMenu
        // must come after it or enable and disable calls would receive null.
        createActions();
        presenter.onBuildMenu();
    }

    /**
     * Each call creates new action objects, adds them to menuView and points the fields at the
     * newest set.
     */
    public void createActions(){
        menuView.addAction(new MapImageAction(R.drawable.t_close) {
            @Override
            public void performAction(View view) {
                presenter.onCloseRouteMenuClicked();
            }
        });

        // The back-arrow action: a tap goes to onPreviousMenuClicked, and disablePreviewButton and
        // enablePreviewButton act on it.
        previewAction = new MapImageAction(R.drawable.t_back) {

            @Override
            public void performAction(View view) {
                presenter.onPreviousMenuClicked();

            }
        };
        menuView.addAction(previewAction);

        // A text action with no handler, placed between the back and forward actions;
        // setCurrentBoothNumber changes its text.
        currentBoothNumberAction = new MapTextNullAction();
        menuView.addAction(currentBoothNumberAction);

        nextAction = new MapImageAction(R.drawable.t_forward) {
            @Override
            public void performAction(View view) {
                presenter.onNextMenuClicked();

            }
        };
        menuView.addAction(nextAction);
    }

    @Override
    public void disableNextButton() {
        menuView.disableAction(nextAction);
    }

    @Override
    public void disablePreviewButton() {
        menuView.disableAction(previewAction);
    }

    @Override
    public void enableNextButton() {
        menuView.enableAction(nextAction);
    }

    @Override
    public void enablePreviewButton() {
        menuView.enableAction(previewAction);
    }

    @Override
    public void setCurrentBooth(String boothCaption, String boothNumber) {
        // The TextViews are looked up on every call instead of being kept in fields, so these ids
        // must exist in the inflated layout.
        TextView caption = (TextView) findViewById(R.id.textViewCurrentBoothCaption);
        caption.setText(boothCaption);
        TextView number = (TextView) findViewById(R.id.textViewCurrentBoothNumber);
        number.setText(boothNumber);
    }

    @Override
    public void setNextBooth(String boothCaption, String boothNumber) {
        TextView caption = (TextView) findViewById(R.id.textViewNextBoothCaption);
        caption.setText(boothCaption);
        TextView number = (TextView) findViewById(R.id.textViewNextBoothNumber);
        number.setText(boothNumber);
    }

    @Override
    public String getManyExhibitorCaptionText() {
        return getResources().getString(R.string.map_booth_caption_many_exhibitors);
    }

    @Override
    public void setCurrentBoothNumber(String boothNumberCaption) {
        currentBoothNumberAction.setText(boothNumberCaption);
    }

}

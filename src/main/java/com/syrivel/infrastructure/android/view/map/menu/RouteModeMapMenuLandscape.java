/*
 * Route-mode menu that works with plain ImageButtons from the inflated map_route_menu layout
 * instead of menu actions. setPresenter stores the presenter and runs init. init calls onBuildMenu
 * and then connects the next, previous and close clicks to the presenter. Enable and disable calls
 * look up the buttons by id each time, and booth texts go into TextViews of the same layout.
 */
package com.syrivel.infrastructure.android.view.map.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.domain.map.presenter.RouteModeMenuPresenter;
import com.syrivel.domain.map.view.RouteModeMenuView;

public class RouteModeMapMenuLandscape extends LinearLayout implements RouteModeMenuView {

    private RouteModeMenuPresenter presenter;

    public RouteModeMapMenuLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.map_route_menu, this);
    }

    /**
     * onBuildMenu runs before the click listeners are attached. Enable and disable calls made
     * during the build still work, because those methods find the buttons by id rather than
     * through state set up here.
     */
    private void init() {
        presenter.onBuildMenu();
        ImageButton nextButton = getNextButton();
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onNextMenuClicked();
            }
        });

        ImageButton previousButton = getPreviousButton();
        previousButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onPreviousMenuClicked();
            }
        });


        ImageButton closeButton = getCloseButton();
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onCloseRouteMenuClicked();
            }
        });
    }

    /**
     * The layout must contain imageButtonNext, imageButtonPrevious and imageButtonClose; for a
     * missing id findViewById returns null and the caller's method call fails.
     */
    private ImageButton getNextButton() {
        return (ImageButton) findViewById(R.id.imageButtonNext);
    }
    private ImageButton getPreviousButton() {
        return (ImageButton) findViewById(R.id.imageButtonPrevious);
    }
    private ImageButton getCloseButton() {
        return (ImageButton) findViewById(R.id.imageButtonClose);
    }

    @Override
    public void disableNextButton() {
        getNextButton().setEnabled(false);
    }

    @Override
    public void disablePreviewButton() {
        getPreviousButton().setEnabled(false);
    }

    @Override
    public void enableNextButton() {
        getNextButton().setEnabled(true);
    }
    @Override
    public void enablePreviewButton() {
        getPreviousButton().setEnabled(true);
    }

    @Override
    public void setCurrentBooth(String boothCaption, String boothNumber) {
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
        // The booth index goes into the textBoothIndex TextView here, not into a menu action.
        TextView textView = (TextView)findViewById(R.id.textBoothIndex);
        textView.setText(boothNumberCaption);
    }

    @Override
    public void setPresenter(RouteModeMenuPresenter presenter) {
        // init reads the presenter field, so the field must be assigned before it runs.
        this.presenter = presenter;
        init();
    }
}

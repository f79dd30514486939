/*
 * The presenter is injected through setPresenter. The view shows the caption and number of the
 * current and next booths, lets the presenter toggle the next and previous buttons, and supplies
 * the caption used when a booth has many exhibitors.
 */
package com.syrivel.domain.map.view;

import com.syrivel.domain.map.presenter.RouteModeMenuPresenter;

/**
 * Menu view for route mode: shows the current and next booth and the navigation buttons.
 */
public interface RouteModeMenuView {

    void setPresenter(RouteModeMenuPresenter presenter);

    void setCurrentBooth(String boothCaption, String boothNumber);

    void setNextBooth(String boothCaption, String boothNumber);

    void setCurrentBoothNumber(String boothNumberCaption);

    String getManyExhibitorCaptionText();

    void enableNextButton();

    void disableNextButton();

    void enablePreviewButton();

    void disablePreviewButton();
}

/*
 * Collects tile fields through chained setters, each returning the same builder. build then
 * chooses the concrete tile: a ColoredTile when a background color is given, otherwise an
 * ImageTile. The result is always wrapped in a StyleDecorator. Fields that were never set stay
 * null and are passed on as null.
 */
package com.syrivel.android.uicomponents.livetile.tile;

import com.syrivel.common.util.StringUtil;

public class TileBuilder {

    private String title;
    private String label;
    private String action;
    private String backgroundImage;
    private String backgroundColor;
    private String style;

    public TileBuilder title(String title) {
        this.title = title;
        return this;
    }

    public TileBuilder label(String label) {
        this.label = label;
        return this;
    }

    public TileBuilder action(String action) {
        this.action = action;
        return this;
    }

    public TileBuilder backgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
        return this;
    }

    public TileBuilder backgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public TileBuilder style(String style) {
        this.style = style;
        return this;
    }

    public Tile build() {
        Tile decorated;
        // Color takes priority when both color and image are set. An ImageTile is built even when
        // backgroundImage is null or empty.
        if (StringUtil.isNotNullAndNotEmpty(backgroundColor)) {
            decorated = new ColoredTile(title, label, action, backgroundColor);
        } else {
            decorated = new ImageTile(title, label, action, backgroundImage);
        }

        // Wrapping every tile means callers always get a StyleDecorator, whether or not a style
        // was set.
        return new StyleDecorator(decorated, style);
    }
}

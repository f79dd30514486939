/*
 * A view factory that decorates another factory and builds live tile views from XML nodes. newItem
 * handles nodes of type tileCollection that are not hidden on Android. For those, it reads each
 * child of the node's first child into a Tile through TileBuilder, running the tile's SQL to get
 * its label. It then builds a LiveTileSetContainerView with a height-to-width ratio. Every other
 * node goes to the wrapped factory unchanged.
 */
package com.syrivel.android.uicomponents.livetile.plugin;

import android.content.Context;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.uicomponents.livetile.tile.Tile;
import com.syrivel.android.uicomponents.livetile.tile.TileBuilder;
import com.syrivel.android.uicomponents.livetile.ui.LiveTileSetContainerView;
import com.syrivel.atouch.infrastructure.view.AppDriverViewFactory;
import com.syrivel.domain.view.IView;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.plist.XMLNode;

import java.util.ArrayList;
import java.util.List;

class LiveTileViewFactory implements AppDriverViewFactory {

    @Deprecated
    public static final String TARGET_ACTION_ATTRIBUTE = "action";
    public static final String SMART_ACTION_ATTRIBUTE = "smartaction";

    public static final String RATIO_WIDTH = "ratioWidth";
    public static final String RATIO_HEIGHT = "ratioHeight";
    private final AppDriverViewFactory decoratedFactory;

    private static final String TITLE_TAG = "title";
    public static final String TITLE_STYLE = "style";
    private static final String TILE_COLLECTION_TAG = "tileCollection";
    private static final String BACKGROUND_COLOR_TAG = "backgroundColor";
    private static final String BACKGROUND_IMAGE_TAG = "backgroundImage";

    public LiveTileViewFactory(AppDriverViewFactory decoratedFactory) {
        this.decoratedFactory = decoratedFactory;
    }

    @Override
    public IView newItem(Context context, XMLNode node) {
        // Falling back to the decorated factory lets this class sit in a chain without knowing
        // about other node types.
        return isATileViewApplicable(node) ? buildLiveTileView(context, node) : decoratedFactory.newItem(context, node);
    }

    private boolean isATileViewApplicable(XMLNode node) {
        boolean applicable = true;
        String nodeType = node.getAttribute("type");
        // hideOnAndroid is compared case-insensitively, so "TRUE" also hides the collection.
        boolean hideOnAndroid = node.getAttribute("hideOnAndroid").equalsIgnoreCase("true");
        if (!TILE_COLLECTION_TAG.equals(nodeType) || hideOnAndroid) {
            applicable = false;
        }
        return applicable;
    }

    private IView buildLiveTileView(Context context, XMLNode node) {
        List<Tile> tileItemList = retrieveTiles(context, node);
        double ratio = retrieveRatio(node);

        return new LiveTileSetContainerView(context, tileItemList, ratio);
    }

    private List<Tile> retrieveTiles(Context context, XMLNode nodeParent) {
        final List<Tile> tiles = new ArrayList<Tile>();
        // Tiles are the children of the node's first child element, not direct children of the
        // collection node.
        final XMLNode nodeTiles = nodeParent.getChildNodes().get(0);
        for (XMLNode node : nodeTiles.getChildNodes()) {
            Tile tile = new TileBuilder()
                    .action(getSmartAction(node))
                    .title(node.getUniqueChildNodesByTag(TITLE_TAG).getContent())
                    .style(node.getAttribute(TITLE_STYLE))
                    .label(retrieveLabelContent(context, node))
                    .backgroundImage(node.getUniqueChildNodesByTag(BACKGROUND_IMAGE_TAG).getContent())
                    .backgroundColor(node.getUniqueChildNodesByTag(BACKGROUND_COLOR_TAG).getContent())
                    .build();
            tiles.add(tile);
        }
        return tiles;
    }

    private String getSmartAction(XMLNode node) {
        String smartAction = node.getAttribute(SMART_ACTION_ATTRIBUTE);
        // The deprecated action attribute is read only when smartaction is null or empty.
        if (StringUtils.isNullOrEmpty(smartAction)) { // backward compatibility
            smartAction = node.getAttribute(TARGET_ACTION_ATTRIBUTE);
        }
        return smartAction;
    }

    private String retrieveLabelContent(Context context, XMLNode node) {
        final String query = node.getUniqueChildNodesByTag("data").getUniqueChildNodesByTag("sql").getContent();
        return executeQuery(context, query);
    }

    private String executeQuery(Context context, String query) {
        String queryResult;
        // An empty SQL text skips the database and yields an empty label, which leaves the tile's
        // label view hidden.
        if (query.isEmpty()) {
            queryResult = "";
        } else {
            queryResult = SQLiteQueryFactory.buildShowDataQuery(context, query).execForString();
        }
        return queryResult;
    }

    private double retrieveRatio(XMLNode node) {
        final double ratioHeight = node.getAttributeAsDouble(RATIO_HEIGHT);
        // A width of 0 is replaced by 1 to avoid division by zero. For example, height 3 with
        // width 4 gives 0.75, and height 2 with width 0 gives 2.0.
        final double ratioWidth = node.getAttributeAsDouble(RATIO_WIDTH) == 0 ? 1 : node.getAttributeAsDouble(RATIO_WIDTH);
        return ratioHeight / ratioWidth;
    }
}

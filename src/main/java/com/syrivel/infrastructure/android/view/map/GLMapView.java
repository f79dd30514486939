/*
 * Wraps a ShapeSurfaceView in a LinearLayout and connects it to a MapViewPresenter, which is told
 * about this view at construction and about loads and clicks afterwards. Loading a floorplan
 * builds a CompiledShapeProvider from the builder, gives it a text polygon, an image shape
 * filtered by the metapoint filter and the booth selector, sizes the surface to the map, and then
 * runs scale, padding and centering commands. Every shape command goes through
 * surfaceCommandRunner, which is normally the surface view itself; executeBatchUpdate swaps in a
 * recorder and replays what it collected afterwards. shapeProvider is null until loadFloorplan
 * runs, so clicks, shape edits and booth lookups need a floorplan loaded first.
 */
package com.syrivel.infrastructure.android.view.map;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.syrivel.android.R;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.common.event.EventBus;
import com.syrivel.domain.command.Command;
import com.syrivel.domain.command.runner.CommandRunner;
import com.syrivel.domain.command.runner.CommandRunnerListenerDecorator;
import com.syrivel.domain.map.event.OnMetapointBecameInvisibleEvent;
import com.syrivel.domain.map.event.OnMetapointBecameVisibleEvent;
import com.syrivel.domain.map.listener.MetaPointVisibilityChangedListener;
import com.syrivel.domain.map.presenter.MapViewPresenter;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.IObjectBundle;
import com.syrivel.domain.map.utils.PointF;
import com.syrivel.domain.map.utils.Rect;
import com.syrivel.domain.map.view.MapView;
import com.syrivel.infrastructure.android.view.map.event.OnPauseEvent;
import com.syrivel.infrastructure.android.view.map.event.OnResumeEvent;
import com.syrivel.infrastructure.android.view.map.event.OnZoomInButtonPressedEvent;
import com.syrivel.infrastructure.android.view.map.event.OnZoomOutButtonPressedEvent;
import com.syrivel.infrastructure.android.view.map.factory.MapSurfaceCommandFactory;
import com.syrivel.infrastructure.android.view.map.listener.OnPauseResumeListener;
import com.syrivel.infrastructure.android.view.map.listener.OnZoomButtonPressedListener;
import com.syrivel.infrastructure.android.view.map.shapeprovider.CompiledShapeProvider;
import com.syrivel.infrastructure.android.view.map.utils.ColorUtils;
import com.syrivel.infrastructure.android.view.opengl.GLPointF;
import com.syrivel.infrastructure.android.view.opengl.ShapeSurfaceView;
import com.syrivel.infrastructure.android.view.opengl.shape.CompiledMetaPointOpenGLShape;
import com.syrivel.infrastructure.android.view.opengl.shape.CompiledTextPolygon;
import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;
import com.syrivel.infrastructure.android.view.opengl.shape.ShapeFactory;
import com.syrivel.infrastructure.android.view.opengl.shape.filter.FilterFactory;
import com.syrivel.infrastructure.android.view.opengl.shape.filter.MetaPointFilter;
import com.syrivel.infrastructure.android.view.opengl.shapeprovider.ShapeProviderBuilder;
import com.syrivel.infrastructure.android.view.opengl.text.GLFont;
import com.syrivel.infrastructure.android.view.opengl.text.GLText;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a facade for the OpenGL surface view with booths association.
 */
public class GLMapView extends LinearLayout implements ShapeSurfaceView.SurfaceClickListener, OnPauseResumeListener,
        OnZoomButtonPressedListener, MapView, MetaPointVisibilityChangedListener {
	/**
	 * Fraction of the screen passed to focusOnBoundsWithScale when focusOnBooth frames a single
	 * booth.
	 */
	private static final float BOOTHS_FOCUS_SCREEN_PROPORTION = 0.6f;
    public static final String MAP_FONT_PATH = "map_font.bff";
    /**
     * Key under which the shape provider builder is stored in, and read back from, the object
     * bundle.
     */
    public static final String CURRENT_PROVIDER_SAVED_KEY = "current.map.provider";
    /**
     * Only loadFloorplan assigns this, and each load replaces it; until the first load it is null.
     */
    private CompiledShapeProvider shapeProvider;
    private BoothSelector boothSelector;
    private ShapeSurfaceView surfaceView;
    private GLText textFont;
    private ShapeFactory shapeFactory;
    private final MapSurfaceCommandFactory commandFactory;
    private MetaPointFilter metaPointFilter;
    private MapViewPresenter presenter;
    private ShapeProviderBuilder<CompiledShapeProvider> floorplanProvider;
    /**
     * Points at surfaceView except while executeBatchUpdate runs, when it points at a runner that
     * collects commands instead.
     */
    private CommandRunner surfaceCommandRunner;
    /**
     * Set on each loadFloorplan call; nothing in this class reads it back.
     */
    String currentFloorplan;

    public GLMapView(Context context, ShapeProviderBuilder<CompiledShapeProvider> shapeProviderBuilder, ShapeFactory shapeFactory, MapViewPresenter presenter) {
        super(context);
        this.presenter = presenter;
        // The presenter gets its view before anything else is built, so it holds this view even if
        // a later step throws.
        presenter.setView(this);
        this.floorplanProvider = shapeProviderBuilder;
        this.shapeFactory = shapeFactory;
        this.commandFactory = new MapSurfaceCommandFactory();
        surfaceView = new ShapeSurfaceView(context, commandFactory);

        addView(surfaceView);

        surfaceView.setSurfaceClickListener(this);
        // The surface view doubles as the default command runner, so commands normally reach it
        // directly.
        surfaceCommandRunner = surfaceView;

        // initVariables must come first, because restorePreferences calls
        // onMetaPointBecameVisible, which uses metaPointFilter.
        initVariables();
        restorePreferences();
    }

    /**
     * Registers this view on the bus for six event types: pause, resume, both zoom buttons, and
     * metapoint shown or hidden.
     */
    public void listenTo(EventBus eventBus) {
        eventBus.register(OnPauseEvent.class, this);
        eventBus.register(OnResumeEvent.class, this);
        eventBus.register(OnZoomOutButtonPressedEvent.class, this);
        eventBus.register(OnZoomInButtonPressedEvent.class, this);
        eventBus.register(OnMetapointBecameInvisibleEvent.class, this);
        eventBus.register(OnMetapointBecameVisibleEvent.class, this);
    }

    /**
     * Four commands run in a fixed order: set the minimum scale from the provider, scale to that
     * minimum, pad by half the surface, then center. Each goes through the current runner, so
     * inside a batch update they are queued, not run.
     */
    private void initCommands() {
        Command setMinScaleCommand = commandFactory.createSetMinScaleCommand(surfaceView, shapeProvider);
        surfaceCommandRunner.runCommands(setMinScaleCommand);

        Command surfaceScaleToMinCommand = commandFactory.createScaleToMinScaleCommand(surfaceView);
        surfaceCommandRunner.runCommands(surfaceScaleToMinCommand);

        Command setPaddingCommand = commandFactory.createSetPaddingToHalfOfSurface(surfaceView);
        surfaceCommandRunner.runCommands(setPaddingCommand);

        Command centerSurfaceCommand = commandFactory.createCenterSurfaceCommand(surfaceView);
        surfaceCommandRunner.runCommands(centerSurfaceCommand);
    }

    /**
     * The booth selector is reset before the provider is replaced, and the presenter is told only
     * after the surface has been set up with the new provider.
     */
    public void loadFloorplan(String floorplanName) {
        currentFloorplan = floorplanName;
        boothSelector.reset();
        shapeProvider = floorplanProvider.buildShapeProviderForIdentifier(floorplanName);
        setShapeProvider();
        presenter.onFloorplanLoaded(floorplanName);
    }

    /**
     * The provider is filled in before the surface receives it. A render is requested, and then
     * the scale, padding and center commands run.
     */
    private void setShapeProvider() {
        initShapeProvider();

        surfaceView.setShapeProvider(shapeProvider);
        surfaceView.setSurfaceWidth(shapeProvider.getMapWidth());
        surfaceView.setSurfaceHeight(shapeProvider.getMapHeight());
        surfaceView.requestRender();

        initCommands();
    }

    private void initShapeProvider () {
        // A new text polygon is created for each provider and shares the single GLText font built
        // in initVariables.
        CompiledTextPolygon compiledTextPolygon = shapeFactory.createCompiledPolygon();
        compiledTextPolygon.setText(textFont);
        shapeProvider.setCompiledTextPolygon(compiledTextPolygon);

        // The image shape uses the shared metaPointFilter, so showing or hiding a metapoint
        // changes what is drawn without rebuilding the provider.
        CompiledMetaPointOpenGLShape compiledImage = shapeFactory.createEmtpyCompiledImage(metaPointFilter);
        shapeProvider.setCompiledImageShape(compiledImage);

        boothSelector.setShapeProvider(shapeProvider);

        // Any custom shapes already in the provider are cleared, so a freshly built provider
        // starts with none.
        shapeProvider.removeCustomsShapes();
    }

    /**
     * Each saved layer ID is shown again through onMetaPointBecameVisible, which also requests a
     * render. An empty array leaves every metapoint hidden.
     */
    private void restorePreferences() {
        SherpaPreferences sherpaPreferences = SherpaPreferences.open(getContext());

        Short[] savedLayersID = sherpaPreferences.getStoreLayersFilterID();

        for (Short layerID : savedLayersID) {
            onMetaPointBecameVisible(layerID);
        }
    }

    /**
     * Sets the surface background color, loads the map font, and converts the text color from a
     * packed int into the three float channels GLText takes. It also creates the metapoint filter
     * and the booth selector that later loads reuse.
     */
    private void initVariables() {
        int backgroundColor = getContext().getResources().getColor(R.color.map_background_color);
        surfaceView.setSurfaceBackgroundColor(backgroundColor);

        GLFont font = MapFontLoader.loadMapFont(getContext(), MAP_FONT_PATH);
        textFont = new GLText(font);

        int fontColor = getContext().getResources().getColor(R.color.map_booth_text_color);
        textFont.setColor(ColorUtils.getRedFloat(fontColor), ColorUtils.getGreenFloat(fontColor), ColorUtils.getBlueFloat(fontColor));

        metaPointFilter = FilterFactory.createMetaPointFilter();
        boothSelector = new BoothSelector(shapeFactory);
    }

    /**
     * The shape factory and font are reset before the surface resumes, and the booth selector is
     * reset last.
     */
    public void onResume() {
        shapeFactory.resetFactory();
        textFont.reset();
        surfaceView.onResume();
        boothSelector.resetOnResume();
    }

    public void onPause() {
        surfaceView.onPause();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return surfaceView.onTouchEvent(event);
    }

    /**
     * A hit on an "other" shape is offered to the presenter first. Only if no such shape is hit,
     * or the presenter returns false, is the point tested against booths, and a hit booth's
     * foreign ID is passed to onGeozoneClicked.
     */
    @Override
    public void onClick(GLPointF position) {
        Integer shapeIndex = shapeProvider.getOtherShapeByPos(position.getX(), position.getY());

        Boolean clickHandled = false;

        if (shapeIndex != null) {
            clickHandled = presenter.onShapeClicked(position.getX(), position.getY());
        }

        if (!clickHandled) {
            shapeIndex = shapeProvider.getBootShapeByPos(position.getX(), position.getY());

            if (shapeIndex != null) {
                String geozoneForeignID = shapeProvider.getShapeForeignID(shapeIndex);

                presenter.onGeozoneClicked(geozoneForeignID);
            }
        }
    }



	/**
	 * Runs through the current runner, so inside executeBatchUpdate the add is deferred until the
	 * batch ends.
	 */
	public void addShape(OpenGLShape openGLShape) {
		Command addShapeCommand = commandFactory.createAddShapeCommand(openGLShape, shapeProvider);

        surfaceCommandRunner.runCommands(addShapeCommand);
    }

    /**
     * An unknown foreign ID gives PointF.NULL_POINT; otherwise the center of the polygon bounds is
     * returned, e.g. left 10, right 30, top 20, bottom 60 gives (20, 40).
     */
    public PointF findBoothCenter(String boothForeignID) {
        PointF center;
        Integer shapeIndex = shapeProvider.getShapeByForeignID(boothForeignID);

        if (shapeIndex == null) {
            center = PointF.NULL_POINT;
        } else {
            RectF polygonBounds = shapeProvider.getPolygonBounds(shapeIndex);
            center = new PointF(polygonBounds.centerX(), polygonBounds.centerY());
        }

        return center;
    }

	public void removeShape(OpenGLShape shape) {
		Command removeShapeCommand = commandFactory.createRemoveShapeCommand(shapeProvider, shape);

        surfaceCommandRunner.runCommands(removeShapeCommand);
    }

    public void onZoomInButtonPressed() {
        surfaceView.zoomIn();
    }

    public void onZoomOutButtonPressed() {
        surfaceView.zoomOut();
    }
    
	@Override
	public void clearBoothSelection() {
		boothSelector.clearSelect();
		// The render request makes the cleared selection show at once.
		surfaceView.requestRender();
	}

	@Override
	public void centerMap(float x, float y) {
		surfaceView.centerSurfacePoint(x, y);
	}

    public void removeAllCustomShape() {
        Command removeAllCustomShapeCommand = commandFactory.createRemoveAllCustomShapeCommand(shapeProvider);

        surfaceCommandRunner.runCommands(removeAllCustomShapeCommand);
    }

    /**
     * Surface state is read before booth selector state, the same order save writes them into the
     * shared bundle.
     */
    public void load(IBundle input) {
        surfaceView.restoreState(input);
        boothSelector.restoreState(input);
    }

    public void save(IBundle output) {
        surfaceView.saveState(output);
        boothSelector.saveState(output);
    }

    /**
     * Replaces the builder only when the key is present. The current floorplan is not rebuilt; the
     * restored builder is used on the next loadFloorplan.
     */
    public void loadExpensiveObject(IObjectBundle input) {
        if (input.containKey(CURRENT_PROVIDER_SAVED_KEY)) {
            this.floorplanProvider = (ShapeProviderBuilder) input.get(CURRENT_PROVIDER_SAVED_KEY);
        }
    }

    public void saveExpensiveObject(IObjectBundle output) {
        output.put(CURRENT_PROVIDER_SAVED_KEY, floorplanProvider);
    }

    /**
     * An ID with no matching shape is ignored and the view stays where it is.
     */
    public void focusOnBooth(String boothID) {
        Integer shapeIndex = shapeProvider.getShapeByForeignID(boothID);

        if (shapeIndex != null) {
            RectF bounds = shapeProvider.getPolygonBounds(shapeIndex);

            surfaceView.focusOnBoundsWithScale(bounds, BOOTHS_FOCUS_SCREEN_PROPORTION);
        }
    }

	@Override
	public void focusOnRect(Rect rectF, float screenProportion) {
		// Copies the domain Rect into an Android RectF, the type the surface's focus method takes.
		RectF scaleRect = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
		surfaceView.focusOnBoundsWithScale(scaleRect, screenProportion);
	}

    @Override
    public void onMetaPointBecameVisible(short metapointID) {
        metaPointFilter.showMetaPoint(metapointID);
        surfaceView.requestRender();
    }

    @Override
    public void onMetaPointBecameInvisible(short metapointID) {
        metaPointFilter.hideMetaPoint(metapointID);
        surfaceView.requestRender();
    }

    /**
     * Returns a runner whose listener appends each command it is handed to the given list, in call
     * order.
     */
    private CommandRunner createCommandRunnerListener(final List<Command> destinationCommand) {
        return new CommandRunnerListenerDecorator(new CommandRunnerListenerDecorator.CommandRunnerListener() {
            @Override
            public void onCommandRun(Command command) {
                destinationCommand.add(command);
            }
        });
    }

    /**
     * Example: a runnable that calls addShape twice and removeShape once leaves three commands in
     * the list. The real runner is restored first, and then all three are run in a single
     * runCommands call in the order they were issued.
     */
    public void executeBatchUpdate(final Runnable runnable) {
        final List<Command> pausedCommand = new ArrayList<Command>();
        surfaceCommandRunner = createCommandRunnerListener(pausedCommand);

        runnable.run();

        surfaceCommandRunner = surfaceView;
        surfaceCommandRunner.runCommands(pausedCommand.toArray(new Command[0]));
    }
}

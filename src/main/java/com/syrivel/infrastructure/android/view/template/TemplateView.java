/*
 * Shows a template page in a WebView. The constructor reads the template id and a fallback
 * parameter from the XML node and sets up JavaScript; the entity id arrives later as an injected
 * intent extra. onInjectionDone then loads the template file. It either runs XML data, built from
 * the shared content file, through the template's XSL stylesheet, or wraps plain HTML in the
 * layout template. Every link the page follows goes to TemplateURLConverter, a login script runs
 * after each page load, and scripts sent through the bridge are run via a Handler.
 */
package com.syrivel.infrastructure.android.view.template;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrivel.android.R;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.service.template.XMLTemplate;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.android.infrastructure.content.DataToXmlSerializer;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.android.appdriver.injection.IntentExtrasReceiver;
import com.syrivel.infrastructure.android.appdriver.injection.annotations.InjectIntentExtraString;
import com.syrivel.infrastructure.android.view.template.js.JavascriptCallback;
import com.syrivel.infrastructure.android.view.template.js.JavascriptInterface;
import com.syrivel.infrastructure.plist.XMLNode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("SetJavaScriptEnabled")
public class TemplateView extends WebView implements IView<View>, IntentExtrasReceiver
{
	/**
	 * Asset script that onPageFinished runs after every page load.
	 */
	private static final String JS_SCRIPT_PATH = "js/loginTemplate.js";
    /**
     * Placeholder in layoutHtml.template that receives plain template content.
     */
    private static final Pattern PATTERN_HTML = Pattern.compile("\\{templateContent\\}");

	private String templateAppDriverId;
	private String parameter;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			String javascript = (String) msg.obj;
			// The script from the bridge callback runs in the page by being loaded as a
			// javascript: URL.
			loadUrl("javascript:" + javascript);
		}
	};

	@InjectIntentExtraString("targetParameterValue")
	private String entityId;

    public TemplateView(Context context, XMLNode xmlNode)
    {
        super(context);
        setId(R.id.templateView);

		parameter = xmlNode.getAttribute("parameter");
		templateAppDriverId = xmlNode.getAttribute("templateId");
        requestFocus();

        putThisInXMLLayout();
    }

	private void putThisInXMLLayout() {
		getSettings().setDefaultTextEncodingName("UTF-8");
		setBackgroundColor(getContext().getResources().getColor(R.color.template_background_color));

		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		setWebViewClient(buildWebViewClient());
		setWebChromeClient(buildWebChromeClient());

		// JavaScript must be on for the bridge, the login script and javascript: URLs to run.
		getSettings().setJavaScriptEnabled(true);
		JavascriptInterface javascriptInterface = buildJavascriptInterface();
		// Page scripts reach the JavascriptInterface under the global name bridge.
		addJavascriptInterface(javascriptInterface, "bridge");
	}

	private JavascriptInterface buildJavascriptInterface() {
		JavascriptCallback callback = new JavascriptCallback() {
			@Override
			public void callback(String javascript)
			{
				// The script is posted to the handler rather than loaded directly, so loadUrl runs
				// on the handler's thread whichever thread fires the callback.
				Message message = handler.obtainMessage();
				message.obj = javascript;
				handler.sendMessage(message);
			}
		};

		return new JavascriptInterface(getContext(), callback);
	}

    @Override
    public void onInjectionDone() {
        // Reads the localized file named after the templateId attribute plus .template; entityId
        // must already be injected, since the XSL branch uses it.
        String templateContent = FileUtils.readLocalizedReleaseFileContent(getContext(), templateAppDriverId+ ".template");
        String content;
        // An XSL stylesheet marker selects the transform path; anything else is treated as an HTML
        // fragment.
        if (templateContent.contains("<xsl:stylesheet")) {
			String idToDisplay = resolveEntityToDisplayFromParameter(entityId);
			String xmlData = buildXMLData(idToDisplay);
			XMLTemplate xmlTemplate = new XMLTemplate(templateContent, xmlData);
			content = xmlTemplate.getContent(getContext());
        } else {
            content = decorateTemplateContentWithLayout(templateContent);
        }
        injectContent(content);
    }

    private String resolveEntityToDisplayFromParameter(String idToDisplay) {
        // An injected id that is null or empty falls back to the parameter attribute, e.g. with no
        // targetParameterValue extra and parameter 7, entity 7 is displayed.
        return !StringUtils.isNotNullAndNotEmpty(idToDisplay) ? parameter : idToDisplay;
    }

    private String buildXMLData(String idToDisplay) {
        //A context to resolve any resource
        Context context = getContext();

		try {
			// XML is built only when the shared content lists this template id. Otherwise, and
			// when the result is null or an exception occurs, the transform gets an empty string.
			if (DataToXmlSerializer.isContentIncluded(context, templateAppDriverId)) {
                long t = System.currentTimeMillis();
				String xmlData = getXmlDataFromContents(context, templateAppDriverId, ":id", idToDisplay);
				if (xmlData != null) {
                    Logger.getLogger().d(TemplateView.class, "Complete Xml data generation: " + templateAppDriverId + " - " + (System.currentTimeMillis() - t));
					return xmlData;
				}
			}
		} catch (Exception e) {
            Logger.getLogger().w(TemplateView.class, "Unable to extract xml", e);
        }

		return "";
    }

	private String getXmlDataFromContents(Context context, String entityId, String paramName, String paramValue){
		try {
			String templateContentsFileName = context.getString(R.string.shared_content_file_name);
			String contents = FileUtils.readReleaseFileContent(context, templateContentsFileName);
			// Locates the section for the template id in the shared content file; an empty section
			// leads to null.
			String content = DataToXmlSerializer.locateContent(entityId, contents);
			if (content.length() > 0) {
                long t = System.currentTimeMillis();
                Logger.getLogger().d("Xml data generation (XmlPullParser): " + entityId + " - " + (System.currentTimeMillis() - t));
				DataToXmlSerializer dataToXmlSerializer = new DataToXmlSerializer();
				// The section is serialized into XML with the id to display as its parameter
				// value.
				return dataToXmlSerializer.serializeIntoXml(context, content, paramValue);
			}
		} catch (Throwable t) {
			// Any Throwable, errors included, is logged and turns into null.
			Logger.getLogger().w(TemplateView.class, "Unable to extract xml data from contents.xml", t);
		}

		return null;
	}

    private String decorateTemplateContentWithLayout(String content) {
        // quoteReplacement below keeps $ and backslashes in the content literal instead of reading
        // them as group references.
        String layoutHTMLContent = FileUtils.readLocalizedReleaseFileContent(getContext(), "layoutHtml.template");
        // Only the first {templateContent} placeholder is filled.
        return PATTERN_HTML.matcher(layoutHTMLContent).replaceFirst(Matcher.quoteReplacement(content));
    }

    @SuppressLint("SetJavaScriptEnabled")
	private WebChromeClient buildWebChromeClient() {
		return new WebChromeClient()
		{

			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				Logger.getLogger().i(TemplateView.class, "Chrome progress :" + newProgress);
				// page fully loaded: adjust the soft input mode of the hosting activity
				if (newProgress == 100) {
					// The cast needs an Activity context; with any other context the soft input
					// mode is left unchanged.
					if (getContext() instanceof Activity) {
						Activity currentActivity = (Activity) getContext();
						currentActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
					}
				}
				super.onProgressChanged(view, newProgress);
			}
		};
	}

	private WebViewClient buildWebViewClient() {
		return new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				TemplateURLConverter.invokeIntentFromUrl(view.getContext(), url);
				// Returning true stops the WebView from loading the URL itself, so followed links
				// go through the converter.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				String jsScript = FileUtils.readAssetFileContent(view.getContext(), JS_SCRIPT_PATH);
				// Runs for every finished page, so the login script is injected again after each
				// load.
				view.loadUrl("javascript:" + jsScript);
				super.onPageFinished(view, url);
			}
		};
	}

    private void injectContent(String content) {
        // The asset base URL lets relative links and resources in the template resolve against the
        // app's assets; no history URL is kept.
        loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", null);
    }

    @Override
    public void addTo(IViewGroup<View> parentViewNode) {
        parentViewNode.add(this);
    }

    @Override
    public void apply(IViewBehavior<View> viewBehavior, XMLNode xmlNode) {}

    @Override
    public void register(IEventListenerRegister register) {}
}

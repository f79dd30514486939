/*
 * Builds an email chooser intent from the share settings of a screen node read from a plist. It
 * takes the SHAREACTIONS child and picks the first shareAction child that uses the email protocol
 * and carries the attribute its type needs. The subject, body and chooser title then come either
 * straight from that node's attributes or from an XML template filled with data serialized from
 * the shared content file. When no usable action is found, or the template has no section in that
 * file, empty strings are used, so an intent is still returned.
 */
package com.syrivel.smartaction.command.share;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.service.template.XMLTemplate;
import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.android.infrastructure.content.DataToXmlSerializer;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.smartaction.R;

import java.util.List;

/**
 * This class is responsible to generate intent from PList content.
 */
@Deprecated
public class ShareIntentBuilder {

    /**
     * Takes the unique SHAREACTIONS child of the given screen node and hands it on; all node
     * selection happens in buildShareByMailIntent.
     */
    @Deprecated
    public static Intent buildByShareNode(Context context, XMLNode screenShareNode) {
        //By screen Node
        XMLNode shareActions = screenShareNode.getUniqueChildNodesByTag("SHAREACTIONS");
        return buildShareByMailIntent(context, shareActions);
    }

    /**
     * The aim of this method is to create an intent using XMLNode. The method will cycle in shareAction tag
     * if there is some easily accessible in email.
     *
     * @param context       The context is use to get resources
     * @param shareActions, the node shareActions of PList
     */
    private static Intent buildShareByMailIntent(Context context, XMLNode shareActions) {
        // Stays null unless one of the two successful branches fills it; the null case is replaced
        // by empty strings below.
        MessageToShare messageToShare = null;

        List<XMLNode> listOfChilds = shareActions.getChildNodesByTag("shareAction");

        // Null when the list is empty or no child qualifies, which leads to the final else branch.
        XMLNode shareActionByMail = getShareActionByMailNode(listOfChilds);
        // A node that passed isAValidAction can still reach the final else: any type other than
        // "message" is accepted there when it has a template attribute, but only the exact type
        // "template" is handled here.
        if (shareActionByMail != null && isMessageAction(shareActionByMail)) {
            Logger.getLogger().d("action is message");
            messageToShare = getMessageToShare(shareActionByMail);

        } else if (shareActionByMail != null && isTemplateAction(shareActionByMail)) {

            String templateID = shareActionByMail.getAttribute(ShareActionAttribute.TEMPLATE.getName());

            // The template is used only when its id has a section in the shared content file;
            // otherwise the message stays null and an empty mail is built.
            boolean isContentIncluded = DataToXmlSerializer.isContentIncluded(context, templateID);
            if (isContentIncluded) {
                messageToShare = getMessageToShareFromTemplate(context, shareActions, shareActionByMail, templateID);
            } else {
                Logger.getLogger().e(ShareIntentBuilder.class, templateID + " not in asset content.xml");
            }

        } else {
            Logger.getLogger().e(ShareIntentBuilder.class, "share action is not valid");
        }

        if (messageToShare == null) {
            messageToShare = new MessageToShare("", "", "");
        }
        //feed it to buildEmailRequest
        Intent emailIntent = NavigationIntentFactory.buildEmailRequest(messageToShare.getChooserMessage(), messageToShare.getSubject(), messageToShare.getSpanned());
        return Intent.createChooser(emailIntent, messageToShare.getChooserMessage());
    }

    private static MessageToShare getMessageToShare(XMLNode shareActionByMail) {
        String chooserMessage;
        String subject;
        String spanned;

        // Here the label is read from the parent of the shareAction node, which is the
        // SHAREACTIONS node, and the body is the raw message attribute.
        chooserMessage = shareActionByMail.getParent().getAttribute(ShareActionAttribute.LABEL.getName());
        subject = shareActionByMail.getAttribute(ShareActionAttribute.SUBJECT.getName());
        spanned = shareActionByMail.getAttribute(ShareActionAttribute.MESSAGE.getName());
        return new MessageToShare(chooserMessage, subject, spanned);
    }

    private static MessageToShare getMessageToShareFromTemplate(Context context, XMLNode shareActions, XMLNode shareActionByMailNode, String templateID) {

        // In the template path the label comes from the parent of the SHAREACTIONS node, one level
        // higher than in getMessageToShare.
        String chooserMessage = shareActions.getParent().getAttribute(ShareActionAttribute.LABEL.getName());
        String subject = shareActionByMailNode.getAttribute(ShareActionAttribute.SUBJECT.getName());

        String spanned;
        // No SQL arguments are passed, so the serializer works from the content section alone; the
        // result is null when the section is empty or reading fails.
        String xmlData = getXmlDataFromContents(context, templateID, null, null);

        // The template file is named after its id plus ".template"; for example id "exhibitor"
        // reads "exhibitor.template".
        String templateContent = FileUtils.readLocalizedReleaseFileContent(context, templateID + ".template");

        XMLTemplate xmlTemplate = new XMLTemplate(templateContent, xmlData);

        final String htmlContent = xmlTemplate.getContent(context);

        // The HTML produced by the template is converted to a Spanned and then to plain text, so
        // tags are dropped from the mail body.
        spanned = Html.fromHtml(htmlContent).toString();
        return new MessageToShare(chooserMessage, subject, spanned);
    }

    private static boolean isTemplateAction(XMLNode shareActionByMail) {
        // The type must equal "template" exactly; other values are not treated as templates here.
        return shareActionByMail.getAttribute(ShareActionAttribute.TYPE.getName()).equals(ShareActionsType.TEMPLATE.getName());
    }

    private static boolean isMessageAction(XMLNode shareActionByMail) {
        String type = shareActionByMail.getAttribute(ShareActionAttribute.TYPE.getName());
        boolean isTypeIsMessage = type.equals(ShareActionsType.MESSAGE.getName());
        boolean hasMessageAttribute = shareActionByMail.hasAttribute(ShareActionAttribute.MESSAGE.getName());

        return isTypeIsMessage && hasMessageAttribute;
    }

    /**
     * Returns the first qualifying child in document order; later valid nodes are ignored.
     */
    private static XMLNode getShareActionByMailNode(List<XMLNode> listOfChilds) {
        for (XMLNode node : listOfChilds) {
            if (isAValidAction(node)) {
                return node;
            }
        }
        return null;
    }

    /**
     * A node is usable only if its protocol is exactly "email" and it has the attribute its type
     * needs: a message attribute for type "message", a template attribute for any other type.
     */
    private static boolean isAValidAction(XMLNode node) {
        boolean isProtocolIsEmail = (node.getAttribute(ShareActionAttribute.PROTOCOL.getName()).equals("email"));
        boolean hasValidAttribute;

        String type = node.getAttribute(ShareActionAttribute.TYPE.getName());
        if (type.equals(ShareActionsType.MESSAGE.getName())) {
            hasValidAttribute = node.hasAttribute(ShareActionAttribute.MESSAGE.getName());
            if (!hasValidAttribute) {
                Logger.getLogger().e(ShareIntentBuilder.class, "shareAction is type message, it should have a message attribute");
            }
        } else {
            hasValidAttribute = node.hasAttribute(ShareActionAttribute.TEMPLATE.getName());
            if (!hasValidAttribute) {
                Logger.getLogger().e(ShareIntentBuilder.class, "shareAction is type template, it should have a template attribute");
            }

        }

        // The info log is written only for nodes that pass both checks; a missing attribute is
        // logged above, but a wrong protocol is rejected without a log.
        if (hasValidAttribute && isProtocolIsEmail) {
            Logger.getLogger().i(ShareIntentBuilder.class, "shareAction OK");
        }

        return isProtocolIsEmail && hasValidAttribute;

    }

    /**
     * This method convert content.xml to a xml string which will supply html and plist template system. It will fetch
     * the xml string which is identify by context id.
     * @param context, the application context to fetch resource string
     * @param contextId, the identifier of the targeted data tags
     * @param sqlKey, not used
     * @param sqlKeyValueJSON, if there is arguments in sql request this parameter is required to look for in data base
     * @return The generated xml string
     */
    private static String getXmlDataFromContents(Context context, String contextId, String sqlKey, String sqlKeyValueJSON) {
        try {
            // The content file name comes from a string resource; the whole file is read and then
            // narrowed to the section for contextId.
            String sharedContentFileName = context.getString(R.string.shared_content_file_name);
            String allContents = FileUtils.readReleaseFileContent(context, sharedContentFileName);

            String contentStr = DataToXmlSerializer.locateContent(contextId, allContents);
            // An empty section gives a null result rather than an empty XML string.
            if (contentStr.length() > 0) {
                final long timeXmlDataGeneration = System.currentTimeMillis();
                Logger.getLogger().d("Xml data generation (XmlPullParser): " + contextId + " - " + (System.currentTimeMillis() - timeXmlDataGeneration));
                DataToXmlSerializer parser = new DataToXmlSerializer();
                return parser.serializeIntoXml(context, contentStr, sqlKeyValueJSON);
            }
        } catch (Throwable e) {
            Logger.getLogger().w(ShareIntentBuilder.class, "Unable to extract xml data from contents.xml", e);
        }

        return null;
    }

    @Deprecated
    private static class MessageToShare {
        String chooserMessage;
        String subject;
        String spanned;

        private MessageToShare(String chooserMessage, String subject, String spanned) {
            this.chooserMessage = chooserMessage;
            this.subject = subject;
            this.spanned = spanned;
        }

        public String getChooserMessage() {
            return chooserMessage;
        }

        public String getSubject() {
            return subject;
        }

        public String getSpanned() {
            return spanned;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }
    }

    /**
     * Maps each constant to the attribute name used on the plist's share nodes; the lookups above
     * read and compare attributes by these names.
     */
    protected enum ShareActionAttribute {
        LABEL("label"),
        MESSAGE("message"),
        PROTOCOL("protocol"),
        SUBJECT("subject"),
        TEMPLATE("template"),
        TYPE("type");

        String name;

        ShareActionAttribute(String name) {
            this.name = name;
        }

        String getName() {
            return name;
        }
    }

    /**
     * The two values compared against a node's type attribute; a type matching neither is still
     * checked as a template by isAValidAction.
     */
    protected enum ShareActionsType {
        TEMPLATE("template"),
        MESSAGE("message");

        String name;

        ShareActionsType(String name) {
            this.name = name;
        }

        String getName() {
            return name;
        }
    }
}

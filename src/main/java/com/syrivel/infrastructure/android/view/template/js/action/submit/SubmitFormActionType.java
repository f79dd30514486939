/*
 * Names the form actions by the marker string a formAction carries after the asset prefix;
 * toString returns that marker, which SubmitFormActionFactory uses as its registry key.
 */
package com.syrivel.infrastructure.android.view.template.js.action.submit;

public enum SubmitFormActionType {
    LOGIN("#doLogin"),
    REGISTER("#doRegister"),
    SURVEY("#postForm:/services/survey/post/"),
    NEXT_PAGE("#nextPage"),
    ALT_EMAIL("#postForm:/json-services/save-alt-email/"),
    UNKNOWN("");

    public static final String WEBKIT_STRING_APPENDED = "file:///android_asset/";
    private final String url;

    SubmitFormActionType(String url) {
        this.url = url;
    }

    public String normalizeURL (String url) {
        // Removes everything through a '#' and up to the next '/', so
        // "x#postForm:/services/survey/post/?a=1" becomes "/services/survey/post/?a=1". A URL with
        // no such match is returned unchanged, and the constant it is called on does not matter.
        return url.replaceAll(".*#.*?(?=/)", "");
    }

    @Override
    public String toString() {
        return url;
    }
}

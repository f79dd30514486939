/*
 * Ad image kinds. getValue maps a name, ignoring case, to its label: BANNER gives "exclusive", and
 * unknown names give "".
 */
package com.syrivel.android.imageprovider.singleresolution.domain;

public enum ImageType {
    FULL_PAGE_AD,
    BANNER;

    public String getValue(String imageType){
        String type = "";
        if(imageType.equalsIgnoreCase("FULL_PAGE_AD")){
            type = "full_page_ad";
        } else if(imageType.equalsIgnoreCase("BANNER")){
            type = "exclusive";
        }
        return type;
    }

}

package com.syrivel.atouch.domain.smartaction;

/**
 * Interface in charge of transforming a smart action content
 * into application specific smart action content. In general
 * this one is used to transform generic smart action content
 * coming from the server into content that the app can deal with.
 */
public interface SmartActionUrnConverter {

    /**
     * Converts a server generic urn into an application specific urn.
     *
     * @param urnFromServer the urn coming from the server.
     * @return the application specific urn.
     */
    public String convert(String urnFromServer);


    /**
     * Null instance of urn converter. Return the urn as it is.
     */
    public static SmartActionUrnConverter NULL = new SmartActionUrnConverter() {
        // Identity conversion for when no application specific mapping is needed; a null urn comes
        // back as null.
        @Override
        public String convert(String urnFromServer) {
            return urnFromServer;
        }
    };

}

package com.syrivel.infrastructure.plist;

/**
 * Wraps a root XMLNode; two documents are equal when their hashes match.
 */
public class XMLDocument {

    /*
     * Root node of the document
     */
    private XMLNode root;

    /*
     * Hash of the document
     */
    private String documentHash;

    public XMLDocument(XMLNode root, String documentHash) {
        this.root = root;
        this.documentHash = documentHash;
    }

    public XMLNode getRoot() {
        return root;
    }

    /**
     * documentHash must not be null, or equals throws; hashCode is not overridden to match.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof XMLDocument) {
            XMLDocument document = (XMLDocument) o;
            return document.documentHash.equals(this.documentHash);
        } else {
            return super.equals(o);
        }
    }
}

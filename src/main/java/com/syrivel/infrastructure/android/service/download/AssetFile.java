/*
 * Plain mutable holder pairing an asset folder with a file name; both public fields can be
 * reassigned at any time and no check is made on either.
 */
package com.syrivel.infrastructure.android.service.download;

/**
 * A file packaged in the assets: the asset folder it sits in and its name.
 */
public class AssetFile {
    public String assetPath;
    public String fileName;

    public AssetFile(String assetPath, String fileName) {
        this.assetPath = assetPath;
        this.fileName = fileName;
    }
}

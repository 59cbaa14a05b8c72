// Stand-in for ML Kit's document scanner options (Google Play services' scanner is not served by the registry; see README).
package com.google.mlkit.vision.documentscanner;

/** The scanner's settings: mode, result formats, gallery import and page limit. */
public final class GmsDocumentScannerOptions {
    final int scannerMode;
    final int[] resultFormats;
    final boolean galleryImportAllowed;
    final int pageLimit;

    private GmsDocumentScannerOptions(Builder builder) {
        scannerMode = builder.scannerMode;
        resultFormats = builder.resultFormats;
        galleryImportAllowed = builder.galleryImportAllowed;
        pageLimit = builder.pageLimit;
    }

    public static final class Builder {
        private int scannerMode;
        private int[] resultFormats = new int[0];
        private boolean galleryImportAllowed;
        private int pageLimit;

        public Builder setScannerMode(int scannerMode) {
            this.scannerMode = scannerMode;
            return this;
        }

        public Builder setResultFormats(int... resultFormats) {
            this.resultFormats = resultFormats;
            return this;
        }

        public Builder setGalleryImportAllowed(boolean galleryImportAllowed) {
            this.galleryImportAllowed = galleryImportAllowed;
            return this;
        }

        public Builder setPageLimit(int pageLimit) {
            this.pageLimit = pageLimit;
            return this;
        }

        public GmsDocumentScannerOptions build() {
            return new GmsDocumentScannerOptions(this);
        }
    }
}

// Stand-in for ML Kit's document scanner result (Google Play services' scanner is not served by the registry; see README).
package com.google.mlkit.vision.documentscanner;

import android.content.Intent;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

/** The scanned pages and PDF, read from a scanner's result intent ("pages": image URIs, "pdf": a URI). */
public final class GmsDocumentScanningResult {
    private final List<Page> pages;
    private final Pdf pdf;

    private GmsDocumentScanningResult(List<Page> pages, Pdf pdf) {
        this.pages = pages;
        this.pdf = pdf;
    }

    /** Null when the intent carries no scan result. */
    public static GmsDocumentScanningResult fromActivityResultIntent(Intent intent) {
        if (intent == null || !(intent.hasExtra("pages") || intent.hasExtra("pdf"))) {
            return null;
        }
        List<Page> pages = new ArrayList<>();
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra("pages");
        if (uris != null) {
            for (Uri uri : uris) {
                pages.add(new Page(uri));
            }
        }
        Uri pdfUri = intent.getParcelableExtra("pdf");
        return new GmsDocumentScanningResult(pages, pdfUri == null ? null : new Pdf(pdfUri));
    }

    public List<Page> getPages() {
        return pages;
    }

    public Pdf getPdf() {
        return pdf;
    }

    public static final class Page {
        private final Uri imageUri;

        Page(Uri imageUri) {
            this.imageUri = imageUri;
        }

        public Uri getImageUri() {
            return imageUri;
        }
    }

    public static final class Pdf {
        private final Uri uri;

        Pdf(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}

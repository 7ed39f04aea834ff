// Stand-in for AndroidPdfViewer (its served build renders through a native pdfium library): told when a document cannot be shown.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}

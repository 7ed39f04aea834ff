// Stand-in for AndroidPdfViewer (its served build renders through a native pdfium library): a vertically scrolling view
// that renders the chosen pages of a PDF file with android.graphics.pdf.PdfRenderer.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.File;

public class PDFView extends ScrollView {

    private final LinearLayout pagesLayout;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagesLayout = new LinearLayout(context);
        pagesLayout.setOrientation(LinearLayout.VERTICAL);
        addView(pagesLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Renders the pages (all when none are named) one under the other; may be called from any thread. */
    private void show(final File file, final int[] pages, final int defaultPage, final OnErrorListener onError) {
        post(new Runnable() {
            @Override
            public void run() {
                pagesLayout.removeAllViews();
                try {
                    ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                    PdfRenderer renderer = new PdfRenderer(fd);
                    int count = renderer.getPageCount();
                    int[] order = pages;
                    if (order == null || order.length == 0) {
                        order = new int[count];
                        for (int i = 0; i < count; i++) {
                            order[i] = i;
                        }
                    }
                    int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
                    for (int index : order) {
                        if (index < 0 || index >= count) {
                            continue;
                        }
                        PdfRenderer.Page page = renderer.openPage(index);
                        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        page.close();
                        ImageView image = new ImageView(getContext());
                        image.setAdjustViewBounds(true);
                        image.setImageBitmap(bitmap);
                        pagesLayout.addView(image);
                    }
                    renderer.close();
                    fd.close();
                } catch (Exception e) {
                    if (onError != null) {
                        onError.onError(e);
                    }
                    return;
                }
                if (defaultPage > 0 && defaultPage < pagesLayout.getChildCount()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            scrollTo(0, pagesLayout.getChildAt(defaultPage).getTop());
                        }
                    });
                }
            }
        });
    }

    public class Configurator {

        private final File file;
        private int[] pages;
        private int defaultPage;
        private OnErrorListener onError;

        Configurator(File file) {
            this.file = file;
        }

        /** The page indexes to show, in this order; indexes the document lacks are skipped. */
        public Configurator pages(int... pages) {
            this.pages = pages;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        /** Pages are always laid out vertically here. */
        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onError = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        /** PdfRenderer opens no password-protected files. */
        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(Object handle) {
            return this;
        }

        public void load() {
            show(file, pages, defaultPage, onError);
        }
    }
}

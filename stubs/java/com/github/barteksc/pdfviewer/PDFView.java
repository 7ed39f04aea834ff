// Stand-in for AndroidPdfViewer (its served build renders through the native pdfium library): a plain
// renderer. It reads the file it is given, counts the document's pages and shows one plain numbered
// page for each page chosen; a file it can't read as a PDF goes to the error callback.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends ScrollView {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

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

    /** Reads the file and counts its page objects; fails for a file that is no PDF or has no page. */
    static int countPages(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("not a PDF file: " + file);
        }
        int count = 0;
        Matcher m = PAGE.matcher(text);
        while (m.find()) {
            count++;
        }
        if (count == 0) {
            throw new IOException("no pages in " + file);
        }
        return count;
    }

    /** Shows the pages (all when none are named) one under the other; may be called from any thread. */
    private void show(final File file, final int[] pages, final int defaultPage, final OnErrorListener onError) {
        final int count;
        try {
            count = countPages(file);
        } catch (final IOException e) {
            post(new Runnable() {
                @Override
                public void run() {
                    pagesLayout.removeAllViews();
                    if (onError != null) {
                        onError.onError(e);
                    }
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                pagesLayout.removeAllViews();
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
                    TextView page = new TextView(getContext());
                    page.setBackgroundColor(Color.WHITE);
                    page.setTextColor(Color.BLACK);
                    page.setGravity(Gravity.CENTER);
                    page.setText("第" + (index + 1) + "页 / 共" + count + "页");
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, width * 297 / 210);
                    params.bottomMargin = 8;
                    pagesLayout.addView(page, params);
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

        /** Encrypted documents are not read here. */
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

// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer is not served and its
// renderer is native code). load() reads the file with Apache PDFBox on a worker thread and counts its
// real pages; then, on the main thread, loadComplete(count) and the default page are reported. Pages
// are numbered 1..count, as PDFClientActivity expects (defaultPage(1) is the first page, page == count
// the last). A swipe (horizontal or vertical as configured) or jumpTo moves the page. No page is drawn.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;

public class PDFView extends View {
    private int pageCount;
    private int currentPage;
    private boolean swipeEnabled = true;
    private boolean swipeHorizontal;
    private OnPageChangeListener onPageChangeListener;
    private final GestureDetector gestureDetector;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || !swipeEnabled) {
                    return false;
                }
                float delta = swipeHorizontal ? e2.getX() - e1.getX() : e2.getY() - e1.getY();
                jumpTo(delta < 0 ? currentPage + 1 : currentPage - 1);
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Shows the page (1..pageCount, clamped) and reports it when it changes. */
    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        page = Math.max(1, Math.min(page, pageCount));
        if (page != currentPage) {
            currentPage = page;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(currentPage, pageCount);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public class Configurator {
        private final File file;
        private int defaultPage = 1;
        private boolean enableSwipe = true;
        private boolean horizontal;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            enableSwipe = enable;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            this.horizontal = horizontal;
            return this;
        }

        /** Kept for the caller; no page is drawn, so it is never called. */
        public Configurator onDraw(OnDrawListener listener) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public void load() {
            swipeEnabled = enableSwipe;
            swipeHorizontal = horizontal;
            onPageChangeListener = onPageChange;
            pageCount = 0;
            currentPage = 0;
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final int count;
                    try (PDDocument document = Loader.loadPDF(file)) {
                        count = document.getNumberOfPages();
                    } catch (Exception e) {
                        Log.e("PDFView", "cannot read " + file, e);
                        return;
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            pageCount = count;
                            if (onLoad != null) {
                                onLoad.loadComplete(count);
                            }
                            jumpTo(defaultPage);
                        }
                    });
                }
            }).start();
        }
    }
}

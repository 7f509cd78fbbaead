package cn.com.brirerel.openlibrary.pdf.pdfviewer;

// Stand-in for the maker's PDF viewer (a fork of AndroidPdfViewer): only the members the app
// calls. It shows one page at a time, rendered by pdfium, and a swipe turns the page.

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.util.Collections;
import java.util.List;

import cn.com.brirerel.openlibrary.pdf.pdfviewer.listener.OnLoadCompleteListener;
import cn.com.brirerel.openlibrary.pdf.pdfviewer.listener.OnPageChangeListener;

public class PDFView extends View {

    private static final String TAG = "PDFView";

    private PdfiumCore pdfiumCore;
    private PdfDocument document;
    private int pageCount;
    private int currentPage;
    private boolean annotationRendering;
    private boolean swipeHorizontal;
    private OnPageChangeListener onPageChangeListener;
    private Bitmap pageBitmap;
    private final GestureDetector gestureDetector;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float velocity = swipeHorizontal ? velocityX : velocityY;
                float other = swipeHorizontal ? velocityY : velocityX;
                if (Math.abs(velocity) < Math.abs(other)) {
                    return false;
                }
                // Swiping up (or left) shows the next page.
                jumpTo(velocity < 0 ? currentPage + 1 : currentPage - 1);
                return true;
            }
        });
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public PdfDocument.Meta getDocumentMeta() {
        return document == null ? null : pdfiumCore.getDocumentMeta(document);
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        if (document == null) {
            return Collections.emptyList();
        }
        return pdfiumCore.getTableOfContents(document);
    }

    private void load(Configurator config) {
        recycle();
        annotationRendering = config.annotationRendering;
        swipeHorizontal = config.swipeHorizontal;
        onPageChangeListener = config.onPageChangeListener;
        try {
            // In this stub the document is opened and its pages counted on the calling thread, and
            // onLoad fires before load() returns. AndroidPdfViewer instead decodes the document on
            // a background task and reports completion later.
            ParcelFileDescriptor fd = getContext().getContentResolver().openFileDescriptor(config.uri, "r");
            if (pdfiumCore == null) {
                pdfiumCore = new PdfiumCore(getContext());
            }
            document = pdfiumCore.newDocument(fd);
            pageCount = pdfiumCore.getPageCount(document);
        } catch (Throwable t) {
            // A missing file, a broken PDF or a pdfium that can't load: the view stays empty.
            Log.e(TAG, "cannot open " + config.uri, t);
            document = null;
            pageCount = 0;
            return;
        }
        if (config.onLoadCompleteListener != null) {
            config.onLoadCompleteListener.loadComplete(pageCount);
        }
        currentPage = -1;
        jumpTo(Math.max(0, Math.min(config.defaultPage, pageCount - 1)));
    }

    /** Shows a page (zero-based); out-of-range pages are ignored. */
    private void jumpTo(int page) {
        if (document == null || page < 0 || page >= pageCount || page == currentPage) {
            return;
        }
        currentPage = page;
        renderCurrentPage();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    private void renderCurrentPage() {
        if (document == null || currentPage < 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        try {
            pdfiumCore.openPage(document, currentPage);
            int pageWidth = pdfiumCore.getPageWidthPoint(document, currentPage);
            int pageHeight = pdfiumCore.getPageHeightPoint(document, currentPage);
            // Fitted into the view, keeping the page's proportions.
            float scale = Math.min(getWidth() / (float) pageWidth, getHeight() / (float) pageHeight);
            int width = Math.max(1, (int) (pageWidth * scale));
            int height = Math.max(1, (int) (pageHeight * scale));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            pdfiumCore.renderPageBitmap(document, bitmap, currentPage, 0, 0, width, height, annotationRendering);
            if (pageBitmap != null) {
                pageBitmap.recycle();
            }
            pageBitmap = bitmap;
        } catch (Throwable t) {
            Log.e(TAG, "cannot render page " + currentPage, t);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        renderCurrentPage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageBitmap != null) {
            canvas.drawBitmap(pageBitmap, (getWidth() - pageBitmap.getWidth()) / 2f,
                    (getHeight() - pageBitmap.getHeight()) / 2f, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    private void recycle() {
        if (document != null) {
            try {
                pdfiumCore.closeDocument(document);
            } catch (Throwable ignored) {
            }
            document = null;
        }
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
        currentPage = -1;
        pageCount = 0;
    }

    /** Collects the options of one load; load() opens the document. */
    public class Configurator {

        private final Uri uri;
        private int defaultPage;
        private boolean annotationRendering;
        private boolean swipeHorizontal;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}

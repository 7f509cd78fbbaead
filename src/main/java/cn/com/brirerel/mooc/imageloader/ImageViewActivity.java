/*
 * A full-screen activity that loads one image URL from its intent through Glide and draws it with
 * a custom view that supports dragging and two-finger zoom. The Glide callback, touch handling and
 * a counting thread send numbered messages to a Handler, which runs the matching activity method
 * on the main thread. 100 redraws after the bitmap arrives, 101 starts the press timer and 102
 * handles release. A release that comes soon after the touch closes the page, and a longer hold
 * only resets the counter. The bitmap, the press flag and the counter are shared across the view,
 * the handler and the timer thread.
 */
package cn.com.brirerel.mooc.imageloader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.lang.ref.WeakReference;

/**
 * 大图页面。
 * 
 */
public class ImageViewActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the image URL that this page loads.
     */
    public static final String URL_KEY = "imageview.url";

    private Activity activity;
    private int backgroundColor;

    private ZoomImageView colorView;
    private Bitmap bitmap;
    /**
     * Incremented about every 200 ms by the timer thread while pressing is true, and read on the
     * main thread when the finger lifts. Both fields are volatile so each thread sees the other's
     * writes.
     */
    private volatile int pressCount = 0;
    private volatile boolean pressing = false;
    /**
     * The handler holds only a weak reference to this activity, so pending messages do not keep a
     * destroyed activity from being collected.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ActivityHelper.setupActivity(this);

        Intent intent = getIntent();
        backgroundColor = Color.WHITE;
        final String url = intent.getStringExtra(URL_KEY);
        colorView = new ZoomImageView();
        setContentView(colorView);

        // Glide delivers the bitmap to this target, and the view is told to redraw through message
        // 100 instead of being invalidated directly from the callback.
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap response, GlideAnimation<? super Bitmap> glideAnimation) {
                // 复制一份位图，免得被回收
                bitmap = Bitmap.createBitmap(response);
                handler.obtainMessage(100).sendToTarget();
            }
        };
        // 加载大图  
        Glide.with(activity).load(url).asBitmap().into(target);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing pressing ends the timer thread's loop, and removing every pending message stops
        // queued 100/101/102 messages from acting on a destroyed activity.
        pressing = false;
        try {
            if (bitmap != null)
                bitmap.recycle();
            bitmap = null;
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // nothing to do
    }

    /**
     * Runs for message 100 once the bitmap is stored, so onDraw can paint it now that it is no
     * longer null.
     */
    private void applyStatusBarPadding() {
        colorView.invalidate();
    }

    /**
     * 短按时关闭页面，长按只重置计数
     */
    private void onReleaseLongPress() {
        pressing = false;
        // The counter reflects the hold time in 200 ms steps. A 300 ms tap leaves it at 1, so the
        // page closes, while a 700 ms hold leaves it at 3 and only zeroes it.
        if (pressCount <= 1) {
            finish();
        } else {
            pressCount = 0;
        }
    }

    private void onLongPressStart() {
        pressing = true;
        startPressTimer();
    }

    /**
     * 计时器，直接新建线程计数
     */
    private int startPressTimer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps before it counts, so the counter reaches 1 only after the first
                // 200 ms.
                while (pressing) {
                    try {
                        Thread.sleep(200);
                        pressCount++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        // Returns the value as it was when the thread started, not the final count, because the
        // thread runs on its own.
        return pressCount;
    }

    /**
     * Maps message codes to activity methods on the main thread and does nothing if the activity
     * has already been collected.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<ImageViewActivity> activityRef;

        private ActivityHandler(ImageViewActivity activity) {
            activityRef = new WeakReference<ImageViewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            ImageViewActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == 101) {
                    activity.onLongPressStart();
                } else if (msg.what == 102) {
                    activity.onReleaseLongPress();
                } else if (msg.what == 100) {
                    activity.applyStatusBarPadding();
                }

            }
        }
    }

    /**
     * Draws the bitmap centred, or cropped around a pan offset, at the current zoom. Pan and zoom
     * are volatile because moveImage and pinch updates can run off the main thread and then redraw
     * through postInvalidate.
     */
    private class ZoomImageView extends View {

        private final Paint backgroundPaint = new Paint();
        private volatile int offsetX = 0;
        private volatile int offsetY = 0;
        /**
         * Multiplies the bitmap's pixel size on screen, so 2.0 shows each bitmap pixel as 2×2 view
         * pixels.
         */
        private volatile float scale = 1.0f;
        Rect srcRect = new Rect();
        Rect dstRect = new Rect();

        ZoomImageView() {
            super(ImageViewActivity.this);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            backgroundPaint.setColor(backgroundColor);

            final int width = getWidth();
            final int height = getHeight();
            canvas.drawRect(0, 0, width, height, backgroundPaint);

            // return if the bitmap isn't loaded or has been recycled
            if (bitmap == null) {
                return;
            }

            if (bitmap.isRecycled()) {
                return;
            }

            // Bitmap width and height as they appear on screen after scaling. They decide on each
            // axis whether the image fits and is centred, or overflows and is cropped.
            final int bitmapWidth = (int) (bitmap.getWidth() * scale);
            final int bitmapHeight = (int) (bitmap.getHeight() * scale);

            final Rect src = srcRect;
            src.left = 0;
            src.top = 0;
            // The source rectangle starts as the bitmap region that fills the view at this scale.
            // With a 1080-wide view at scale 2, that is 540 bitmap pixels.
            src.right = (int) (width / scale);
            src.bottom = (int) (height / scale);

            final Rect dst = dstRect;
            dst.left = 0;
            dst.top = 0;
            dst.right = width;
            dst.bottom = height;

            // Fitting case: a 800 px bitmap at scale 1 in a 1080 px view draws the whole bitmap
            // width into dst 140..940, which centres it horizontally.
            if (bitmapWidth <= width) {
                src.left = 0;
                src.right = bitmap.getWidth();
                dst.left = (width - bitmapWidth) / 2;
                dst.right = dst.left + bitmapWidth;
            } else {
                final int visibleWidth = (int) (width / scale);
                final int leftOffset = bitmap.getWidth() - visibleWidth;
                // Overflow case, worked with bitmap width 2000, view width 1080, scale 1 and
                // offsetX 0: leftOffset is 920, src.left is 460 and src.right is 1540, a centred
                // crop. A positive offsetX moves the window left, and the result is clamped to
                // 0..leftOffset.
                src.left = Math.min(leftOffset, Math.max(leftOffset / 2 - offsetX, 0));
                src.right += src.left;
            }

            // The vertical axis uses the same fit-or-crop rule as the horizontal one, with
            // offsetY.
            if (bitmapHeight <= height) {
                src.top = 0;
                src.bottom = bitmap.getHeight();
                dst.top = (height - bitmapHeight) / 2;
                dst.bottom = dst.top + bitmapHeight;
            } else {
                final int visibleHeight = (int) (height / scale);
                final int topOffset = bitmap.getHeight() - visibleHeight;
                src.top = Math.min(topOffset, Math.max(topOffset / 2 - offsetY, 0));
                src.bottom += src.top;
            }

            canvas.drawBitmap(bitmap, src, dst, backgroundPaint);
        }

        /**
         * Pans by a delta given in bitmap pixels and keeps each offset within ±half the hidden
         * overflow. An axis with no overflow keeps its offset.
         */
        private void moveImage(int dx, int dy) {
            if (bitmap == null) {
                return;
            }

            if (bitmap.isRecycled()) {
                return;
            }

            final int visibleWidth = (int) (getWidth() / scale);
            final int visibleHeight = (int) (getHeight() / scale);
            final int bitmapWidth = bitmap.getWidth();
            final int bitmapHeight = bitmap.getHeight();

            int currOffsetX = offsetX;
            int currOffsetY = offsetY;

            if (visibleWidth < bitmapWidth) {
                // Worked values: bitmap width 2000 and visible width 1080 give maxOffsetX 460, so
                // offsetX stays within -460..460, matching the crop bounds onDraw computes.
                int maxOffsetX = (bitmapWidth - visibleWidth) / 2;
                currOffsetX = Math.max(-maxOffsetX, Math.min(maxOffsetX, currOffsetX + dx));
            }

            if (visibleHeight < bitmapHeight) {
                int maxOffsetY = (bitmapHeight - visibleHeight) / 2;
                currOffsetY = Math.max(-maxOffsetY, Math.min(maxOffsetY, currOffsetY + dy));
            }

            // A redraw is requested only when an offset actually changed, so drags past an edge
            // cause no redraws.
            if (currOffsetX != offsetX || currOffsetY != offsetY) {
                offsetX = currOffsetX;
                offsetY = currOffsetY;
                postInvalidate();
            }
        }

        private int lastX;
        private int lastY;
        private boolean dragging;

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // One finger pans and two fingers zoom. Events with three or more pointers are not
            // consumed.
            switch (event.getPointerCount()) {
            case 1:
                return onSingleTouch(event);
            case 2:
                return onMultiTouch(event);
            default:
                return false;
            }
        }

        private boolean onSingleTouch(MotionEvent event) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                lastX = x;
                lastY = y;
                // Every touch-down starts the press timer through the handler, and every lift
                // sends release. A drag therefore also counts as a hold, and if it lasts long
                // enough it will not close the page.
                handler.obtainMessage(101).sendToTarget();
                break;
            case MotionEvent.ACTION_UP: {
                dragging = false;
                handler.obtainMessage(102).sendToTarget();
                break;
            }
            // A cancelled gesture clears the press state directly, without the release path, so
            // the page does not close.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                pressing = false;
                pressCount = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Finger movement is divided by scale to turn screen pixels into bitmap
                    // pixels. At scale 2, a 100 px swipe pans 50 bitmap pixels.
                    final int dx = (int) ((x - lastX) / scale);
                    final int dy = (int) ((y - lastY) / scale);
                    moveImage(dx, dy);
                }
                // Dragging is set after the first move too, so a move without a preceding down
                // only records the position and does not jump.
                dragging = true;
                lastX = x;
                lastY = y;
                break;
            default:
                break;
            }
            return true;
        }

        /**
         * -1 means no pinch baseline is recorded yet. It is reset when a second finger lifts.
         */
        private float initialSpan = -1;

        private float pinchBaseScale;

        private boolean onMultiTouch(MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                final float x = event.getX(0) - event.getX(1);
                final float y = event.getY(0) - event.getY(1);
                // Squared distance between the two pointers. The square root is taken only when
                // comparing, in onMultiTouch.
                final float span = x * x + y * y;
                // A floor of 10 keeps the later division away from zero when both fingers touch
                // the same spot.
                initialSpan = Math.max(span, 10);
                pinchBaseScale = scale;
                break;
            case MotionEvent.ACTION_MOVE:
                final float x2 = event.getX(0) - event.getX(1);
                final float y2 = event.getY(0) - event.getY(1);
                final float span2 = Math.max(x2 * x2 + y2 * y2, 10);
                // If a two-finger move arrives with no baseline, the current span and scale become
                // the baseline, so the zoom does not jump.
                if (initialSpan < 0) {
                    initialSpan = span2;
                    pinchBaseScale = scale;
                } else {
                    // Scale follows the ratio of finger distances. Fingers going from 100 px to
                    // 200 px apart change the span from 10000 to 40000, the square root of the
                    // ratio is 2, and the starting scale doubles.
                    scale = (float) (pinchBaseScale * Math.sqrt(span2 / initialSpan));
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                initialSpan = -1;
                break;
            default:
                break;
            }
            return true;
        }
    }
}

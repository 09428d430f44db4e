/*
 * Builds a dialog where the user picks a color on a hue/saturation wheel, sets its brightness on a
 * horizontal slider and sees the result in a preview strip below. The constructor stacks the three
 * parts in a RelativeLayout and gives the starting color to the wheel and slider before either is
 * laid out. It wires WheelColorListener to the wheel, PreviewColorListener to the slider and one
 * ColorDialogButtonListener to all three buttons. Each view keeps its own HSV array, and its
 * bitmap is built only in onSizeChanged, so a setColor call made earlier just stores HSV and is
 * drawn after layout.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/** An alert dialog containing a color picker set up with OK, Cancel, and Default buttons. */
public class ColorPickerDialog extends AlertDialog {

    /**
     * Created during field initialization, before the constructor body runs; the same instance is
     * given to the neutral, negative and positive buttons.
     */
    private DialogInterface.OnClickListener buttonListener = new ColorDialogButtonListener(this);
    private ColorWheelView colorWheel;
    BrightnessSliderView brightnessSlider;
    View colorPreview;
    final OnColorChangedListener listener;
    int color;

    public ColorPickerDialog(Context context, int color, OnColorChangedListener listener) {
        super(context);
        this.color = color;
        this.listener = listener;

        // create the layout
        colorWheel = new ColorWheelView(context);
        brightnessSlider = new BrightnessSliderView(context);

        // Sizes are given in dp and scaled by display density; at density 2 the padding is 40 px
        // and the slider border 2 px.
        int padding = (int)(20 * context.getResources().getDisplayMetrics().density);
        int sliderMargin = (int)(1 * context.getResources().getDisplayMetrics().density);

        RelativeLayout layout = new RelativeLayout(context);

        RelativeLayout.LayoutParams wheelParams =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                            RelativeLayout.LayoutParams.MATCH_PARENT);
        wheelParams.bottomMargin = (int)(20 * context.getResources().getDisplayMetrics().density);
        colorWheel.setListener(new WheelColorListener(this));
        colorWheel.setColor(this.color);
        colorWheel.setId(R.id.id1);
        layout.addView(colorWheel, wheelParams);

        // The slider and preview frames are each sliderHeight plus sliderMargin on both sides,
        // e.g. 100 + 2 * 2 = 104 px at density 2.
        int sliderHeight = (int) (50 * context.getResources().getDisplayMetrics().density);

        FrameLayout sliderLayout = new FrameLayout(context);
        // The black background shows through the padding as a thin border around the slider.
        sliderLayout.setBackgroundColor(Color.BLACK);
        sliderLayout.setPadding(sliderMargin, sliderMargin, sliderMargin, sliderMargin);
        sliderLayout.setId(R.id.id2);

        RelativeLayout.LayoutParams sliderParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sliderHeight + (sliderMargin*2));
        sliderParams.bottomMargin = (int)(20 * context.getResources().getDisplayMetrics().density);
        // The ids chain the rows: the slider goes below the wheel (id1) and the preview below the
        // slider (id2).
        sliderParams.addRule(RelativeLayout.BELOW, R.id.id1);
        layout.addView(sliderLayout, sliderParams);
        // Called before setListener, so no color change is reported while the dialog is being
        // built.
        brightnessSlider.setColor(this.color, false);
        brightnessSlider.setListener(new PreviewColorListener(this));
        sliderLayout.addView(brightnessSlider);

        FrameLayout previewLayout = new FrameLayout(context);
        previewLayout.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams previewParams =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sliderHeight + (sliderMargin*2));
        previewLayout.setPadding(sliderMargin, sliderMargin, sliderMargin, sliderMargin);
        previewParams.addRule(RelativeLayout.BELOW, R.id.id2);
        layout.addView(previewLayout, previewParams);

        colorPreview = new View(context);
        colorPreview.setBackgroundColor(this.color);
        previewLayout.addView(colorPreview);

        // setup the buttons
        setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.app_item_default), buttonListener);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.app_item_cancel), buttonListener);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.app_item_ok), buttonListener);
        setView(layout, padding, padding, padding, padding);
    }

    public interface OnColorChangedListener {
        void onColorChanged(Integer color);
    }

    static class BrightnessSliderView extends View {

        /**
         * Hue, saturation and value; setColor supplies hue and saturation, and the slider position
         * sets value in the range 0 to 1.
         */
        float[] hsv = new float[] { 0, 0, 1 };
        private Bitmap bitmap;
        private Rect sourceRect, destRect;
        private int[] pixels;
        private OnColorChangedListener listener;

        public BrightnessSliderView(Context context) {
            super(context);
        }

        /**
         * Renders a strip one pixel high and width pixels wide, which onDraw stretches to the view
         * height; it does nothing until onSizeChanged has created the bitmap.
         */
        private void updateBitmap() {
            if(bitmap == null) {
                return;
            }

            final int width = getWidth();
            float[] tempHsv = new float[] { hsv[0], hsv[1], 1 };
            float value = hsv[2];

            // Example: width 200 and value 0.5 give valueIndex 100, so pixels 99 to 101 form the
            // marker.
            int valueIndex = (int)(value * (width));
            float interval = 1.f / (width);

            float curVal = 0.0f;

            for(int i = 0; i < width; i++) {
                // curVal is incremented before use, so pixel i shows brightness (i + 1) / width
                // and the last pixel reaches 1.
                curVal += interval;
                // The marker grey is the inverse of the brightness behind it: at i = 100 of 200,
                // curVal 0.505 gives 128 after truncation, grey level 127 and pixel 0xff7f7f7f.
                if(i >= valueIndex - 1 && i <= valueIndex + 1) {
                    // draw a grey marker line
                    pixels[i] = 0x010101 * (255 - (int)(255 * curVal)) + 0xff000000;
                }
                else {
                    tempHsv[2] = curVal;
                    pixels[i] = Color.HSVToColor(tempHsv);
                }
            }

            bitmap.setPixels(pixels, 0, width, 0, 0, width, 1);
            invalidate();
        }

        /**
         * With keepBrightness true the current brightness is kept and only hue and saturation come from
         * color; the listener hears the resulting color either way.
         */
        public void setColor(int color, boolean keepBrightness) {
            float currentValue = hsv[2];

            // colorToHSV overwrites all three components, so the old value is saved first.
            Color.colorToHSV(color, hsv);

            if(keepBrightness) {
                hsv[2] = currentValue;
            }
            if(listener != null) {
                listener.onColorChanged(Color.HSVToColor(hsv));
            }
            updateBitmap();
        }

        public void setListener(OnColorChangedListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if(bitmap != null) canvas.drawBitmap(bitmap, sourceRect, destRect, null);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            // The source is the whole one-row bitmap and the destination the whole view, so each
            // column is stretched vertically.
            sourceRect = new Rect(0, 0, w, 1);
            destRect = new Rect(0, 0, w, h);
            bitmap = Bitmap.createBitmap(w, 1, Bitmap.Config.ARGB_8888);
            pixels = new int[w];
            updateBitmap();
        }

        @SuppressLint("NewApi")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // The touch x is clamped to the last pixel and divided by the full width, so
                    // value runs from 0 to (w - 1) / w; for w = 200, x = 250 gives 199 / 200 =
                    // 0.995.
                    int selectedIndex = (int) event.getX();
                    int width = bitmap.getWidth() - 1;
                    selectedIndex = Math.max(0, Math.min(width, selectedIndex));
                    float newValue = selectedIndex / (float) bitmap.getWidth();

                    // Equal values are skipped, so repeated move events at one x notify the
                    // listener only once.
                    if(hsv[2] != newValue) {
                        hsv[2] = newValue;
                        if(listener != null) {
                            listener.onColorChanged(Color.HSVToColor(hsv));
                        }
                        updateBitmap();

                        invalidate();
                    }
                    return true;
            }

            return super.onTouchEvent(event);
        }
    }

    private static class ColorWheelView extends View {

        /**
         * Touches change only hue and saturation here; the value set through setColor stays and
         * goes into reported colors, though the wheel image is always drawn at full brightness.
         */
        float[] hsv = new float[] { 0, 0, 1 };

        private float center;
        private float radius;

        private Paint paint;
        private Bitmap bitmap;
        private Rect bounds;

        private int[] pixels;
        /**
         * Holds the wheel colors on a coarse grid of strokeWidth-sized cells; pixels expands them
         * to full bitmap size.
         */
        private int[] colorTable;

        private int cols;
        private int rows;

        private float innerRadius;
        private float outerRadius;
        private float ringWidth;

        private int strokeWidth;
        private int markerSize;
        private int markerOffset;

        private Point markerPoint;
        private final Context context;

        private OnColorChangedListener listener;

        public ColorWheelView(Context context) {
            super(context);
            this.context = context;
            paint = new Paint();
            markerPoint = new Point();
            initDimensions();
        }

        private void rebuildBitmap() {
            int imageWidth = bounds.width();
            int imageHeight = bounds.height();

            float tempHsv[] = new float[] { 0, 0, 1 };

            // Walks the grid in row order: each new row resets x to -outerRadius and advances y,
            // so cell i sits at x = i % cols - outerRadius and y = i / cols - outerRadius + 1.
            for(int i = 0, x = (int)-outerRadius, y = (int)-outerRadius; i < colorTable.length; i++) {
                if(i % cols == 0) {
                    x = (int)-outerRadius;
                    y++;
                }
                else {
                    x++;
                }

                double distance = Math.sqrt(x * x + y * y);
                if(distance <= outerRadius) {
                    // find the color for this location
                    double angle = Math.atan2(y, x);
                    // atan2 gives -180 to 180 degrees; adding 180 maps that to a hue from 0 to
                    // 360.
                    float angleDegrees = (float)(angle / Math.PI * 180) + 180;

                    tempHsv[0] = angleDegrees;
                    // Saturation reaches 1 at innerRadius; the ring beyond it is the anti-aliased
                    // edge.
                    tempHsv[1] = (float)(distance / innerRadius);

                    // compute alpha for anti-alias
                    int alpha = 255;
                    if(distance <= innerRadius) {
                    }

                    else {
                        // Alpha falls linearly from 255 to 0 across the ring; with outerRadius 100
                        // and ringWidth 3, a cell at distance 98.5 gets 255 - 127 = 128.
                        alpha = 255 - (int)((distance - innerRadius) / ringWidth * 255.0);
                    }

                    colorTable[i] = Color.HSVToColor(alpha, tempHsv);
                }
                else {
                    colorTable[i] = Color.TRANSPARENT;
                }
            }

            // Both the pixel index and the table index put the column first; at the square size
            // onMeasure asks for (cols == rows, width == height), the two swaps cancel and rows
            // land where setPixels with stride imageWidth expects them.
            for(int x = 0; x < imageWidth; x++) {
                // Pixels past the last whole cell reuse the last column or row.
                int column = x / strokeWidth;
                if(column >= cols) column = cols - 1;

                for(int y = 0; y < imageHeight; y++) {
                    int row = y / strokeWidth;
                    if(row >= rows) row = rows - 1;

                    pixels[(x * imageHeight) + y] = colorTable[(column * rows) + row];
                }
            }
            bitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
            invalidate();
        }

        private void initDimensions() {
            float density = context.getResources().getDisplayMetrics().density;
            // strokeWidth is both the marker line width and the grid cell size in pixels; at
            // density 2 it is 4, markerSize 20 and markerOffset 10.
            strokeWidth = (int)(2 * density);
            markerSize = (int)(10 * density);
            paint.setStrokeWidth(strokeWidth);
            markerOffset = markerSize / 2;
        }

        /**
         * Turns a point in bitmap coordinates into hue and saturation in the given array, keeps
         * its value and returns the color; center 150 and radius 145.5 with a touch at (300, 150)
         * give dx 150, dy 0, hue 180 and saturation clamped to 1.
         */
        public int colorAt(int x, int y, float[] hsv) {
            int dx = (int)(x - center);
            int dy = (int)(y - center);

            double distance = Math.sqrt(dx * dx + dy * dy);
            double angle = Math.atan2(dy, dx);
            float angleDegrees = (float)(angle / Math.PI * 180) + 180;

            hsv[0] = angleDegrees;
            // Saturation is measured against radius, 97% of center, and clamped, so touches
            // outside the disc still give full saturation.
            hsv[1] = Math.max(0.0f, Math.min(1.0f, (float)(distance / radius)));
            return Color.HSVToColor(hsv);
        }

        /**
         * Only stores the color and redraws; unlike the slider, it does not notify the listener.
         */
        public void setColor(int color) {
            Color.colorToHSV(color, hsv);
            invalidate();
        }

        public void setListener(OnColorChangedListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if(bitmap != null) {
                canvas.drawBitmap(bitmap, null, bounds, null);

                // Inverts colorAt: negating cosine and sine undoes the +180 added to the hue, so
                // hue 180 with saturation 1 puts the marker radius pixels right of center, where
                // that touch was.
                float ang = hsv[0] / 180 * (float)Math.PI;
                markerPoint.x = bounds.left + (int)(center + -Math.cos(ang) * hsv[1] * radius);
                markerPoint.y = bounds.top + (int)(center + -Math.sin(ang) * hsv[1] * radius);

                // The marker is a cross with arms markerSize long each way, which is why the
                // bitmap is inset by markerOffset.
                canvas.drawLine(markerPoint.x - markerSize, markerPoint.y,
                                markerPoint.x + markerSize, markerPoint.y, paint);
                canvas.drawLine(markerPoint.x, markerPoint.y - markerSize,
                                markerPoint.x, markerPoint.y + markerSize, paint);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Forces a square, which the index math in rebuildBitmap relies on.
            final int minimumDimension = Math.min(MeasureSpec.getSize(widthMeasureSpec),
                                                  MeasureSpec.getSize(heightMeasureSpec));
            setMeasuredDimension(minimumDimension, minimumDimension);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            // Insetting by markerOffset on each side leaves room for the marker near the edge;
            // e.g. 320x320 at density 2 gives 300x300 bounds, center 150 and radius 145.5.
            bounds = new Rect(markerOffset, markerOffset, w - markerOffset, h - markerOffset);
            bitmap = Bitmap.createBitmap(w - markerOffset * 2, h - markerOffset * 2, Bitmap.Config.ARGB_8888);
            center = Math.min(bounds.width(), bounds.height()) / 2;
            radius = center * 0.97f;

            // In that example cols and rows are 75, outerRadius is 75 / 2 = 37 by integer
            // division, innerRadius 35.89 and ringWidth about 1.11.
            cols = bounds.width() / strokeWidth;
            rows = bounds.height() / strokeWidth;

            outerRadius = Math.min(cols, rows) / 2;
            innerRadius = outerRadius * 0.97f;
            ringWidth = outerRadius - innerRadius;

            colorTable = new int[cols * rows];
            pixels = new int[bounds.width() * bounds.height()];
            rebuildBitmap();
        }

        @SuppressLint("NewApi")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch(event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if(listener != null) {
                    // Reports the color under the finger, with the brightness already set, on both
                    // down and move; the disc is drawn inset by markerOffset.
                    listener.onColorChanged(colorAt((int)event.getX() - markerOffset, (int)event.getY() - markerOffset, hsv));
                }
                // Redraws so the marker moves to the hue and saturation that colorAt has just
                // written into hsv.
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
            }
        }
    }
}

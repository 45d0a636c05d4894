// Stand-in for the graph library's view (graph.view.GraphView), which no registry serves: a small
// working replacement written from the project's callers (the history graphs).
package graph.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A line graph: each series is a list of values drawn as a line over the same horizontal steps,
 * with a legend of the series labels above, a vertical scale on the left and the step labels
 * (or 1, 2, 3...) below. A null value leaves a gap in its line.
 */
public class GraphView extends View {

    /** One line: its label, colour and values. */
    public static final class Series {
        public final String label;
        public final int color;
        public final List<Double> values;

        Series(String label, int color, List<Double> values) {
            this.label = label;
            this.color = color;
            this.values = Collections.unmodifiableList(values);
        }
    }

    private final List<Series> series = new ArrayList<>();
    private String title;
    private String[] horizontalLabels;
    private final float density;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();

    public GraphView(Context context) {
        this(context, null);
    }

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextSize(11 * density);
        textPaint.setColor(0xFF333333);
        gridPaint.setColor(0xFFCCCCCC);
    }

    /** Adds a line with its legend label and colour. */
    public void addSeries(String label, List<? extends Number> values, int color) {
        List<Double> copy = new ArrayList<>(values.size());
        for (Number value : values) {
            copy.add(value == null ? null : value.doubleValue());
        }
        series.add(new Series(label, color, copy));
        invalidate();
    }

    public void removeAllSeries() {
        series.clear();
        invalidate();
    }

    public List<Series> getSeries() {
        return Collections.unmodifiableList(series);
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public String getTitle() {
        return title;
    }

    /** The labels of the horizontal steps, first step first. */
    public void setHorizontalLabels(String[] labels) {
        horizontalLabels = labels;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int steps = 0;
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (Series s : series) {
            steps = Math.max(steps, s.values.size());
            for (Double v : s.values) {
                if (v != null) {
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
            }
        }
        if (horizontalLabels != null) {
            steps = Math.max(steps, horizontalLabels.length);
        }
        if (min > max) {
            min = 0;
            max = 1;
        }
        if (min == max) {
            min -= 1;
            max += 1;
        }

        float line = textPaint.getTextSize() * 1.4f;
        float left = getPaddingLeft() + textPaint.measureText(format(max).length() > format(min).length() ? format(max) : format(min)) + 6 * density;
        float top = getPaddingTop() + line * (title != null ? 2 : 1) + 4 * density;
        float right = getWidth() - getPaddingRight() - 4 * density;
        float bottom = getHeight() - getPaddingBottom() - line;

        // Title and legend.
        float y = getPaddingTop() + textPaint.getTextSize();
        if (title != null) {
            canvas.drawText(title, getPaddingLeft(), y, textPaint);
            y += line;
        }
        float x = getPaddingLeft();
        for (Series s : series) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(s.color);
            canvas.drawRect(x, y - textPaint.getTextSize() * 0.8f, x + 10 * density, y, linePaint);
            x += 14 * density;
            String label = String.valueOf(s.label);
            canvas.drawText(label, x, y, textPaint);
            x += textPaint.measureText(label) + 12 * density;
        }
        linePaint.setStyle(Paint.Style.STROKE);
        if (right <= left || bottom <= top) {
            return;
        }

        // Vertical scale: five grid lines from min to max.
        for (int i = 0; i <= 4; i++) {
            double value = min + (max - min) * i / 4;
            float gy = bottom - (bottom - top) * i / 4f;
            canvas.drawLine(left, gy, right, gy, gridPaint);
            canvas.drawText(format(value), getPaddingLeft(), gy + textPaint.getTextSize() / 3, textPaint);
        }

        // Horizontal step labels.
        float stepWidth = steps > 1 ? (right - left) / (steps - 1) : 0;
        for (int i = 0; i < steps; i++) {
            String label = horizontalLabels != null && i < horizontalLabels.length ? horizontalLabels[i] : String.valueOf(i + 1);
            float lx = left + i * stepWidth - textPaint.measureText(label) / 2;
            canvas.drawText(label, lx, getHeight() - getPaddingBottom() - 2 * density, textPaint);
        }

        // The lines.
        for (Series s : series) {
            linePaint.setColor(s.color);
            Path path = new Path();
            boolean open = false;
            for (int i = 0; i < s.values.size(); i++) {
                Double v = s.values.get(i);
                if (v == null) {
                    open = false;
                    continue;
                }
                float px = steps > 1 ? left + i * stepWidth : (left + right) / 2;
                float py = (float) (bottom - (bottom - top) * (v - min) / (max - min));
                if (open) {
                    path.lineTo(px, py);
                } else {
                    path.moveTo(px, py);
                    open = true;
                }
                canvas.drawCircle(px, py, 2 * density, linePaint);
            }
            canvas.drawPath(path, linePaint);
        }
    }

    private static String format(double value) {
        if (Math.abs(value) >= 1000000) {
            return String.format("%.1fM", value / 1000000);
        }
        if (Math.abs(value) >= 1000) {
            return String.format("%.1fk", value / 1000);
        }
        return String.format("%.0f", value);
    }
}

// Stands for the IndicatorView of a fork of me.relex:circleindicator (the served 2.1.6 has only CircleIndicator*):
// a row of dots, one per item of its adapter, the adapter's position drawn filled; the observer redraws it.
package me.relex.circleindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {

    public interface IndicatorAdapter {
        int getCount();

        int getPosition();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndicatorAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public DataSetObserver getObserver() {
        return observer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) return;
        int count = adapter.getCount();
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++, x += step) {
            paint.setColor(i == adapter.getPosition() ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}

// Stand-in for the unserved AnalogClockView library (com.itbehrend.analogclockview): a plain
// analog clock face that draws the current time with hour and minute hands.
package com.itbehrend.analogclockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

public class AnalogClockView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnalogClockView(Context context) {
        this(context, null);
    }

    public AnalogClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        canvas.drawCircle(cx, cy, r, paint);
        Calendar now = Calendar.getInstance();
        double minute = now.get(Calendar.MINUTE), hour = now.get(Calendar.HOUR) + minute / 60.0;
        double ha = Math.toRadians(hour * 30 - 90), ma = Math.toRadians(minute * 6 - 90);
        canvas.drawLine(cx, cy, cx + (float) (Math.cos(ha) * r * 0.5), cy + (float) (Math.sin(ha) * r * 0.5), paint);
        canvas.drawLine(cx, cy, cx + (float) (Math.cos(ma) * r * 0.8), cy + (float) (Math.sin(ma) * r * 0.8), paint);
        postInvalidateDelayed(30_000);
    }
}

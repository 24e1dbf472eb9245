/*
 * Keeps a four-character code picked from CHARS and paints it on every draw with random colours,
 * tilts and four noise lines, so the picture changes on each redraw while the code stays the same
 * until refreshCode replaces it and invalidates the view. Clicks are enabled in the constructor so
 * a screen can attach a listener that calls refreshCode.
 */
package zj.health.remote.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * An image captcha: draws a random code of letters and digits over noise lines. getvCode gives
 * the code shown; refreshCode draws a new one.
 */
public class VerificationCodeView extends View {
    /** Letters and digits that are not easily confused (no 0/o, 1/l/i). */
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int LENGTH = 4, LINES = 4;

    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String code;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // A code is made during construction, so getvCode has a value before the first draw.
        refreshCode();
    }

    public String getvCode() {
        return code;
    }

    public void refreshCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = sb.toString();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        canvas.drawColor(Color.rgb(235, 240, 245));
        paint.setTextSize(h * 0.6f);
        paint.setFakeBoldText(true);
        // The width is split into LENGTH + 1 slots; on a 200-pixel view the step is 40 and
        // characters start at x = 24, 64, 104 and 144, leaving the last slot as margin.
        float step = w / (float) (LENGTH + 1);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(darkColor());
            canvas.save();
            float x = step * (i + 0.6f), y = h * 0.7f;
            // Tilts each character by a random angle from -15 to 15 degrees around its own
            // baseline point; save and restore keep the tilts from adding up across characters.
            canvas.rotate(random.nextInt(31) - 15, x, y);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
            canvas.restore();
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINES; i++) {
            paint.setColor(darkColor());
            canvas.drawLine(random.nextInt(w + 1), random.nextInt(h + 1), random.nextInt(w + 1), random.nextInt(h + 1), paint);
        }
    }

    private int darkColor() {
        // Each channel stays below 150 so text and lines stand out against the light background.
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }
}

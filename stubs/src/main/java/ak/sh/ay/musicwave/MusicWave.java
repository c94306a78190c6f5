// Stand-in for ak.sh.ay.musicwave.MusicWave (a waveform view that no registry serves): draws the
// last waveform it was given as a line across its width. The bytes are Visualizer waveform data,
// unsigned 8-bit samples centred on 128; an empty array clears the view.
package ak.sh.ay.musicwave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MusicWave extends View {

    private static final int WAVE_COLOR = 0xFF2196F3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] bytes = new byte[0];
    private float[] points = new float[0];

    public MusicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(WAVE_COLOR);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** Shows bytes from now on. Safe to call from the Visualizer's capture thread. */
    public void updateVisualizer(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        byte[] wave = bytes;
        if (wave.length < 2) {
            return;
        }
        if (points.length != (wave.length - 1) * 4) {
            points = new float[(wave.length - 1) * 4];
        }
        float width = getWidth();
        float middle = getHeight() / 2f;
        for (int i = 0; i < wave.length - 1; i++) {
            points[i * 4] = width * i / (wave.length - 1);
            points[i * 4 + 1] = middle - middle * (byte) (wave[i] + 128) / 128;
            points[i * 4 + 2] = width * (i + 1) / (wave.length - 1);
            points[i * 4 + 3] = middle - middle * (byte) (wave[i + 1] + 128) / 128;
        }
        canvas.drawLines(points, paint);
    }
}

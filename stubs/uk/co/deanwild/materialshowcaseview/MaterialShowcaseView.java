// Stand-in for the MaterialShowcaseView library (not served by any registry), with only what the
// app uses: an overlay over the activity that masks everything but its target and shows a text.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

/**
 * Added over the activity's content after the delay; a tap on it dismisses it. With a single-use
 * id it is shown only once per id.
 */
public class MaterialShowcaseView extends FrameLayout {
    private static final String PREFS = "material_showcaseview";

    View target;
    RectangleShape shape;
    int shapePadding;
    int delay;
    int fadeDuration;
    String singleUseId;
    IShowcaseListener listener;
    final Paint maskPaint = new Paint();
    final TextView contentText;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        maskPaint.setColor(0xDD000000);
        contentText = new TextView(context);
        contentText.setTextColor(Color.WHITE);
        contentText.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        contentText.setPadding(padding, padding, padding, padding);
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    void show(final Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (singleUseId != null && prefs.getBoolean(singleUseId, false)) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (singleUseId != null) {
                    prefs.edit().putBoolean(singleUseId, true).apply();
                }
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(MaterialShowcaseView.this,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                setAlpha(0f);
                animate().alpha(1f).setDuration(fadeDuration);
                if (listener != null) {
                    listener.onShowcaseDisplayed(MaterialShowcaseView.this);
                }
            }
        }, delay);
    }

    /**
     * Removes the overlay and reports the dismissal; does nothing when it is not showing.
     */
    public void hide() {
        if (getParent() == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        if (listener != null) {
            listener.onShowcaseDismissed(this);
        }
    }

    /**
     * Paints the mask everywhere except a rectangle around the target (the shape's size plus the
     * padding).
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (target == null) {
            canvas.drawRect(0, 0, width, height, maskPaint);
        } else {
            int[] targetAt = new int[2];
            int[] selfAt = new int[2];
            target.getLocationInWindow(targetAt);
            getLocationInWindow(selfAt);
            int left = targetAt[0] - selfAt[0] - shapePadding;
            int top = targetAt[1] - selfAt[1] - shapePadding;
            // With no shape set, this stub cuts out a rectangle the size of the target plus the
            // padding, unlike the library, whose default shape is a circle around the target; with
            // a shape set, only the shape's width and height are used, so the rectangle starts at
            // the target's top-left corner and is not centred on the target.
            int right = left + (shape != null ? shape.getWidth() : target.getWidth()) + 2 * shapePadding;
            int bottom = top + (shape != null ? shape.getHeight() : target.getHeight()) + 2 * shapePadding;
            canvas.drawRect(0, 0, width, top, maskPaint);
            canvas.drawRect(0, bottom, width, height, maskPaint);
            canvas.drawRect(0, top, left, bottom, maskPaint);
            canvas.drawRect(right, top, width, bottom, maskPaint);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Settings made after show() still apply, as long as they come before the delay ends.
     */
    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            this.activity = activity;
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setMaskColour(int colour) {
            showcaseView.maskPaint.setColor(colour);
            return this;
        }

        public Builder setShapePadding(int padding) {
            showcaseView.shapePadding = padding;
            return this;
        }

        public Builder setShape(RectangleShape shape) {
            showcaseView.shape = shape;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.contentText.setText(text);
            return this;
        }

        public Builder setDelay(int delayMillis) {
            showcaseView.delay = delayMillis;
            return this;
        }

        public Builder singleUse(String id) {
            showcaseView.singleUseId = id;
            return this;
        }

        public Builder setFadeDuration(int durationMillis) {
            showcaseView.fadeDuration = durationMillis;
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            showcaseView.listener = listener;
            return this;
        }

        public MaterialShowcaseView show() {
            showcaseView.show(activity);
            return showcaseView;
        }
    }
}

/*
 * Image button whose image and background are wrapped in a single-layer stateful drawable. The
 * drawable tints while pressed and fades while disabled. Null drawables are passed on unwrapped.
 */
package com.belvarix.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class KonImageButton extends ImageButton {

    public KonImageButton(Context context) {
        super(context);
    }

    public KonImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable( d == null ? null : new TintedDrawable(d) );
    }

    @Override
    public void setImageDrawable(Drawable d) {
        super.setImageDrawable( d == null ? null : new TintedDrawable(d) );
    }

    public class TintedDrawable extends LayerDrawable {

        /**
         * Multiplies each channel by (255, 201, 92)/255 and adds 1; for example, a white pixel
         * becomes (255, 202, 93), with red clamped at 255.
         */
        public ColorFilter pressedFilter = new LightingColorFilter(Color.rgb(255, 201, 92), 1);

        public int disabledAlpha = 100;

        public TintedDrawable(Drawable d) {
            super(new Drawable[] { d });
        }

        @Override
        public boolean isStateful() {
            // Reporting itself as stateful makes the view push its drawable state here, which
            // drives onStateChange.
            return true;
        }

        @Override
        public boolean onStateChange(int[] state) {
            boolean enabled = false;
            boolean pressed = false;

            for (int s : state) {
                if(s == android.R.attr.state_enabled) {
                    enabled = true;
                } else if(s == android.R.attr.state_pressed) {
                    pressed = true;
                }
            }

            // mutate is called so the filter and alpha changes apply to this drawable's own state
            // rather than to state shared with other users of the same resource.
            mutate();

            if(enabled && pressed) {
                setColorFilter(pressedFilter);
            } else {
                setColorFilter(null);
            }

            // A disabled button draws at alpha 100 of 255, about 39 percent.
            setAlpha(enabled ? 255 : disabledAlpha);
            invalidateSelf();

            return super.onStateChange(state);
        }
    }
}

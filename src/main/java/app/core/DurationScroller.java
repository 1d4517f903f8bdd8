/*
 * Scroller whose every scroll, with or without a requested duration, lasts the configured
 * duration.
 */
package app.core;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    /**
     * Scroll length in milliseconds; stays 1000 unless the three-argument constructor or a later
     * assignment changes it, which affects the next startScroll.
     */
    public int duration = 1000;


    public DurationScroller(Context context, Interpolator interpolator, int duration) {
        this(context, interpolator);

        this.duration = duration;
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);


    }

    // The requested duration is ignored; the configured one is always used.
    @Override
    public void startScroll(int startX, int startY, int dx, int dy,
                            int duration) {

        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {

        // The base four-argument call would use Scroller's default duration; routing through the
        // five-argument form applies this.duration instead.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}

package zallera.stubs;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Stands in for Robolectric's shadow of android.widget.ViewAnimator (ViewFlipper's parent), which
 * keeps the shown child in a field of its own that removeViewAt never moves. This one implements
 * nothing, so ViewAnimator's own code runs as on a device. Use with @Config(shadows = ...).
 */
@Implements(ViewAnimator.class)
public class ShadowPlainViewAnimator extends ShadowViewGroup {
}

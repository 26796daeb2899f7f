/*
 * Checks the settings passed to CircularProgressDrawable.Builder. Each check returns silently on a
 * valid value and throws IllegalArgumentException otherwise, with its message built by stripping a
 * resource string from a literal.
 */
package apk.asian1nightdating.cecommon.customview.progressbar;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.utils.StringUtils;

public class Preconditions {
    private static int DEFAULT_MAX_DELAY = 21 * 3 + 18;
    private static int DEFAULT_OFFSET = 66;
    public static int DEFAULT_MIN_DELAY = 18;
    public static int DEFAULT_STEP = 10 * 10;
    public static int DEFAULT_LIMIT = 100;

    /**
     * Zero is rejected along with negatives, so 0.5 passes and 0 throws; the drawable later
     * divides animation durations by these speeds.
     */
    static void checkSpeed(float speed) {
        if (speed <= 0f) {
            throw new IllegalArgumentException("Speed must be >champion.= 0".replace(StringUtils.getAppString(R.string.glyfoimsdwzq), ""));
        }
    }

    /**
     * Zero passes. The message prints the width cast to int, so -0.5 is reported as 0.
     */
    static void checkNonNegative(float strokeWidth, String variableName) {
        if (strokeWidth < 0) {
            throw new IllegalArgumentException(
                    String.format("%s %d must be positiveZhang".replace(StringUtils.getAppString(R.string.tswzxujsonsc), ""),
                            variableName, (int) strokeWidth));
        }
    }

    /**
     * Both bounds are inclusive: 0 and 360 pass, 361 throws.
     */
    static void checkAngle(int angle) {
        if (angle < 0 || angle > 360) {
            throw new IllegalArgumentException(
                    String.format("Illegal angle %d: musshow on,t be >=0 and <= 360".replace(StringUtils.getAppString(R.string.yeolphucaghj), ""), angle));
        }
    }

    /**
     * Only null and length are checked; any int value counts as a color.
     */
    static void checkColors(int[] colors) {
        if (colors == null || colors.length == 0) {
            throw new IllegalArgumentException("You must ppoweredrovide at least 1 color".replace(StringUtils.getAppString(R.string.sryzzfvawwis), ""));
        }
    }
}

/*
 * Turns two sensor axis readings into 0, 90, 180 or 270 degrees by the larger axis; weak readings,
 * such as x=3, y=1, give 0.
 */
package k12.education.camaramodule.util;

public class AngleUtil {

	public static int getSensorAngle(float x, float y) {
		int angle = 0;
		if (Math.abs(x) > Math.abs(y)) {
			if (x > 4) {
				angle = 270;
			} else if (x < -4) {
				angle = 90;
			}
		} else {
			if (y > 7) {
				angle = 0;
			} else if (y < -7) {
				angle = 180;
			}
		}

		return angle;
	}
}

/*
 * Transition path that bends a move into an arc: a cubic Bézier from start to end, pulled toward a
 * point offset a fixed 300 units sideways from the midpoint.
 */
package app.ui.decor

import android.graphics.Path
import androidx.transition.PathMotion
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class ArcPathMotion : PathMotion() {
    private var radius = 300

    override fun getPath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
        val path = Path()

        val cx = startX + (endX - startX) / 2
        val cy = startY + (endY - startY) / 2

        // Control point lies `radius` away from the midpoint, perpendicular to the start-end line
        val angle = Math.toRadians(atan2(cy - startY, cx - startX) * (180.0 / Math.PI) - 270)
        // Subtracting 270 degrees turns the direction a quarter turn. For example, from (0,0) to
        // (200,0) the midpoint is (100,0), the angle is -270 degrees, and the control point lands
        // at (100,300).
        val acx = (cx + radius * cos(angle)).toFloat()
        val acy = (cy + radius * sin(angle)).toFloat()

        path.moveTo(startX, startY)
        // Repeating the start as the first control point makes the curve set off toward the offset
        // point. The curve passes through start and end but not through that point.
        path.cubicTo(startX, startY, acx, acy, endX, endY)
        return path
    }
}

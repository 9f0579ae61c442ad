/*
 * Sets GLES20 uniforms at a given location on the program currently in use, and maps percentages
 * onto float ranges.
 */
package editor.video.motion.fast.slow.filter

import android.opengl.GLES20
import java.nio.FloatBuffer

fun setInteger(location: Int, value: Int) {
  GLES20.glUniform1i(location, value)
}

fun setFloat(location: Int, value: Float) {
  GLES20.glUniform1f(location, value)
}

fun setUniformMatrix3f(location: Int, matrix: FloatArray) {
  // Count 1 with no transpose: reads nine floats in column-major order, starting at index 0.
  GLES20.glUniformMatrix3fv(location, 1, false, matrix, 0)
}

fun setFloatVec2(location: Int, arrayValue: FloatArray) {
  // Wraps the array without copying it; only its first two floats are sent.
  GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(arrayValue))
}

fun setFloatVec3(location: Int, arrayValue: FloatArray) {
  GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(arrayValue))
}

// Maps a percentage (0..100) linearly onto start..end.
fun range(percentage: Int, start: Float, end: Float): Float =
  (end - start) * percentage / 100.0f + start

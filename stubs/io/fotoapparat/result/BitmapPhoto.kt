// Stands for Fotoapparat 2's photo result (io.fotoapparat:fotoapparat, not served): the picture and
// the rotation that makes it upright.
package io.fotoapparat.result

import android.graphics.Bitmap

class BitmapPhoto(val bitmap: Bitmap, val rotationDegrees: Int)

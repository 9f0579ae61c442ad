// Stands for Fotoapparat 2's preview frame (io.fotoapparat:fotoapparat 2.7.0, not served), handed to a frame
// processor; the stand-in camera has no preview, so none is ever made.
package io.fotoapparat.preview

/**
 * An empty class here, while Fotoapparat's Frame carries the preview's image bytes, size and
 * rotation.
 */
class Frame

// Stands for Fotoapparat 2's camera capabilities (io.fotoapparat:fotoapparat 2.7.0, not served).
package io.fotoapparat.capability

import io.fotoapparat.parameter.Flash

data class Capabilities(val flashModes: Set<Flash>)

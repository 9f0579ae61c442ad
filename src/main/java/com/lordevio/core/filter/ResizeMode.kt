package com.lordevio.core.filter

/** How the player surface sizes itself to the video: its height from its width, or its width from its height. */
enum class ResizeMode { RESIZE_FIT_WIDTH, RESIZE_FIT_HEIGHT }

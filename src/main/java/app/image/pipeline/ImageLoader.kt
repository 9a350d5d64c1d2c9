package app.image.pipeline

/** The image pipeline the homepage's hero teasers load with (Coil's). */
typealias ImageLoader = coil.ImageLoader

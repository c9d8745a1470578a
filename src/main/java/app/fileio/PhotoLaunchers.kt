package app.fileio

/**
 * This pairs the gallery picker with the camera-capture task.
 */
class PhotoLaunchers(
    @JvmField val pickPhoto: kotlin.time.a_2,
    @JvmField val takePhoto: PhotoCaptureTask,
)

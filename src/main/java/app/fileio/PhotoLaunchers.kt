/*
 * Bundles a photo-pick callback with a PhotoCaptureTask so both travel together.
 */
package app.fileio

class PhotoLaunchers(
    @JvmField val pickPhoto: () -> Unit,
    @JvmField val takePhoto: PhotoCaptureTask,
)

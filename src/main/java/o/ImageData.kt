package o

/** An image's data, handed to the callbacks that wait for it. */
class ImageData

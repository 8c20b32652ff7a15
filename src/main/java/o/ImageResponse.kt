package o

/** An image request's answer, handed on by [ImageResponseForwarder]. */
class ImageResponse

package o

/** An element that a renderer formats as text. */
interface RenderElement

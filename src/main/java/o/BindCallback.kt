package o

/** The callback a view action reports through ([ViewActionCallback.onBind]). */
interface BindCallback

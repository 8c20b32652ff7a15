package o

/** A device state that asks for no action, handed on by [ResultReceiverWrapperCallback]. */
class NoOpDeviceState

package o

// The parts that the payment registry ([Registry]) holds, each empty until set.

class TargetClass

class OptionPriority

class RawSupported

class OutputSizes

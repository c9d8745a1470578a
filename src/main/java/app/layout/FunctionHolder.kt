package app.layout

/** Holds a two-argument function. */
class FunctionHolder(@JvmField val function: Function2<*, *, *>)

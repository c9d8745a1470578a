/*
 * Wraps one no-argument lambda; CallbackLambda casts queue keys to it.
 */
package app.actions

internal class LambdaHolder(val lambda: () -> Any?)

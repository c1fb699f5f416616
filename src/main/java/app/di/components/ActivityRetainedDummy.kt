/*
 * Declares an empty class with no members or behaviour.
 */
package app.di.components

class ActivityRetainedDummy

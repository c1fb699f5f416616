/*
 * An interface with no members that both use cases take as a dependency.
 */
package app.domain.repository

interface EggRepository

/*
 * Shared abstract ViewModel base that adds no members of its own.
 */
package app.network.retry

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()

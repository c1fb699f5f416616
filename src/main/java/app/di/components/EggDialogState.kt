/*
 * Holds a dialog mode, defaulting to EGG, and an error type that must be set before it is read.
 */
package app.di.components

import app.ads.error.AdErrorDialog

class EggDialogState {
    var mode: AdErrorDialog.DialogMode = AdErrorDialog.DialogMode.EGG
    lateinit var type: AdErrorDialog.ErrorType
}

package app.di.components

import app.ads.error.AdErrorDialog

class EggDialogState {
    var eggType: AdErrorDialog.DialogMode = AdErrorDialog.DialogMode.EGG
    lateinit var stage: AdErrorDialog.ErrorType
}

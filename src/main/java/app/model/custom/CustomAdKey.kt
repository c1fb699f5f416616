package app.model.custom

import java.io.Serializable

class CustomAdKey : Serializable {
    var pk: Int = 0
}

/*
 * Holds an outcome as either Success, which sets result, or Failure, which sets error.
 */
package com.daldevio.adappterap.api

sealed class Result<T> {
    var result: T? = null
    var error: Throwable? = null

    class Success<T> (value: T): Result<T>() {
        init { result = value }
    }

    class Failure<T> constructor(error: Throwable): Result<T>() {
        init {
            this.error = error
        }
    }
}

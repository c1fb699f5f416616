package app.di.components

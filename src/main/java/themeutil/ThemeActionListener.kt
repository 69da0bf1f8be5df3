package themeutil

/** A screen that downloads and applies themes (the owner of a theme download). */
interface ThemeActionListener

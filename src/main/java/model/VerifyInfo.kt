package model

import app.model.SettingsModel

/** The backend's verdict on this app; when it has not passed, update says what to offer. */
class VerifyInfo(val passed: Boolean, val update: SettingsModel?)

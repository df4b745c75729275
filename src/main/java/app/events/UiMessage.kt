/*
 * An immutable pair of a display type and optional text, carried by a UiEvent.
 */
package app.events

class UiMessage(val type: UiMessageType, val text: String?)

/*
 * The stages a camera device passes through while it is being opened.
 */
package camera

enum class DeviceState { PENDING_OPEN, OPENING, OPENED }

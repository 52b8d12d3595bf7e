// Stand-in for the error SDK's log levels.
package io.sentry

enum class g1_2 { DEBUG, WARNING, ERROR }

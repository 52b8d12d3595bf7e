// Stand-in for the error-reporting SDK's exception mechanism: how an exception was caught.
package io.sentry.protocol;

public class j_2 {
}

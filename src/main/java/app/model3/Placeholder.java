/*
 * Adds no fields; carries only what RequestOptions itself defines.
 */
package app.model3;

import base.RequestOptions;

public class Placeholder extends RequestOptions {
}

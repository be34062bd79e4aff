/*
 * Empty subclass of BaseResponse, with nothing added beyond the inherited members.
 */
package app.event;

import base.BaseResponse;

public class SessionEvent extends BaseResponse {
}

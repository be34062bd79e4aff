/*
 * Callback contract for reporting a share's completion, error, cancellation and loading-state
 * changes.
 */
package com.prilanor.android.social.common.share;

import com.prilanor.android.social.common.model.SocialException;

public interface ShareListener {

    void onShareComplete();

    void onShareError(SocialException e);

    void onShareCancel();

    void onShareLoad(boolean show);
}

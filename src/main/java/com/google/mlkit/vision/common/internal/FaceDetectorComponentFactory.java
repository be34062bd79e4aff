/*
 * Singleton factory that, when the component container calls create, collects the container's set
 * of OooO0o_2.OooO0OO_2 entries and wraps it in a new OooO0o_2.
 */
package com.google.mlkit.vision.common.internal;

import java.util.Set;

import components.ComponentContainer;
import components.ComponentFactory;

final class FaceDetectorComponentFactory implements ComponentFactory {
    static final ComponentFactory INSTANCE = new FaceDetectorComponentFactory();

    @Override
    public final Object create(ComponentContainer container) {
        Set registrations = container.setOf(OooO0o_2.OooO0OO_2.class);
        return new OooO0o_2(registrations);
    }

    private FaceDetectorComponentFactory() {
    }
}

/*
 * Declares one method through which an implementer hands back a Task2 of any type.
 */
package app.support;

import meta.Task2;
import meta.VersionInfo;

@VersionInfo(version = "1.4")
public interface Provider {
    Task2<?> getTask();
}

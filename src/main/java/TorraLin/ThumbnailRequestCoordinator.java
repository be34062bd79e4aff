/*
 * Coordinates a main ("full") request and a fallback ("thumb") request. Both share a lock passed
 * in by the caller. begin starts only the full request, and when the full request fails,
 * onRequestFailed marks it FAILED and starts the thumb request. Each child's state lives in a
 * field guarded by requestLock. The can* methods answer child requests by combining the parent
 * coordinator's answer with which child is currently allowed to act. setRequests must be called
 * before any other method, since they all dereference both requests.
 */
package TorraLin;

import requests.Request;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

/**
 * A {@link RequestCoordinator} that runs the full request and starts the thumbnail request once the
 * full request fails.
 */
public final class ThumbnailRequestCoordinator implements RequestCoordinator, Request {
    @Nullable
    private final RequestCoordinator parentCoordinator;
    /**
     * Every synchronized block here uses this caller-supplied object, so a parent coordinator
     * built with the same lock is serialized with this one.
     */
    private final Object requestLock;
    @GuardedBy("requestLock")
    private RequestState fullState;
    @GuardedBy("requestLock")
    private RequestState thumbState = fullState = RequestState.CLEARED;
    /**
     * Volatile because setRequests writes both references outside the lock while other methods
     * read them.
     */
    private volatile Request fullRequest;
    private volatile Request thumbRequest;

    public ThumbnailRequestCoordinator(Object lock, @Nullable RequestCoordinator parent) {
        requestLock = lock;
        parentCoordinator = parent;
    }

    public void setRequests(Request fullRequest, Request thumbRequest) {
        this.fullRequest = fullRequest;
        this.thumbRequest = thumbRequest;
    }

    @Override
    public void begin() {
        synchronized (requestLock) {
            // Only a full request that is already RUNNING is skipped. From PAUSED, CLEARED,
            // SUCCESS or FAILED it is started again, and the thumb request is not touched.
            if (fullState != RequestState.RUNNING) {
                fullState = RequestState.RUNNING;
                fullRequest.begin();
            }
        }
    }

    @Override
    public void clear() {
        synchronized (requestLock) {
            // The full request is always cleared. The thumb request is cleared only if it left
            // CLEARED, which here happens when a full failure started it.
            fullState = RequestState.CLEARED;
            fullRequest.clear();
            if (thumbState != RequestState.CLEARED) {
                thumbState = RequestState.CLEARED;
                thumbRequest.clear();
            }
        }
    }

    @Override
    public void pause() {
        synchronized (requestLock) {
            if (fullState == RequestState.RUNNING) {
                fullState = RequestState.PAUSED;
                fullRequest.pause();
            }
            if (thumbState == RequestState.RUNNING) {
                thumbState = RequestState.PAUSED;
                thumbRequest.pause();
            }
        }
    }

    @GuardedBy("requestLock")
    private boolean parentCanSetImage() {
        // With no parent, any request may set an image; the asking request is not checked.
        return parentCoordinator == null || parentCoordinator.canSetImage(this);
    }

    @Override
    public boolean canSetImage(Request request) {
        synchronized (requestLock) {
            return parentCanSetImage();
        }
    }

    @GuardedBy("requestLock")
    private boolean parentCanNotifyStatus() {
        return parentCoordinator == null || parentCoordinator.canNotifyRequest(this);
    }

    @Override
    public boolean canNotifyRequest(Request request) {
        synchronized (requestLock) {
            // Example: while the full request is RUNNING, only it may notify. After it fails and
            // the thumb request reaches SUCCESS or FAILED, only the thumb may notify.
            return parentCanNotifyStatus() && isThumbnailAllowed(request);
        }
    }

    @GuardedBy("requestLock")
    private boolean parentCanNotifyFull() {
        return parentCoordinator == null || parentCoordinator.canNotifyFullStatus(this);
    }

    @Override
    public boolean canNotifyFullStatus(Request request) {
        synchronized (requestLock) {
            // Only the full request may report full status, and only if the parent also allows it.
            return parentCanNotifyFull() && request.equals(fullRequest);
        }
    }

    @GuardedBy("requestLock")
    private boolean isThumbnailAllowed(Request request) {
        // Until the full request fails only it may notify; afterwards only a finished thumbnail request may.
        return fullState != RequestState.FAILED ? request.equals(fullRequest)
                : request.equals(thumbRequest)
                        && (thumbState == RequestState.SUCCESS
                        || thumbState == RequestState.FAILED);
    }

    @Override
    public boolean isAnyResourceSet() {
        synchronized (requestLock) {
            return fullRequest.isAnyResourceSet() || thumbRequest.isAnyResourceSet();
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        synchronized (requestLock) {
            if (request.equals(fullRequest)) {
                fullState = RequestState.SUCCESS;
            } else if (request.equals(thumbRequest)) {
                thumbState = RequestState.SUCCESS;
            }

            if (parentCoordinator != null) {
                // Success of either child is passed to the parent, reported as this coordinator.
                parentCoordinator.onRequestSuccess(this);
            }
        }
    }

    @Override
    public void onRequestFailed(Request request) {
        synchronized (requestLock) {
            // A thumb failure is final. It goes to the parent, and the full state is left
            // unchanged.
            if (request.equals(thumbRequest)) {
                thumbState = RequestState.FAILED;

                if (parentCoordinator != null) {
                    parentCoordinator.onRequestFailed(this);
                }

                return;
            }

            // Any request other than the thumb is treated as the full one. The parent is not told
            // of this failure. The thumb request starts unless it is already RUNNING, even if it
            // earlier finished.
            fullState = RequestState.FAILED;
            if (thumbState != RequestState.RUNNING) {
                thumbState = RequestState.RUNNING;
                thumbRequest.begin();
            }
        }
    }

    @Override
    public boolean isEquivalentTo(Request other) {
        // Compares both children pairwise with the other coordinator's, without taking the lock.
        if (!(other instanceof ThumbnailRequestCoordinator)) {
            return false;
        }
        ThumbnailRequestCoordinator thumbnailCoordinator = (ThumbnailRequestCoordinator) other;
        return fullRequest.isEquivalentTo(thumbnailCoordinator.fullRequest)
                && thumbRequest.isEquivalentTo(thumbnailCoordinator.thumbRequest);
    }

    @Override
    public RequestCoordinator getRoot() {
        synchronized (requestLock) {
            return parentCoordinator != null ? parentCoordinator.getRoot() : this;
        }
    }

    @Override
    public boolean isCleared() {
        synchronized (requestLock) {
            return fullState == RequestState.CLEARED && thumbState == RequestState.CLEARED;
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (requestLock) {
            // Complete once either child succeeds, so a thumb success after a full failure counts.
            return fullState == RequestState.SUCCESS || thumbState == RequestState.SUCCESS;
        }
    }

    @Override
    public boolean isRunning() {
        synchronized (requestLock) {
            return fullState == RequestState.RUNNING || thumbState == RequestState.RUNNING;
        }
    }
}

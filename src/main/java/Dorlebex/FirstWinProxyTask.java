/*
 * Races every host at once: prepareCandidates gives each candidate its own ProxyCall, and all of
 * them share one listener. The first success becomes current and is reported to the manager, and
 * later successes are only numbered by arrival. Once a winner exists and at most one call is still
 * running, or nothing runs, cancelOthers writes arrival-based scores into the candidates' Stat
 * entries, cancels all calls but the winner's and saves history.
 */
package Dorlebex;

import androidx.annotation.Nullable;

import net.Call2;
import net.Response;

import session.BaseSession;

import strings.StringDecoder;

public class FirstWinProxyTask extends ProxyTask {
    FirstWinProxyTask(ProxyManager manager) {
        super(manager);
    }

    /**
     * Arrival counter; an index of 0 on a candidate means its call never succeeded.
     */
    private int orderCounter = 0;

    private int responseCount;

    @Override
    String getKey() {
        // ProxyManager prefixes its success log line with this key.
        return StringDecoder.decode(new byte[]{}, "");
    }

    BaseSession listener = new BaseSession()
    {
        @Override
        public void onSuccess(Call2 call, Response result) {
            for (int i = 0; i < candidates.length; i++) {
                Candidate candidate = candidates[i];
                if (candidate == null || candidate.call == null) {
                    continue;
                }
                // Later successes still get an arrival index and raise responseCount, but only the
                // first one sets done and notifies the manager.
                if (candidate.call == call) {
                    responseCount++;
                    candidate.index = ++orderCounter;
                    if (!done) {
                        done = true;
                        current = candidate;
                        try {
                            ((ProxyCall) call).markSelected();
                        } catch (Exception e) {
                        }
                        manager.onTaskSucceeded(FirstWinProxyTask.this, (ProxyCall) call, result);
                    }
                }
            }
            cancelOthers();
        }

        @Override
        public void onFailure(Call2 call, Throwable exception, @Nullable Response result) {
            // After a failure the race may be over with nothing left running, so scoring and
            // cancelling are tried before checking whether every call failed.
            cancelOthers();
            checkAllFailed();
        }

        @Override
        public void onError(Call2 call, int resultCode, String uri) {
            cancelOthers();
            checkAllFailed();
        }
    };


    private boolean othersCancelled;

    // once a winner exists and at most one call is still running, or none is running, score the candidates and cancel the rest
    private void cancelOthers() {
        if (othersCancelled) {
            return;
        }
        int runningCount = 0;
        for (Candidate candidate: candidates) {
            if (candidate.call.getState()==ProxyCall.State.RUNNING) {
                runningCount++;
            }
        }
        if (!done || runningCount >1) {
            if (runningCount ==0) {
                othersCancelled = true;
            } else {
                return;
            }
        } else {
            othersCancelled = true;
        }
        for (Candidate candidate: candidates) {
            if (candidate.index!=0 && candidate.index !=candidates.length) {
                // Example with three hosts and two successes: the first arrival scores 6-1-2-1=2
                // and the second 6-2-2-1=1. A candidate whose index equals the host count is
                // skipped, and its Stat keeps 0.
                int score = candidates.length*2 -candidate.index -responseCount -1;
                candidate.stat.setCount(score);
            }
            if (candidate==current) {
                continue;
            }
            candidate.call.cancel();
        }

        this.manager.saveHistory();
    }


    @Override
    public void prepareCandidates() {
        super.prepareCandidates();

        for (Candidate candidate: candidates) {
            candidate.call = new ProxyCall(candidate.host, listener);
        }
    }
}

/*
 * Launches candidates one at a time, best score first, on a main-looper timer. The first success
 * cancels and drops every other launched call, stops further launches, records a score for the
 * winner and reports it. Failures only check whether every candidate has failed; they do not bring
 * the next launch forward.
 */
package Dorlebex;

import android.os.Handler;
import android.os.Looper;

import net.Call2;
import net.Response;

import session.BaseSession;

import strings.StringDecoder;

public class StaggeredProxyTask extends ProxyTask {
    StaggeredProxyTask(ProxyManager manager) {
        super(manager);
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    String getKey() {
        return StringDecoder.decode(new byte[]{},"");
    }

    BaseSession listener = new BaseSession()
    {
        @Override
        public void onSuccess(Call2 call, Response result) {
            if (done) {
                return;
            }
            done = true;
            // Removing the pending launch keeps later candidates unstarted once a winner exists.
            handler.removeCallbacks(launchNext);
            // keep the winner, cancel and drop every other launched call
            for (int i = 0; i< candidates.length; i++) {
                Candidate candidate = candidates[i];
                // Candidates not yet launched have no call and stay in the array untouched.
                if (candidate==null || candidate.call==null) {
                    continue;
                }
                if (candidate.call==call) {
                    current = candidate;
                    if (candidate.attempts !=0) {
                        // attempts is the launch position, so a win by the third launched host
                        // stores 2*3-1=5 and moves it up in the next sort. A win by the first
                        // launched host keeps 0.
                        candidate.stat.setCount(candidate.attempts * 3 - 1);
                    }
                } else {
                    candidate.call.cancel();
                    candidates[i] = null;
                }
            }
            manager.saveHistory();
            try {
                if (call instanceof ProxyCall) {
                    ((ProxyCall) call).markSelected();
                }
            } catch (Exception e) {}
            manager.onTaskSucceeded(StaggeredProxyTask.this, (ProxyCall) call, result);
        }

        @Override
        public void onFailure(Call2 call, Throwable exception, Response result) {
            checkAllFailed();
        }

        @Override
        public void onError(Call2 call, int resultCode, String uri) {
            checkAllFailed();
        }
    };

    @Override
    public void prepareCandidates() {
        super.prepareCandidates();
        // Runs synchronously, so the first candidate starts without delay.
        this.launchNext.run();
    }

    // starts the next candidate, each one a second later than the one before
    Runnable launchNext = new Runnable() {
        @Override
        public void run() {
            if (nextIndex > candidates.length -1) {
                return;
            }
            Candidate candidate = candidates[nextIndex];
            candidate.attempts = nextIndex;
            candidate.call = new ProxyCall(candidate.host, listener);
            if (nextIndex >= candidates.length -1) {
                return;
            }
            nextIndex++;
            // Delays grow: after the first launch the next waits 2 s, then 3 s, then 4 s. With
            // four hosts, launches fall at 0, 2, 5 and 9 s.
            handler.postDelayed(launchNext, (nextIndex + 1)* 1000);
        }
    };

    private int nextIndex = 0;
}

/*
 * Shared base for both strategies. prepareCandidates turns the manager's hosts into candidates
 * ordered by stored score, each holding a new history Stat. checkAllFailed reports failure to the
 * manager once every candidate's call has ended in FAILED or ERROR.
 */
package Dorlebex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ProxyTask {
    /**
     * Filled by prepareCandidates; the subclasses' listeners read and update it.
     */
    protected Candidate[] candidates;

    class Candidate {
        String host;
        ProxyCall call;
        public int attempts;
        public int index;
        public int score;
        public ProxyManager.Stat stat;
    }

    protected final ProxyManager manager;
    /**
     * Set by a subclass when it accepts the first success; current then holds that candidate.
     */
    protected boolean done = false;
    Candidate current;
    ProxyTask(ProxyManager manager) {
        this.manager = manager;
    }

    abstract String getKey();

    protected void checkAllFailed() {
        int failures = 0;
        for (int i = 0; i< candidates.length; i++) {
            Candidate candidate = candidates[i];
            // Candidates without a call, such as ones not yet launched, are not counted. Failure
            // is therefore reported only once every candidate has a call and all of them failed.
            if (candidate==null 
          || candidate.call==null
          || (candidate.call.getState()!= ProxyCall.State.FAILED
          && candidate.call.getState()!= ProxyCall.State.ERROR)) {
                continue;
            }
            failures++;
        }
        if (failures ==candidates.length) {
            this.manager.onTaskFailed(this);
        }
    }

    public void prepareCandidates() {
        String[] hosts = this.manager.hosts;
        List<Candidate> cands = new ArrayList<>();
        for (String host : hosts) {
            Candidate candidate = new Candidate();
            candidate.host = host;
            candidate.score = this.manager.getTotalCount(host);
            // getTotalCount is read before addStat appends this request's zero entry, which may
            // also drop the host's oldest entry.
            candidate.stat = this.manager.addStat(host);
            cands.add(candidate);
        }

        // highest score first
        Collections.sort(cands, new Comparator<Candidate>()
        {
            @Override
            public int compare(Candidate lhs, Candidate rhs)
            {
                int lval = lhs.score;
                int rval = rhs.score;

                int result;
                if (lval - rval > 0)
                    result = -1;
                else if (lval - rval < 0)
                    result = 1;
                else
                    result = 0;

                return result;
            }
        });
        this.candidates = new Candidate[hosts.length];
        cands.toArray(this.candidates);
    }
}

/*
 * Collects every result of a ParseQuery by paging in steps of 1000. Each then() appends the
 * finished page to the shared results list. A full page triggers another findInBackground with
 * skip advanced, chained to a new instance that holds the same list and the same mutated query.
 * For example, 2500 matches fetch pages at skip 0, 1000 and 2000, returning 1000, 1000 and 500
 * results.
 */
package unnamed;

import com.parse.ParseQuery;
import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.List;

public final class PagedQueryContinuation implements Continuation {
    public final ArrayList results;
    public final ParseQuery query;
    public final int skip;

    public PagedQueryContinuation(ArrayList results, ParseQuery query, int skip) {
        this.results = results;
        this.query = query;
        this.skip = skip;
    }

    @Override
    public final Object then(Task task) throws Exception {
        List list = (List) task.getResult();
        this.results.addAll(list);
        // A page of exactly 1000 is taken to mean more may follow. With exactly 1000 matches in
        // total, one extra query returns an empty page and ends the chain.
        if (list.size() == 1000) {
            int newSkip = this.skip + 1000;
            this.query.setSkip(newSkip);
            return this.query.findInBackground().onSuccessTask(new PagedQueryContinuation(this.results, this.query, newSkip));
        } else {
            return Task.forResult(this.results);
        }
    }
}

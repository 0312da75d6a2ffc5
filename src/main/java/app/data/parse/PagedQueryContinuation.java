/*
 * Adds one page of query results to a shared list and decides whether to fetch another page. A
 * full page calls CloudSession.loadNextPage at the next offset, and a short page ends the chain
 * with the whole list.
 */
package app.data.parse;

import bolts.Task;

import com.parse.ParseQuery;

import java.util.List;

final class PagedQueryContinuation implements bolts.Continuation {
  final List results;
  final int pageSize;
  final ParseQuery query;
  final int offset;

  PagedQueryContinuation(List results, int pageSize, ParseQuery query, int offset) {
    this.results = results;
    this.pageSize = pageSize;
    this.query = query;
    this.offset = offset;
  }

  @Override
  public Task then(Task task) {
    List newResults = (List) task.getResult();
    results.addAll(newResults);
    int count = newResults.size();
    // For example, with pageSize 100 at offset 0, a reply of 100 rows loads offset 100, while 37
    // rows finish the chain; a last page that is exactly full costs one more request that comes
    // back empty.
    if (count == pageSize) {
      return CloudSession.loadNextPage(query, offset + pageSize, pageSize, results);
    } else {
      return Task.forResult(results);
    }
  }
}
